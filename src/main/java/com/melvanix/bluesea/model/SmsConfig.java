package com.melvanix.bluesea.model;

/** The SMS the server names for registering by text: where to send it and its leading syntax. */
public class SmsConfig {
	public String number;
	public String syntax;
	public String code;
}
