package com.pelvinex.checkout.model;

/**
 * An amount as the wallet service writes it.
 */
public class AmountInfo {
    private final String value;

    private AmountInfo(String value) {
        this.value = value;
    }

    public static AmountInfo parse(String value) {
        return new AmountInfo(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
