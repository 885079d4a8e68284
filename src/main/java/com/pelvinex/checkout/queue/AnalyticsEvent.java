package com.pelvinex.checkout.queue;

public class AnalyticsEvent {
}
