/*
 * A lazily created singleton that turns the sign-up fields into a PaymentDetails, encodes it with
 * AddressJsonCodec and queues a ProfileRequest3 whose callback reads the reply. If the encoding or
 * the request construction throws JSONException, nothing is queued. A SignUpFailedEvent carrying
 * the generic enrollment error is posted on the default EventBus instead.
 */
package com.pelvinex.checkout.session;

import android.content.Context;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.event.signup.SignUpFailedEvent;
import com.pelvinex.checkout.json.AddressJsonCodec;
import com.pelvinex.checkout.request.ProfileRequest3;
import com.pelvinex.checkout.response.ResponseData;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

/**
 * Sends the sign-up form (email, first and last name) to the wallet service; the reply is read by
 * SignUpResponseParser$2.
 */
public final class SignUpResponseParser {

    private static SignUpResponseParser instance;

    private SignUpResponseParser() {
    }

    /**
     * Synchronized so that two threads calling it at once still get one instance.
     */
    public static synchronized SignUpResponseParser getInstance() {
        if (instance == null) {
            instance = new SignUpResponseParser();
        }
        return instance;
    }

    public void signUp(Context context, String email, String firstName, String lastName) {
        PaymentDetails details = new PaymentDetails();
        details.setEmail(email);
        details.setFirstName(firstName);
        details.setLastName(lastName);
        try {
            ProfileRequest3 request = new ProfileRequest3(context, AddressJsonCodec.contactToJson(details));
            // The callback is set before add, so the request is queued already carrying it; each
            // sign-up gets a fresh ResponseData.
            request.callback = new SignUpResponseParser$2(this, new ResponseData());
            RequestQueue2.getInstance().add(request);
        } catch (JSONException e) {
            EventBus.getDefault().post(new SignUpFailedEvent(R.string.error_enroll_generic));
        }
    }
}
