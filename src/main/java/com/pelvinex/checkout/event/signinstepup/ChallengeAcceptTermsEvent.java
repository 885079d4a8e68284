package com.pelvinex.checkout.event.signinstepup;

import com.pelvinex.checkout.data.ItemList;
import com.pelvinex.checkout.event.VmeEvent;

/**
 * Sent when a step-up answer is accepted but the user must accept updated terms first.
 */
public class ChallengeAcceptTermsEvent extends VmeEvent {
    private ItemList updateTermsAndConditionRequest;

    public ChallengeAcceptTermsEvent(ItemList updateTermsAndConditionRequest, String secondField, String firstField) {
        this.updateTermsAndConditionRequest = updateTermsAndConditionRequest;
    }

    public ItemList getUpdateTermsAndConditionRequest() {
        return updateTermsAndConditionRequest;
    }
}
