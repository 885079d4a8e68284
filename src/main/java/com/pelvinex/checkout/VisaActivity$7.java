/*
 * Runnable that shows an error dialog for an activity. The dialog is shown only while that
 * activity reference is set and the activity class is not flagged as being in the background. The
 * title, message and OK label all come from string resources, and the OK button's listener is a
 * nested class built with this runnable.
 */
package com.pelvinex.checkout;

import android.app.AlertDialog;

final class VisaActivity$7 implements Runnable {
    final VisaActivity outerActivity;
    private VisaActivity activity;

    VisaActivity$7(VisaActivity outer, VisaActivity activity) {
        this.outerActivity = outer;
        this.activity = activity;
    }

    public final void run() {
        // mIsActivityInBackground is a static on the activity class, so it reflects state shared
        // by every instance rather than by this particular activity.
        if (this.activity != null && !VisaActivity.mIsActivityInBackground) {
            new AlertDialog.Builder(this.activity).setTitle(
                    this.activity.getResources().getString(R.string.error_something_went_wrong_title)).setMessage(
                    this.activity.getResources().getString(R.string.error_internal_error_caused_sdk_exit))
                    .setPositiveButton(this.activity.getResources().getString(
                            R.string.bt_okay), new VisaActivity$7$1(this)).show();
        }
    }
}
