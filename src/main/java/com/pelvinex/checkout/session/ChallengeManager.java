/*
 * Runs the step-up identity challenge of the checkout flow as a single object registered on the
 * EventBus. A login challenge event stores the server's challenge and shows a StepUpFragment.
 * submitChallengeAnswers then checks that challenge, copies the user's answers into a CartInfo
 * request with a fixed profile, and queues a SessionRequest. Its callback turns the server status
 * into an invalid, valid or accept-terms event. The invalid event rebuilds the stored challenge
 * and shows the fragment again with an error, and error replies end the session with a message
 * picked from the reason code. Index accessors read the stored challenge's items.
 */
package com.pelvinex.checkout.session;

import android.os.Debug;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.data.ItemList;
import com.pelvinex.checkout.data.WalletResponse;
import com.pelvinex.checkout.event.login.LoginChallengeEvent;
import com.pelvinex.checkout.event.reviewandcontinue.SetIntentCallEvent;
import com.pelvinex.checkout.event.signinstepup.ChallengeAcceptTermsEvent;
import com.pelvinex.checkout.event.signinstepup.ChallengeAnswersInvalidEvent;
import com.pelvinex.checkout.event.signinstepup.ChallengeAnswersValidEvent;
import com.pelvinex.checkout.event.signinstepup.ChallengeAttemptEvent;
import com.pelvinex.checkout.event.signinstepup.ChallengeAttemptFailureEvent;
import com.pelvinex.checkout.fragment.StepUpFragment;
import com.pelvinex.checkout.json.CheckoutJsonCodec;
import com.pelvinex.checkout.json.ItemListJsonMapper;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.model.AnswerType;
import com.pelvinex.checkout.model.BillingAddress;
import com.pelvinex.checkout.model.CartInfo;
import com.pelvinex.checkout.model.ChallengeStatus;
import com.pelvinex.checkout.model.CheckoutContext;
import com.pelvinex.checkout.model.Channel;
import com.pelvinex.checkout.model.Channel2;
import com.pelvinex.checkout.model.ClientType;
import com.pelvinex.checkout.model.ApiOperation;
import com.pelvinex.checkout.model.OrderItems;
import com.pelvinex.checkout.model.ReferenceInfo;
import com.pelvinex.checkout.model.WalletProfile;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.request.SessionRequest;
import com.pelvinex.checkout.response.TransactionResponse;
import com.pelvinex.checkout.utils.ApiConstants;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the challenge state shared by the event handlers, the request callback and the item
 * accessors, so every reader sees the latest challenge set by either handler.
 */
public final class ChallengeManager extends ApiClientBase {
   /**
    * Byte table read only by decode; the catch block in submitChallengeAnswers passes its element
    * 21 as all three decode arguments.
    */
   private static final byte[] ENCODED_STRINGS = {43, -37, -80, -8, 5, -8, -5, -50, 76, -19, 13, -3, -14, 1, -11, -75,
         65, 15, -25, -2, 7, 0, -15, 2, -5, -56, -30};
   /**
    * Built eagerly when the class loads, and the constructor registers it with the EventBus, so
    * the onEvent handlers receive events from then on.
    */
   private static final ChallengeManager INSTANCE = new ChallengeManager();
   private volatile CheckoutSession session = null;
   /**
    * The challenge being answered: taken from the login response's error detail, or rebuilt from
    * the server reply after wrong answers; submitChallengeAnswers and the item accessors read it.
    */
   public BillingAddress challenge = null;
   private StepUpFragment stepUpFragment = null;
   /**
    * Last login response, kept from the event or fetched from LoginEventHandler when the event
    * carries none.
    */
   public TransactionResponse loginResponse = null;
   /**
    * Request body built fresh on each submitChallengeAnswers call.
    */
   private CartInfo challengeRequest = null;
   /**
    * Replaced at the start of each submission; the callback overwrites it with the parsed server
    * reply when one arrives.
    */
   public OrderItems challengeResponse = null;

   private ChallengeManager() {
      EventBus.getDefault().register(this);
   }

   public static ChallengeManager getInstance() {
      return INSTANCE;
   }

