/*
 * Holds one on/off flag, which stays false until setEnabled(true) is called.
 */
package com.zenrevan.corfire.dd.model;

public class FeatureFlag
{
	private boolean	enabled;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
