/*
 * Event that carries a user id for showing a sign-in screen. getSimpleName reports
 * UserNameLookUpPresentEvent's simple name when the instance is of that type, and
 * LaunchSignInScreenEvent's otherwise.
 */
package com.pelvinex.checkout.event;

import com.pelvinex.checkout.event.signinsignup.LaunchSignInScreenEvent;
import com.pelvinex.checkout.event.signup.UserNameLookUpPresentEvent;

public class InvokeSignInScreenEvent extends VmeEvent {

    private final String mUserId;

    public InvokeSignInScreenEvent(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getSimpleName() {
        if (this == null) {
            return null;
        } else if (this instanceof UserNameLookUpPresentEvent) {
            return UserNameLookUpPresentEvent.class.getSimpleName();
        } else {
            return LaunchSignInScreenEvent.class.getSimpleName();
        }
    }

}
