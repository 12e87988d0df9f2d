package com.melvanix.bluesea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melvanix.bluesea.util.MiscUtils;

/**
 * Money text ("1.250.000"), the login password encoding, game names and a few view helpers.
 */
public class MoneyFormatter {

	/** Full amount with "." between groups of three digits. */
	public static String format(long value) {
		String digits = String.valueOf(Math.abs(value));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0)
				sb.append('.');
			sb.append(digits.charAt(i));
		}
		return value < 0 ? "-" + sb : sb.toString();
	}

	/** The short "1.5K" form when asked for, else the full amount. */
	public static String format(long value, boolean shortForm) {
		return shortForm ? MiscUtils.abbreviateNumber("" + value) : format(value);
	}

	/** A numeric string formatted as money; text that is not a whole number is returned as is. */
	public static String format(String value) {
		try {
			return format(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return value;
		}
	}

	/** Formats every run of four or more digits in the text as money. */
	public static String formatText(String text) {
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			int j = i;
			while (j < text.length() && Character.isDigit(text.charAt(j)))
				j++;
			if (j == i) {
				sb.append(text.charAt(i++));
			} else {
				String run = text.substring(i, j);
				sb.append(run.length() >= 4 && run.length() < 19 ? format(Long.parseLong(run)) : run);
				i = j;
			}
		}
		return sb.toString();
	}

	/**
	 * The password as sent at login: each character XORed with the low byte of the server's key,
	 * then Base64.
	 */
	public static String encodePassword(String password, int key) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < password.length(); i++)
			sb.append((char) ((password.charAt(i) ^ key) & 0xFF));
		return Base64Encoder.encodeBase64(sb.toString());
	}

	public static String getGameName(String code) {
		if (code == null)
			return Labels.unknown;
		if (code.startsWith("xocdia"))
			return Labels.coinToss;
		if (code.startsWith("poker"))
			return Labels.poker;
		if (code.equals("bacay"))
			return Labels.threeCard;
		if (code.equals("bacaychuong"))
			return Labels.threeCardStraight;
		if (code.equals("bacaynew"))
			return Labels.threeCardChicken;
		if (code.equals("phom"))
			return Labels.phom;
		if (code.equals("chan"))
			return Labels.chan;
		if (code.equals("tienlenmn"))
			return Labels.tienLenSouth;
		if (code.equals("solotienlenmn"))
			return Labels.tienLenSouthSolo;
		if (code.equals("tienlenmndc"))
			return Labels.tienLenCardCount;
		if (code.equals("solotienlenmndc"))
			return Labels.tienLenCardCountSolo;
		if (code.equals("tienlenmb"))
			return Labels.tienLenNorth;
		if (code.equals("bing"))
			return Labels.mauBinh;
		if (code.equals("lieng"))
			return Labels.lieng;
		if (code.equals("lieng9p"))
			return Labels.liengNinePlayers;
		if (code.equals("caothuphom"))
			return Labels.phomMaster;
		if (code.equals("caothutienlenmn"))
			return Labels.tlmnMaster;
		if (code.equals("caothulieng"))
			return Labels.liengMaster;
		if (code.equals("caothubing"))
			return Labels.mauBinhMaster;
		if (code.equals("caothubacay"))
			return Labels.threeCardMaster;
		if (code.equals("sam"))
			return "Sâm";
		return Labels.unknown;
	}

	public static boolean isFacebookAccount(String username) {
		return username != null && username.startsWith("fb");
	}

	/** The guest account is the one stored under "account_guest" at guest login. */
	public static boolean isGuestAccount(String username) {
		if (username == null || MyApplication.getInstance() == null)
			return false;
		return username.equals(Prefs2.getString2("account_guest", MyApplication.getInstance(), null));
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/** True when the two views' rectangles intersect. */
	public static boolean isOverlapping(View a, View b) {
		Rect ra = new Rect();
		Rect rb = new Rect();
		a.getHitRect(ra);
		b.getHitRect(rb);
		return Rect.intersects(ra, rb);
	}
}
