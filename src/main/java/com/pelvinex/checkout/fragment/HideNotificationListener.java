/*
 * Hides the review screen's sign-up notification once its slide animation ends, by setting the
 * fragment's package-visible layout to GONE; the repeat and start callbacks do nothing.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.view.animation.Animation;

final class HideNotificationListener implements Animation.AnimationListener {
    private ReviewAndContinueFragment fragment;

    HideNotificationListener(ReviewAndContinueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.signUpNotificationLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
