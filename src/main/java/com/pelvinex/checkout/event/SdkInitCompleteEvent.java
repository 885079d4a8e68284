/*
 * Field-less marker: its type, inherited message and context are all it carries.
 */
package com.pelvinex.checkout.event;

public class SdkInitCompleteEvent extends VmeEvent {
}
