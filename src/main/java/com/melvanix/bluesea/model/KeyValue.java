/*
 * Pairs a key string with a value string in public fields.
 */
package com.melvanix.bluesea.model;

public class KeyValue {
	public String key;
	public String value;
	public KeyValue(String key, String value)
	{
		this.key = key;
		this.value = value;
	}
}
