package com.pelvinex.checkout.model;

/**
 * The outcome of a step-up challenge.
 */
public enum ChallengeStatus {
    SUCCESS,
    CHALLENGE,
    ACCEPT_NEW_TERMS
}
