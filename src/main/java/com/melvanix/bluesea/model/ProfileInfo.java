package com.melvanix.bluesea.model;

/** The registration captcha: the token to send back and the text to show. */
public class ProfileInfo {
	private String token;
	private String captcha;

	public ProfileInfo(String token, String captcha) {
		this.token = token;
		this.captcha = captcha;
	}

	public String getToken() {
		return token;
	}

	public String getCaptcha() {
		return captcha;
	}
}
