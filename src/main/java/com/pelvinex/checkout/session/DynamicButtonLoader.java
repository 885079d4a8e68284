/*
 * Loads a checkout button image sized to the caller's settings and caches it as card art. The
 * setters store an image URL, a button size and a show flag. refresh reads these and clears the
 * cached art. When the button is shown and not suppressed by the merchant info, it builds a
 * request from the CheckoutSession's token, payment method name, accepted card brands and locale.
 * The returned bitmap is saved in CardArtCache, under a size-specific key when both dimensions are
 * positive, and DynamicButtonSavedEvent is posted so the caller can redraw.
 */
package com.pelvinex.checkout.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Response;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.event.DynamicButtonSavedEvent;
import com.pelvinex.checkout.request.CardUpdateRequest;
import com.pelvinex.checkout.cardart.CardArtCache;
import com.pelvinex.checkout.data.CardBrand;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.walletservices.external.common.Option;
import com.pelvinex.checkout.widget.ButtonParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DynamicButtonLoader extends ApiClientBase {

    private static final byte[] encodedData = {39, -40, -8, -73, 2, 17, 2, -55, 34, -13, -69, 67, 12, -1, -10, 5,
            11, -11, 6, -1, 5, -83, 84, -5, -79, 77, -12, 10, -6, -69, 84, -12, -3, -69, 38, 31, 15, -17, 5, -72, 36,
            53, -11, -13, 12, -4, -6, -67, 34, 51, -1, 0, -5, -1, -78, 35, 30, 11, 0, -76, 73, 10, -83, 77, -4, 10, 0,
            -10, 5, -7, 12, -3, 3, 3};

    private static final DynamicButtonLoader instance = new DynamicButtonLoader();

    private String imageUrl;
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Starts false, so refresh loads nothing until setShowButton(true) is called.
     */
    private boolean showButton = false;

    private DynamicButtonLoader() {}

    public static DynamicButtonLoader getInstance() {
        return instance;
    }

    // Decodes a string of (length * 2 + 1) characters from encodedData.
    private static String decode(int index, int value, int length) {
        // The first byte is value + 44. Index is raised by 4 and again before every read, so
        // reading starts at index + 5; a length of 3 gives 7 bytes, from the entries at index + 5
        // to index + 10.
        byte[] retVal = new byte[(length * 2) + 1];
        int last = retVal.length - 1;
        index += 4;
        value += 44;
        for (int ndx = 0; true; ++ndx) {
            ++index;
            retVal[ndx] = (byte) value;
            if (ndx == last) {
                return new String(retVal, 0).intern();
            } else {
                value += encodedData[index];
            }
        }
    }

    private static String buildUrl(String sub, String msTind, String cardBrand) {
        final String s1 = decode(encodedData[13], encodedData[49], encodedData[4]);
        final String s2 = decode(-encodedData[10], 80, encodedData[51]);
        // s2 separates the three parts; for example, sub "a", id "b" and brand "c" give s1 + "a" +
        // s2 + "b" + s2 + "c".
        return s1 + sub +
                s2 + msTind +
                s2 + cardBrand;
    }

    // Builds the button request from the current checkout session and loads the button image.
    private void loadButtonImage(Context context, int buttonSize, int width, int height) {
        final CheckoutSession checkoutSession = CheckoutSession.getInstance();
        byte nextByte = 65;
        final String url = decode(nextByte, encodedData[15], encodedData[51]);

        // Without a payment token and method name, no request is made and no event is posted, so
        // the cached art stays cleared.
        if (checkoutSession.getRequests() == null ||
                checkoutSession.getRequests().getPaymentDetails() == null ||
                checkoutSession.getRequests().getPaymentDetails().getToken() == null ||
                checkoutSession.getRequests().getPaymentDetails().getPaymentMethodName() == null) {
            decode(encodedData[0x48],
                    encodedData[0x28],
                    encodedData[0x23]);
            return;
        }

        final String id = checkoutSession.getRequests().getPaymentDetails().getToken();
        final String cardBrand = checkoutSession.getRequests().getPaymentDetails().getPaymentMethodName();

        final List<Option> options = checkoutSession.getResponse().getServiceData().
                getItemCollection().getItems().getItems();

        List<CardBrand> cardBrands = new ArrayList<CardBrand>();
        // Each accepted option name becomes a CardBrand, and TextUtils.join writes them out with
        // the decoded separator, using each element's toString.
        for (Option option : options) {
            cardBrands.add(CardBrand.fromValue(option.getName()));
        }

        cardBrands = Collections.unmodifiableList(cardBrands);
        final String acceptableCards = TextUtils.join(
                decode(encodedData[0x48], encodedData[51], encodedData[51]), cardBrands);
        final String sessionIndtents = CheckoutSession.getInstance().getLocale().toLocale().toString();
        String s = decode(nextByte, -encodedData[7], encodedData[4]);
        // Non-positive sizes are sent as empty strings. A 300 by 60 button gives size "", width
        // "300" and height "60"; the default path gives the default size with empty width and
        // height.
        requestButtonImage(context, buildUrl(url, id, cardBrand),
                s, buttonSize > 0 ? String.valueOf(buttonSize) : "", width > 0 ? String.valueOf(width) : "", height > 0 ? String.valueOf(height) : "",
                sessionIndtents, acceptableCards);
    }

    private void requestButtonImage(Context context, String url, String opt, String size,
                                    String width, String height, String servicePath, String cardTypes) {
        final CardUpdateRequest loadButtonImage = new CardUpdateRequest(context, url,
                opt, size, servicePath,
                cardTypes, height, width,
                imageUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // The size fields are read when the response arrives, so a setButtonSize
                        // call made in the meantime changes the cache key.
                        if(buttonWidth > 0 & buttonHeight > 0) {
                            // Cache the card art using cache key along with the dynamic button width and height to keep it unique
                            CardArtCache.saveBitmap(context, response, CardArtCache.buildCacheKey(buttonHeight, buttonWidth));
                        }else {
                            CardArtCache.saveCardArt(context, response);
                        }
                        // Send event to refresh the checkout button image to Caller
                        EventBus.getDefault().post(new DynamicButtonSavedEvent());
                    }
                });
        RequestQueue2.getInstance().add(loadButtonImage);
    }

    //setter functions.
    public final void setButtonSize(int width, int height) {
        this.buttonWidth = width;
        this.buttonHeight = height;
    }
    
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public final void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public final void refresh(Context context) {
        CheckoutSession checkoutSession = CheckoutSession.getInstance();

        // Suppression is checked first and clears the art even when showButton is false; with
        // neither set, refresh changes nothing.
        if (VisaLibrary.getInstance().getPaymentInfo().getVisaMerchantInfo().isSuppressDynamicButton()) {
            // Clear any custom card art
            CardArtCache.clearCardArt(context);
        } else if(showButton) {
            //Clear the checkout button image for refresh
            CardArtCache.clearCardArt(context);
            // Both dimensions must be positive; if only one is set, the default button size is
            // requested instead.
            if(buttonHeight > 0 && buttonWidth > 0) {
                // If height and width is provided use it to generate the button otherwise use the predefined VISA SDK default
                loadButtonImage(context, 0, buttonWidth, buttonHeight);
            } else {
                loadButtonImage(context, ButtonParams.ButtonSize.DEFAULT.getValue(), 0, 0);
            }
        }
    }
}
