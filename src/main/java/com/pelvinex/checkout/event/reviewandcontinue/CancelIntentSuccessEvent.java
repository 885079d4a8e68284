/*
 * Adds nothing to VmeEvent; only this subclass type carries meaning.
 */
package com.pelvinex.checkout.event.reviewandcontinue;

import com.pelvinex.checkout.event.VmeEvent;

public class CancelIntentSuccessEvent extends VmeEvent {
}
