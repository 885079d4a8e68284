/*
 * Builds the app's modal alert dialogs from a numeric dialog id. createDialog picks a dialog theme
 * by platform version and fills in the title, message and buttons for the id. For most ids it also
 * submits an analytics event to the CheckoutQueue singleton. It then makes the dialog
 * non-cancelable and passes it through DialogHolder.setDialog before returning it. Two-button
 * dialogs go through setButtons, which puts the confirming label in a different button slot
 * depending on whether the device predates Honeycomb. Null listeners are replaced by a shared
 * listener that does nothing.
 */
package com.pelvinex.checkout.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;

public final class DialogHelper {
  /**
   * Shared click handler that does nothing. createDialog installs it wherever a caller passes a
   * null listener, so clicking that button just closes the dialog.
   */
  private static OnClickListener noOpListener = new OnClickListener() {
    @Override public final void onClick(DialogInterface dialog, int which) {
    }
  };

  /**
   * Returns null only when the context has no Resources; otherwise it returns whatever
   * DialogHolder.setDialog gives back for the built dialog. alertMessage is read only by the
   * confirm-delete id (98766141) and the sign-in failure id (9876546); every other id ignores it.
   */
  public static AlertDialog createDialog(Context context, int dialogId,
      OnClickListener okListener, OnClickListener cancelListener, String alertMessage) {
    AlertDialog dialog = null;
    // okListener serves the single OK button and the confirming label of two-button dialogs, and
    // cancelListener serves the other label. After these two lines both listeners are non-null.
    OnClickListener onOk = okListener == null ? noOpListener : okListener;
    OnClickListener onOptional = cancelListener == null ? noOpListener : cancelListener;
    // Turns null into "" so the alertMessage.length() checks below cannot throw. An empty message
    // then selects the built-in resource text.
    if (TextUtils.isEmpty(alertMessage)) alertMessage = "";
    Resources resources = context.getResources();

    // Without Resources no dialog is built and the method returns null, so callers must check the
    // result.
    if (resources != null) {
      String okString;
      String cancelString;
      okString = resources.getString(R.string.bt_okay);
      cancelString = resources.getString(R.string.bt_cancel);

      // Computed once and handed to setButtons, which orders the two buttons differently before
      // Honeycomb.
      boolean isGingerBread = false;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        isGingerBread = true;
      }
      AlertDialog.Builder builder;
      // Before Honeycomb the builder takes no theme argument; from Honeycomb on, the Holo light
      // theme is applied. The dialog is created from the builder right away, and everything after
      // this is set on the dialog itself.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        builder = new AlertDialog.Builder(context);
        dialog = builder.create();
      }
      else {
        builder = new AlertDialog.Builder(context,
            AlertDialog.THEME_HOLO_LIGHT);
        dialog = builder.create();
      }
      // dialogId values are the ids callers pass for each kind of dialog
      switch (dialogId) {
        // Any id not listed below lands here, because Java matches case labels no matter where
        // default appears. It logs a generic failure event and shows the generic error with one OK
        // button.
        default: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.SOMETHING_WENT_WRONG);
          dialog.setTitle(null);
          dialog.setMessage(context.getResources().getString(R.string.error_something_went_wrong));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;
        case 987654: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.NETWORK_ERROR);
          dialog.setTitle(null);
          dialog.setMessage(context.getString(R.string.error_network_problem));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;

        // Retry takes the confirming slot and Exit the other, so Retry runs okListener and Exit
        // runs cancelListener.
        case 987655: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.SERVER_ERROR);
          dialog.setTitle(null);
          String[] dialogButtons =
              {context.getString(R.string.dialog_retry), context.getString(R.string.dialog_exit)};
          dialog.setMessage(context.getString(R.string.dialog_server_problem));
          dialog = setButtons(dialog, isGingerBread,
              dialogButtons[0], dialogButtons[1], onOk, onOptional);
        }
          break;

        // The discard-changes confirmation submits no analytics event. Yes runs okListener and No
        // runs cancelListener.
        case 9876541: {
          dialog.setTitle(context.getString(R.string.dialog_discard_changes_title));
          dialog.setMessage(context.getString(R.string.dialog_discard_changes_title_text));
          dialog = setButtons(dialog, isGingerBread, resources.getString(R.string.bt_yes),
              resources.getString(R.string.bt_no), onOk, onOptional);
        }
          break;

        case 987656: {
          dialog.setTitle(null);
          dialog.setMessage(context.getString(R.string.error_password_conflict));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;

        case 9876510: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.PAYMENT_ERROR);
          dialog.setTitle(null);
          dialog.setMessage(context.getString(R.string.error_payment_problem));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;

        // This id and the next both submit ATTEMPTS_EXCEEDED; only their title and message
        // resources differ.
        case 987657: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.ATTEMPTS_EXCEEDED);
          dialog.setTitle(context.getString(R.string.alert_locked_title));
          dialog.setMessage(context.getString(R.string.alert_locked_title_text));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;
        case 987658: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.ATTEMPTS_EXCEEDED);
          dialog.setTitle(context.getString(R.string.alert_max_attempts_title));
          dialog.setMessage(context.getString(R.string.alert_max_attempts_title_text));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;
        // Sets a null title and no message, so this dialog shows only an OK button.
        case 9876513: {
          dialog.setTitle(null);
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;

        case 9876542: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.CONTACTS_LAUNCH_ERROR);
          dialog.setTitle(null);
          dialog
              .setMessage(context.getResources().getString(R.string.tv_error_add_address_contacts_launch));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;

        case 9876543: {
          dialog.setTitle(null);
          dialog
              .setMessage(context.getResources().getString(R.string.tv_error_add_address_gps_launch));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;

        // This exit confirmation and the next two pair OK (okListener) with Cancel
        // (cancelListener).
        case 987650: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.EXIT_CHECKOUT);
          dialog.setTitle(context.getString(R.string.dialog_exit_title));
          dialog.setMessage(context.getString(R.string.dialog_exit_title_text));
          dialog = setButtons(dialog, isGingerBread, okString, cancelString, onOk, onOptional);
        }
          break;

        case 987651: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.EXIT_ENROLLMENT);
          dialog.setTitle(context.getString(R.string.alert_exit_enrollment_title));
          dialog.setMessage(context.getString(R.string.alert_exit_enrollment_title_text));
          dialog = setButtons(dialog, isGingerBread, okString, cancelString, onOk, onOptional);
        }
          break;
        case 987660: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.EXIT_ADD_ADDRESS);
          dialog.setTitle(context.getString(R.string.alert_exit_add_address_title));
          dialog.setMessage(context.getString(R.string.alert_exit_add_address_title_text));
          dialog = setButtons(dialog, isGingerBread, okString, cancelString, onOk, onOptional);
        }
          break;
        case 987661: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.DELETE_ADDRESS);
          dialog.setTitle(null);
          dialog.setMessage(
              context.getString(R.string.alert_exit_confirm_delete_address_title_text));
          dialog = setButtons(dialog, isGingerBread,
              context.getString(R.string.alert_exit_confirm_delete_address_title), cancelString,
              onOk, onOptional);
        }
          break;
        case 9876545: {
          dialog.setTitle(null);
          dialog.setMessage(context.getResources().getString(R.string.threeDS_fail_page_message));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;
        case 987652: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.SESSION_TIMEOUT);
          dialog.setTitle(context.getString(R.string.error_session_expired_title));
          dialog.setMessage(context.getString(R.string.error_session_timed_out));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;
        case 987662: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.RETRY);
          dialog.setTitle(null);
          dialog.setMessage(context.getString(R.string.alert_retry_title_text));
          dialog = setButtons(dialog, isGingerBread, context.getString(R.string.alert_retry_title),
              cancelString, onOk, onOptional);
        }
          break;
        case 9876544: {
          dialog.setTitle(null);
          dialog.setMessage(context.getResources().getString(R.string.pi_error_cannot_add_payment));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;
        // A non-empty alertMessage replaces the default delete text. For example,
        // createDialog(ctx, 98766141, ok, null, "") shows the pi_confirm_delete_nocard string, and
        // its Cancel button then runs the no-op listener.
        case 98766141: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.CONFIRM_DELETE);
          dialog.setTitle(null);
          dialog.setMessage(alertMessage.length() > 0 ? alertMessage : resources
              .getString(R.string.pi_confirm_delete_nocard));
          dialog = setButtons(dialog, isGingerBread, resources.getString(R.string.bt_delete),
              cancelString, onOk, onOptional);
        }
          break;
        case 98766142: {
          CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.RETRY_DELETE);
          dialog.setTitle(null);
          dialog.setMessage(resources.getString(R.string.pi_retry_delete));
          dialog = setButtons(dialog, isGingerBread, resources.getString(R.string.bt_retry),
              cancelString, onOk, onOptional);
        }
          break;
        // Uses the same fallback as confirm-delete: the caller's message if it is non-empty, else
        // the stock sign-in failure description. No analytics event is sent for this id.
        case 9876546: {
          dialog.setTitle(context.getResources().getString(R.string.alert_signin_failure_title));
          dialog
              .setMessage(alertMessage.length() > 0 ? alertMessage : resources
                  .getString(R.string.alert_signin_failure_description));
          dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, onOk);
        }
          break;
      }
      // Blocks dismissal by the back key or an outside touch, so the dialog closes only through
      // one of its buttons. Every id that sets buttons here sets at least one.
      dialog.setCancelable(false);
      // The method returns the object DialogHolder.setDialog hands back, which need not be the one
      // built above.
      dialog = DialogHolder.setDialog(dialog);
    }
    return dialog;
  }

  /**
   * Before Honeycomb it puts okString and okListener on the NEGATIVE slot and otherString and
   * otherListener on POSITIVE; from Honeycomb on it does the reverse. It changes the dialog it is
   * given and returns that same dialog.
   */
  private static AlertDialog setButtons(AlertDialog dialog,
      boolean isGingerbread, String okString, String otherString,
      OnClickListener okListener, OnClickListener otherListener) {
    if (isGingerbread) {
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, otherString, otherListener);
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, okString, okListener);
    } else {
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, otherString, otherListener);
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, okListener);
    }
    return dialog;
  }
}
