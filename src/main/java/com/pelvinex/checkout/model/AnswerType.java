package com.pelvinex.checkout.model;

/**
 * How a step-up question is answered.
 */
public enum AnswerType {
    TYPE_IN,
    TYPE_DATE_IN,
    SELECT;

    /** The constant of that name, ignoring case; TYPE_IN when none matches. */
    public static AnswerType parse(String text) {
        for (AnswerType each : values()) {
            if (each.name().equalsIgnoreCase(text)) {
                return each;
            }
        }
        return TYPE_IN;
    }
}
