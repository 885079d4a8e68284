/*
 * Stores prepaid card records in one SQLite table, with each instance holding one row's values as
 * strings. The static methods give the table's create and drop statements, and the instance
 * methods insert, update, query, count and delete rows keyed by cardid. The pan, pin and barcode
 * are encrypted just before binding and decrypted in selectAll, using a key taken from the
 * settings' unique id; when that id is empty, a device id is used and saved back. Each database
 * method begins its own transaction, then ends it and closes the passed-in database in a finally
 * block, so a caller must supply an open database for every call and not reuse it afterwards.
 */
package com.zenrevan.corfire.dd.model;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.device.DeviceInfo;
import com.zenrevan.corfire.mframework.logging.Crypto2;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class PrepaidCardInfo {
    /**
     * One logger is shared by all instances; it takes the simple class name as its tag.
     */
    private static Logger log = new Logger(PrepaidCardInfo.class.getSimpleName());

    /**
     * All fields start as empty strings, so a new instance can be bound without nulls. A field
     * only becomes null if a setter is passed null, or when selectAll reads a failed decryption or
     * a NULL column.
     */
    private String cardId = "";
    private String pan = "";
    private String pin = "";
    private String catalogId = "";
    private String imageId = "";
    private String barcode = "";
    private String regStatus = "";
    private String validStatus = "";
    private String buyer = "";
    private String balance = "";
    private String balanceDateTime = "";
    private String tncLink = "";
    private String isGift = "";
    private String senderName = "";
    private String sendDateTime = "";
    private String amount = "";
    private String message = "";
    private String thankYouMessage = "";
    private String isAccept = "";
    private String isVisible = "";
    private String autoReloadStatus = "";

    /**
     * Every column is text, including balance, amount and the one-character flags. checkIsGift
     * compares isgift to "Y" and checkIsVisible compares isvisible to "N". SQLite does not enforce
     * VARCHAR lengths, so longer values are stored in full. cardid is the primary key, so each
     * card id has at most one row.
     */
    public static String getCreateSql() {
        log.debug("getCreateSQL");

        return "CREATE TABLE PREPAIDCARDINFO ("
                + "cardid VARCHAR(32) PRIMARY KEY, "
                + "pan VARCHAR(128), "
                + "pin VARCHAR(128), "
                + "catalogid VARCHAR(32), "
                + "imageid VARCHAR(32), "
                + "barcode VARCHAR(32), "
                + "validstatus VARCHAR(8), "
                + "regstatus VARCHAR(32), "
                + "buyer VARCHAR(32), "
                + "balance VARCHAR(8), "
                + "balancedatetime VARCHAR(32), "
                + "tnclink VARCHAR(32), "
                + "isgift VARCHAR(1), "
                + "sendername VARCHAR(50), "
                + "senddatetime VARCHAR(32), "
                + "amount VARCHAR(8), "
                + "message VARCHAR(128), "
                + "thankyoumessage VARCHAR(128),"
                + "isaccept VARCHAR(1), "
                + "isvisible VARCHAR(1), "
                + "autoreloadstatus VARCHAR(8)"
                + ");";
    }

    /**
     * IF EXISTS lets this run without error when the table has never been created.
     */
    public static String getDropSql() {
        log.debug("getDropSQL");

        return "DROP TABLE IF EXISTS PREPAIDCARDINFO";
    }

    /**
     * Writes this object as a new row and encrypts pan, pin and barcode before binding them.
     * Placeholders follow the column list in the INSERT, not the column order of getCreateSql. For
     * example, ?7 is regstatus even though validstatus comes first in the CREATE TABLE.
     */
    public void insert(SQLiteDatabase db) {
        String sql;
        String encKey;
        String possibleEncValue = null;
        // Declared outside the try so the finally block can close the statement even on the early
        // return for a null card id.
        SQLiteStatement stmt = null;

        db.beginTransaction();
        try {
            sql = "INSERT INTO PREPAIDCARDINFO "
                    + "(cardid, pan, pin, catalogid, imageid, barcode, regstatus, validstatus, buyer, balance, "
                    + "balancedatetime, tnclink, isgift, sendername, senddatetime, amount, message, thankyoumessage, "
                    + "isaccept, isvisible, autoreloadstatus) "
                    + "VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13, ?14, ?15, ?16, ?17, ?18, ?19, ?20, ?21)";

            stmt = db.compileStatement(sql);

            // Returning here skips setTransactionSuccessful, so the finally block ends the
            // transaction with nothing written and still closes the database.
            if (this.cardId == null) {
                log.error("insert: Prepaid Card ID is null!!");
                return;
            } else {
                stmt.bindString(1, this.cardId);
            }

            // Any later decryption must resolve the same key. Saving the device id as the unique
            // id makes the next call, and selectAll, use that value instead of deriving it again.
            encKey = ApplicationContext.getSettings().getUniqueId();
            if (TextUtils.isEmpty(encKey)) {
                encKey = DeviceInfo.getValidDeviceId();
                ApplicationContext.getSettings().setUniqueId(encKey);
            }

            log.debug("INSERT unique id loaded");

            try {
                // An encryption failure is rethrown as IllegalStateException; the finally block
                // then ends the transaction unmarked, so no row is kept.
                possibleEncValue = Crypto2.encrypt(encKey, this.pan);
                log.debug("pan enc : " + possibleEncValue);
            } catch (Exception e) {
                throw new IllegalStateException("pan encryption failed", e);
            }

            // The same local is reused for pan, pin and barcode, so each bind must follow its own
            // encrypt call before the next one overwrites it.
            stmt.bindString(2, possibleEncValue);

            try {
                possibleEncValue = Crypto2.encrypt(encKey, this.pin);
                log.debug("pin enc : " + possibleEncValue);
            } catch (Exception e) {
                throw new IllegalStateException("pin encryption failed", e);
            }

            stmt.bindString(3, possibleEncValue);
            stmt.bindString(4, this.catalogId);
            stmt.bindString(5, this.imageId);

            try {
                possibleEncValue = Crypto2.encrypt(encKey, this.barcode);
                log.debug("barcode enc : " + possibleEncValue);
            } catch (Exception e) {
                throw new IllegalStateException("barcode encryption failed", e);
            }

            stmt.bindString(6, possibleEncValue);
            stmt.bindString(7, this.regStatus);
            stmt.bindString(8, this.validStatus);

            // Only buyer, message, thankYouMessage and autoReloadStatus get a substitute for null
            // here. The other plain fields are bound directly, and bindString throws
            // IllegalArgumentException on a null value.
            if (this.buyer == null) {
                stmt.bindString(9, "");
            } else {
                stmt.bindString(9, this.buyer);
            }

            stmt.bindString(10, this.balance);
            stmt.bindString(11, this.balanceDateTime);
            stmt.bindString(12, this.tncLink);
            stmt.bindString(13, this.isGift);
            stmt.bindString(14, this.senderName);
            stmt.bindString(15, this.sendDateTime);
            stmt.bindString(16, this.amount);

            if (this.message == null) {
                stmt.bindString(17, "");
            } else {
                stmt.bindString(17, this.message);
            }

            if (this.thankYouMessage == null) {
                stmt.bindString(18, "");
            } else {
                stmt.bindString(18, this.thankYouMessage);
            }

            stmt.bindString(19, this.isAccept);
            stmt.bindString(20, this.isVisible);

            // A null auto-reload status is stored as "INACTIVE", not as an empty string.
            if (this.autoReloadStatus == null) {
                stmt.bindString(21, "INACTIVE");
            } else {
                stmt.bindString(21, this.autoReloadStatus);
            }

            log.debug("INSERT PREPAIDCARDINFO");

            // A failed insert, such as a second row with an existing cardid, which the primary key
            // rejects, is only logged. The transaction is still marked successful and the method
            // returns normally.
            try {
                stmt.executeInsert();
            } catch (SQLException ex) {
                log.debug("SQL Error" + ex.getMessage());
            }

            db.setTransactionSuccessful();
            log.debug("insert setTransactionSuccessful");

        } finally {
            log.debug("insert endtransaction ");
            // The transaction is ended before the statement and database are closed; closing the
            // database first would leave the open transaction unfinished.
            db.endTransaction();
            if (stmt != null) {
                stmt.close();
            }
            db.close();
        }
    }

    /**
     * Rewrites every stored column except isaccept and isvisible for the row matching cardId. It
     * encrypts pan, pin and barcode the same way insert does. Unlike insert, it has no null
     * substitutes, so any null field makes bindString throw and the transaction is rolled back.
     */
    public void update(SQLiteDatabase db) {
        String sql;
        String encKey;
        String possibleEncValue = null;

        db.beginTransaction();

        try {
            sql = "UPDATE PREPAIDCARDINFO " +
                    "SET pan=?1, " +
                    "pin=?2, " +
                    "catalogid=?3, " +
                    "imageid=?4, " +
                    "barcode=?5, " +
                    "regstatus=?6, " +
                    "validstatus=?7, " +
                    "buyer=?8, " +
                    "balance=?9, " +
                    "balancedatetime=?10, " +
                    "tnclink=?11, " +
                    "isgift=?12, " +
                    "sendername=?13, " +
                    "senddatetime=?14, " +
                    "amount=?15, " +
                    "message=?16, " +
                    "thankyoumessage=?17, " +
                    "autoreloadstatus=?18 " +
                    "WHERE cardid=?19";

            // Placeholders are numbered in SET order, and the card id is bound last, as ?19, for
            // the WHERE clause.
            SQLiteStatement stmt = db.compileStatement(sql);

            // The key is resolved exactly as in insert, so rows written by either method decrypt
            // with the same key in selectAll.
            encKey = ApplicationContext.getSettings().getUniqueId();
            if (TextUtils.isEmpty(encKey)) {
                encKey = DeviceInfo.getValidDeviceId();
                ApplicationContext.getSettings().setUniqueId(encKey);
            }

            log.debug("UPDATE unique id loaded");

            try {
                possibleEncValue = Crypto2.encrypt(encKey, this.pan);
                log.debug("pan enc : " + possibleEncValue);
            } catch (Exception e) {
                throw new IllegalStateException("pan encryption failed", e);
            }

            stmt.bindString(1, possibleEncValue);

            try {
                possibleEncValue = Crypto2.encrypt(encKey, this.pin);
                log.debug("pin enc : " + possibleEncValue);
            } catch (Exception e) {
                throw new IllegalStateException("pin encryption failed", e);
            }

            stmt.bindString(2, possibleEncValue);
            stmt.bindString(3, this.catalogId);
            stmt.bindString(4, this.imageId);

            try {
                possibleEncValue = Crypto2.encrypt(encKey, this.barcode);
                log.debug("barcode enc : " + possibleEncValue);
            } catch (Exception e) {
                throw new IllegalStateException("barcode encryption failed", e);
            }

            stmt.bindString(5, possibleEncValue);
            stmt.bindString(6, this.regStatus);
            stmt.bindString(7, this.validStatus);
            stmt.bindString(8, this.buyer);
            stmt.bindString(9, this.balance);
            stmt.bindString(10, this.balanceDateTime);
            stmt.bindString(11, this.tncLink);
            stmt.bindString(12, this.isGift);
            stmt.bindString(13, this.senderName);
            stmt.bindString(14, this.sendDateTime);
            stmt.bindString(15, this.amount);
            stmt.bindString(16, this.message);
            stmt.bindString(17, this.thankYouMessage);
            stmt.bindString(18, this.autoReloadStatus);
            // If no row has this cardid, execute changes nothing and the transaction still commits
            // without error.
            stmt.bindString(19, this.cardId);

            stmt.execute();
            stmt.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Same as update, but it leaves imageid, autoreloadstatus, isaccept and isvisible untouched.
     * Placeholder numbers shift down by one after catalogid because imageid is left out, which
     * makes cardid ?17.
     */
    public void updateExceptImage(SQLiteDatabase db) {
        String sql;
        String encKey;
        String possibleEncValue = null;

        db.beginTransaction();

        try {
            sql = "UPDATE PREPAIDCARDINFO " +
                    "SET pan=?1, " +
                    "pin=?2, " +
                    "catalogid=?3, " +
                    "barcode=?4, " +
                    "regstatus=?5, " +
                    "validstatus=?6, " +
                    "buyer=?7, " +
                    "balance=?8, " +
                    "balancedatetime=?9, " +
                    "tnclink=?10, " +
                    "isgift=?11, " +
                    "sendername=?12, " +
                    "senddatetime=?13, " +
                    "amount=?14, " +
                    "message=?15, " +
                    "thankyoumessage=?16 " +
                    "WHERE cardid=?17";

            SQLiteStatement stmt = db.compileStatement(sql);

            // encrypt card data
            encKey = ApplicationContext.getSettings().getUniqueId();
            if (TextUtils.isEmpty(encKey)) {
                encKey = DeviceInfo.getValidDeviceId();
                ApplicationContext.getSettings().setUniqueId(encKey);
            }

            log.debug("UPDATE_EXCEPT_IMAGE unique id loaded");

            //==> pan
            try {
                possibleEncValue = Crypto2.encrypt(encKey, this.pan);
                log.debug("pan enc : " + possibleEncValue);
            } catch (Exception e) {
                throw new IllegalStateException("pan encryption failed", e);
            }

            stmt.bindString(1, possibleEncValue); // 1, real pan
            //<== pan

            //==> pin
            try {
                possibleEncValue = Crypto2.encrypt(encKey, this.pin);
                log.debug("pin enc : " + possibleEncValue);
            } catch (Exception e) {
                throw new IllegalStateException("pin encryption failed", e);
            }

            stmt.bindString(2, possibleEncValue); // 2, pin
            //<== pin

            //==> catalogid
            stmt.bindString(3, this.catalogId); // 3, catalogid
            //<== catalogid

            //==> barcode
            try {
                possibleEncValue = Crypto2.encrypt(encKey, this.barcode);
                log.debug("barcode enc : " + possibleEncValue);
            } catch (Exception e) {
                throw new IllegalStateException("barcode encryption failed", e);
            }

            stmt.bindString(4, possibleEncValue); // 4, barcode
            //<== barcode

            stmt.bindString(5, this.regStatus); // 5, regstatus
            stmt.bindString(6, this.validStatus); // 6, validstatus
            stmt.bindString(7, this.buyer); // 7, buyer
            stmt.bindString(8, this.balance); // 8, balance
            stmt.bindString(9, this.balanceDateTime); // 9, balancedatetime
            stmt.bindString(10, this.tncLink); // 10, tnclink
            stmt.bindString(11, this.isGift); // 11, isgift
            stmt.bindString(12, this.senderName); // 12, sendername
            stmt.bindString(13, this.sendDateTime); // 13, senddatetime
            stmt.bindString(14, this.amount); // 14, amount
            stmt.bindString(15, this.message); // 15, message
            stmt.bindString(16, this.thankYouMessage); // 16, thankyoumessage
            stmt.bindString(17, this.cardId); // 17, cardid

            // The statement is closed only when execute succeeds; the finally block closes the
            // database either way.
            stmt.execute();
            stmt.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Writes only the status and balance fields plus autoreloadstatus, with no encryption. This
     * lets a refreshed balance be saved without a key lookup and without touching card
     * credentials.
     */
    public void updateStatus(SQLiteDatabase db) {
        String sql;

        db.beginTransaction();

        try {
            sql = "UPDATE PREPAIDCARDINFO " +
                    "SET regstatus=?1, " +
                    "validstatus=?2, " +
                    "balance=?3, " +
                    "balancedatetime=?4, " +
                    "autoreloadstatus=?5 " +
                    "WHERE cardid=?6";

            SQLiteStatement stmt = db.compileStatement(sql);

            stmt.bindString(1, this.regStatus); // 1, regstatus
            stmt.bindString(2, this.validStatus); // 2, validstatus
            stmt.bindString(3, this.balance); // 3, balance
            stmt.bindString(4, this.balanceDateTime); // 4, balancedatetime
            // A null autoReloadStatus makes bindString throw here; insert is the only method that
            // replaces null with "INACTIVE".
            stmt.bindString(5, this.autoReloadStatus); // 5, autoreloadstatus
            stmt.bindString(6, this.cardId); // 6, cardid

            stmt.execute();
            stmt.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Updates only the auto-reload status of the row whose cardid matches this object's cardId.
     */
    public void updateAutoReload(SQLiteDatabase db) {
        String sql;

        db.beginTransaction();

        try {
            sql = "UPDATE PREPAIDCARDINFO " +
                    "SET autoreloadstatus=?1 " +
                    "WHERE cardid=?2";

            SQLiteStatement stmt = db.compileStatement(sql);

            stmt.bindString(1, this.autoReloadStatus); // 1, autoreloadstatus
            stmt.bindString(2, this.cardId); // 2, cardid

            stmt.execute();
            stmt.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Updates only the isaccept flag for this card id; insert is the only other method that writes
     * this column.
     */
    public void updateAccept(SQLiteDatabase db) {
        String sql;

        db.beginTransaction();

        try {
            sql = "UPDATE PREPAIDCARDINFO " +
                    "SET isaccept=?1 " +
                    "WHERE cardid=?2";

            SQLiteStatement stmt = db.compileStatement(sql);

            stmt.bindString(1, this.isAccept); // 1, isaccept
            stmt.bindString(2, this.cardId); // 2, cardid

            stmt.execute();
            stmt.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Updates only isvisible. checkIsVisible treats every value except "N" as visible.
     */
    public void updateVisible(SQLiteDatabase db) {
        String sql;

        db.beginTransaction();

        try {
            sql = "UPDATE PREPAIDCARDINFO " +
                    "SET isvisible=?1 " +
                    "WHERE cardid=?2";

            SQLiteStatement stmt = db.compileStatement(sql);

            stmt.bindString(1, this.isVisible); // 1, isvisible
            stmt.bindString(2, this.cardId); // 2, cardid

            stmt.execute();
            stmt.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Reads every row into new PrepaidCardInfo objects and returns them as a list; the object it
     * is called on is not changed. An empty table gives an empty list. The query runs inside a
     * transaction like the writes, and the database is closed before the list is returned.
     */
    public ArrayList<PrepaidCardInfo> selectAll(SQLiteDatabase db) {
        Cursor cursor = null;
        ArrayList<PrepaidCardInfo> prepaidCardArray;
        String sql;
        db.beginTransaction();
        try {
            sql = "SELECT * from PREPAIDCARDINFO";

            // Since db is declared as SQLiteDatabase, this test holds for any non-null db, so the
            // query goes through the instrumentation wrapper's rawQuery.
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = SQLiteInstrumentation.rawQuery(db, sql, null);
            }

            prepaidCardArray = new ArrayList<>();

            // Columns are looked up by name, so the column order of SELECT * does not affect which
            // setter gets which value.
            while (cursor.moveToNext()) {
                PrepaidCardInfo prepaidCard = new PrepaidCardInfo();
                String possibleEncValue = null;
                String encKey = null;

                prepaidCard.setCardId(cursor.getString(cursor.getColumnIndex("cardid")));

                // The key is resolved again for each row. After the first row, a saved unique id
                // is found and the device-id fallback is not repeated.
                encKey = ApplicationContext.getSettings().getUniqueId();
                if (TextUtils.isEmpty(encKey)) {
                    encKey = DeviceInfo.getValidDeviceId();
                    ApplicationContext.getSettings().setUniqueId(encKey);
                }

                log.debug("SELECT unique id loaded");

                // A pan decryption failure is ignored without logging, and the card's pan stays
                // null because the local was set to null at the start of this row.
                try {
                    possibleEncValue = Crypto2.decrypt(encKey, cursor.getString(cursor.getColumnIndex("pan")));
                    log.debug("pan enc : " + cursor.getString(cursor.getColumnIndex("pan")));
                } catch (Exception e) {
                }

                prepaidCard.setPan(possibleEncValue);

                try {
                    possibleEncValue = Crypto2.decrypt(encKey, cursor.getString(cursor.getColumnIndex("pin")));
                    log.debug("pin enc : " + cursor.getString(cursor.getColumnIndex("pin")));
                } catch (Exception e) {
                    log.error("pin decrypt failed: " + e.getMessage());
                    // The reset is needed because the same local still holds the decrypted pan.
                    // Without it, a failed pin decryption would store the pan as the pin.
                    possibleEncValue = null;
                }

                prepaidCard.setPin(possibleEncValue);
                prepaidCard.setCatalogId(cursor.getString(cursor.getColumnIndex("catalogid")));
                prepaidCard.setImageId(cursor.getString(cursor.getColumnIndex("imageid")));

                try {
                    possibleEncValue = Crypto2.decrypt(encKey, cursor.getString(cursor.getColumnIndex("barcode")));
                    log.debug("barcode enc : " + cursor.getString(cursor.getColumnIndex("barcode")));
                } catch (Exception e) {
                    log.error("barcode decrypt failed: " + e.getMessage());
                    // Resets for the same reason as the pin: otherwise a failed barcode decryption
                    // would keep the pin's plaintext.
                    possibleEncValue = null;
                }

                prepaidCard.setBarcode(possibleEncValue);
                prepaidCard.setRegStatus(cursor.getString(cursor.getColumnIndex("regstatus")));
                prepaidCard.setValidStatus(cursor.getString(cursor.getColumnIndex("validstatus")));
                prepaidCard.setBuyer(cursor.getString(cursor.getColumnIndex("buyer")));
                prepaidCard.setBalance(cursor.getString(cursor.getColumnIndex("balance")));
                prepaidCard.setBalanceDateTime(cursor.getString(cursor.getColumnIndex("balancedatetime")));
                prepaidCard.setTncLink(cursor.getString(cursor.getColumnIndex("tnclink")));
                prepaidCard.setIsGift(cursor.getString(cursor.getColumnIndex("isgift")));
                prepaidCard.setSenderName(cursor.getString(cursor.getColumnIndex("sendername")));
                prepaidCard.setSendDateTime(cursor.getString(cursor.getColumnIndex("senddatetime")));
                prepaidCard.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
                prepaidCard.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                prepaidCard.setThankYouMessage(cursor.getString(cursor.getColumnIndex("thankyoumessage")));
                prepaidCard.setIsAccept(cursor.getString(cursor.getColumnIndex("isaccept")));
                prepaidCard.setIsVisible(cursor.getString(cursor.getColumnIndex("isvisible")));
                prepaidCard.setAutoReloadStatus(cursor.getString(cursor.getColumnIndex("autoreloadstatus")));

                prepaidCardArray.add(prepaidCard);
            }
            log.debug("Select: Array PrepaidCardInfo");
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }

        // If the query or the cursor throws, the finally block still closes the cursor and
        // database, and the exception propagates instead of a partial list being returned.
        return prepaidCardArray;
    }

    /**
     * Returns true only when the stored isgift is exactly "Y". A missing row keeps the initial ""
     * and returns false, and so does any other value such as "N" or "y".
     */
    public boolean checkIsGift(SQLiteDatabase db, String cardId) {
        Cursor cursor = null;
        String possibleIsGift = "";
        String sql;
        boolean ret;

        db.beginTransaction();

        try {
            sql = "SELECT isgift from PREPAIDCARDINFO WHERE cardid = ?";
            // String.valueOf turns a null cardId into the text "null", so the query matches no
            // real card instead of failing on a null argument.
            String[] args = new String[]{String.valueOf(cardId)};

            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, args);
            } else {
                cursor = SQLiteInstrumentation.rawQuery(db, sql, args);
            }

            // cardid is the primary key, so the loop runs at most once. If it somehow saw more
            // rows, the last one would win.
            while (cursor.moveToNext()) {
                possibleIsGift = cursor.getString(0);
            }

            log.debug("checkIsGift: [" + possibleIsGift + "]");
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }

        final String possibleIsGiftValue = possibleIsGift;

        ret = possibleIsGiftValue.equals("Y");
        return ret;
    }

    /**
     * Returns false only when isvisible is exactly "N". A missing row leaves "" and counts as
     * visible, so unknown card ids report true.
     */
    public boolean checkIsVisible(SQLiteDatabase db, String cardId) {
        Cursor cursor = null;
        String possibleIsVisible = "";
        String sql;
        boolean ret;

        db.beginTransaction();

        try {
            sql = "SELECT isvisible from PREPAIDCARDINFO WHERE cardid = ?";
            String[] args = new String[]{String.valueOf(cardId)};

            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, args);
            } else {
                cursor = SQLiteInstrumentation.rawQuery(db, sql, args);
            }

            while (cursor.moveToNext()) {
                possibleIsVisible = cursor.getString(0);
            }

            log.debug("checkIsVisible: [" + possibleIsVisible + "]");
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }

        final String possibleIsVisibleValue = possibleIsVisible;

        ret = !possibleIsVisibleValue.equals("N");
        return ret;
    }

    /**
     * Removes at most one row because cardid is the primary key. A card id with no row deletes
     * nothing and still commits.
     */
    public void deleteByCardId(SQLiteDatabase db, String cardId) {
        SQLiteStatement stmt;
        db.beginTransaction();
        try {
            stmt = db.compileStatement("DELETE from PREPAIDCARDINFO WHERE cardid=?");
            stmt.bindString(1, String.valueOf(cardId));

            stmt.execute();
            stmt.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Empties the table but keeps its structure; getDropSql removes the table itself.
     */
    public void deleteAll(SQLiteDatabase db) {
        SQLiteStatement stmt;
        db.beginTransaction();
        try {
            stmt = db.compileStatement("DELETE from PREPAIDCARDINFO");

            stmt.execute();
            stmt.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Because cardid is the primary key, the result is 0 or 1, which lets callers test whether a
     * card exists before insert. COUNT(*) always returns one row, so the -1 start value only
     * survives if the cursor yields none.
     */
    public int countByCardId(SQLiteDatabase db, String cardId) {
        int count = -1;
        Cursor cursor = null;
        String sql;

        db.beginTransaction();

        try {
            sql = "SELECT COUNT(*) from PREPAIDCARDINFO WHERE cardid = ?";
            String[] args = new String[]{String.valueOf(cardId)};

            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, args);
            } else {
                cursor = SQLiteInstrumentation.rawQuery(db, sql, args);
            }

            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }

            log.debug("selectPrepaidCardExist: [" + count + "]");
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }

        return count;
    }

    /**
     * Counts every row in the table. As in countByCardId, -1 is returned only if the COUNT query
     * gives back no row.
     */
    public int countAll(SQLiteDatabase db) {
        int count = -1;
        Cursor cursor = null;
        String sql;

        db.beginTransaction();

        try {
            sql = "SELECT COUNT(*) from PREPAIDCARDINFO";

            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = SQLiteInstrumentation.rawQuery(db, sql, null);
            }

            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }

            log.debug("selectPrepaidCount: [" + count + "]");
            db.setTransactionSuccessful();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }

        return count;
    }

    /**
     * The card id is the key for every update, delete, flag check and count. Changing it after
     * loading makes later updates target a different row or none.
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return this.cardId;
    }

    /**
     * The pan is held here as plain text. It is encrypted only while being bound in insert, update
     * or updateExceptImage, and selectAll decrypts it back before calling this setter.
     */
    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPan() {
        return this.pan;
    }

    /**
     * Like the pan, the pin is kept as plain text in memory; after selectAll it is null if its
     * decryption failed.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPin() {
        return this.pin;
    }

    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }

    public String getCatalogId() {
        return this.catalogId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return this.imageId;
    }

    /**
     * Holds the decrypted barcode. selectAll passes null here when decryption fails, and a later
     * update then throws while binding it.
     */
    public void setBarcode(final String barcode) {
        this.barcode = barcode;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public void setRegStatus(final String regStatus) {
        this.regStatus = regStatus;
    }

    public String getRegStatus() {
        return this.regStatus;
    }

    public void setValidStatus(final String validStatus) {
        this.validStatus = validStatus;
    }

    public String getValidStatus() {
        return this.validStatus;
    }

    public void setBuyer(final String buyer) {
        this.buyer = buyer;
    }

    public String getBuyer() {
        return this.buyer;
    }

    public void setBalance(final String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalanceDateTime(final String balanceDateTime) {
        this.balanceDateTime = balanceDateTime;
    }

    public String getBalanceDateTime() {
        return this.balanceDateTime;
    }

    public void setTncLink(final String tncLink) {
        this.tncLink = tncLink;
    }

    public String getTncLink() {
        return this.tncLink;
    }

    /**
     * checkIsGift reads the stored column, not this field, and treats only "Y" as a gift.
     */
    public void setIsGift(final String isGift) {
        this.isGift = isGift;
    }

    public String getIsGift() {
        return this.isGift;
    }

    public void setSenderName(final String senderName) {
        this.senderName = senderName;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public void setSendDateTime(final String sendDateTime) {
        this.sendDateTime = sendDateTime;
    }

    public String getSendDateTime() {
        return this.sendDateTime;
    }

    public void setAmount(final String amount) { this.amount = amount; }

    public String getAmount() {
        return this.amount;
    }

    public void setMessage(final String message) { this.message = message; }

    public String getMessage() {
        return this.message;
    }

    public void setThankYouMessage(final String thankYouMessage) { this.thankYouMessage = thankYouMessage; }

    public String getThankYouMessage() {
        return this.thankYouMessage;
    }

    public void setIsAccept(final String isAccept) { this.isAccept = isAccept; }

    public String getIsAccept() {
        return this.isAccept;
    }

    /**
     * The stored value is only changed through insert or updateVisible; update and
     * updateExceptImage leave isvisible as it is.
     */
    public void setIsVisible(final String isVisible) { this.isVisible = isVisible; }

    public String getIsVisible() {
        return this.isVisible;
    }

    /**
     * A null value is stored as "INACTIVE" by insert, but updateStatus and updateAutoReload throw
     * when binding it.
     */
    public void setAutoReloadStatus(final String autoReloadStatus) { this.autoReloadStatus = autoReloadStatus; }

    public String getAutoReloadStatus() {
        return this.autoReloadStatus;
    }
}
