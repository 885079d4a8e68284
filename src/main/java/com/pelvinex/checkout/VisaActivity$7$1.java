package com.pelvinex.checkout;

import android.content.DialogInterface;

/**
 * OK button of the internal-error alert (VisaActivity$7): the flow ends as failed.
 */
final class VisaActivity$7$1 implements DialogInterface.OnClickListener {
    private final VisaActivity$7 outer;

    VisaActivity$7$1(VisaActivity$7 outer) {
        this.outer = outer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        outer.outerActivity.purchaseFailed(VisaLibrary.VISA_VIEW_INIT_FAILED);
    }
}
