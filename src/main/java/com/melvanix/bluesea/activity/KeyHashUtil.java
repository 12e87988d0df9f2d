/*
 * Logs, for each signing certificate of the named package, the Base64 text of its SHA message
 * digest at error level. Lookup and digest exceptions are caught and logged rather than passed to
 * the caller.
 */
package com.melvanix.bluesea.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyHashUtil {
	public static void printKeyHashes(Activity activity, String pacekageName) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					pacekageName, PackageManager.GET_SIGNATURES);
			Log.e("======pacekageName", pacekageName);

			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT ends the logged text with a line break.
				Log.e("========hash key",
						"hashkey:"
								+ new String(Base64.encode(md.digest(),
										Base64.DEFAULT)));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("name not found", e.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}
	}
}