   // Rebuilds an obfuscated string from ENCODED_STRINGS.
   private static String decode(int offset, int start, int length) {
      byte[] data = ENCODED_STRINGS;
      // Output length grows by four per unit of length: length 2 gives 2 * 4 + 24 = 32 characters.
      int size = length * 4 + 24;
      byte[] chars = new byte[size];
      int position = offset * 2 + 4;
      // The first character is start * 2 + 74, and reading of the table begins at offset * 2 + 4.
      int current = start * 2 + 74;
      int count = 0;
      while(true) {
         chars[count] = (byte)current;
         if(++count == size) {
            // The hibyte-0 String constructor turns each byte into a char holding its low 8 bits,
            // so the result is exactly size characters long.
            return new String(chars, 0);
         }
         // Each next character is the previous one plus the table byte plus 4; for example a
         // current value of 80 and a table byte of -3 give 81.
         int next = current + data[position];
         position++;
         current = next + 4;
      }
   }

   /**
    * Reached from a login flow or re-posted by the ChallengeAttemptEvent handler; either way the
    * error detail of the response becomes the challenge and a fragment with an empty message is
    * added.
    */
   public final void onEvent(LoginChallengeEvent event) {
      if(event.getLoginResponse() != null) {
         this.loginResponse = event.getLoginResponse();
      } else {
         this.loginResponse = LoginEventHandler.getInstance().getLoginResult();
      }

      // Needs a non-null loginResponse, either from the event or from LoginEventHandler.
      this.challenge = this.loginResponse.getErrorDetail();
      this.stepUpFragment = StepUpFragment.newInstance("");
      VisaActivity.getInstance().addFragmentToView(this.stepUpFragment, true);
   }

   /**
    * Copies every challenge field from the server reply into a new BillingAddress, so the next
    * submission uses the new session token, challenge id, nonce and items instead of the rejected
    * ones.
    */
   public final void onEvent(ChallengeAnswersInvalidEvent event) {
      this.challengeResponse = event.getResponse();
      BillingAddress retryChallenge = new BillingAddress();
      retryChallenge.setChallengeAnswer(this.challengeResponse.getChallengeAnswer());
      retryChallenge.setChallengeType(this.challengeResponse.getChallengeType());
      retryChallenge.setChallengeValue(this.challengeResponse.getChallengeValue());
      retryChallenge.setNonce(this.challengeResponse.getNonce());
      retryChallenge.setSessionToken(this.challengeResponse.getSessionToken());
      retryChallenge.setChallengeId(this.challengeResponse.getChallengeId());
      // Appends to the list the new object returns, so getItems must give a mutable, non-null
      // list.
      retryChallenge.getItems().addAll(this.challengeResponse.getItems());
      this.challenge = retryChallenge;
      // Unlike the login path, the fragment is shown with the identity-not-confirmed message so
      // the user knows the previous answers failed.
      this.stepUpFragment = StepUpFragment.newInstance(VisaActivity.getInstance().getString(R.string.error_identity_not_confirmed));
      VisaActivity.getInstance().addFragmentToView(this.stepUpFragment, true);
   }

   public final void onEvent(ChallengeAnswersValidEvent event) {
      // Valid answers only hand control on through SetIntentCallEvent; no state here is changed.
      EventBus.getDefault().post(new SetIntentCallEvent());
   }

   public final void onEvent(ChallengeAttemptEvent event) {
      // Parses the raw JSON into a TransactionResponse and re-posts it as a login challenge, so
      // both entry points share one display path.
      TransactionResponse response = CheckoutJsonCodec.fromJsonString(event.json);
      EventBus.getDefault().post(new LoginChallengeEvent(response));
   }

