package com.pelvinex.checkout.session;

import android.text.TextUtils;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.fragment.CheckoutWebFragment;

/**
 * Opens a page (terms, privacy) inside the checkout in a web fragment on top of the current
 * screen.
 */
public final class WebViewLauncher {

    private static WebViewLauncher instance;

    private WebViewLauncher() {
    }

    public static synchronized WebViewLauncher getInstance() {
        if (instance == null) {
            instance = new WebViewLauncher();
        }
        return instance;
    }

    /**
     * A token opens the page in 3-D Secure mode (see CheckoutWebFragment.newInstance); without a
     * running activity or a URL nothing opens.
     */
    public static void openUrl(String url, String token, String cardType) {
        if (TextUtils.isEmpty(url) || VisaActivity.getInstance() == null) {
            return;
        }
        VisaActivity.getInstance().addFragmentToView(CheckoutWebFragment.newInstance(url, token, cardType), true);
    }
}
