/*
 * Holds a reference's code and type strings plus an AnswerType order summary. Each has a plain
 * final getter and setter that store and return the reference as given.
 */
package com.pelvinex.checkout.model;

public final class ReferenceInfo
{

	private String referenceCode;

	private String referenceType;

	private AnswerType orderSummary;

	/**
	 * Every field starts null until its setter runs, and nothing here supplies a default.
	 */
	public ReferenceInfo() {}

    /**
     * @return the referenceCode
     */
    public final String getReferenceCode() {
        return referenceCode;
    }

    public final void setReferenceCode(String value)
    {
        this.referenceCode = value;
    }

	/**
     * @return the referenceType
     */
    public final String getReferenceType() {
        return referenceType;
    }

    public final void setReferenceType(String value)
    {
        this.referenceType = value;
    }

    /**
     * @return the orderSummary
     */
    public final AnswerType getOrderSummary() {
        return orderSummary;
    }

    /**
     * @param orderSummary the orderSummary to set
     */
    public final void setOrderSummary(AnswerType orderSummary) {
        this.orderSummary = orderSummary;
    }
}
