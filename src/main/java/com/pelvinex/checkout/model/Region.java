package com.pelvinex.checkout.model;

/**
 * The state or province of an address.
 */
public class Region {
}
