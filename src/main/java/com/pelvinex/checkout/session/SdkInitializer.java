/*
 * Coordinates SDK startup through sticky EventBus events. A start event marks init as running, and
 * postSdkInitComplete or postSdkInitFailed records the outcome; each of these removes the start
 * event and the other outcome, so at most one outcome is ever sticky. initialize checks its
 * inputs, restarts the request queue, chooses and stores the environment config, builds a device
 * token, and submits the merchant profile request. The callback on that request posts the outcome
 * and may fetch a header bitmap. The static readiness checks read the same sticky events, and
 * routeToNextScreen posts navigation events based on the saved screen state.
 */
package com.pelvinex.checkout.session;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.volley.Response;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.VisaMcomLibrary;
import com.pelvinex.checkout.event.SdkInitCompleteEvent;
import com.pelvinex.checkout.event.SdkInitFailedEvent;
import com.pelvinex.checkout.event.SdkInitStartEvent;
import com.pelvinex.checkout.event.login.ForgotPasswordEvent;
import com.pelvinex.checkout.event.login.LoginAcceptTermsEvent;
import com.pelvinex.checkout.event.login.LoginChallengeEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPaymentInstrumentEvent;
import com.pelvinex.checkout.event.reviewandcontinue.SetIntentSuccessSignInEvent;
import com.pelvinex.checkout.event.signinsignup.LaunchSignInScreenEvent;
import com.pelvinex.checkout.event.signinsignup.LaunchSignUpScreenEvent;
import com.pelvinex.checkout.event.signup.ThmSuccessEvent;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.api.ApiClient;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.data.CheckoutPrefs;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.json.PaymentJsonParser2;
import com.pelvinex.checkout.model.SessionDetail;
import com.pelvinex.checkout.payment.SessionResult;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.request.AddressRequest;
import com.pelvinex.checkout.request.CheckoutState;
import com.pelvinex.checkout.utils.ApiConstants;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.EnvironmentHolder;
import com.pelvinex.checkout.utils.VisaEnvironmentConfig;
import com.pelvinex.checkout.json.WalletJsonParser;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SdkInitializer extends ApiClientBase {
    private static final byte[] encodedStrings = {  60,-93,-74,-32,-19,-16,-1,
            10,-6,6,70,-81,14,-19,
            -1,13,0,67,-74,-6,77,
            -68,-13,0,7,-4,1,70,
            -30,28,-14,9,-15,2,5,
            4,4,-11,4,-25,-14,14,
            -6,6,-14,-7,83,-34,-16,
            6,40,-76,5,-21,88,-74,
            -11,82,-79,-8,8,-1,63,
            11,-71,0,-16,16,-6,-2,
            -6,6,70,-71,-13,2,1,
            76,-81,-3,2,-2,10,-14,
            -3,10,3,-15,82,-71,-10,
            -4,81,-79,-2,0,64,-68,
            -3,2,10,53,-1,-1,-34,
            -18,12,5,-3,61,-77,82,
            -34,-46,9,-15,2,5,4,
            67,-52,14,-8,42,-87,16,
            -14,-2,9,-7,0,77,14,
            -8,42,-42,-38,4,-12,83,
            -84,-3,17,-1,-3,-15,-1,
            82,-2,14,-8,42,-84,-2,
            18,-18,-3,83,-70,-18,16,
            -10,-7,83,-71,-10,-7,6,
            9,55,11,-79,-2,-6,83,
            -74,-6,4,-12,10,-6,6,
            70,-66,-7,5,-9,-6,-31,
            -14,77,-79,-2,-6,83,-74,
            -6,4,-12,10,7,-12,2,
            -18,20,68,-52,14,-8,42,
            -88,13,-12,11,71,-55,-20,
            -11,17,27,-42,-9,12,-10,
            2,0,0,7,-10,-7,48,
            -45,0,7,-4,1,70,-80,
            -4,81,-36,-45,0,-7,14,
            -20,3,83,-66,-19,82,-47,
            -40,8,-1,-34,-6,83,-70,
            -10,-2,-7,13,-2,71,-74,
            -6,7,-10,78,-85,4,78,
            -84,-2,18,-18,-3,83,-52,
            14,-8,42,-74,-6,4,-12,
            -50,0,40,-50,16,-10,-7,
            83,-27,25,-53,-21,-6,25,
            -35,17,-1,-3,-15,-1,45,
            -50,16,-10,-7,-34,18,-18,
            -3,10,-6,6,70,-84,14,
            -8,74,-74,-6,4,-12,69,
            -1,-1,-3,2,10,-18,17,
            -18,10,-7,0,-21,-14,9,
            2,-20,4,-4,-8,88,-81,
            14,-18,16,-13,-7,82,-78,
            3,-11,-1,9,-6,6,70,
            -71,-10,-4,81,-74,-6,4,
            -12,10,7,-12,2,-18,20,
            17,-18,-8,-74,-11,82,-79,
            -2,-6,83,-84,-3,4,-1,
            0,-4,-3,14,0,67,-67,
            -24,88,-55,-20,-11,17,64,
            -36,-38,2,1,-9,-5,-7,
            0,69,13,-46,-29,-6,77,
            -84,-3,4,-1,0,-4,-3,
            14,0,67,-34,-46,9,-15,
            2,5,4,67,-52,14,-8,
            42,-87,16,-14,-2,9,-7,
            0,77,-74,-11,82,-38,4,
            -12,83,-66,-12,-7,12,3,
            -4,-22,88,-84,-2,18,-18,
            -3,14,0,14,-8,42,-71,
            4,-9,-4,75,-70,-18,16,
            -10,-7,83,-83,12,3,-3,
            -6,2,0,53,-1,14,-8,
            42,-68,-13,1,-4,3,6,
            -16,14,68,-70,-18,16,-10,
            -7,83,-71,-10,-7,6,9,
            55,11,-79,-2,-6,83,-74,
            -6,4,-12,10,-6,6,70,
            -66,-7,5,-9,-6,-3,-14,
            9,-15,2,5,4,53,-67,
            1,6,-34,-2,4,-21,8,
            -9,10,-6,6,70,-85,4,
            78,-68,-13,0,7,-4,1,
            70,-30,28,-46,-1,2,-4,
            81,-68,-10,-4,-5,9,-6,
            6,70,-81,-3,12,-18,12,
            -7,-7,1,82,-77,-4,11,
            1,-12,-14,4,10,5,-17,
            82,-84,13,-15,-1,9,-7,0 };

    private static int sdkFlags = 158;
    /**
     * This field is built at class load. It must stay declared after encodedStrings, because
     * static initializers run in textual order and decode reads that table. The profile response
     * callback appends it to the session URL before fetching the header image.
     */
    public static String sessionSuffix = decode(encodedStrings[63], 533, encodedStrings[33]);
    /**
     * This is created after the static fields above. Its constructor registers the instance with
     * the default EventBus, so that registration happens once, when the class loads.
     */
    private static final SdkInitializer instance = new SdkInitializer();

    // Decodes bytes from "encodedStrings" into string
    private static String decode (int length, int offset, int base) {
        byte[] encrypted = encodedStrings;
        // The buffer holds length + 1 bytes because the loop writes indices 0 through length
        // inclusive.
        byte[] result = new byte[length + 1];

        int i = 4 + offset;
        int lastIndex = length;
        int j = 97;
        // Reading starts four entries past offset. The first byte is 97 minus base, and each later
        // byte is the previous byte minus the current table entry minus one.
        j -= base;

        for (int index = 0; ; index++) {
            result[index] = (byte) (j);
            if (index == lastIndex) break;
            j -= encrypted[i];
            i++;
            j -= 1;
        }


        return new String(result,0).intern();
    }


    private SdkInitializer() {
        // Registering lets the default EventBus deliver ThmSuccessEvent to onEvent. Because the
        // constructor is private and runs only for the singleton, this instance is the only one
        // registered.
        EventBus.getDefault().register(this);
    }

    /**
     * To be called when all initialization tasks complete successfully</br>
     */
    public static void postSdkInitComplete() {
        // remove any start-init event, if present
        EventBus.getDefault().removeStickyEvent(SdkInitStartEvent.class);
        // Start and failed are cleared before complete is posted. After this call the bus can hold
        // only the complete event, and canInitialize then reports that no further work is needed.
        EventBus.getDefault().removeStickyEvent(SdkInitFailedEvent.class);

        // This check means repeated calls still leave a single complete event on the bus.
        if (EventBus.getDefault().getStickyEvent(SdkInitCompleteEvent.class) == null) {
            decode(encodedStrings[142], sdkFlags & 0x3e0, encodedStrings[12]);
            SdkInitCompleteEvent event = new SdkInitCompleteEvent();
            EventBus.getDefault().postSticky(event);
        }
    }

    public static SdkInitializer getInstance() {
        return instance;
    }

    /**
     * To be called when any initialization task fails</br>
     * Possible causes: unsupported Android version, invalid config parameters, etc.
     * @param isButtonLocked if true CTA should be locked
     * @param shouldRetryInitAgain if true SDK initialization should be attempted again
     */
    public static void postSdkInitFailed(boolean isButtonLocked, boolean shouldRetryInitAgain) {
        // do not attempt to push any further events beyond Init event
        EventBus.getDefault().removeStickyEvent(SdkInitStartEvent.class);
        // Mirrors the complete path. Dropping any complete event means canInitialize falls through
        // to isReadyToInit, so a later attempt is possible while the failed event is sticky.
        EventBus.getDefault().removeStickyEvent(SdkInitCompleteEvent.class);

        // Only the first failure is kept. A later call made while a failed event is still sticky
        // does not replace the earlier isButtonLocked and shouldRetryInitAgain values.
        if (EventBus.getDefault().getStickyEvent(SdkInitFailedEvent.class) == null) {
            decode(23, 468, encodedStrings[12]);
            SdkInitFailedEvent event = new SdkInitFailedEvent();
            event.isButtonLocked = isButtonLocked;
            event.shouldRetryInitAgain = shouldRetryInitAgain;
            EventBus.getDefault().postSticky(event);
        }
    }

    /**
     * Navigates the user to the next flow screen based on the saved screen state.
     */
    public static void routeToNextScreen() {
        // States not handled by the switch below post nothing, so the user stays where they are.
        final CheckoutSession.ScreenState state = CheckoutSession.getInstance().getState();

        switch (state) {
            case FORGOT_PASSWORD:
                // send session to reset screen
                CheckoutSession.getInstance();
                String savedSession = CheckoutPrefs.getSavedSession();
                EventBusHolder.AnalyticsTracker.post(new ForgotPasswordEvent(savedSession));
                break;

            case SIGN_IN:
                CheckoutSession.getInstance();
                boolean sessionPresent = CheckoutPrefs.isShown();
                CheckoutSession.getInstance();
                boolean enrollmentEnabled = VisaLibrary.getInstance().getPaymentInfo().getVisaMerchantInfo().isAllowEnrollment();

                // Sign-up is chosen only when the merchant allows enrollment and
                // CheckoutPrefs.isShown() is false. For example, enrollment true and isShown true
                // gives sign-in; enrollment false always gives sign-in.
                if (enrollmentEnabled && !sessionPresent) {
                    EventBusHolder.AnalyticsTracker.post(new LaunchSignUpScreenEvent());
                } else {
                    EventBusHolder.AnalyticsTracker.post(new LaunchSignInScreenEvent(null));
                }
                break;

            case ADD_PAYMENT_INSTRUMENT:
                EventBusHolder.AnalyticsTracker.post(new AddPaymentInstrumentEvent());
                break;
            case INTENT_SUCCESS_SIGN_IN:
                EventBusHolder.AnalyticsTracker.post(new SetIntentSuccessSignInEvent());
                break;

            // These two mid-login states post on the default EventBus, while the cases above post
            // on EventBusHolder.AnalyticsTracker. A subscriber must listen on the matching bus to
            // receive each event.
            case LOGIN_CHALLENGE:
                // User was in the middle of a challenge response
                EventBus.getDefault().post(new LoginChallengeEvent(null));
                break;

            case ACCEPT_TERMS:
                // User was in the middle of responding to TnC
                EventBus.getDefault().post(new LoginAcceptTermsEvent(null));
                break;
        }
    }

    /**
     * Do not allow SDK usage below the minimum supported Android version
     * @param context
     */
    public static boolean isSdkVersionSupported(Context context) {
        boolean sdkVersionSupported = true;

        // Compares the running API level with the minimum stored as an integer resource. For
        // example, a minimum of 21 on a device at level 19 takes this branch.
        if (Build.VERSION.SDK_INT < context.getResources().getInteger(R.integer.visa_min_android_sdk_version_supported)) {
            decode(encodedStrings[29], 100, -encodedStrings[417]);
            int index = encodedStrings[214] + 1;
            int mod = index | 0x131;
            decode(index, mod, mod & 0xc7);

            sdkVersionSupported = false;
            // The failure is already posted here, so a caller that gets false does not need to
            // post one again.
            postSdkInitFailed(false, false); // false: CTA should not be locked; false: we should not retry
        }
        return sdkVersionSupported;
    }

    /**
     * Init does not need to occur more than once; current config values must be present
     * @return true if init has not started yet and a merchant API key is configured, otherwise false
     */
    public static boolean isReadyToInit() {
        // Stays false unless no start event is sticky and the stored environment config has a
        // non-empty merchant API key.
        boolean ready = false;
        // The start event stays sticky from initialize until an outcome is posted, so readiness is
        // false while an init is running.
        if (EventBus.getDefault().getStickyEvent(SdkInitStartEvent.class) != null) {
            // Already kicked off init, so return false
            decode(sdkFlags >>> 2, 145, encodedStrings[12]);
        } else if (EnvironmentHolder.getEnvironmentConfig() != null &&
                !TextUtils.isEmpty(EnvironmentHolder.getEnvironmentConfig().getMerchantApiKey())) {
            // enable CTA when environment is present and api key is not null
            ready = true;
        } else {
            int index = -encodedStrings[3];
            int mod = -encodedStrings[4];
            decode(index, index | 0xdb, mod);


        }
        return ready;
    }

    /**
     * @return true if initialization has not completed yet and the SDK is ready to init
     */
    public static boolean canInitialize() {
        boolean initialize = false;

        // A complete event ends the check at false. Otherwise the result comes from isReadyToInit,
        // so true means no complete event, no start event, and an API key is present. A sticky
        // failed event does not block a retry.
        if (EventBus.getDefault().getStickyEvent(SdkInitCompleteEvent.class) != null)  {
            // CTA is already enabled, we do not need to initialize again
            int index = encodedStrings[123];
            int mod = encodedStrings[12];
            decode(index, index | 0x1c1, mod);

            // return init false because we don't need to do any further work
        } else {
            initialize = isReadyToInit();
        }
        return initialize;
    }

    /**
     * Handles the THM success event
     * @param event
     */
    public final void onEvent(ThmSuccessEvent event) {
        int index = encodedStrings[296];
        int mod = encodedStrings[301];
        decode(index, index | 0x102, -mod);

    }

    /**
     * Starts SDK initialization unless it is already running
     * @param context used for requests, resources and device values
     * @param environmentConfig stored in EnvironmentHolder when it has a services URL
     */
    public final synchronized void initialize(Context context, VisaEnvironmentConfig environmentConfig) {

        // no environment, no context, no initialization; regardless of status of existing init events
        if (environmentConfig == null || context == null) {
            int index = (encodedStrings[123]-1);
            int mod = encodedStrings[204];
            decode(index, 336, mod);


            // A null argument throws before any sticky event is touched, so an init that is
            // already running or finished is left as it was.
            throw new IllegalArgumentException(decode(encodedStrings[17], 184, -encodedStrings[28]));
        }

        // The method is synchronized on the singleton, so two threads cannot both pass this check
        // and start init twice. A second call while the start event is sticky goes to the else
        // branch.
        if (EventBus.getDefault().getStickyEvent(SdkInitStartEvent.class) == null) {
            // Earlier outcomes are cleared so the new attempt begins with only its start event on
            // the bus.
            EventBus.getDefault().removeStickyEvent(SdkInitCompleteEvent.class);
            EventBus.getDefault().removeStickyEvent(SdkInitFailedEvent.class);

            int index = -encodedStrings[4];
            int mod = encodedStrings[12];
            decode(index, 308, mod);


            SdkInitStartEvent event = new SdkInitStartEvent();
            event.context = context;
            // The start event carries the context and stays sticky until postSdkInitComplete or
            // postSdkInitFailed removes it.
            EventBus.getDefault().postSticky(event);

            RequestQueue2.getInstance();
            // The queue is cleared and restarted before submitProfileRequest adds to it further
            // down, so the profile request goes into the restarted queue.
            RequestQueue2.getInstance().clear();
            RequestQueue2.getInstance().start();

            RequestQueue2.getInstance();
            CheckoutClient.getInstance();

            // SDK should not have knowledge of previous targeting, always default to Sandbox targeting until explicitly told otherwise
            VisaEnvironmentConfig targetEnvironment = VisaEnvironmentConfig.SANDBOX;
            String urlInConfig = environmentConfig.getServicesBaseUrl();
            String expectedValue = decode(encodedStrings[31], 327, encodedStrings[142]);

            // Production is chosen when the configured URL equals the table string ignoring case,
            // or exactly equals Production's own services URL. Every other URL stays on Sandbox.
            if (expectedValue.equalsIgnoreCase(urlInConfig)
                    || VisaEnvironmentConfig.PRODUCTION.getServicesBaseUrl().equals(environmentConfig.getServicesBaseUrl())) {
                // if targeting Prod explicitly, not only implicitly using Sandbox as default value
                targetEnvironment = VisaEnvironmentConfig.PRODUCTION;
            }

            // environment config cannot be null, but the URL may not be populated
            if (!TextUtils.isEmpty(urlInConfig)) {
                // A non-empty URL means the caller's own config object is stored as is.
                int and = sdkFlags & 0x7B;
                int mod2 = encodedStrings[16];
                decode(and,mod2,encodedStrings[12]);

                EnvironmentHolder.setEnvironmentConfig(environmentConfig);
            } else {
                int index2 = -encodedStrings[463];
                int mod3= -encodedStrings[417];
                decode(index2,544,mod3);

                // With no URL, the chosen targetEnvironment constant is stored instead of the
                // caller's config.
                EnvironmentHolder.setEnvironmentConfig(targetEnvironment);
            }


            String apiKey = environmentConfig.getMerchantApiKey();
            String profileName = environmentConfig.getMerchantProfileName();

            if (TextUtils.isEmpty(apiKey)) {
                int index3 = encodedStrings[96] + 1;
                int mod4 = -encodedStrings[301];
                decode(index3,mod4,encodedStrings[204]);

                // This reads the key back from whatever config was just stored. When that is the
                // caller's own config, the key is still the same empty value.
                apiKey = EnvironmentHolder.getEnvironmentConfig().getMerchantApiKey();	// use apiKey from config
            } else {
                // The key is written into whichever config is stored, so a later isReadyToInit
                // sees it even when the stored config is a built-in environment.
                EnvironmentHolder.getEnvironmentConfig().setMerchantApiKey(apiKey);	// make sure value stored in EnvironmentHolder is correct
            }

            if (!TextUtils.isEmpty(profileName)) {
                // An empty profile name leaves the stored config's name unchanged, but the
                // original empty value is still passed to the profile request below.
                EnvironmentHolder.getEnvironmentConfig().setMerchantProfileName(profileName);
            }

            int decodedPartLength = encodedStrings[16];
            String decodedPart = decode(decodedPartLength, decodedPartLength | 0x91, encodedStrings[33]);

            // The token is a random UUID, then the table separator, then a Settings.Secure value
            // whose setting name also comes from the table. A screen-size suffix is added next.
            String deviceToken = UUID.randomUUID().toString() + decodedPart
                    + Settings.Secure.getString(context.getContentResolver(),decode(encodedStrings[31],sdkFlags&0x7B,encodedStrings[16]));

            // Large screens get a different device suffix
            final int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            // SCREENLAYOUT_SIZE_MASK keeps only the size bits. Large and xlarge both count, since
            // xlarge (4) is at least large (3); small (1) and normal (2) do not.
            boolean isLargeEnoughToShowForAllMethods = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;

            if (isLargeEnoughToShowForAllMethods) {
                deviceToken += decodedPart + ApiConstants.LARGE_SCREEN_SUFFIX;
            } else {
                deviceToken += decodedPart + ApiConstants.SMALL_SCREEN_SUFFIX;
            }
            // The token is stored before submitProfileRequest queues the request.
            CheckoutState.setToken(deviceToken);

            ProfileRequester.getInstance();
            // The anonymous callback keeps the context so its success path can read display
            // metrics and resources when the response arrives.
            ProfileRequester.submitProfileRequest(context, apiKey, profileName, new ResponseCallback() {

                private final byte[] encodedStrings = {  2,-120,-113,
                        -100,52,7,4,
                        10,-75,55,24,24,
                        8,-3,12,0,-64,
                        75,18,-27,31,20,
                        -8,12,0,20,13,
                        -42,51,6,-1,10,
                        5,-29,37,18,7,
                        -69,45,34,15,10,
                        16,4,-6,-62,57,
                        26,21,4,6,6,
                        12,-7,56,6,-20,
                        41,-11,7,9,21,
                        7,-50,-19,75,18,
                        -27,31,20,-8,12,
                        0,20,13,-42,51,
                        6,-1,10,5,-29,
                        37,18,7,20,-6,
                        60,32,4,10,8,
                        15,-2,-71,44,52,
                        7,4,10,47,2,
                        15,10,16,4,-6,
                        -12,26,21,4,6,
                        6,12,-7,-36,-19,
                        75,18,-27,31,20,
                        -8,12,0,20,13,
                        -42,51,6,-1,10,
                        5,-29,37,18,7,
                        18,-27,31,20,-8,
                        12,0,20,13,-42,
                        51,6,-1,10,5,
                        -29,37,18,7,-69,
                        45,34,15,10,0,
                        6,-61,33,-19,52,
                        7,4,10,-75,55,
                        24,24,8,-3,12,
                        0,-64,75,18,-27,
                        31,20,-8,12,0,
                        20,13,-42,51,6,
                        -1,10,5,-29,37,
                        18,7,-69,36,-22 };

                private int flags = 159;


                // Decodes bytes from "encodedStrings" into string
                private String decode (int length, int offset, int base) {
                    byte[] encrypted = encodedStrings;
                    // The buffer holds 51 - length bytes and the last index is 50 - length. For
                    // example, length 40 writes 11 bytes.
                    byte[] result = new byte[51 - length];

                    int i = 165 - base;
                    int lastIndex = 50 - length;
                    // The first byte is 32 + offset. Because i is incremented before each read,
                    // reading starts at index 166 - base, and each later byte is the previous byte
                    // plus the table entry minus seven.
                    int j = 32 + offset;

                    for (int index = 0; ; index++) {
                        result[index] = (byte) (j);
                        if (index == lastIndex) break;
                        i++;
                        j += encrypted[i];
                        j -= 7;
                    }


                    return new String(result,0).intern();
                }


                @Override
                public void onError(JSONObject response) {
                    new StringBuilder().append(decode(encodedStrings[48],68,-encodedStrings[33])).append(response);

                    try {
                        final WalletResponse errorResponse = WalletJsonParser.parseWalletData(response);

                        decode(encodedStrings[26],flags & 0x7e,66);

                        // Status 400 or 404 locks the button without retry, and 401 means no lock
                        // and no retry. Any other status, such as 500, asks for a retry without
                        // locking.
                        if (errorResponse.getStatusCode() == 400 || errorResponse.getStatusCode() == 404) {
                            SdkInitializer.postSdkInitFailed(true, false); // lock the button
                        } else if (errorResponse.getStatusCode() == 401) {
                            SdkInitializer.postSdkInitFailed(false, false); // invalid configuration values
                        } else {
                            int index = encodedStrings[200];
                            int index2 = index-1;
                            byte mod2 = encodedStrings[15];
                            decode(index2,mod2,(mod2|81));

                            SdkInitializer.postSdkInitFailed(false, true);  // retry later
                        }
                    } catch (JSONException e) {
                        int mod3 = encodedStrings[15];
                        int mod4 = encodedStrings[34];
                        decode(mod3,mod4,(flags+3));

                        // A response that cannot be parsed is handled like an unknown status code:
                        // no lock, and a retry is requested.
                        SdkInitializer.postSdkInitFailed(false, true); // false: CTA should not be locked; true: we should retry
                    }
                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        int and2 = flags & 0x7e;
                        decode(-encodedStrings[64],and2,112);

                        final SessionResult authResponse = PaymentJsonParser2.parseAddress(response);

                        // LOCKED locks the button and UNAVAILABLE ends init without a retry. Any
                        // other detail, including null, completes init, since equals is called on
                        // the constant.
                        if (SessionDetail.LOCKED.equals(authResponse.getDetail())) {
                            SdkInitializer.postSdkInitFailed(true, false); // true: lock the button
                        } else if (SessionDetail.UNAVAILABLE.equals(authResponse.getDetail())) {
                            SdkInitializer.postSdkInitFailed(false, false); // false: CTA should not be locked; false: we should not retry
                        } else {
                            SdkInitializer.postSdkInitComplete();
                        }

                        // The header image is requested whenever a session URL is present,
                        // whatever outcome was posted above, including a failure.
                        if (authResponse.getSession() != null && !TextUtils.isEmpty(authResponse.getSession().getUrl())) {
                            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

                            final String requestUrl = authResponse.getSession().getUrl() + sessionSuffix;
                            // The image is sized to the full screen width in pixels and the
                            // header_height dimension converted to pixels.
                            final AddressRequest addressRequest = new AddressRequest(context, requestUrl, metrics.widthPixels,
                                    context.getResources().getDimensionPixelSize(R.dimen.header_height),
                                    new Response.Listener<Bitmap>() {
                                        @Override
                                        public void onResponse(Bitmap bitmap) {
                                            // The bitmap is stored even when no activity exists,
                                            // and the activity header is refreshed only when there
                                            // is one.
                                            CheckoutState.setBitmap(bitmap);

                                            if (VisaActivity.getInstance() != null) {
                                                VisaActivity.getInstance().updateMerchantHeader();
                                            }
                                        }
                                    });

                            CheckoutClient.getInstance().processResult(context, addressRequest);
                        }
                    } catch (final Exception e) {
                        int mod = flags&46;
                        int index = encodedStrings[34];
                        decode(mod,index,encodedStrings[15]);

                        CheckoutUiUtils.stackTraceToString(e);
                        // An exception before any outcome was posted ends init as a failure that
                        // asks for a retry. An outcome already posted above is kept.
                        if (EventBus.getDefault().getStickyEvent(SdkInitCompleteEvent.class) == null) {
                            // If a failure was already posted in the try block,
                            // postSdkInitFailed's own sticky check keeps that earlier failure.
                            SdkInitializer.postSdkInitFailed(false, true); // false: CTA should not be locked; true: we should retry
                        }
                    }
                }
            });


            // This runs right after the profile request is queued, without waiting for its
            // response.
            SessionRegistrar.getInstance().register(context);

            if (FraudSessionManager.getInstance().needsRefresh()) {
                // Profiling starts only when needsRefresh reports true, and it is handed the
                // application context rather than the incoming one.
                FraudSessionManager.getInstance().startProfiling(context.getApplicationContext());
            }

            // The list holds only the default queue item and is given to the new queue below.
            ArrayList<String> itemsToDelete = new ArrayList<String>();
            itemsToDelete.add(ApiConstants.DEFAULT_QUEUE_ITEM);

            // The old queue retries and flushes its items before it is replaced. Any exception is
            // caught here so init continues to the replacement.
            try {
                if (CheckoutQueue.getInstance() != null) {
                    CheckoutQueue.getInstance().retryItems();
                    CheckoutQueue.getInstance().flush();
                }
            } catch (Exception ex) {
                decode(encodedStrings[50],566, encodedStrings[29]);
            }

            // Always replace the old queue instance
            CheckoutQueue.setInstance(new CheckoutQueue(new ApiClient(context.getApplicationContext(), ApiConstants.QUEUE_SERVICE_NAME)));
            // The single-item list is both set on the new queue and submitted through it.
            CheckoutQueue.getInstance().setItems(itemsToDelete);
            CheckoutQueue.getInstance().submitItemList(itemsToDelete);

            // The event is CUSTOM_VIEW when the SDK was launched from a custom view and DEFAULT
            // otherwise. It is flushed straight after being submitted.
            AnalyticsEvent event2 = VisaMcomLibrary.isFromCustomView() ? AnalyticsEvent.CUSTOM_VIEW : AnalyticsEvent.DEFAULT;
            CheckoutQueue.getInstance().submitRequest(event2);
            CheckoutQueue.getInstance().flush();
        } else {
            // A repeated call made while init is running ends here, with no exception and no
            // change to the sticky events.
            decode(-encodedStrings[4],449,-encodedStrings[399]);

            // already started initialization, do not do it again
        }
    }

};
