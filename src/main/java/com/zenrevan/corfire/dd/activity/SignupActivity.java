/*
 * Collects a first name, email, password, confirmation and zip code, and turns them into a
 * RegisterUserRequest queued on the shared JobScheduler. Text watchers on all five fields keep the
 * done button unclickable and grey until every field holds at least two characters. The first name
 * watcher also upper-cases the field's first letter. The done click validates the values in a
 * fixed order and shows one dialog per failure; otherwise it enqueues the request behind a
 * progress dialog. Results come back through onServiceEvent and onServiceError: one result type
 * starts a login with the email and password saved by the click, and another opens
 * SignupSuccessActivity.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.ClickActionListener;
import com.zenrevan.corfire.dd.request.RegisterUserRequest;
import com.zenrevan.corfire.dd.request.UserLoginRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * <h1>기능설명</h1>
 * <blockquote>사용자가 앱에 가입하기 위하여 필요한 정보를 입력할 수 있는 기능을 제공한다.</blockquote>
 * 
 * <h1>구현정보</h1>
 * <ul>
 * <li>가입작업이 실패한 경우 오류코드에 따른 적절한 오류 메시지를 표시한다.</li>
 * </ul>
 * 
 */
public class SignupActivity extends BaseActivity implements ClickActionListener {
      /**
       * Shared by all instances; tags the info messages written on resume and around the analytics
       * calls.
       */
      private static Logger log = new Logger(SignupActivity.class.getSimpleName());

      /**
       * Codes returned by validateInput, where 0 means every check passed; the done click maps
       * each code to its own dialog message.
       */
      private static final int ERROR_INVALID_EMAIL = 1;
      private static final int ERROR_INVALID_PASSWORD = 2;
      private static final int ERROR_INVALID_FIRSTNAME = 3;
      private static final int ERROR_INVALID_ZIP = 4;
      private static final int ERROR_PASSWORD_MISMATCH = 5;

      /**
       * Filled by the done click, with the email trimmed, and read again in onServiceEvent to
       * build the follow-up login request, so they must stay unchanged between the click and that
       * result.
       */
      private String password;
      private String email;

      /** id_button_left */
      private Button cancelButton;
      /** id_button_right */
      private Button doneButton;

      /** id_edit_password */
      private EditText passwordField;
      /** id_edit_firstname */
      private EditText firstNameField;
      /** id_edit_emailaddress */
      private EditText emailField;
      /** id_edit_confirm */
      private EditText confirmField;
      /** id_edit_zipcode */
      private EditText zipField;

      /**
       * One watcher per field: the password, email, confirm and zip fields share the same
       * button-state logic, while the first name field gets the capitalizing variant.
       */
      private ButtonStateWatcher passwordWatcher = new ButtonStateWatcher();
      private CapitalizingWatcher firstNameWatcher = new CapitalizingWatcher();
      private ButtonStateWatcher emailWatcher = new ButtonStateWatcher();
      private ButtonStateWatcher confirmWatcher = new ButtonStateWatcher();
      private ButtonStateWatcher zipWatcher = new ButtonStateWatcher();

