/*
 * Sends at most one crash report for uncaught exceptions and for exceptions thrown inside EventBus
 * subscribers. A single eagerly built instance registers with the default EventBus, so onEvent
 * receives SubscriberExceptionEvent posts. reportThrowable turns a throwable into a JSON report
 * through ErrorReportBuilder and hands it to sendReport, which queues a CrashReportRequest on
 * RequestQueue2. The reportingInProgress flag is shared with uninstallHandler: the first report
 * sets it and only uninstallHandler clears it. Whether that request succeeds or fails, its
 * callback shuts the SDK down.
 */
package com.pelvinex.checkout.session;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.request.CrashReportRequest;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.ErrorReportBuilder;
import com.pelvinex.checkout.utils.UncaughtExceptionLogger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Class looks for crashes and event bus exceptions in the SDK
 * and sends error reports to the server.
 */
public final class CrashReporter extends ApiClientBase {

    // encoded string table read by decode()
    private static final byte[] STRING_TABLE = {109, 34, 113, -80, 26, -2, 4, 2, 9, -8, 88, -21, 19, -82, 70, 10, -10, 13, 7, -6,
            7, -14, 14, -12, 0, -67, 88, -14, 2, 4, -6, -68, 84, 3, -18, 18, -15, 16, -8, -6, 4, 14, -55, -25, 28, 9, 4,
            -6, 0, -67, 85, -4, -78, 84, -13, 10, -9, -67, 68, 16, -16, 19, -10, -71, 83, -12, 12, 0, 4, 3, 88, -21, 19,
            -82, 81, 3, -2, -11, 3, 15, 1, -9, 6, -6, -70, 70, 18, -16, 10, 7, -57, -25, 52, -20, 3, 12, 5, -10, 7, 0,
            -77, 80, -11, 1, 19, -2, 1, -12, 0, -67, 74, 6, -77, 78, -7, 14, -14, 6, -6, 14, 7, -83, 66, 16, 1, -79, 80,
            4, -81, 71, 13, -2, -1, -76, 68, 16, -16, 19, -10, -71, 83, -12, 12, 0, 4, 3, -14, 14, -81, 14, 1, -12, 26,
            -10, -1, 21, -13, 2, 13, -83, 38, 52, -20, 3, 12, 5, -10, 7, 0, -77, 83, -12, 12, 0, 4, 3, -14, 0, -67, 71,
            13, -2, -1, -76, 36, 51, -1, 2, -4, -1, -39, 52, -20, 3, 12, 5, -10, 7, 0, -37, 26, 14, -9, 9, -6, 14, -81,
            27, -25, 31, 8, -15, 6, -6, -70, 85, -4, -78, 84, -13, 10, -9, -67, 68, 16, -16, 19, -10, -71, 83, -12, 12,
            0, 4, 3, -83, 71, 10, 4, -81, 44, 7, -12, -3, 4, 22, -88, 81, 3, -2, -11, 3, 15, 1, -9, 6, -6, -70, 68, 16,
            -16, 19, -10, -71, 83, -12, 12, 0, 4, 3, -71, -11, 74, -1, 8, 2, 4, -8, 6, -6, -70, 84, 3, -18, 18, -13, 13,
            5, -15, 10, 7, -83, 83, -12, 12, 0, 4, 3, 0, 50, 0, -40, 50, -16, 10, 7, -83, 27, -25, 52, 35, -18, 18, -15,
            16, -8, -6, 4, 14, -44, 52, -20, 3, 12, 5, -10, 7, 0, -40, 50, -16, 10, 7, -57, -25, 38, 52, -20, 3, 12, 5,
            -10, 7, 0, -51, -25, 48, -16, 19, -10, -21, 20, 12, 0, 4, 3};

    /**
     * Masked in reportThrowable to form one decode position: 153 & 0x3ef gives 137.
     */
    private static int tableSeed = 153;

    private static final CrashReporter instance = new CrashReporter();

    /**
     * Holds the logger installed by installHandler until uninstallHandler calls its register() and
     * drops it; null when nothing is installed.
     */
    private UncaughtExceptionLogger exceptionHandler;

    /**
     * Set by the first sendReport call and cleared only by uninstallHandler.
     */
    private AtomicBoolean reportingInProgress ;

    /**
     * Registering here means subscriber exceptions reach onEvent as soon as the instance exists,
     * even if installHandler is never called.
     */
    private CrashReporter() {
        reportingInProgress = new AtomicBoolean();
        EventBus.getDefault().register(this);
    }

    public static CrashReporter getInstance() {
        return instance;
    }

    // Decodes a string from the encoded table.
    private static String decode(int first, int position, int size) {
        // Builds 61 - size bytes: the first is first + 32, each later one is the previous plus
        // table[index] - 1, with index starting at 346 - position and moving one entry per byte.
        // size must stay below 61 and every index read must lie inside the table. String(byte[],
        // 0) maps each byte to one char from 0 to 255, and the result is interned.
        byte[] table = STRING_TABLE;
        int length = 61 - size;
        byte[] chars = new byte[length];
        int index = 346 - position;
        int value = first + 32;
        int count = 0;
        while (true) {
            int next = count + 1;
            chars[count] = (byte) value;
            if (next == length) {
                return new String(chars, 0).intern();
            }
            value = table[index] + value - 1;
            index++;
            count = next;
        }
    }

