/*
 * Holds one boolean that reads false until setActive(true) is called.
 */
package com.zenrevan.corfire.dd.model;

public class ToggleState
{
	private boolean	active;

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public boolean isActive()
	{
		return active;
	}

}
