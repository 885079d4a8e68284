package com.pelvinex.checkout.payment;

public class CheckoutResult {
}
