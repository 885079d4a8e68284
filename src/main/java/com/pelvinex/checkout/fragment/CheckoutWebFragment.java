/*
 * Hosts a WebView that either loads a plain checkout URL or, when a token is given, POSTs a 3-D
 * Secure form and shows a card-brand banner. newInstance stores the URL, token and card type as
 * arguments and sets the static isThreeDs flag. onCreateView recomputes that flag from the token,
 * and CheckoutWebFragment$1 reads it on every callback. That client is attached before the first
 * load and calls postThreeDsResult on the completion URL, which publishes a
 * ThreeDSFlowFinishedEvent on the default EventBus. Argument keys, intent extras and several
 * literals come from decode over the static byte table.
 */
package com.pelvinex.checkout.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.event.reviewandcontinue.ThreeDSFlowFinishedEvent;
import com.pelvinex.checkout.data.CardBrand;
import com.pelvinex.checkout.utils.ApiConstants;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class CheckoutWebFragment extends BaseFormFragment {
    /**
     * Static initialisers run in textual order, so this table and decodeOffset must stay above the
     * argument keys that decode from them at class load.
     */
    static final byte[] stringTable = {49, 55, -16, 101, -4, -7, -19, -27, 16, -3, 18, -14, 13, -84, 69, 11, -4, -3, -78, 18, 16,
            14, -52, 81, -14, 13, -4, -2, -2, 4, -15, -70, 28, -30, 48, 14, -71, 66, -16, 23, -14, 2, -15, 2, -56, 70,
            -6, 48, 14, -71, 53, -3, 16, -15, -56, 70, 4, -10, -12, -2, -15, -26, 10, 16, 14, -52, 84, -4, -7, -65, -13,
            79, -2, 3, 0, -12, 4, -8, -72, 12, -1, -14, 12, -11, 13, -4, -7, -6, -55, 58, 4, 5, -16, 8, 5, -71, 54, 18,
            -5, -3, -18, -52, 20, -1, 12, -11, 13, -4, -7, -6, -55, 58, 4, 5, -16, 8, 5, -71, 54, 18, -5, -3, -18, -52,
            36, 1, -20, 7, -6, -3, 16, 83, -6, -80, 48, -2, -44, 46, -14, -5, 18, -16, -16, 18, -5, 17, 12, -11, 13, -4,
            -7, -6, -55, 58, 4, 5, -16, 8, 5, -71, 50, 1, 16, -12, 5, -2, -65, 36, -15, 8, -11, 15, -6, -13, 7, 2, 7,
            -6, 12, -11, 13, -4, -7, -6, -55, 58, 4, 5, -16, 8, 5, -71, 54, 18, -5, -3, -18, -52, 37, -16, 18, -5, -19,
            -4, 19, -14, -5, 17, -75, 71, -4, -7};
    static int decodeOffset = 70;
    static final String TAG = CheckoutWebFragment.class.getSimpleName();
    public static String ARG_URL = decode(stringTable[74], stringTable[145], stringTable[74]);
    private static String ARG_TOKEN = decode(168, stringTable[21], decodeOffset - 2);
    private static String ARG_CARD_TYPE = decode(155, stringTable[171], decodeOffset - 2);
    /**
     * Shared by all instances and by the WebViewClient, so the most recent newInstance or
     * onCreateView call decides the mode.
     */
    static boolean isThreeDs = false;
    WebView webView;
    private View rootView;

    /**
     * The recipient goes into the data URI with a null fragment, and subject, body and cc become
     * three extras, so null values are stored as null extras.
     */
    public static Intent createEmailIntent(String str, String str2, String str3, String str4) {
        Intent intent = new Intent(decode(-stringTable[44], stringTable[74], 22));
        intent.setData(Uri.fromParts(decode(stringTable[32] + 1, stringTable[39] - 1, stringTable[62]), str, null));
        intent.putExtra(decode(98, stringTable[74], 22), str2);
        intent.putExtra(decode(stringTable[39] + 1, stringTable[73], stringTable[39] - 1), str3);
        intent.putExtra(decode(120, stringTable[91], stringTable[39] - 1), str4);
        return intent;
    }

    public static CheckoutWebFragment newInstance(String str, String str2, String str3) {
        CheckoutWebFragment checkoutWebFragment = new CheckoutWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, str);
        // A card type is kept only alongside a non-empty token. A null or blank URL is still
        // stored and is rejected in onCreateView.
        if (!TextUtils.isEmpty(str2)) {
            isThreeDs = true;
            bundle.putString(ARG_TOKEN, str2);
            if (!TextUtils.isEmpty(str3)) {
                bundle.putString(ARG_CARD_TYPE, str3);
            }
        } else {
            isThreeDs = false;
        }
        checkoutWebFragment.setArguments(bundle);
        return checkoutWebFragment;
    }

    // Decodes a string stored in the encoded byte table.
    private static String decode(int i, int i2, int i3) {
        // Yields 28 - i2 bytes, so i2 = 8 gives 20. The first byte is 119 - i3, and each later
        // byte adds the next table entry plus one. Reading starts at index 202 - i because i6 is
        // incremented before use.
        int i4 = 28 - i2;
        byte[] bArr = stringTable;
        byte[] bArr2 = new byte[i4];
        int i5 = 0;
        int i6 = 201 - i;
        int i7 = 119 - i3;
        while (true) {
            i6++;
            bArr2[i5] = (byte) i7;
            if (i5 == i4 - 1) {
                return new String(bArr2, 0).intern();
            }
            i5++;
            i7 = (i7 + bArr[i6]) + 1;
        }
    }

    // Posts the payload returned by the 3-D Secure callback URL.
    static void postThreeDsResult(String url) {
        // A missing or empty result parameter is posted unchanged. Otherwise every regex match of
        // the decoded pattern is replaced first.
        String queryParameter = Uri.parse(url).getQueryParameter(ApiConstants.THREE_DS_RESULT_KEY);
        String payload = !TextUtils.isEmpty(queryParameter)
                ? queryParameter.replaceAll(decode(120, -stringTable[7], decodeOffset | 17), decode(decodeOffset - 2, -stringTable[7], 76)) : queryParameter;
        decode(194, stringTable[125], stringTable[125] | 0x26);
        ThreeDSFlowFinishedEvent threeDSFlowFinishedEvent = new ThreeDSFlowFinishedEvent();
        // Success is reported whether or not a payload was found.
        threeDSFlowFinishedEvent.is3dsSuccess = true;
        threeDSFlowFinishedEvent.payloadFrom3ds = payload;
        EventBus.getDefault().post(threeDSFlowFinishedEvent);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Recomputed from the token because another newInstance call may have changed the static
        // flag since these arguments were built.
        isThreeDs = !TextUtils.isEmpty(getArguments().getString(ARG_TOKEN));
        decode(decodeOffset - 2, stringTable[171], stringTable[89] - 1);
        this.rootView = layoutInflater.inflate(isThreeDs ? R.layout.visa_3ds_webview_fragment : R.layout.visa_webview_fragment, viewGroup, false);
        this.webView = (WebView) this.rootView.findViewById(R.id.wv_webview_content);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // 50331648 is SCROLLBARS_OUTSIDE_OVERLAY, which draws scrollbars over the content at the
        // view's edge regardless of padding.
        this.webView.setScrollBarStyle(50331648);
        this.webView.setScrollbarFadingEnabled(false);
        if (isThreeDs) {
            // JavaScript is enabled only for 3-D Secure. Any card type other than MASTERCARD,
            // including a missing one, keeps the default banner and logs the generic viewed event.
            this.webView.getSettings().setJavaScriptEnabled(isThreeDs);
            CardBrand fromString = CardBrand.fromString(getArguments().getString(ARG_CARD_TYPE));
            if (CardBrand.MASTERCARD.equals(fromString)) {
                ((ImageView) this.rootView.findViewById(R.id.iv_3ds_card_logo)).setImageResource(R.drawable.threeds_mc_securecode);
                ((TextView) this.rootView.findViewById(R.id.tv_3ds_text)).setText(R.string.tv_3ds_secure_message_mc);
                CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.THREE_DS_MC_VIEWED);
            } else {
                CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.THREE_DS_VIEWED);
            }
        }
        bindErrorViews(this.rootView);
        setupBackNavigation(layoutInflater);
        Context context = layoutInflater.getContext();
        // Must be attached before loadUrl or postUrl so that the first page's callbacks, the
        // completion check and the timeout reach the client.
        this.webView.setWebViewClient(new CheckoutWebFragment$1(this, context));
        String string = getArguments().getString(ARG_URL);
        decode(decodeOffset | 128, stringTable[39], 34);
        // A blank URL shows the error and loads nothing, so no timeout is armed.
        if (CheckoutUiUtils.isBlank(string)) {
            showError(layoutInflater.getContext().getString(R.string.error_something_went_wrong));
        } else if (isThreeDs) {
            CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.THREE_DS_STARTED);
            String string2 = getArguments().getString(ARG_TOKEN);
            decode(139, stringTable[93], decodeOffset - 2);
            decode(stringTable[209], stringTable[39] + 1, decodeOffset | 17);
            WebView webView = this.webView;
            List arrayList = new ArrayList();
            // The form sends the return URL built from the services base URL, the token and an
            // empty data field, and getBytes encodes the body in the platform default charset.
            arrayList.add(new BasicNameValuePair(ApiConstants.THREE_DS_RETURN_URL_KEY, EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.THREE_DS_RETURN_PATH));
            arrayList.add(new BasicNameValuePair(ApiConstants.THREE_DS_TOKEN_KEY, string2));
            arrayList.add(new BasicNameValuePair(ApiConstants.THREE_DS_DATA_KEY, ""));
            webView.postUrl(string, URLEncodedUtils.format(arrayList, decode(143, stringTable[39], 34)).getBytes());
        } else {
            this.webView.loadUrl(string);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached first so that late callbacks don't reach a fragment whose view fields are being
        // cleared.
        this.webView.setWebViewClient(null);
        this.webView = null;
        this.rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(this.webView.getTitle());
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(32);
    }

    @Override
    public final String getScreenName() {
        return TAG;
    }

    @Override
    public final void onLeftNavClicked() {
        // The back-press event is submitted in both plain and 3-D Secure modes.
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.THREE_DS_BACK_PRESSED);
        VisaActivity.getInstance().popBackOnce();
    }
}