    // Installs an uncaught exception handler that wraps the current default handler.
    public final void installHandler() {
        // Calling this twice wraps the first logger inside a second one, and the field then
        // references only the newer logger.
        exceptionHandler = new UncaughtExceptionLogger(
                Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    public final synchronized void uninstallHandler() {
        // The flag is cleared even when no handler is installed, so a later sendReport can queue a
        // new report; a second call only clears the flag again because the field is already null.
        reportingInProgress.set(false);
        if (exceptionHandler != null) {
            exceptionHandler.register();
            exceptionHandler = null;
        }
    }

    // Reports exceptions thrown by event bus subscribers.
    public final void onEvent(SubscriberExceptionEvent event) {
        // STRING_TABLE[24] is 0, so the second and third fragments use positions 0x150 and 0x114
        // and start reading at indexes 346 - 336 = 10 and 346 - 276 = 70.
        byte first = STRING_TABLE[24];
        String errorMsg = decode(STRING_TABLE[209] - 1, STRING_TABLE[346] - 1, STRING_TABLE[17]) + event.throwable
                + decode(first, first | 0x150, STRING_TABLE[4]) + event.causingSubscriber
                + decode(first, first | 0x114, STRING_TABLE[160]) + event.causingEvent;
        // Events whose toString contains the decoded marker are not reported; reportThrowable runs
        // the same marker test on the throwable itself.
        if (!event.causingEvent.toString().contains(decode(STRING_TABLE[310], STRING_TABLE[24], STRING_TABLE[299]))) {
            reportThrowable(event.throwable);
        }
    }

    // Sends the report once; later calls are ignored until the handler is uninstalled.
    private void sendReport(final JSONObject crashReport) {

        // compareAndSet lets exactly one caller through even when several threads report at the
        // same moment.
        if(reportingInProgress.compareAndSet(false, true)){
            try {
                final CrashReportRequest request = new CrashReportRequest(VisaActivity
                                                   .getVmeBaseContext(), crashReport);
                // Both outcomes shut the SDK down through VisaActivity, so a report ends the SDK
                // session whether or not the server accepted it.
                request.responseCallback = new ResponseCallback() {
                    // encoded string table read by decodeMessage()
                    private static final byte[] CALLBACK_TABLE = {116, 57, 5, 39, 29, 10, 5, -5, 1, -66, 86, -3, -77, 85, -12, 11,
                            -8, -66, 69, 17, -15, 20, -9, -70, 84, -11, 13, 1, 5, 4, -68, -12, 2, 52, 21, 16, -1, 1, 1,
                            7, -12, -41, -24, 36, -16, 2, 4, 16, 2, -11, 17, -7, 2, 15, -87, 85, -12, 11, 8, -82, 69,
                            17, -15, 20, -9, -70, 84, -11, 13, 1, 5, 4, -68, -12, 2, 52, 21, 16, -1, 1, 1, 7, -12, -41,
                            -24};

                    private static int callbackSeed = 126;

                    // Builds size * 3 + 40 bytes: the first is 83 - first * 13, each later one
                    // adds table[index] - 2, and index is advanced before its first read, so reads
                    // start at position + 5.
                    private static String decodeMessage(int position, int size, int first) {
                        int value = 83 - first * 13;
                        byte[] table = CALLBACK_TABLE;
                        int length = size * 3 + 40;
                        int count = -1;
                        int index = position + 4;
                        byte[] chars = new byte[length];
                        int last = length - 1;
                        while (true) {
                            count++;
                            index++;
                            chars[count] = (byte) value;
                            if (count == last) {
                                return new String(chars, 0);
                            }
                            value = value + table[index] - 2;
                        }
                    }

                    @Override
                    public final void onError(final JSONObject errorResponse) {
                        // 126 & 0xa7 is 38 and CALLBACK_TABLE[8] is 1, so the message is 43 bytes
                        // with table reads from index 43.
                        int first = callbackSeed & 0xa7;
                        byte size = CALLBACK_TABLE[8];
                        String erroMsg = decodeMessage(first, size, size - 1).intern() + errorResponse;
                        VisaActivity.getInstance().shutdownTheSdk();
                    }

                    @Override
                    public final void onSuccess(final JSONObject reasonObject) {
                        // CALLBACK_TABLE[36] is -1, giving a 40-byte message whose reads start at
                        // index 4.
                        byte position = CALLBACK_TABLE[36];
                        String errorMsg = decodeMessage(position, position + 1, CALLBACK_TABLE[8]).intern() + reasonObject;
                        VisaActivity.getInstance().shutdownTheSdk();
                    }
                };
                RequestQueue2.getInstance().add(request);
            } catch (final Exception e) {
                // An exception while building or queuing the request leaves the flag set, so no
                // further report goes out until uninstallHandler clears it.
                byte first = STRING_TABLE[160];
                decode(first, first | 0x108, STRING_TABLE[1]);
            }
        } else {
            decode(STRING_TABLE[1] - 1, 106, STRING_TABLE[80]);
        }
    }

    // Builds an error report for the throwable and sends it.
    public final void reportThrowable(final Throwable throwable) {
        String message = CheckoutUiUtils.stackTraceToString(throwable);

        if (CheckoutUiUtils.isBlank(message)) {
            // Fallback text of 61 - 54 = 7 bytes used when the stack trace is blank.
            message = decode(STRING_TABLE[92] + 1, 342, 54);
        }
        decode(STRING_TABLE[92] + 1, 194, STRING_TABLE[33]);
        if (!throwable.toString().contains(decode(STRING_TABLE[310], STRING_TABLE[24], STRING_TABLE[299]))) {
            // A 120-character trace is cut to its first 50 characters while a 30-character one
            // passes unchanged; ErrorReportBuilder still receives the whole throwable.
            String messageStr = message.length() > 50 ? message.substring(0, 50)
              : message;

            final JSONObject report = ErrorReportBuilder.buildErrorReport(throwable, messageStr);
            decode(STRING_TABLE[92], tableSeed & 0x3ef, STRING_TABLE[44] + 1);

            sendReport(report);
        } else {
            decode(-STRING_TABLE[199], 254, STRING_TABLE[24]);
        }
    }
}
