/*
 * Reformats an EditText's text after each edit, once this watcher is added to that field. It
 * strips every non-digit, then shapes the digits by format: card digits are grouped in fours, a
 * CVV is cut to length, and both expiry formats become MM/YY. The result is written back only when
 * it differs from the current text. The formatting flag stops that write-back from re-entering
 * afterTextChanged. digits keeps the last raw digits, and the callback fires only when they
 * change.
 */
package com.pelvinex.checkout.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a field as the user types: a card number in groups of four, an expiry or a date answer
 * as MM/YY, a CVV as digits only; never longer than the given length.
 */
public class CardNumberFormatter implements TextWatcher {

    /** What the field holds. */
    public enum DateFormat {
        CARD_NUMBER,
        EXPIRY,
        EXPIRY_DATE,
        CVV
    }

    /** Told when the digits of a card number change. */
    public interface Callback {
        void onCardNumberChanged();
    }

    private final EditText field;
    private final DateFormat format;
    private final int maxLength;
    private Callback callback;
    private String digits = "";
    /**
     * True while afterTextChanged replaces the text, so the nested change event that the replace
     * fires returns at once.
     */
    private boolean formatting;

    public CardNumberFormatter(EditText field, DateFormat format, int maxLength) {
        this.field = field;
        this.format = format;
        this.maxLength = maxLength;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getDigits() {
        return digits;
    }

    /** Puts the digits into the field, formatted. */
    public void setDigits(String digits) {
        // Null becomes empty text. digits is updated later, by afterTextChanged, when the field
        // reports the change.
        field.setText(digits == null ? "" : digits);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        formatting = true;
        // Also drops the spaces and slash that an earlier pass inserted.
        String typed = editable.toString().replaceAll("\\D", "");
        String formatted;
        if (format == DateFormat.CARD_NUMBER) {
            // For card numbers maxLength counts digits only, not the spaces added after them.
            if (typed.length() > maxLength) {
                typed = typed.substring(0, maxLength);
            }
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < typed.length(); i++) {
                // A space goes before each fourth digit after the first group, so "12345678"
                // becomes "1234 5678".
                if (i > 0 && i % 4 == 0) {
                    out.append(' ');
                }
                out.append(typed.charAt(i));
            }
            formatted = out.toString();
        } else if (format == DateFormat.CVV) {
            formatted = typed.length() > maxLength ? typed.substring(0, maxLength) : typed;
        } else {
            // EXPIRY and EXPIRY_DATE both come here. At most four digits are kept, and the slash
            // appears once a third digit exists: "1225" becomes "12/25", while "12" stays "12".
            if (typed.length() > 4) {
                typed = typed.substring(0, 4);
            }
            formatted = typed.length() > 2 ? typed.substring(0, 2) + "/" + typed.substring(2) : typed;
            // Here maxLength counts the formatted text, slash included.
            if (formatted.length() > maxLength) {
                formatted = formatted.substring(0, maxLength);
            }
        }
        // Skipping an unchanged text avoids firing another change event.
        if (!formatted.equals(editable.toString())) {
            editable.replace(0, editable.length(), formatted);
        }
        // Cleared before the callback, so a callback that edits the field still gets formatted.
        formatting = false;
        // Compares the trimmed digits, so digits typed past the limit count as no change.
        boolean changed = !typed.equals(digits);
        digits = typed;
        if (changed && callback != null) {
            callback.onCardNumberChanged();
        }
    }
}
