package com.pelvinex.checkout;

/**
 * What the merchant already knows about the user, used to fill in the sign-up and address forms.
 */
public class VisaUserInfo {
    private String firstName;
    private String lastName;
    private VisaUserAddress billingAddress;
    private VisaUserAddress shippingAddress;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public VisaUserAddress getBillingAddress() {
        return billingAddress;
    }

    public VisaUserAddress getShippingAddress() {
        return shippingAddress;
    }
}
