/*
 * Click listener tied to one checkout activity; its onClick body is empty, so any click it
 * receives has no effect.
 */
package com.pelvinex.checkout;

import android.view.View;

final class VisaActivity$1 implements View.OnClickListener {
    private VisaActivity activity;

    VisaActivity$1(VisaActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
    }
}
