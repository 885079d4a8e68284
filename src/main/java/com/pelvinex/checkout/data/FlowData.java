package com.pelvinex.checkout.data;

/**
 * The state an address flow works on: the address book it changes.
 */
public class FlowData {
    private final AddressBook addressBook;

    public FlowData(AddressBook addressBook) {
        this.addressBook = addressBook;
    }

    public AddressBook getAddressBook() {
        return addressBook;
    }
}
