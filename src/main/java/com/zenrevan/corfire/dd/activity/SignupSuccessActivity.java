/*
 * Shown after signup, offering a start button that routes into the app and a button that posts to
 * the user's Facebook feed. The post path is a chain: the click enqueues a
 * FacebookPostTemplateRequest, and a result of type 43 stores its RecordFour payload and enqueues
 * a FacebookAppIdRequest. A result of type 36 then stores its RecordFive payload and, when its
 * first value is non-empty, opens a Facebook session under that app id and shows a feed dialog. A
 * completed post routes onward like the start button, except that without a session it opens
 * LoginActivity. UiLifecycleHelper receives the create, resume, pause, save, result and destroy
 * calls so the SDK can keep its session state.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.model.RecordFive;
import com.zenrevan.corfire.dd.model.RecordFour;
import com.zenrevan.corfire.dd.request.FacebookAppIdRequest;
import com.zenrevan.corfire.dd.request.FacebookPostTemplateRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>기능설명</h1>
 * <blockquote>사용자의 앱에 가입이 완료된 이후에 페이스북 게시 또는 앱 시작 기능을 제공한다.</blockquote>
 * 
 */
public class SignupSuccessActivity extends BaseActivity {
      private static Logger log = new Logger(SignupSuccessActivity.class.getSimpleName());
      
      /**
       * Used by the session-state messages, which go to android.util.Log directly instead of
       * through the Logger above.
       */
      private static final String TAG = "SignupSuccessActivity";

      /**
       * Each field holds the latest request of its kind; the results are told apart by result type
       * in onServiceEvent.
       */
      private FacebookAppIdRequest feedRequest;
      private FacebookPostTemplateRequest shareRequest;
      private UiLifecycleHelper facebookHelper;

      /**
       * Results kept between steps of the post flow: appIdResult's first value is used as the
       * Facebook application id, and contentResult's four values fill the feed dialog. Both stay
       * null until their results arrive.
       */
      private RecordFive appIdResult;
      private RecordFour contentResult;

      /** id_button_facebookpost */
      private Button facebookPostButton;
      /** id_button_startapp */
      private Button startAppButton;


