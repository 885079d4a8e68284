package com.ralrelix.internal.protocol;

/**
 * What identifies this installation of the application to the proximity server.
 */
public class RegistrationProperties {
    private String applicationInstanceIdentifier;

    public String getApplicationInstanceIdentifier() {
        return applicationInstanceIdentifier;
    }

    public void setApplicationInstanceIdentifier(String applicationInstanceIdentifier) {
        this.applicationInstanceIdentifier = applicationInstanceIdentifier;
    }
}
