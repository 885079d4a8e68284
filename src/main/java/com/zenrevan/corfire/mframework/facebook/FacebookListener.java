package com.zenrevan.corfire.mframework.facebook;

import android.os.Bundle;

/**
 * Result of a FacebookHelper sign-in or dialog: exactly one of the three methods is called.
 */
public interface FacebookListener
{
	/** The sign-in or the dialog finished; values holds what the dialog returned, or is empty. */
	public void onComplete(Bundle values);

	/** The user backed out of the sign-in or the dialog. */
	public void onCancel();

	/** The sign-in or the dialog failed. */
	public void onError(Exception error);
}
