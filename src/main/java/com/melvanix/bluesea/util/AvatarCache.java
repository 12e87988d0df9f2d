package com.melvanix.bluesea.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** The own avatar kept in the app's files under a name derived from its key. */
public class AvatarCache {

	private static File fileFor(Context context, String key) {
		return new File(context.getFilesDir(), "avatar_" + Integer.toHexString(String.valueOf(key).hashCode()) + ".png");
	}

	/** Stores the bitmap under the key; a null bitmap removes the entry. */
	public static void save(Context context, String key, Bitmap bitmap) {
		File file = fileFor(context, key);
		if (bitmap == null) {
			file.delete();
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The stored bitmap, or null when there is none. */
	public static Bitmap loadFromCache(Context context, String key) {
		File file = fileFor(context, key);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
