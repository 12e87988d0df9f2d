package com.melvanix.bluesea.model;

public class NamedFlag {
	
	/**
	 * Both fields are public, so either can change after construction.
	 */
	public NamedFlag(String name, boolean enabled)
	{
		this.name = name;
		this.enabled = enabled;
	}
	public String name;
	public boolean enabled;
	/** The number sent with the name where it is an amount rather than a flag. */
	public long value;
	
}
