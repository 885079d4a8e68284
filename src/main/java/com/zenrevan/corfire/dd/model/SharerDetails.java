package com.zenrevan.corfire.dd.model;

import android.text.TextUtils;

/**
 * A person that a gift card or a reward was sent to, as the recent-giftee list keeps them: the name
 * shown (the contact's display name), first and last name, phone number, email and the time of the
 * last send.
 */
public class SharerDetails {

    private String displayName;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String email;
    private String time;

    public SharerDetails() {}

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The first and last name joined by a space, or "last first" when lastNameFirst is set; the
     * display name when neither name is known.
     */
    public String getFullName(boolean lastNameFirst) {
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            return displayName;
        }
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        return (lastNameFirst ? last + " " + first : first + " " + last).trim();
    }
}
