package com.pelvinex.checkout.core;

/**
 * Build flags of the SDK's core.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
