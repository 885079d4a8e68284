package com.pelvinex.checkout.walletservices.external.common;

/**
 * The wallet part of a session: its account, the billing regions (countries) it accepts and the shipping methods.
 */
public class CardContainer {
    private WalletAccountInfo account;
    private BillingRegions regions;
    private ShippingMethodList shippingList;

    public WalletAccountInfo getAccount() {
        return account;
    }

    public void setAccount(WalletAccountInfo account) {
        this.account = account;
    }

    public BillingRegions getRegions() {
        return regions;
    }

    public void setRegions(BillingRegions regions) {
        this.regions = regions;
    }

    public ShippingMethodList getShippingList() {
        return shippingList;
    }

    public void setShippingList(ShippingMethodList shippingList) {
        this.shippingList = shippingList;
    }

    /** The accepted countries: the billing regions; never null (none parsed is none accepted). */
    public BillingRegions getCountryList() {
        if (regions == null) regions = new BillingRegions();
        return regions;
    }
}
