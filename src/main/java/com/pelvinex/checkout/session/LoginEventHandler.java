/*
 * Drives sign-in for the checkout flow and turns server replies into bus events. A single instance
 * registers itself on the default greenrobot EventBus when it is built, so ForgotPasswordEvent
 * posts reach onEvent, while callers start a sign-in with login. login checks the id and password
 * through buildLoginRequest, turns the request into JSON and submits a WalletCallbackRequest to
 * RequestQueue2 with an anonymous callback. On success that callback stores the parsed result in
 * loginResult, sets the session locale and, by the reported status, finishes the flow, asks for
 * new terms or raises a challenge. Error replies are mapped to LoginFailedEvent messages, and
 * strings are rebuilt at run time from numeric delta tables.
 */
package com.pelvinex.checkout.session;

import android.content.Context;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.CheckoutPrefs;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.data.CheckoutUser;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.event.SendDeviceInfoEvent;
import com.pelvinex.checkout.event.login.ForgotPasswordEvent;
import com.pelvinex.checkout.event.login.LoginAcceptTermsEvent;
import com.pelvinex.checkout.event.login.LoginChallengeEvent;
import com.pelvinex.checkout.event.login.LoginFailedEvent;
import com.pelvinex.checkout.event.reviewandcontinue.SetIntentCallEvent;
import com.pelvinex.checkout.json.LoginResponseParser;
import com.pelvinex.checkout.json.PaymentJsonParser;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.model.BillingInfo;
import com.pelvinex.checkout.model.ClientType;
import com.pelvinex.checkout.model.ClientType2;
import com.pelvinex.checkout.model.Channel2;
import com.pelvinex.checkout.model.LoginType;
import com.pelvinex.checkout.model.PaymentMethod;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.request.WalletCallbackRequest;
import com.pelvinex.checkout.response.LoginRequest;
import com.pelvinex.checkout.response.TransactionResponse;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.VisaLocale;
import com.pelvinex.checkout.utils.strings.SupportedLanguage;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login request and forgot password events.
 */
public final class LoginEventHandler extends ApiClientBase {

    /**
     * Signed byte table read only by decodeString. Each entry is the amount subtracted from the
     * previous character to get the next one, so a string is chosen purely by its start offset and
     * length, and changing any entry changes every string whose run passes over it.
     */
    private static final byte[] ENCODED_STRINGS = {94, 55, 72, -66, -30, 14, -13, 36, -19, -12, 8, 69, -67, 2, -13, 0,
            -1, -5, 84, -66, -3, 69, -78, -7, 9, 0, 76, -79, -3, 82, -69, -8, -3, -4, -5, -45, 0, 3, -3, 82, -48, -17,
            -17, -1, 10, -5, 7, 71, -44, -35, 8, -2, -5, 28, -19, -12, -4, 16, -14, -1, 84, -17, -18, 0, -4, 8, -3, 14,
            68, -67, 2, -13, 0, -1, -5, 84, -66, -3, 69, -78, -7, 9, 0, 76, -79, -3, 82, -69, -8, -3, -4, -5, -49, 1,
            41, -49, 17, -9, -6, 84, -26, 26, -38, -41, -3, 11, -8, -5, 36, -17, -18, 0, -4, 8, -3, 14, 31, -49, 17,
            -9, -6, 84, -13, 13, -85, 2, 14, -13, 82, -73, 5, 42, 26, -19, -12, -4, 12, -9, 13, 1, 68, -36, -29, -19,
            19, 65, -77, 4, -10, 0, 10, -5, 7, -38, -11, 35, -35, 8, -2, -5, 52, 26};
    /**
     * Mutable seed whose bits are masked to derive decodeString arguments. For example, 230 & 0x38
     * is 32 (binary 11100110 masked to 00100000), and 230 & 0x380 is 0 because 230 has no bits
     * above the eighth.
     */
    private static int encodingSeed = 230;

    /**
     * Eager singleton, so the private constructor and its EventBus registration run once, when the
     * class is first initialised.
     */
    private static final LoginEventHandler INSTANCE = new LoginEventHandler();

