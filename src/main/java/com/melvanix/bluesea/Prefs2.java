/*
 * Static helpers that read or write one value in the app's default SharedPreferences, looking the
 * preferences up from the given Context on every call. Getters return their last argument when the
 * key is absent; setters take the value before the Context.
 */
package com.melvanix.bluesea;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class Prefs2 {

	/**
	 * A key stored under another type makes getInt throw ClassCastException instead of returning
	 * the default.
	 */
	public static int getInt2(String key, Context context, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		int result = prefs.getInt(key, value);
		return result;
	}

	public static String getString2(String key, Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String result = prefs.getString(key, value);
		return result;
	}

	/**
	 * Treat the returned set as read-only; changing it can leave it out of step with what is
	 * stored.
	 */
	public static Set<String> getStringSet2(String key, Context context, Set<String> value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Set<String> result = prefs.getStringSet(key, value);
		return result;
	}

	/**
	 * commit writes to disk before returning, so each put blocks its calling thread; the boolean
	 * success result is discarded.
	 */
	public static void putInt(String key, int value, Context context) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.commit();

	}

	public static void putString(String key, String value, Context context) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();

	}

	public static void putStringSet(String key, Set<String> value, Context context) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putStringSet(key, value);
		edit.commit();

	}


	public static void putBoolean(String key, boolean value, Context context) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();

	}

	public static boolean getBoolean2(String key, Context context, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean result = prefs.getBoolean(key, value);
		return result;
	}

}
