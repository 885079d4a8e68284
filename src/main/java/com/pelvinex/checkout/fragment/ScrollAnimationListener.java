/*
 * When the animation ends, smoothly scrolls scrollView vertically to the bottom edge of
 * targetView. The start and repeat callbacks do nothing.
 */
package com.pelvinex.checkout.fragment;

import android.view.animation.Animation;

final class ScrollAnimationListener implements Animation.AnimationListener {
    private CreateAccountFragment outer;

    ScrollAnimationListener(CreateAccountFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        // If either view is null, no scroll happens.
        if ((outer.scrollView != null) && (outer.targetView != null)) {
            outer.scrollView.smoothScrollTo(0, outer.targetView.getBottom());
        }
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
    }
}
