package com.pelvinex.checkout.model;

/**
 * How the user signs in.
 */
public enum LoginType {
    LOGIN
}
