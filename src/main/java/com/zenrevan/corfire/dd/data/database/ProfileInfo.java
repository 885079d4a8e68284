/*
 * Keeps the user's profile, made of names, date of birth, zip and three opt-in flags, in the
 * private SharedPreferences file "ProfileInfo". load reads every key into a new object, using ""
 * or false for missing keys. save writes all fields back in one synchronous commit, and
 * saveDefaults saves a freshly constructed instance to reset stored values.
 */
package com.zenrevan.corfire.dd.data.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrevan.corfire.mframework.ApplicationContext;

public class ProfileInfo {
	private static final String prefsName = "ProfileInfo";
	private static final String userNameKey = "user_name";
	private static final String firstNameKey = "first_name";
	private static final String lastNameKey = "last_name";
	private static final String dateOfBirthKey = "date_of_birth";
	private static final String zipKey = "zip";
	private static final String emailOptInKey = "email_opt_in";
	private static final String mobileOptInKey = "mobile_opt_in";
	private static final String loyaltyOptInKey = "loyalty_opt_in";

    private String userName = "";
	private String firstName = "";
	private String lastName = "";
    /**
     * The only field with no initializer, so it is null on a new instance until set.
     */
    private String dateOfBirth;
	private String zip = "";
	private boolean emailOptIn = false;
	private boolean mobileOptIn = false;
	private boolean loyaltyOptIn = false;

	/**
	 * Missing keys read as "" or false, so load never yields a null date of birth even after
	 * saveDefaults.
	 */
	public static ProfileInfo load() {
		SharedPreferences sp = ApplicationContext.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		ProfileInfo pi = new ProfileInfo();

		pi.setUserName(sp.getString(userNameKey, ""));
		pi.setFirstName(sp.getString(firstNameKey, ""));
		pi.setLastName(sp.getString(lastNameKey, ""));
		pi.setDateOfBirth(sp.getString(dateOfBirthKey, ""));
		pi.setZip(sp.getString(zipKey, ""));
		pi.setEmailOptIn(sp.getBoolean(emailOptInKey, false));
		pi.setMobileOptIn(sp.getBoolean(mobileOptInKey, false));
		pi.setLoyaltyOptIn(sp.getBoolean(loyaltyOptInKey, false));

		return pi;
	}

	/**
	 * Overwrites stored values with those of a new instance; its null dateOfBirth goes to
	 * putString, which treats null as removing that key.
	 */
	public static void saveDefaults()
	{
		new ProfileInfo().save();
	}

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

	public void setEmailOptIn(boolean value) {
		this.emailOptIn = value;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setMobileOptIn(boolean value) {
		this.mobileOptIn = value;
	}


	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLoyaltyOptIn(boolean value) {
		this.loyaltyOptIn = value;
	}


	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public boolean isEmailOptIn() {
		return emailOptIn;
	}

	public boolean isMobileOptIn() {
		return mobileOptIn;
	}

	public boolean isLoyaltyOptIn() {
		return loyaltyOptIn;
	}

	/**
	 * commit writes synchronously and returns false if the write failed; all eight keys go in one
	 * editor, so they are stored together.
	 */
	public boolean save() {
		SharedPreferences sp = ApplicationContext.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(userNameKey, userName);
		ed.putString(firstNameKey, firstName);
		ed.putString(lastNameKey, lastName);
		ed.putString(dateOfBirthKey, dateOfBirth);
		ed.putString(zipKey, zip);
		ed.putBoolean(emailOptInKey, emailOptIn);
		ed.putBoolean(mobileOptInKey, mobileOptIn);
		ed.putBoolean(loyaltyOptInKey, loyaltyOptIn);

		return ed.commit();
	}

	@Override
	public String toString() {
		return "ProfileInfo [username=" + userName + ", firstName=" + firstName + ", lastName=" + lastName + ", dateOfBirth=" + dateOfBirth
				+ ", zip=" + zip + ", emailOptIn=" + emailOptIn + ", mobileOptIn=" + mobileOptIn + ", loyaltyOptIn=" + loyaltyOptIn + "]";
	}
}
