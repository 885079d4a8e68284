package com.pelvinex.checkout.model;

import java.util.ArrayList;

/**
 * Context id, order and a single label alongside a separate label list. setLabel does not add to
 * getLabels, and the list is created empty on first call, so it is never null.
 */
public final class CheckoutContext {

    private String contextId;

    private AnswerType order;

    private String label;

    private ArrayList labels;

    /**
     * Creates a new instance of this class.
     */
	public CheckoutContext() {
	}

    /**
     * @return the contextId
     */
    public final String getContextId() {
        return contextId;
    }

    /**
     * @param contextId the contextId to set
     */
    public final void setContextId(String contextId) {
        this.contextId = contextId;
    }

    /**
     * @return the order
     */
    public final AnswerType getOrder() {
        return order;
    }

    /**
     * @param order the order to set
     */
    public final void setOrder(AnswerType order) {
        this.order = order;
    }

     public final void setLabel(String label)
     {
    	 this.label = label;
     }

     public final ArrayList getLabels()
     {
    	 if (this.labels == null)
    	 {
    		 this.labels = new ArrayList();
    	 }
    	 return this.labels;
     }

     public final String getLabel()
     {
    	 return this.label;
     }


}
