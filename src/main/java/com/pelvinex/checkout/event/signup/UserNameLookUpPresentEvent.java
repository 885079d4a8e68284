package com.pelvinex.checkout.event.signup;

import com.pelvinex.checkout.event.VmeEvent;

public class UserNameLookUpPresentEvent extends VmeEvent {
}
