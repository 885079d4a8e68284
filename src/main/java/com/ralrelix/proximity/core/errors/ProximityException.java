package com.ralrelix.proximity.core.errors;

/**
 * Unchecked failure whose message gives a ProximityError's code and text.
 */
public class ProximityException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ProximityException(ProximityError error) {
        super(error.getCode() + " " + error.getMessage());
    }
}
