package com.pelvinex.checkout.model;

import java.util.ArrayList;

/**
 * The billing address of a sign-in reply, with the addresses listed under it and the step-up challenge items.
 */
public class BillingAddress extends AddressDetails {
    private final ArrayList<CheckoutContext> addressList = new ArrayList<>();
    private final ArrayList items = new ArrayList();

    public ArrayList<CheckoutContext> getAddressList() {
        return addressList;
    }

    public ArrayList getItems() {
        return items;
    }
}