   /**
    * Needs challenge to be set first by one of the handlers above. Session token, challenge id,
    * challenge value and challenge answer are required, in that order, and answers must be
    * non-empty; the first missing one produces a tracked, posted failure event and no request.
    * Challenge type and nonce are copied only when present.
    */
   public final void submitChallengeAnswers(VisaActivity activity, String nonce, SparseArray<ReferenceInfo> answers) {
      // Both objects are reset per call, so a reply with no body is checked against an empty
      // OrderItems.
      this.challengeRequest = new CartInfo();
      this.challengeResponse = new OrderItems();
      JSONObject requestJson = new JSONObject();
      String errorMessage;
      ChallengeAttemptFailureEvent failureEvent;

      try {
         if(TextUtils.isEmpty(this.challenge.getSessionToken())) {
            errorMessage = activity.getString(R.string.error_something_went_wrong);
            failureEvent = new ChallengeAttemptFailureEvent(errorMessage);
            EventBusHolder.AnalyticsTracker.track(failureEvent);
            EventBus.getDefault().post(failureEvent);
            return;
         }

         this.challengeRequest.setSessionToken(this.challenge.getSessionToken());
         if(TextUtils.isEmpty(this.challenge.getChallengeId())) {
            errorMessage = activity.getString(R.string.error_something_went_wrong);
            failureEvent = new ChallengeAttemptFailureEvent(errorMessage);
            EventBusHolder.AnalyticsTracker.track(failureEvent);
            EventBus.getDefault().post(failureEvent);
            return;
         }

         this.challengeRequest.setChallengeId(this.challenge.getChallengeId());
         if(!TextUtils.isEmpty(this.challenge.getChallengeType())) {
            this.challengeRequest.setChallengeType(this.challenge.getChallengeType());
         }

         if(TextUtils.isEmpty(this.challenge.getChallengeValue())) {
            errorMessage = activity.getString(R.string.error_something_went_wrong);
            failureEvent = new ChallengeAttemptFailureEvent(errorMessage);
            EventBusHolder.AnalyticsTracker.track(failureEvent);
            EventBus.getDefault().post(failureEvent);
            return;
         }

         this.challengeRequest.setChallengeValue(this.challenge.getChallengeValue());
         if(TextUtils.isEmpty(this.challenge.getChallengeAnswer())) {
            errorMessage = activity.getString(R.string.error_something_went_wrong);
            failureEvent = new ChallengeAttemptFailureEvent(errorMessage);
            EventBusHolder.AnalyticsTracker.track(failureEvent);
            EventBus.getDefault().post(failureEvent);
            return;
         }

         this.challengeRequest.setChallengeAnswer(this.challenge.getChallengeAnswer());
         // The nonce comes from the caller, not from the stored challenge.
         if(!TextUtils.isEmpty(nonce)) {
            this.challengeRequest.setNonce(nonce);
         }

         if(answers.size() <= 0) {
            errorMessage = activity.getString(R.string.error_something_went_wrong);
            failureEvent = new ChallengeAttemptFailureEvent(errorMessage);
            EventBusHolder.AnalyticsTracker.track(failureEvent);
            EventBus.getDefault().post(failureEvent);
            return;
         }

         int index = 0;

         // Copies answers in ascending key order because SparseArray.valueAt walks keys sorted;
         // answers under keys 3 and 1 are added with key 1's first.
         while(true) {
            if(index >= answers.size()) {
               // Runs once after the last answer: cart id and the fixed challenge-advice profile
               // are set, then the request is serialized.
               this.challengeRequest.setCartId(ApiConstants.CART_ID);
               WalletProfile profile = new WalletProfile();
               profile.setWalletDetails(ApiOperation.CHALLENGE_ADVICE);
               profile.setWalletStatus(Channel.CONSUMER_LIGHTBOX);
               profile.setPaymentInfo(ClientType.MOBILE_SDK);
               profile.setAddressInfo(Channel2.LIGHTBOX_TW);
               this.challengeRequest.setCartProfile(profile);
               requestJson = CheckoutJsonCodec.toJson(this.challengeRequest);
               break;
            }

            ReferenceInfo answer = answers.valueAt(index);
            this.challengeRequest.getCartItems().add(answer);
            ++index;
         }
      } catch (JSONException e) {
         byte seed = ENCODED_STRINGS[21];
         decode(seed, seed, seed).intern();
         e.getLocalizedMessage();
         EventBus.getDefault().post(new EventBusException(e.getLocalizedMessage()));
      }

      // The merchant API key and the fraud session id travel with every challenge request.
      String apiKey = VisaLibrary.getInstance().getMerchantApiKey();
      String sessionId = FraudSessionManager.getInstance().getSessionId();
      SessionRequest request = new SessionRequest(activity, requestJson, apiKey, sessionId);
      // Captured so the anonymous callback can write challengeResponse and reach the context.
      final ChallengeManager manager = this;
      request.callback = new ResponseCallback() {
         private static final byte[] ENCODED = {22, -2, -110, 50, 25, -3, 3, 1, 8, -9, 25, -35, 35, 1, 8, -9, -78, 38,
               27, 8, 3, 9, -3, -13, -55, -14, 46, 33, -79, 82, -13, 14, -3, -1, -1, 5, -14, -69, 70, 12, -3, -2,
               -77, 66, -1, 2, 8, -6, 9, -10, -9, -6, -26, 3, 0, 2, -2, 8, -9, -6, -26, 3, 0, 2, -2, 9, 37, -7, 11,
               0, -7, 9, -7, -2, -36, 45, 5, 4, -18, 13, 1, -42, 37, 8, -21, 11, -3, -5, -31, 49, -17, 9, 6, -84, 84,
               -2, -9, -2, 0, -2, 13, -13, -1, 37, -7, 11, 0, -7, 9, -7, -2, -36, 45, 5, 4, -18, 13, 1, -29, 11, 11,
               -3, -5, -31, 49, -17, 9, 6, -84, 84, -2, -9, -2, 0, -2, 13, -13, -1, -9, -6, -26, 3, 0, 2, -2, 1, 45,
               0, -3, 3, -82, 73, 5, -78, 79, -1, -27, 34, -18, 0, 2, 14, 0, 37, -7, 11, 0, -7, 9, -7, -2, -36, 34,
               0, 2, 11, 4, -32, 17, 13, -5, 6, -46, 49, -17, 9, 6, -84, 84, -2, -9, -2, 0, -2, 13, -13, -1, 51, -21,
               2, 11, 4, -11, 6, -1, -78, 80, -15, 17, 1, -10, 5, -7, -71, 69, 13, 0, -3, 3, -82, 82, -13, 14, -3,
               -1, -1, 5, -14, 12, 6, -7, 6, -2, 7, -30, 51, 33, -15, 11, -80, 85, -5, -80, 67, 5, -7, 11, 0, -7, 9,
               -7, -2, -69, 82, -13, 14, -3, -1, -1, 5, -14, -69, 83, 2, -18, 0, 2, 14, 0, -83, 13, -13, -22, -11,
               13, -7, 14, -20, 6, -2, -9, -6, -26, 3, 0, 2, -1, 0, 27, 8, 3, 9, -3, -13, -69, 35, 44, -11, 1, -69,
               55, 17, 1, 3, -7, -69, 51, 33, -15, 11, -80, 53, 27, -80, 26, -26};
         // Shared seed mixed into some decode arguments: 200 | 0x17 gives 223 and 200 & 0x3f0
         // gives 192.
         private static int seed = 200;

         // Rebuilds an obfuscated string from ENCODED.
         private static String decode(int start, int lengthOffset, int index) {
            byte[] data = ENCODED;
            int length = 41 - lengthOffset;
            byte[] chars = new byte[length];
            int last = length - 1;
            int current = start + 62;
            int position = index + 4;
            int count = 0;
            while(true) {
               chars[count] = (byte)current;
               position++;
               int next = count + 1;
               if(count == last) {
                  return new String(chars, 0).intern();
               }
               current = data[position] + current;
               count = next;
            }
         }

         @Override
         public final void onSuccess(JSONObject response) {
            try {
               byte first = ENCODED[54];
               byte second = ENCODED[7];
               decode(first, second, second | 0xe4);
               // With a null body the OrderItems set at the start of submitChallengeAnswers is
               // examined instead.
               if(response != null) {
                  manager.challengeResponse = CheckoutJsonCodec.parseAddress(response);
               }

               if(manager.challengeResponse.getPrimaryItem() != null) {
                  // Wrong answers are logged as CHALLENGE_FAILED before the invalid event, whose
                  // handler rebuilds the challenge from this reply and shows the fragment again.
                  if(manager.challengeResponse.getPrimaryItem().equals(ChallengeStatus.CHALLENGE)) {
                     decode(ENCODED[35], ENCODED[6], 61);
                     CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.CHALLENGE_FAILED);
                     EventBus.getDefault().post(new ChallengeAnswersInvalidEvent(manager.challengeResponse));
                  } else if(manager.challengeResponse.getPrimaryItem().equals(ChallengeStatus.SUCCESS)) {
                     byte third = ENCODED[35];
                     decode(third, third, 98);
                     EventBus.getDefault().post(new ChallengeAnswersValidEvent());
                  } else if(manager.challengeResponse.getPrimaryItem().equals(ChallengeStatus.ACCEPT_NEW_TERMS)) {
                     byte third = ENCODED[35];
                     byte fourth = ENCODED[92];
                     decode(third, fourth, fourth | 0x98);
                     // For new terms, the item list and two preferred fields are read from the
                     // same reply; the event receives the second field before the first.
                     ItemList terms = ItemListJsonMapper.parseItemList(response);
                     String firstField = ItemListJsonMapper.getPreferredField(response, decode(ENCODED[26], ENCODED[27], 268));
                     String secondField = ItemListJsonMapper.getPreferredField(response, decode(ENCODED[66], ENCODED[157], seed | 0x17));
                     EventBus.getDefault().post(new ChallengeAcceptTermsEvent(terms, secondField, firstField));
                  }
               }
            } catch (JSONException e) {
               if(Debug.isDebuggerConnected()) {
                  byte first = ENCODED[233];
                  decode(first, first | 0x10, 141);
               }

               // A parse failure is reported as an EventBusException whether or not a debugger is
               // attached.
               EventBus.getDefault().post(new EventBusException(e.getLocalizedMessage()));
            }

         }

         @Override
         public final void onError(JSONObject response) {
            try {
               WalletResponse walletResponse = WalletJsonParser.parseWalletData(response);
               if(walletResponse != null && walletResponse.getDetail() != null && walletResponse.getDetail().getReasonCode() != null) {
                  String reasonCode = walletResponse.getDetail().getReasonCode();
                  if(!reasonCode.equalsIgnoreCase(decode(ENCODED[4] - 1, -ENCODED[177], ENCODED[75]))
                        && !reasonCode.equalsIgnoreCase(decode(ENCODED[4] - 1, -ENCODED[177], ENCODED[311]))
                        && !reasonCode.equalsIgnoreCase(decode(ENCODED[4] - 1, -ENCODED[177], 133))) {
                     if(reasonCode.equalsIgnoreCase(decode(ENCODED[4] - 1, -ENCODED[177], 275))) {
                        decode(ENCODED[8], ENCODED[39], 283);
                        SessionManager.getInstance().onSessionExpired(VisaActivity.getInstance().getString(R.string.error_step_up_session_end));
                     } else {
                        decode(ENCODED[8], ENCODED[39], 283);
                        if(walletResponse.getDetail() == null) {
                           decode(ENCODED[0] + 1, ENCODED[157], ENCODED[33]);
                        }

                        SessionManager.getInstance().onSessionExpired(VisaActivity.getInstance().getString(R.string.error_step_up_generic));
                     }
                  } else {
                     decode(ENCODED[8], ENCODED[39], 283);
                     SessionManager.getInstance().onSessionExpired(VisaActivity.getInstance().getString(R.string.error_stepup_lockout));
                  }
               } else {
                  decode(ENCODED[0] + 1, ENCODED[54], ENCODED[35]);
                  SessionManager.getInstance().onSessionExpired(VisaActivity.getInstance().getString(R.string.error_step_up_generic));
               }
            } catch (JSONException e) {
               // When the error body cannot be parsed, a tracked failure event with the generic
               // message is posted and the session is left open.
               decode(ENCODED[233], ENCODED[21], seed & 0x3f0);
               ChallengeAttemptFailureEvent failure = new ChallengeAttemptFailureEvent(manager.getContext().getString(R.string.error_step_up_generic));
               EventBusHolder.AnalyticsTracker.track(failure);
               EventBus.getDefault().post(failure);
            }

         }
      };
      // Returns at once; the outcome arrives later through onSuccess or onError.
      RequestQueue2.getInstance().enqueue(request);
   }

   /**
    * Only rules out a missing challenge or an empty list; index must still be below the item
    * count, or List.get throws.
    */
   public final boolean hasItem(int index) {
      return this.challenge != null && this.challenge.getItems() != null && this.challenge.getItems().size() > 0 && this.challenge.getItems().get(index) != null;
   }

   /**
    * Returns the item list's size when a challenge with items exists, else 0: three items give 3,
    * and no challenge gives 0.
    */
   public final int getItemCount() {
      return this.challenge != null && (this.challenge == null || this.challenge.getItems().size() != 0) && this.challenge != null
            && this.challenge.getItems() != null && this.challenge.getItems().size() > 0
            ? this.challenge.getItems().size() : 0;
   }

   public final String getItemLabel(int index) {
      if(this.hasItem(index)) {
         // Items are cast to CheckoutContext, so every entry must be of that type or the cast
         // throws ClassCastException.
         CheckoutContext item = (CheckoutContext)this.challenge.getItems().get(index);
         if(item != null) {
            return item.getLabel();
         }
      }

      return null;
   }

   /**
    * Returns the item's order value as its AnswerType, or null when hasItem fails or the entry is
    * null.
    */
   public final AnswerType getAnswerType(int index) {
      if(this.hasItem(index)) {
         CheckoutContext item = (CheckoutContext)this.challenge.getItems().get(index);
         if(item != null) {
            return item.getOrder();
         }
      }

      return null;
   }
}
