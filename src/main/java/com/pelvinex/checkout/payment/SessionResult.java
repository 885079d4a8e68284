/*
 * Extends ResultContainer with the CheckoutSession and SessionDetail that a session call returned.
 * Each is stored and handed back by reference.
 */
package com.pelvinex.checkout.payment;

import com.pelvinex.checkout.model.SessionDetail;
import com.pelvinex.checkout.session2.CheckoutSession;
import com.pelvinex.checkout.walletservices.external.common.ResultContainer;

public final class SessionResult extends ResultContainer {

    /**
     * The information about the session.
     */
	private CheckoutSession session;

	/**
	 * Independent of session: setting one never touches the other, so both must be set before both
	 * can be read.
	 */
	private SessionDetail detail;

	public SessionResult() {
		super();
	}

	public final CheckoutSession getSession() {
		return session;
	}

	public final void setSession(CheckoutSession session) {
		this.session = session;
	}

    public final void setDetail(SessionDetail detail)
    {
        this.detail = detail;
    }

	public final SessionDetail getDetail() {
		return detail;
	}
}
