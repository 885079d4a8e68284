/*
 * Builds the updated-terms screen from an ItemList. A non-empty header replaces the notice text,
 * and each item becomes one paragraph of a WebView page. Agree and continue shows the loader and
 * passes the same list to TermsFlowHandler.startTermsFlow. The left navigation button is
 * relabelled Cancel and asks VisaActivity to confirm leaving the checkout.
 */
package com.pelvinex.checkout.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.data.ItemList;
import com.pelvinex.checkout.session.TermsFlowHandler;

/**
 * Shown when the user must accept updated terms before going on (R.layout.visa_fragment_update_tc):
 * the notice, the terms text, and Agree and continue, which hands the purchase info to
 * TermsFlowHandler.startTermsFlow. A failure comes back through showError.
 */
public class TermsUpdateFragment extends BaseFormFragment {

    /**
     * Returned by getScreenName as this screen's name.
     */
    public static final String CANONICAL_NAME = TermsUpdateFragment.class.getCanonicalName();

    /**
     * Set only by newInstance, not kept in the fragment arguments; a null list leaves the layout's
     * own notice and an empty terms page.
     */
    private ItemList purchaseItemList;

    public static TermsUpdateFragment newInstance(ItemList purchaseItemList) {
        TermsUpdateFragment fragment = new TermsUpdateFragment();
        fragment.purchaseItemList = purchaseItemList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visa_fragment_update_tc, container, false);
        bindErrorViews(rootView);
        bindTermsLinks(rootView);
        // Stays empty when the list or its items are null, so the WebView then loads an empty
        // page.
        StringBuilder terms = new StringBuilder();
        if (purchaseItemList != null) {
            if (!TextUtils.isEmpty(purchaseItemList.getHeader())) {
                ((TextView) rootView.findViewById(R.id.tv_tc_notice)).setText(purchaseItemList.getHeader());
            }
            if (purchaseItemList.getItems() != null) {
                for (String item : purchaseItemList.getItems()) {
                    // Each item is HTML-encoded before it is wrapped, so characters such as < or &
                    // show as text: "a<b" becomes "<p>a&lt;b</p>".
                    terms.append("<p>").append(TextUtils.htmlEncode(item)).append("</p>");
                }
            }
        }
        ((WebView) rootView.findViewById(R.id.wv_update_tc_content)).loadDataWithBaseURL(null, terms.toString(), "text/html", "UTF-8", null);
        ((Button) rootView.findViewById(R.id.bt_update_tc_agree_continue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearErrorMessage();
                // The loader is shown before the flow starts, while the request is pending.
                VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
                TermsFlowHandler.getInstance().startTermsFlow(VisaActivity.getInstance(), purchaseItemList);
            }
        });
        VisaActivity.getInstance().setNavLeftText(getString(R.string.bt_cancel), false);
        VisaActivity.getInstance().setNavLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftNavClicked();
            }
        });
        return rootView;
    }

    @Override
    public String getScreenName() {
        return CANONICAL_NAME;
    }

    @Override
    public void onLeftNavClicked() {
        // Cancel does not leave directly; VisaActivity.confirmExit decides whether the checkout
        // closes.
        VisaActivity.getInstance().confirmExit();
    }
}
