/*
 * Static helpers that build and show AlertDialogs with an optional title and an optional positive
 * button. Pressing that button dismisses the dialog and then runs the given Runnable if one was
 * passed. With a null context, both helpers log an error and show nothing. The unenrolled variant
 * first reads a settings flag and shows nothing while it is set, and enables ads before building
 * its dialog; it does not change the flag itself.
 */
package com.zenrevan.corfire.dd.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.Logger;

public class DialogFactory {

	private static Logger log = new Logger(DialogFactory.class.getSimpleName());

	public static void showUnenrolledDialog(final Context context,
			String title, String message, String positive_str,
			final Runnable listener) {

		if (null == context) {
			log.error("context is null");
			return;
		}

		log.debug("getUnenrolledDialogShowing = "
				+ ((ApplicationContext.getSettings().isUnenrolledDialogShowing()) ? "true" : "false"));

		// While the flag is set, the call only logs; nothing is shown and the listener never runs.
		if (ApplicationContext.getSettings().isUnenrolledDialogShowing()) {
			log.debug("Unenrolled dialog is showing");

		} else {
			// Ads are switched on only on the path that actually shows the dialog.
			ApplicationContext.setAdsEnabled(true);
			log.info("show Unenrolled dialog");

			// create a builder and build it
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);

			if (title != null) {
				alertDialogBuilder.setTitle(title);
			}
			alertDialogBuilder.setMessage(message);
			// set on click positive listener
			if (positive_str != null) {
				alertDialogBuilder.setPositiveButton(positive_str,
						new DialogInterface.OnClickListener() {
							// The dialog is dismissed before listener runs; a null listener just
							// closes it.
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, close
								dialog.dismiss();
								if (listener != null) {
									listener.run();
								}
							}
						});
			}
			// show it
			alertDialogBuilder.show();
		}
	}

	public static void showNonCancelableDialog(final Context context,
			String title, String message, String positive_str,
			final Runnable listener) {
		if (null == context) {
			log.error("context is null");
			return;
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		if (title != null) {
			alertDialogBuilder.setTitle(title);
		}
		alertDialogBuilder.setMessage(message);
		// Back presses and outside touches cannot close it; with positive_str null there is no
		// button, so the user has no way to close it.
		alertDialogBuilder.setCancelable(false);
		// set on click positive listener
		if (positive_str != null) {
			alertDialogBuilder.setPositiveButton(positive_str,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// if this button is clicked, close
							dialog.dismiss();
							if (listener != null) {
								listener.run();
							}
						}
					});
		}
		// show it
		alertDialogBuilder.show();
	}
}
