/*
 * Field-less marker: its type, inherited message and context are all it carries.
 */
package com.pelvinex.checkout.event.address;

import com.pelvinex.checkout.event.VmeEvent;

public class AddShippingAddressSuccessSignInEvent extends VmeEvent {
}
