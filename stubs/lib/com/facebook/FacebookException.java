/*
 * Stand-in for the social network SDK's error (see Session).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
