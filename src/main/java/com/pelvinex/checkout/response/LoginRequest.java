package com.pelvinex.checkout.response;

import com.pelvinex.checkout.model.BillingInfo;

/**
 * A sign-in request: the user id, password and client details.
 */
public class LoginRequest {
    private BillingInfo loginInfo;

    public BillingInfo getLoginInfo() {
        return loginInfo;
    }

    public void setBillingInfo(BillingInfo billingInfo) {
        this.loginInfo = billingInfo;
    }
}
