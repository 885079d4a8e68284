package com.pelvinex.checkout.utils;

public class CardNumberFormatter {
}