    /**
     * Result of the last successfully parsed login reply. login resets it to null and only the
     * success callback writes a value, so it stays null while a request is in flight and after
     * failures that happen before parsing.
     */
    private TransactionResponse loginResult;

    public static LoginEventHandler getInstance() {
        return INSTANCE;
    }

    private LoginEventHandler() {
        // This registration is what routes ForgotPasswordEvent posts to onEvent. EventBus 2 finds
        // handler methods named onEvent by their parameter type, so renaming that method stops
        // delivery.
        EventBus.getDefault().register(this);
    }

    // Rebuilds a string from the encoded table.
    private static String decodeString(int offset, int length, int start) {
        // The output has length + 10 bytes. Byte 0 is 85 - start, and byte k is byte k-1 minus
        // ENCODED_STRINGS[offset + 4 + k], so the table is read from offset + 5 up to offset +
        // length + 13. That last index must lie inside the table or an
        // ArrayIndexOutOfBoundsException is thrown. Values wrap to the byte range, new
        // String(bytes, 0) gives each char a zero high byte, and intern makes equal results share
        // one instance.
        int size = length + 10;
        byte[] data = ENCODED_STRINGS;
        byte[] out = new byte[size];
        int index = offset + 4;
        int value = 85 - start;
        int count = 0;
        while (true) {
            out[count] = (byte) value;
            index++;
            if (++count == size) {
                return new String(out, 0).intern();
            }
            value -= data[index];
        }
    }

    /**
     * Returns null until a success reply has been parsed for the latest login call.
     */
    public TransactionResponse getLoginResult() {
        return loginResult;
    }

    /**
     * @param event the forgot password event carrying the user id
     */
    public void onEvent(ForgotPasswordEvent event) {
        decodeString(87, encodingSeed & 0x38, 23);

        // The user id from the event is handed to ForgotPasswordManager as the email address,
        // along with a fixed true flag.
        String emailAddress = event.getUserId();
        ForgotPasswordManager.getInstance().showForgotPasswordFragment(emailAddress,true);
    }

