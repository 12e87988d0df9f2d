package com.melvanix.bluesea.util;

import android.app.Activity;

import com.melvanix.bluesea.AppConfig;

/**
 * Debug log and screen-view log. Screen views are only logged: the analytics tracker is not
 * reached from here.
 */
public class Logger {

	public static void log(String msg) {
		System.out.println(msg);
	}

	public static void info(String msg) {
		System.out.println("I " + msg);
	}

	public static void error(String msg) {
		System.err.println("E " + msg);
	}

	/** One screen view; logged only while analytics is on. */
	public static void logScreen(Activity activity, String name) {
		if (AppConfig.gaEnabled)
			System.out.println("screen " + name + " (" + activity.getClass().getSimpleName() + ")");
	}
}
