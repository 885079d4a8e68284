/*
 * Carries a response header's name, ServiceConfig status and message as plain fields with matching
 * final getters and setters. Each setter replaces the value outright, and nothing is checked.
 */
package com.pelvinex.checkout.payment;

import com.pelvinex.checkout.walletservices.external.common.ServiceConfig;

public final class ResponseHeader {
    private String name;
    private ServiceConfig status;
    private String message;

    /**
     * All three fields start null.
     */
    public ResponseHeader() {
        super();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String n) {
        this.name = n;
    }

    public final void setStatus(ServiceConfig s) {
        this.status = s;
    }

    public final ServiceConfig getStatus() {
        return status;
    }

    public final void setMessage(String m) {
        this.message = m;
    }

    public final String getMessage() {
        return message;
    }
}
