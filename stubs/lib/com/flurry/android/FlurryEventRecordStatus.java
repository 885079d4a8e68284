/*
 * Stand-in for the analytics SDK's result of logging an event (see FlurryAgent).
 */
package com.flurry.android;

public enum FlurryEventRecordStatus {
    kFlurryEventFailed,
    kFlurryEventRecorded
}