      // returns 0 when the input is valid, otherwise one of the ERROR_ codes
      private int validateInput(final String firstName, final String email, final String password, final String confirm, final String zip) {
            // Checks run in this order and the first failure wins, so an empty first name together
            // with a bad email reports ERROR_INVALID_FIRSTNAME. The emptiness checks come before
            // the mismatch check, so an empty confirmation gives ERROR_INVALID_PASSWORD rather
            // than ERROR_PASSWORD_MISMATCH. The zip is checked last.
            if (TextUtils.isEmpty(firstName)) {
                  return ERROR_INVALID_FIRSTNAME;
            } else if (!DateUtils.isValidEmail(email)) {
                  return ERROR_INVALID_EMAIL;
            } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
                  return ERROR_INVALID_PASSWORD;
            } else if (!password.equals(confirm)) {
                  return ERROR_PASSWORD_MISMATCH;
            } else if (!DateUtils.isValidZip(zip)) {
                  return ERROR_INVALID_ZIP;
            } else {
                  return 0;
            }
      }

      /**
       * Makes the done button clickable and white when every field holds two or more characters,
       * and unclickable and grey otherwise. The check runs only when the edited field is
       * non-empty, so deleting a field's last character leaves the button as it was, while a
       * single remaining character makes it unclickable.
       */
      class ButtonStateWatcher implements TextWatcher {
            @Override
            public void afterTextChanged(final Editable newValue) {
                  if (newValue.length() > 0) {
                        if (passwordField.length() > 1 && firstNameField.length() > 1 && emailField.length() > 1 && confirmField.length() > 1 && zipField.length() > 1) {
                              doneButton.setClickable(true);
                              doneButton.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                              doneButton.setClickable(false);
                              doneButton.setTextColor(Color.parseColor("#bbbbbb"));
                        }
                  }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
      }

      /**
       * Same button-state check as ButtonStateWatcher, plus forcing an upper-case first letter in
       * the first name field while the user types.
       */
      class CapitalizingWatcher implements TextWatcher {
            @Override
            public void afterTextChanged(final Editable newValue) {
                  if (newValue.length() > 0) {
                        if (passwordField.length() > 1 && firstNameField.length() > 1 && emailField.length() > 1 && confirmField.length() > 1 && zipField.length() > 1) {
                              doneButton.setClickable(true);
                              doneButton.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                              doneButton.setClickable(false);
                              doneButton.setTextColor(Color.parseColor("#bbbbbb"));
                        }
                  }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                  // Reads the field itself rather than s. When the first character differs from
                  // its upper-case form, as with "anna", the whole text is replaced with the
                  // result of DateUtils.capitalizeFirst. That setText fires this watcher again,
                  // and the nested call changes nothing once the first character equals its
                  // upper-case form; characters with no case, such as digits, pass untouched.
                  final String firstName = firstNameField.getText().toString();
                  if (firstName.length() > 0) {
                        final String firstChar = firstName.substring(0, 1);
                        if (!firstChar.equals(firstChar.toUpperCase())) {
                              if (firstNameField.length() > 0) {
                                    firstNameField.setText(DateUtils.capitalizeFirst(firstName));
                                    // Replacing the text resets the cursor, so it is put back at
                                    // the end to let typing continue after the last character.
                                    firstNameField.setSelection(firstNameField.getText().length());
                              }
                        }
                  }
            }
      }

      /** ButtonClick Event */
      private View.OnClickListener doneClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                  // Values are read at click time; email and password go into fields because the
                  // later login in onServiceEvent reuses them.
                  final String firstName = firstNameField.getText().toString();
                  email = emailField.getText().toString();
                  // Trims surrounding spaces before validation, and an empty value is kept as it
                  // is. Only the email is trimmed; the other fields are validated and sent exactly
                  // as typed.
                  email = TextUtils.isEmpty(email) ? email : email.trim();
                  password = passwordField.getText().toString();
                  final String confirm = confirmField.getText().toString();
                  final String zip = zipField.getText().toString();
                  // The opt-in checkbox is looked up on each click and sent as "Y" when checked
                  // and "N" otherwise.
                  final CheckBox checkEmail = (CheckBox) findViewById(R.id.id_check_email);
                  final String emailOptIn = checkEmail.isChecked() ? "Y" : "N";

                  final int status = validateInput(firstName, email, password, confirm, zip);
                  // Each failure shows a dialog whose OK button only dismisses it, then returns so
                  // that no request is sent. Only the password failure also moves focus to the
                  // password field.
                  if (status == ERROR_INVALID_EMAIL) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                        builder.setMessage(getResources().getString(R.string.error_msg_invalid_username));
                        builder.setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(final DialogInterface dialog, final int which) {
                              }
                        });
                        builder.show();
                        return;
                  } else if (status == ERROR_INVALID_PASSWORD) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                        builder.setMessage(getResources().getString(R.string.error_msg_invalid_username_password));
                        builder.setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(final DialogInterface dialog, final int which) {
                              }
                        });
                        builder.show();
                        passwordField.requestFocus();
                        return;
                  } else if (status == ERROR_INVALID_FIRSTNAME) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                        builder.setMessage(getResources().getString(R.string.error_msg_invalid_firstname));
                        builder.setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(final DialogInterface dialog, final int which) {
                              }
                        });
                        builder.show();
                        return;
                  } else if (status == ERROR_INVALID_ZIP) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                        builder.setMessage(getResources().getString(R.string.error_msg_invalid_zip));
                        builder.setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(final DialogInterface dialog, final int which) {
                              }
                        });
                        builder.show();
                        return;
                  } else if (status == ERROR_PASSWORD_MISMATCH) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(SignupActivity.this);
                        builder.setMessage(getResources().getString(R.string.error_msg_mismatch_password));
                        builder.setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(final DialogInterface dialog, final int which) {
                              }
                        });
                        builder.show();
                        return;
                  }
                  // Reached only when validateInput returned 0; the email becomes the username.
                  final RegisterUserRequest request = new RegisterUserRequest();
                  request.setFirstName(firstName);
                  request.setUsername(email);
                  request.setPassword(password);
                  request.setZip(zip);
                  request.setEmailOptIn(emailOptIn);

                  // The progress dialog is kept in the inherited progressDialog field; the outcome
                  // of the request arrives later through onServiceEvent or onServiceError.
                  progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
                  JobScheduler.getInstance().enqueue(request, serviceListener);

            }
      };

      /**
       * Cancel just closes the screen; nothing typed is kept.
       */
      private View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                  finishActivity();
            }
      };

      @Override
      protected void onServiceEvent(final JobResult result) {
            // Result type 5 passes the profile id to the analytics calls and moves on to
            // SignupSuccessActivity. Result type 9 sets RESULT_OK and enqueues a UserLoginRequest
            // with the email and password saved by the done click, using the same serviceListener.
            switch (result.getType()) {
            case 5:
                  ApplicationContext.setSyncing(false);

                  // The same profile id is given to Flurry as the user id and, when a tracker is
                  // present, linked to it under the key "User ID".
                  String profileId = ApplicationContext.getSettings().getProfileId();
                  if (profileId.isEmpty()) {
                        profileId = "";
                  }
                  log.info("Flurry User ProfileId: " + profileId);
                  FlurryAgent.setUserId(profileId);
                  
                  // The tracker is optional; when it is null the identity link is skipped.
                  if (ApplicationContext.kochavaTracker != null) {
                        Map<String, String> customData = new HashMap<String, String>();
                        customData.put("User ID", profileId);
                        ApplicationContext.kochavaTracker.linkIdentity(customData);
                        log.info("kTracker.linkIdentity(\"User ID\", " + profileId + ") invoked.");
                  }
                  
                  // SINGLE_TOP with CLEAR_TOP reuses an existing SignupSuccessActivity on the back
                  // stack and removes the activities above it; this activity then finishes itself.
                  final Intent intent = new Intent(this, SignupSuccessActivity.class);
                  intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startNextActivity(intent);
                  finishActivity();
                  break;
            case 9:
                  // RESULT_OK is set before the login starts, so a caller that started this screen
                  // for a result sees success whenever this activity finishes.
                  setResult(RESULT_OK);

                  final UserLoginRequest loginRequest = new UserLoginRequest();
                  loginRequest.setUsername(email);
                  loginRequest.setPassword(password);
                  progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
                  JobScheduler.getInstance().enqueue(loginRequest, serviceListener);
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

            // Every path returns false. Result type 5 still opens SignupSuccessActivity, just as
            // on success but without the analytics calls; result type 9 picks a popup from the
            // result code.
            switch (result.getType()) {
            case 5:
                  ApplicationContext.setSyncing(false);
                  
                  final Intent intent = new Intent(this, SignupSuccessActivity.class);
                  intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startNextActivity(intent);
                  finishActivity();
                  break;
            case 9:
                  switch (result.getResultCode()) {
                  // Code -12 shows its popup and breaks out, reaching the final return false like
                  // the other codes.
                  case -12:
                        showPopup(this, null, getString(R.string.more_facebooklike_popup_text_01),
                                    getString(R.string.general_button_ok), null, null, null, null, null);
                        break;

                  case -10:
                        showPopup(
                                    this, null, getString(R.string.login_signup_popup_text_02), getString(R.string.general_button_ok),
                                    null, null, null, null, null);
                        return false;

                  // These six codes share the no-connectivity popup.
                  case -11:
                  case -6:
                  case -4:
                  case -3:
                  case -2:
                  case -1:

                        showPopup(
                                    this, getString(R.string.general_popup_title_noconnectivity),
                                    getResources().getString(R.string.error_msg_no_network),
                                    getString(R.string.general_button_ok), null, null, null, null, null);
                        return false;
                  case -8:
                        showPopup(
                                    this, null,
                                    getResources().getString(R.string.error_msg_no_response_server),
                                    getString(R.string.general_button_ok), null, null, null, null, null);
                        return false;
                  // Any other code shows the server's own message when it is non-empty and nothing
                  // otherwise; code 207 also puts focus on the password field.
                  default:
                        final String errorMsg = result.getErrorMessage();
                        if (!TextUtils.isEmpty(errorMsg)) {
                              showPopup(this, null, errorMsg, getString(R.string.general_button_ok), null, null, null, null, null);
                        }
                        if (result.getResultCode() == 207) {
                              passwordField.requestFocus();
                        }
                        break;
                  }
                  break;
            default:
                  break;
            }

            return false;
      }

      @Override
      public void onClickItem(final View v, final String data) {
      }

      @Override
      public void onClickNegative(final View v) {
      }

      @Override
      public void onClickNeutral(final View v) {
      }

      @Override
      public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.signup);
            super.setTopBarMode(1);

            final TextView titleText = (TextView) findViewById(R.id.titleText);
            titleText.setText(R.string.login_signup_title);
            titleText.setVisibility(View.VISIBLE);

            cancelButton = (Button) findViewById(R.id.id_button_left);
            cancelButton.setOnClickListener(cancelClickListener);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(R.string.general_button_cancel);

            doneButton = (Button) findViewById(R.id.id_button_right);
            doneButton.setOnClickListener(doneClickListener);
            doneButton.setText(R.string.general_button_done);
            doneButton.setVisibility(View.VISIBLE);

            firstNameField = (EditText) findViewById(R.id.id_edit_firstname);
            emailField = (EditText) findViewById(R.id.id_edit_emailaddress);
            confirmField = (EditText) findViewById(R.id.id_edit_confirm);
            zipField = (EditText) findViewById(R.id.id_edit_zipcode);

            passwordField = (EditText) findViewById(R.id.id_edit_password);
            passwordField.setTypeface(Typeface.DEFAULT);
            passwordField.setTransformationMethod(new PasswordTransformationMethod());

            // The confirm field is fetched a second time by the same id and masked like the
            // password field, so both show dots instead of the typed characters.
            final EditText confirmText = (EditText) findViewById(R.id.id_edit_confirm);
            confirmText.setTypeface(Typeface.DEFAULT);
            confirmText.setTransformationMethod(new PasswordTransformationMethod());

            passwordField.addTextChangedListener(passwordWatcher);
            firstNameField.addTextChangedListener(firstNameWatcher);
            emailField.addTextChangedListener(emailWatcher);
            confirmField.addTextChangedListener(confirmWatcher);
            zipField.addTextChangedListener(zipWatcher);

            // setOnClickListener above makes the button clickable, so it is made unclickable after
            // that call. Its grey text matches the watchers' unclickable state until all fields
            // are filled.
            doneButton.setClickable(false);
            doneButton.setTextColor(Color.parseColor("#bbbbbb"));
      }

      @Override
      public void onResume() {
            super.onResume();
            super.selectMenuButton(R.id.id_button_menu_mycards);
            log.info("Called onResume");
      }

      @Override
      public void onStart() {
            super.onStart();
            // The Flurry session starts here and ends in onStop, one session per visible period;
            // the user id is set again each time from the stored profile id.
            FlurryAgent.onStartSession(this);
            
            String profileId = ApplicationContext.getSettings().getProfileId();
            if (profileId.isEmpty()) {
                  profileId = "";
            }
            log.info("Flurry User ProfileId: " + profileId);
            FlurryAgent.setUserId(profileId);
            
            log.info("FlurryAgent.onStartSession() is called.");
      }

      @Override
      public void onStop() {
            super.onStop();
            // Ends the session opened in onStart.
            FlurryAgent.onEndSession(this);
            log.info("FlurryAgent.onStopSession() is called.");
      }
}
