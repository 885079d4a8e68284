/*
 * Adds nothing to VmeEvent; only this subclass type carries meaning.
 */
package com.pelvinex.checkout.event.signinsignup;

import com.pelvinex.checkout.event.VmeEvent;

public class ShowErrorMessageInViewEvent extends VmeEvent {
}