    /**
     * Starts the sign in process.
     *
     * @param context   The context.
     * @param id        The VisaCheckout id of the user
     * @param password  The VisaCheckout password of the user
     */
    public void login(Context context, String id, String password) {
        decodeString(148, ENCODED_STRINGS[15], ENCODED_STRINGS[15] | 0x17);

        // The fraud session id is fetched first and travels with the login JSON inside the
        // WalletCallbackRequest.
        String sessionId = FraudSessionManager.getInstance().getSessionId();
        final LoginRequest request = buildLoginRequest(id, password);
        // Clearing the previous result means that a caller reading getLoginResult during or after
        // a failed attempt never sees data from an earlier login.
        loginResult = null;

        // A null request means the id or password was blank. The generic sign-in error is posted
        // on the bus and nothing is sent to the server.
        if(request == null) {
            decodeString(encodingSeed & 0x380, ENCODED_STRINGS[105], ENCODED_STRINGS[37]);
            EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
            return;
        }

        try {
            // Either buildLoginJson or the WalletCallbackRequest constructor may throw
            // JSONException, which the outer catch turns into a generic sign-in failure.
            WalletCallbackRequest walletRequest = new WalletCallbackRequest(context,
                    LoginResponseParser.buildLoginJson(request), sessionId);
            // The anonymous callback captures the id parameter and writes loginResult on the
            // enclosing singleton. It is attached before the request is handed to RequestQueue2.
            walletRequest.callback = new ResponseCallback() {

                // Short-valued delta table for this callback's strings. Each entry is added to the
                // previous character, and using shorts lets a single step move the value beyond
                // the byte range.
                private static final short[] RESPONSE_STRINGS = {111, -43, 72, 84, 25, -3, 3, 1, 8, -9, -78, 44, 35,
                        -8, 2, 5, -78, 51, 33, -19, 19, 1, -2, -83, 82, -13, -2, 2, 4, 13, -17, -1, -68, 70, 12, -3,
                        -2, -77, 66, -1, 2, 8, -75, 69, 9, -10, -68, 83, -14, 13, 4, -13, -6, 2, 14, -83, 26, -26, -9,
                        -6, -26, 3, 0, 2, -2, 9, -25, 8179, -8179, 35, 37, -7, 11, 0, -7, 9, -7, -2, -69, 44, 35, -12,
                        8, -9, -6, -26, 3, 0, 2, 7, 0, -25, 8179, -8179, 57, 22, 6, -3, -82, 65, 2, 0, 12, 6, -7, 6,
                        -84, 73, 10, -83, 85, -7, -13, 21, -21, 8, 3, -11, 1, 10, -7, -69, 65, 19, -84, 84, -12, 1, 10,
                        -83, 84, -11, 4, -8, -55, -14, 0, 48, 28, -7, -4, 18, -14, -69, 67, 12, -1, 6, -19, 2, 17, -84,
                        35, 50, -2, 1, -5, -2, -8, 13, -82, 51, 34, -5, 0, -1, 3, 2, 35, -8, 2, 5, -78, 38, 27, 8, 3,
                        -7, -1, -68, 80, -15, 17, 1, -10, 5, -7, -71, 44, 35, -8, 2, 5, -78, 50, 19, 14, -3, -1, -1, 5,
                        -14, -69, 26, -26, 35, -8, 2, 5, -43, 37, -7, 11, 0, -7, 9, -7, -2, -32, 49, -17, 9, 6, -84,
                        84, -2, -9, -2, 0, -2, 13, -13, -1, -9, -6, -26, 3, 0, 2, -2, 4, -20, 13, -13, 33, 34, 0, 12,
                        6, -7, 6, -84, 36, 37, 10, -18, 1, 10, -7, -1, -68, 68, 17, -16, -69, 84, -5, -79, 51, -18, 13,
                        -11, 17, -11, 6, -1, 35, -8, 2, 5, -45, 34, 0, 2, 11, 4, -32, 17, 13, -5, 6, -46, 49, -17, 9,
                        6, -84, 84, -2, -9, -2, 0, -2, 13, -13, -1, -9, -6, -26, 3, 0, 2, -2, 4, -9, -6, -26, 3, 0, 2,
                        -2, 3, -9, -6, -26, 3, 0, 2, -2, 5, 35, -8, 2, 5, -78, 38, 27, 8, 3, -7, -1, -68, 26, -26, 27,
                        8, 3, 9, -3, -13, -69, 48, 17, 17, 1, -10, 5, -7, -71, 54, 25, -3, 0, -7, 20, -51, 27, 8, 3, 9,
                        -3, -13, -21, 17, 17, 1, -14, 13, -82, -9, -6, -26, 3, 0, 2, -2, 9, -9, -6, -26, 3, 0, 2, -2, 2,
                        -9, -6, -26, 3, 0, 2, -2, 3, -19, 13, -13, 33, 34, 0, 12, 6, -7, 6, -84, 36, 37, 10, -18, 1, 10,
                        -7, -1, -68, 68, 17, -16, -69, 84, -5, -79, 38, 12, -17, 20, -17, -9, -6, -26, 3, 0, 2, -2, 1,
                        25, -3, 3, 1, 8, -9, -78, 50, 19, -4, 18, -4, -1, -9, -6, -26, 3, 0, 2, -2, 1, -17, 8179, -8179,
                        57, 22, 6, -85, 72, -7, 21, -17, -69, 69, 19, -21, 2, 0, -1, 1, -1, -68, 84, -12, -3, -69, 77,
                        -12, 23, -15, 4, 8, -8, -77, 65, 11, 0, 3, 8, -18, -1, -68, 65, 19, 0, -15, 8, 3, 4, -1, -69,
                        -14, 48, 28, -7, -4, 18, -14, -69, 84, -2, 7, -89, 65, 6, -6, 8, 5, -78, 65, 5, 14, -15, 13,
                        -82, 79, -1, -9, -69, 72, 7, 6, -3, -68, -9, -6, -26, 3, 0, 2, -2, 5, -21, 13, -13, 33, 34, 0,
                        12, 6, -7, 6, -84, 36, 37, 10, -18, 1, 10, -7, -1, -68, 68, 17, -16, -69, 84, -5, -79, 51, -18,
                        13, -11, 17, -11, 6, -1, -46, 33, 13, -10, -36, 38, 12, -17, 20, -17, 35, -8, 2, 5, -78, 51, 34,
                        -18, 0, 2, 14, 0, -83, 80, -1, 4, 1, -71, 66, 1, 35, -8, 2, 5, -78, 50, 19, 14, -3, -1, -1, 5,
                        -14, -69, 26, -26, -9, -6, -26, 3, 0, 2, 7, 0, -9, -6, -26, 3, 0, 2, -1, 4, -21, 26, -26, 44,
                        35, -8, 2, 5, -78, 38, 27, 8, 3, -7, -1, -9, -6, -26, 3, 0, 2, -1, 5, -9, -6, -26, 3, 0, 2, -1,
                        4, -9, -6, -26, 3, 0, 2, -1, 5, -22, 26, -26, 44, 35, -8, 2, 5, -78, 38, 27, 8, 3, -7, -1, -68,
                        87, -14, 11, -12, -72, 55, 10, 17, -4, -5, 5, -7, -71, 8, 38, -33, 4, -8, -9, 33, 51, 0, -15, 8,
                        3, 4, 25, -3, 3, 1, 8, -9, -78, 38, 27, 8, 3, 9, -3, -13, -69, 50, 19, 14, -3, -1, -1, 5, -14,
                        -9, -6, -26, 3, 0, 2, -2, 2, -18, 8179, -8179, 35, 16, -1, -50, 44, 35, -12, 8};
                // Seed OR-ed into decodeResponseString offsets. For example, 72 | 0x220 is 0x48 |
                // 0x220, which is 0x268 or 616.
                private static int responseSeed = 72;

                // Rebuilds a string from the encoded table of this callback.
                private static String decodeResponseString(int length, int start, int offset) {
                    // The output has length + 9 chars. Char 0 is start + 70, and char k is char
                    // k-1 plus RESPONSE_STRINGS[offset + 3 + k], so reading starts at offset + 4
                    // and ends at offset + length + 11. Unlike decodeString, this adds the steps
                    // rather than subtracting them and builds chars rather than bytes.
                    int value = start + 70;
                    int size = length + 9;
                    int count = -1;
                    int index = offset + 4;
                    short[] data = RESPONSE_STRINGS;
                    char[] out = new char[size];
                    int last = size - 1;
                    while (true) {
                        count++;
                        out[count] = (char) value;
                        if (count == last) {
                            return new String(out).intern();
                        }
                        short step = data[index];
                        index++;
                        value += step;
                    }
                }

                @Override
                public void onSuccess(JSONObject response) {
                    new StringBuilder().append(decodeResponseString(RESPONSE_STRINGS[8], RESPONSE_STRINGS[96],
                            responseSeed | 0x220)).append(response);

                    try {
                        // The session is started for the captured id before the body is parsed. A
                        // JSONException below therefore arrives after a session has been started
                        // and SendDeviceInfoEvent has been posted.
                        SessionManager.getInstance().startSession(id);
                        EventBus.getDefault().post(new SendDeviceInfoEvent());
                        // parseAddress yields the TransactionResponse whose getPaymentDetail value
                        // picks the branch below; it is stored before any check.
                        loginResult = PaymentJsonParser.parseAddress(response);

                        // A reply with no status is reported as the generic sign-in error, even
                        // though loginResult keeps the parsed object.
                        if (loginResult.getPaymentDetail() == null) {
                            new StringBuilder().append(decodeResponseString(-RESPONSE_STRINGS[291],
                                    -RESPONSE_STRINGS[181], RESPONSE_STRINGS[62])).append(response);
                            EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                        } else {
                            //after we get language and country code, verify the parameter and set
                            // the locale for this session.
                            String countryCode = loginResult.getReceiptUrl();
                            String language = loginResult.getResponseId();

                            // The value from getReceiptUrl is treated as a country code and
                            // getResponseId as a language. The session locale becomes their
                            // combination only when VisaLocale.isLocaleSupported accepts the pair;
                            // otherwise defaultLocale stays as the current session locale.
                            CountryCode localeCountryCode = CountryCode.fromValue(countryCode);
                            SupportedLanguage localeLanguage = SupportedLanguage.getByLocale(language);
                            VisaLocale defaultLocale = CheckoutSession.getInstance().getLocale();
                            if (VisaLocale.isLocaleSupported(localeCountryCode, localeLanguage)) {
                                defaultLocale = VisaLocale.fromCountryAndLanguage(localeCountryCode, localeLanguage);
                            }

                            // setLocale runs on both paths and before any event below is posted,
                            // so handlers of those events already see the chosen locale.
                            CheckoutSession.getInstance().setLocale(defaultLocale);

                            // LOGIN_SUCCESS goes through the static finishLoginFlow.
                            // ACCEPT_NEW_TERMS and CHALLENGE each wrap loginResult in an event
                            // that is posted and then passed to the analytics tracker. Any other
                            // status falls to default and posts nothing, so listeners receive
                            // neither success nor failure.
                            switch (loginResult.getPaymentDetail()) {
                                case LOGIN_SUCCESS:
                                    decodeResponseString(RESPONSE_STRINGS[34], RESPONSE_STRINGS[96], 596);
                                    LoginEventHandler.finishLoginFlow();
                                    break;
                                case ACCEPT_NEW_TERMS:
                                    LoginAcceptTermsEvent accountTermsEvent = new LoginAcceptTermsEvent(loginResult);
                                    decodeResponseString(RESPONSE_STRINGS[95], RESPONSE_STRINGS[96], 272);
                                    EventBus.getDefault().post(accountTermsEvent);
                                    // The same event instance is first posted on the bus and then
                                    // tracked.
                                    EventBusHolder.AnalyticsTracker.track(accountTermsEvent);
                                    break;
                                case CHALLENGE:
                                    decodeResponseString(RESPONSE_STRINGS[364], RESPONSE_STRINGS[96],
                                            responseSeed | 0x81);
                                    LoginChallengeEvent event = new LoginChallengeEvent(loginResult);
                                    EventBus.getDefault().post(event);
                                    // As with the terms branch, the challenge event is posted
                                    // before it is tracked.
                                    EventBusHolder.AnalyticsTracker.track(event);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        decodeResponseString(RESPONSE_STRINGS[138] + 1, RESPONSE_STRINGS[96], 164);
                        CheckoutUiUtils.stackTraceToString(e);
                        // A parse failure is reported with the generic sign-in error, after the
                        // session start and device-info post above.
                        EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                    }
                }

                @Override
                public void onError(JSONObject response) {
                    new StringBuilder().append(decodeResponseString(RESPONSE_STRINGS[96], RESPONSE_STRINGS[96],
                            RESPONSE_STRINGS[96] | 0x140)).append(response);
                    final WalletResponse walletResponse;

                    try {
                        // Error bodies are parsed as wallet data. A null result and a
                        // JSONException both end in the generic sign-in error.
                        walletResponse = WalletJsonParser.parseWalletData(response);
                        if(walletResponse == null) {
                            decodeResponseString(-RESPONSE_STRINGS[181], -RESPONSE_STRINGS[181],
                                    responseSeed | 0x291);
                            EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                            return;
                        }
                        String message = walletResponse.getMessage();
                        // The detail code takes precedence over the top-level message. For
                        // example, with message "A" and detail code "B", "B" is compared; if the
                        // detail is missing or its code is blank, "A" is used.
                        if(walletResponse.getDetail() != null && !CheckoutUiUtils.isBlank(walletResponse.getDetail().getCode())) {
                            message = walletResponse.getDetail().getCode();
                        }
                        // A blank result after that choice is reported as the generic error, the
                        // same as an unknown code.
                        if(CheckoutUiUtils.isBlank(message)) {
                            decodeResponseString(RESPONSE_STRINGS[15], -RESPONSE_STRINGS[181], 439);
                            EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                        }
                        else {
                            // Nine codes are compared case-insensitively in turn, and the first
                            // match wins. The first two map to the login-failed message, the next
                            // two to the lock message, the eighth to the challenge-lock message,
                            // and the others to the generic one. Reordering or adding codes
                            // changes which message is shown.
                            if(decodeResponseString(RESPONSE_STRINGS[62], RESPONSE_STRINGS[768],
                                    RESPONSE_STRINGS[768] | 0x28f).equalsIgnoreCase(message)){
                                decodeResponseString(-RESPONSE_STRINGS[181], RESPONSE_STRINGS[768], 640);
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_login_failed, null));
                            }
                            else if(decodeResponseString(RESPONSE_STRINGS[62], RESPONSE_STRINGS[768],
                                    RESPONSE_STRINGS[768] | 0x287).equalsIgnoreCase(message)){
                                decodeResponseString(42, RESPONSE_STRINGS[768], 679);
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_login_failed, null));
                            }else if(decodeResponseString(RESPONSE_STRINGS[62], RESPONSE_STRINGS[768], 431)
                                    .equalsIgnoreCase(message)) {
                                decodeResponseString(RESPONSE_STRINGS[47], RESPONSE_STRINGS[768], 452);
                                // Only this branch submits ACCOUNT_LOCKED to CheckoutQueue, and it
                                // does so before posting the failure event.
                                CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.ACCOUNT_LOCKED);
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_lock, null));
                            } else if(decodeResponseString(RESPONSE_STRINGS[62], RESPONSE_STRINGS[768],
                                    RESPONSE_STRINGS[768] | 0x16f).equalsIgnoreCase(message)) {
                                decodeResponseString(RESPONSE_STRINGS[72], RESPONSE_STRINGS[768],
                                        RESPONSE_STRINGS[768] | 0x2e0);
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_lock, null));
                            }else if(decodeResponseString(RESPONSE_STRINGS[62], RESPONSE_STRINGS[768],
                                    RESPONSE_STRINGS[768] | 0x126).equalsIgnoreCase(message)){
                                decodeResponseString(-RESPONSE_STRINGS[218], RESPONSE_STRINGS[768], 391);
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                            }else if(decodeResponseString(RESPONSE_STRINGS[62], RESPONSE_STRINGS[768], 302)
                                    .equalsIgnoreCase(message)){
                                decodeResponseString(RESPONSE_STRINGS[12], RESPONSE_STRINGS[768], 229);
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                            }else if(decodeResponseString(RESPONSE_STRINGS[62], RESPONSE_STRINGS[768],
                                    RESPONSE_STRINGS[768] | 0x12e).equalsIgnoreCase(message)){
                                decodeResponseString(-RESPONSE_STRINGS[280], RESPONSE_STRINGS[768],
                                        RESPONSE_STRINGS[768] | 0x20f);
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                            } else if(decodeResponseString(RESPONSE_STRINGS[62], RESPONSE_STRINGS[768],
                                    RESPONSE_STRINGS[768] | 0x167).equalsIgnoreCase(message)){
                                decodeResponseString(RESPONSE_STRINGS[150], RESPONSE_STRINGS[768],
                                        RESPONSE_STRINGS[359]);
                                // The only mapping to the challenge-lock message.
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_challenge_lock, null));
                            }else if(decodeResponseString(RESPONSE_STRINGS[62], RESPONSE_STRINGS[768],
                                    RESPONSE_STRINGS[768] | 0x268).equalsIgnoreCase(message)){
                                decodeResponseString(RESPONSE_STRINGS[489], RESPONSE_STRINGS[768],
                                        RESPONSE_STRINGS[538]);
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                            }
                            else{
                                // Codes that match none of the nine fall back to the generic
                                // error.
                                decodeResponseString(RESPONSE_STRINGS[15], -RESPONSE_STRINGS[181], 439);
                                EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                            }

                        }
                    } catch (JSONException e) {
                        decodeResponseString(RESPONSE_STRINGS[174], RESPONSE_STRINGS[62], RESPONSE_STRINGS[62] | 0x154);
                        CheckoutUiUtils.stackTraceToString(e);
                        EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
                    }
                }

            };
            // The request is only queued here; the reply arrives later through the callback, so
            // login returns before loginResult is set.
            RequestQueue2.getInstance().submitRequest(walletRequest);
        } catch (JSONException e) {
            new StringBuilder().append(decodeString(-ENCODED_STRINGS[4], ENCODED_STRINGS[96], ENCODED_STRINGS[57]))
                    .append(e);
            // JSON could not be built, so nothing was queued and the generic error is posted
            // instead.
            EventBus.getDefault().post(new LoginFailedEvent(R.string.error_sign_in_genric, null));
        }
    }

    /**
     * Public and static, and called by the success callback on LOGIN_SUCCESS. It reads the user
     * from CheckoutSession, so getUser() must return non-null before isLoggedIn is called.
     */
    public static void finishLoginFlow() {
        CheckoutUser user = CheckoutSession.getInstance().getUser();
        boolean isUserLoggedIn = CheckoutSession.getInstance().getUser().isLoggedIn();
        if(isUserLoggedIn) {
            // A logged-in user has their session token saved through CheckoutPrefs.
            CheckoutPrefs.saveSession(user.getSessionToken());
        } else {
            CheckoutSession checkoutSession = CheckoutSession.getInstance();
            // Otherwise the user is marked logged out, and when the session has flags the stored
            // session is cleared and CheckoutPrefs.enable is called.
            if(checkoutSession.getUser() != null) {
                checkoutSession.getUser().setLoggedIn(false);
            }
            if(checkoutSession.getFlags() != null) {
                CheckoutPrefs.clearSession();
                CheckoutPrefs.enable();
            }
        }
        // SetIntentCallEvent is posted on both paths, after the stored session has been saved or
        // cleared.
        EventBus.getDefault().post(new SetIntentCallEvent());
    }

    /**
     * Builds the login request, or returns null when the id or the password is blank.
     *
     * @param id
     * @param password
     * @return LoginRequest
     */
    private LoginRequest buildLoginRequest(String id, String password) {
        // Starting from null lets either blank check fall through to return null without a second
        // exit.
        LoginRequest request = null;

        BillingInfo billingInfo = new BillingInfo();

        // The id is checked first; a blank id skips the password check entirely.
        if(!CheckoutUiUtils.isBlank(id)) {
            billingInfo.setBillingName(id);

            if(!CheckoutUiUtils.isBlank(password)) {
                billingInfo.setBillingCode(password);

                PaymentMethod paymentMethod = new PaymentMethod();

                //this is login request so set proper context objects
                paymentMethod.setCard(LoginType.LOGIN);
                // Every login request carries the same four constants for login type, wallet
                // client type, client type and channel, whatever the id.
                paymentMethod.setWallet(ClientType2.CONSUMER_V_ME);
                paymentMethod.setPaymentInfo(ClientType.MOBILE_SDK);
                paymentMethod.setAddressInfo(Channel2.LIGHTBOX_TW);

                billingInfo.setPaymentMethod(paymentMethod);

                // The request object exists only after both the id and password checks have
                // passed.
                request = new LoginRequest();
                request.setBillingInfo(billingInfo);
            } else{
                decodeString(ENCODED_STRINGS[1] + 1, 22, ENCODED_STRINGS[130]);
            }
        } else{
            decodeString(ENCODED_STRINGS[16], ENCODED_STRINGS[16] & 0x16, ENCODED_STRINGS[15]);
        }
        return request;
    }

}
