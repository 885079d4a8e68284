package com.ralrelix.proximity.core.service.protocol;

/**
 * The error code and reason the server gives in a 4xx reply body.
 */
public class ServerError {
    private int code;
    private String reason;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
