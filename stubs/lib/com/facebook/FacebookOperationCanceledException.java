/*
 * Stand-in for the social network SDK's "cancelled by the user" error (see Session).
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
