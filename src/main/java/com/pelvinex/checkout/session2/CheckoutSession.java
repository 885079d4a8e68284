package com.pelvinex.checkout.session2;

import com.pelvinex.checkout.walletservices.external.common.CardContainer;
import com.pelvinex.checkout.walletservices.external.common.WalletProfile;
import com.pelvinex.checkout.walletservices.external.common.WalletSessionData;

/**
 * Session state carried on top of WalletSessionData. Every field starts null or false and is
 * filled only through the setters.
 */
public final class CheckoutSession extends WalletSessionData {
    /**
     * Holds a token's type and value as plain strings. The setters accept null and check nothing.
     */
    public static final class SessionToken {

        private String type;
        private String value;

        public SessionToken() {
            super();
        }

        public final String getValue() {
            return value;
        }

        public final void setType(String t) {
            this.type = t;
        }

        public final void setValue(String v) {
            this.value = v;
        }

    }


    private boolean active;
    private String sessionId;
    private SessionToken token;

    public CheckoutSession() {
        super();
    }

    public final SessionToken getToken() {
        return token;
    }

    public final void setToken(SessionToken t) {
        this.token = t;
    }

    public final void setActive(boolean a) {
        this.active = a;
    }

    public final void setSessionId(String si) {
        this.sessionId = si;
    }

    public final String getSessionId() {
        return sessionId;
    }

    // The members below are the ones the JSON parsers and the address helpers use: the status,
    // the wallet (card container, also read as the summary) and the profile.
    private String status;

    public final void setStatus(String status) {
        this.status = status;
    }

    /** The session's string value (read as its URL by the init handler). */
    public final String getUrl() {
        return status;
    }

    /** The session id, sent with card adds and updates as the session's name. */
    public final String getName() {
        return getSessionId();
    }

    public final CardContainer getCardContainer() {
        return getWallet();
    }

    public final void setCardContainer(CardContainer cardContainer) {
        setWallet(cardContainer);
    }

    public final CardContainer getSummary() {
        return getWallet();
    }

    public final WalletProfile getWalletProfile() {
        return getProfile();
    }
}
