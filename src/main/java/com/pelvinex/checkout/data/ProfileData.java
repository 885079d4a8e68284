package com.pelvinex.checkout.data;

import com.pelvinex.checkout.session2.CheckoutSession;

/**
 * The reply of the session registration: a list of strings whose first entry is the session id.
 */
public class ProfileData {
    private StringList stringList;

    public void setStringList(StringList stringList) {
        this.stringList = stringList;
    }

    /** The registered session, its id taken from the first string of the reply. */
    public CheckoutSession getWalletInfo() {
        CheckoutSession session = new CheckoutSession();
        if (stringList != null && !stringList.getItems().isEmpty()) {
            session.setSessionId(stringList.getItems().get(0));
        }
        return session;
    }
}