      /**
       * Registered with UiLifecycleHelper in onCreate; passes state changes to
       * onSessionStateChanged, which only logs opened or closed states.
       */
      private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
            @Override
            public void call(final Session session, final SessionState state, final Exception exception) {
                  onSessionStateChanged(session, state, exception);
            }
      };

      private void onSessionStateChanged(final Session session, final SessionState state, final Exception exception) {
            if (state.isOpened()) {
                  Log.i(TAG, "Logged in...");
            } else if (state.isClosed()) {
                  Log.i(TAG, "Logged out...");
            }
      }

      /**
       * Passes results to the helper so the Facebook SDK can complete a login started by
       * Session.openActiveSession.
       */
      @Override
      public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            facebookHelper.onActivityResult(requestCode, resultCode, data);
      }

      /**
       * Double-brace initialisation creates an anonymous ArrayList subclass, which is why the
       * serial warning is suppressed; the list holds the two permissions requested when the
       * session opens.
       */
      @SuppressWarnings("serial")
      private static final List<String> facebookPermissions = new ArrayList<String>() {
            {
                  add("user_friends");
                  add("public_profile");
            }
      };

      /**
       * Starts the post flow with the template request; nothing else is shown until the server
       * results arrive.
       */
      private View.OnClickListener facebookPostListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                  sendShareRequest();
            }
      };

      private View.OnClickListener startAppListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                  Intent intent;

                  // With a session, a first-home flag of exactly "N" goes to MyCardsActivity. An empty,
                  // null or any other value goes to HomeActivity and starts the marketing and
                  // coupon downloads. Without a session the user goes to StartActivity.
                  if (ApplicationContext.hasSession()) {
                        ApplicationContext.setBusy(true);
                        if (!TextUtils.isEmpty(ApplicationContext.getSettings().getIsFirstHome()) && ApplicationContext.getSettings().getIsFirstHome().equals("N")) {
                              intent = new Intent(SignupSuccessActivity.this, MyCardsActivity.class);
                              intent.putExtra("START_TYPE", "SYNC");
                              intent.putExtra("CARD_ID", "FIRST");
                        } else {
                              intent = new Intent(SignupSuccessActivity.this, HomeActivity.class);
                              intent.putExtra("START_TYPE", "SYNC");
                              intent.putExtra("CARD_ID", "FIRST");
                              intent.putExtra("SELF_KILL", false);
                              MarketingMsgManager.getInstance().requestDownload( null, null );
                              CouponDownloader.getInstance().requestCouponDownload( null, null );
                        }

                        // Activities above an existing instance of the target are cleared from the
                        // back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  } else {
                        intent = new Intent(SignupSuccessActivity.this, StartActivity.class);
                        intent.putExtra("START_TYPE", "HOME");
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  }

                  startNextActivity(intent);
                  finishActivity();
            }
      };

      /**
       * Enqueued from the type 43 result, after contentResult has been stored, and shows a new
       * progress dialog while it runs.
       */
      private void sendFeedRequest() {
            feedRequest = new FacebookAppIdRequest();
            progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
            JobScheduler.getInstance().enqueue(feedRequest, serviceListener);
      }

      private void sendShareRequest() {
            shareRequest = new FacebookPostTemplateRequest();
            progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);

            JobScheduler.getInstance().enqueue(shareRequest, serviceListener);
      }

      /**
       * Requires appIdResult to be set. Builds a new Session with the server-supplied app id,
       * makes it the active session and opens it with the listed permissions, allowing the login
       * UI because of the true argument. The method always returns true.
       */
      private boolean openFacebookSession() {
            final String appId = appIdResult.getFirst();
            Session.setActiveSession(new Session.Builder(ApplicationContext.getAppContext()).setApplicationId(appId).build());
            Session.openActiveSession(this, true, facebookPermissions, new Session.StatusCallback() {
                  @Override
                  public void call(final Session session, final SessionState state, final Exception exception) {
                        onSessionStateChanged(session, state, exception);
                  }
            });
            return true;
      }

      private void showFeedDialog() {

            // Needs contentResult from the type 43 result; because openFacebookSession returns
            // true, only missing content ends the call here.
            if (contentResult == null || !openFacebookSession()) {
                  return;
            }
            final Bundle postParams = new Bundle();

            // The four content values map in order to the feed keys name, link, picture and
            // description.
            postParams.putCharSequence("name", contentResult.getFirst());
            postParams.putCharSequence("link", contentResult.getSecond());
            postParams.putCharSequence("picture", contentResult.getThird());
            postParams.putCharSequence("description", contentResult.getFourth());

            // The dialog uses the session that is active right after openFacebookSession, and its
            // outcome goes to postDialogListener.
            final WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), postParams)).setOnCompleteListener(postDialogListener).build();
            
            feedDialog.show();
      }

      private WebDialog.OnCompleteListener postDialogListener = new WebDialog.OnCompleteListener() {

            // Three outcomes: a post id routes onward, while a missing post id, a cancellation or
            // any other error each show the same no-response message. That dialog cannot be
            // dismissed with back, and its OK only closes it.
            @Override
            public void onComplete(final Bundle values, final FacebookException error) {
                  log.info("postDialogListener::onComplete() : " + values);
                  if (error == null) {
                        final String postId = values.getString("post_id");
                        // With a session, a first-home flag of exactly "N" opens MyCardsActivity
                        // and anything else opens HomeActivity and starts the downloads. Without a
                        // session, LoginActivity opens instead of the StartActivity used by the
                        // start button.
                        if (postId != null) {
                              Intent intent;

                              if (ApplicationContext.hasSession()) {
                                    ApplicationContext.setBusy(true);
                                    if (!TextUtils.isEmpty(ApplicationContext.getSettings().getIsFirstHome()) && ApplicationContext.getSettings().getIsFirstHome().equals("N")) {
                                          intent = new Intent(SignupSuccessActivity.this, MyCardsActivity.class);
                                          intent.putExtra("START_TYPE", "SYNC");
                                          intent.putExtra("CARD_ID", "FIRST");
                                    } else {
                                          intent = new Intent(SignupSuccessActivity.this, HomeActivity.class);
                                          intent.putExtra("START_TYPE", "SYNC");
                                          intent.putExtra("CARD_ID", "FIRST");
                                          intent.putExtra("SELF_KILL", false);
                                          MarketingMsgManager.getInstance().requestDownload( null, null );
                                          CouponDownloader.getInstance().requestCouponDownload( null, null );
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                              } else {
                                    intent = new Intent(SignupSuccessActivity.this, LoginActivity.class);
                                    intent.putExtra("START_TYPE", "HOME");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                              }

                              startNextActivity(intent);
                              finishActivity();
                        } else {
                              new AlertDialog.Builder(SignupSuccessActivity.this).setMessage(getString(R.string.error_msg_no_response_server)).setCancelable(false)
                                          .setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                }
                                          }).show();
                        }
                        // When the story is cancelled
                  } else if (error instanceof FacebookOperationCanceledException) {
                        new AlertDialog.Builder(SignupSuccessActivity.this).setMessage(getString(R.string.error_msg_no_response_server)).setCancelable(false)
                                    .setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(final DialogInterface dialog, final int id) {
                                          }
                                    }).show();
                        // An error occurred.
                  } else {
                        new AlertDialog.Builder(SignupSuccessActivity.this).setMessage(getString(R.string.error_msg_no_response_server)).setCancelable(false)
                                    .setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(final DialogInterface dialog, final int id) {
                                          }
                                    }).show();
                  }
            }
      };

      private void checkFacebookStatus() {
            // The stored and server app ids are only logged side by side; the dialog is shown
            // whatever they are.
            log.info("checkFacebookStatus: Stored Appid : " + ApplicationContext.getSettings().getFacebookAppId() + ", Appid from Server :" + appIdResult.getFirst());
            showFeedDialog();
      }

      @Override
      protected void onServiceEvent(final JobResult result) {
            // Type 36 stores the app id and continues only when it is non-empty, so an empty first
            // value ends the flow with no message. Type 43 stores the post content and sends the
            // app id request, so the dialog appears only when a type 43 result has been stored
            // before the type 36 one.
            switch (result.getType()) {
            case 36:
                  appIdResult = (RecordFive) result.getPayload();
                  if (!TextUtils.isEmpty(appIdResult.getFirst())) {
                        checkFacebookStatus();
                  }
                  break;
            case 43:
                  contentResult = (RecordFour) result.getPayload();
                  sendFeedRequest();
                  break;
            default:
                  break;
            }

            if (hasPendingResult()) {
            }
      }



      @Override
      protected boolean handlesServiceEvents() {
            return true;
      }

      @Override
      protected boolean onServiceError(final JobResult result) {
            // Returns true for every error type and shows no popup.
            result.getType();
            return true;
      }

      @Override
      public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            log.info("Called onCreate");
            setContentView(R.layout.signupsuccess);
            super.setTopBarMode(2);

            final TextView titleText = (TextView) findViewById(R.id.titleText);
            titleText.setText(getResources().getString(R.string.login_signupsuccess_title));
            titleText.setVisibility(View.VISIBLE);

            facebookPostButton = (Button) findViewById(R.id.id_button_facebookpost);
            facebookPostButton.setOnClickListener(facebookPostListener);

            startAppButton = (Button) findViewById(R.id.id_button_startapp);
            startAppButton.setOnClickListener(startAppListener);

            // The helper is created with sessionCallback here and must exist before the other
            // lifecycle methods forward to it.
            facebookHelper = new UiLifecycleHelper(this, sessionCallback);
            facebookHelper.onCreate(savedInstanceState);
      }

      @Override
      public void onDestroy() {
            super.onDestroy();
            facebookHelper.onDestroy();
      }

      @Override
      public void onPause() {
            super.onPause();
            facebookHelper.onPause();
            // Removes the listeners registered in onResume, so download callbacks refresh the
            // content only while the screen is in the foreground.
            CouponDownloader.getInstance().unregisterListener();
            MarketingMsgManager.getInstance().unregisterListener();
      }

      @Override
      public void onResume() {
            super.onResume();
            super.selectMenuButton(R.id.id_button_menu_mycards);
            refreshContent();
            // Both listeners call refreshContent only when their code is 0; the coupon listener
            // logs other codes and the marketing listener ignores them.
            CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {

                  @Override
                  public void onDownloadStart() {
                        log.info("Listener :  onStarted");
                  }

                  @Override
                  public void onDownloadDone(final int status) {
                        log.info("Listener :  onComplete" + status);
                        if (status == 0) {
                              refreshContent();
                        }
                  }
            });
            MarketingMsgManager.getInstance().registerListener( new MarketingMsgDownloadListener(){
            
                  @Override
                  public void onDownloadStart() {
                  }
            
                  @Override
                  public void onDownloadComplete( final int code ) {
                        if (code == 0) {
                              refreshContent();
                        }
                  }
            });
            
            // Reports the state of an already opened or closed active session through the same
            // logging path as the session callback, before the helper resumes.
            final Session session = Session.getActiveSession();
            if (session != null && (session.isOpened() || session.isClosed())) {
                  onSessionStateChanged(session, session.getState(), null);
            }
            facebookHelper.onResume();
            
            log.info("Called onResume");
      }

      @Override
      public void onSaveInstanceState(final Bundle outState) {
            super.onSaveInstanceState(outState);
            facebookHelper.onSaveInstanceState(outState);
      }
}
