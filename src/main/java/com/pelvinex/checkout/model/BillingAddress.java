package com.pelvinex.checkout.model;

import java.util.ArrayList;

/**
 * The billing address of a sign-in reply, with the addresses listed under it and the step-up challenge items.
 */
public class BillingAddress extends AddressDetails {
    private final ArrayList<CheckoutContext> addressList = new ArrayList<>();
    private String infoText;
    private String prompt;

    public ArrayList<CheckoutContext> getAddressList() {
        return addressList;
    }

    /** The challenge questions: the same list the sign-in reply fills. */
    public ArrayList getItems() {
        return addressList;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getPrompt() {
        return prompt;
    }
}
