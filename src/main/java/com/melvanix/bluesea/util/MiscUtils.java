/*
 * Static helpers that scale sizes by screen density, download an image into a Drawable, shorten
 * large numbers with a K/M/G suffix, and choose the bet amounts for the player's money. They keep
 * no state of their own; getBetAmounts reads GameClient.state.betConfig and GameClient.state.money
 * on each call.
 */
package com.melvanix.bluesea.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.Labels;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Vector;

public class MiscUtils {

	// Tinh toan chinh xac khong phu thuoc vao man hinh
	public static float scaleByDensity( float px, Context con ) {
		DisplayMetrics metrics = con.getResources().getDisplayMetrics();
		// For example, px 10 on a 480 dpi screen gives 480 / 160 = 3, so 30.
		return ((float) metrics.densityDpi / 160f) * px;
	}

	// Load detail instead of thumbnail from link FB
	public static Drawable loadDrawable( String link_img, int w, int h ) {
		Drawable result = null;
		// A link that does not start with http is treated as an image name: ".jpg" is appended if
		// missing, the name is formatted into Labels.imageUrlFormat after w and h, and spaces
		// become %20.
		if( !link_img.startsWith( "http" ) ) {
			String url = link_img;
			if( !url.endsWith( ".jpg" ) ) url += ".jpg";
			url = String.format( Labels.imageUrlFormat, w, h, url );
			System.out.println( url );
			url = url.replaceAll( " ", "%20" );
			link_img = url;
		}
		else if( link_img.contains( "facebook.com" ) ) {
			// Facebook links get the requested size as query parameters; other http links are used
			// unchanged.
			link_img += "?width=" + w + "&height=" + h;
		}

		if( link_img != null ) {
			InputStream is = null;
			try {
				System.out.println( "ULLLL IMG=" + link_img );
				URLConnection connection = new URL( link_img ).openConnection();
				// The connect and read waits block the calling thread for up to 3 seconds each, so
				// on Android this must not run on the main thread.
				connection.setConnectTimeout( 3000 );
				connection.setReadTimeout( 3000 );
				is = connection.getInputStream();
				result = Drawable.createFromStream( is, "" );
			}
			catch( MalformedURLException e ) {
				// On any failure the trace is printed and result stays null, so callers get null
				// instead of an exception.
				e.printStackTrace();
			}
			catch( IOException e ) {
				e.printStackTrace();
			}
			finally {
				if( is != null ) {
					try {
						is.close();
					}
					catch( IOException e ) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	// Hien thi gia tri Number theo dang viet tat k=1k
	public static String abbreviateNumber( String value ) {
		Long number = Long.parseLong( value );
		String result = null;
		if( number < 1000 ) {
			result = "" + number;
		}
		else {
			// Power of 1000 below the number. For example, 1500000 gives about 2.06, so digit is
			// 2, the prefix is 'M' and the text is "1.5M".
			int digit = (int) (Math.log( number ) / Math.log( 1000 ));
			char prefixChar = "KMGTPE".charAt( digit - 1 );
			result = String.format( "%.1f%c", number / Math.pow( 1000, digit ), prefixChar );
			// For example, 2000 formats as "2.0K" and becomes "2K"; the ",0" case covers locales
			// that use a comma as the decimal mark.
			if( result.contains( ".0" ) ) {
				result = result.replace( ".0", "" );
			}
			if( result.contains( ",0" ) ) {
				result = result.replace( ",0", "" );
			}
		}
		return result;
	}

	// Groups are separated by -1: [min, max, amounts...]; a -2 in place of max means "any value"
	public static long[] getBetAmounts() {
		// Groups are tried in config order. The first group whose max is -2 is returned whatever
		// the money; otherwise the first group whose inclusive [min, max] contains money is
		// returned. If no group matches, the result is null.
		if( GameClient.state.betConfig != null ) {
			Vector<ArrayList<Long>> betRange = new Vector<ArrayList<Long>>();
			ArrayList<Long> range = new ArrayList<Long>();

			for( int i = 0; i < GameClient.state.betConfig.size(); i++ ) {
				if( GameClient.state.betConfig.get( i ) != -1 ) {
					range.add( GameClient.state.betConfig.get( i ) );
				}
				else {
					// A -1 after a lone min does not close the group: it sets max to -2, and the
					// amounts that follow join that group until the next -1. For example, [0,
					// 10000, 500, 1000, -1, 10001, -1, 2000, 5000, -1] gives the groups [0, 10000,
					// 500, 1000] and [10001, -2, 2000, 5000].
					if( range.size() == 1 ) {
						range.add( (long) -2 );
					}
					else {
						// Only a -1 closes a group, so any values after the last -1 are ignored.
						betRange.add( range );
						range = new ArrayList<Long>();
					}
				}
			}
			for( int i = 0; i < betRange.size(); i++ ) {
				if( betRange.get( i ).get( 1 ) == -2 ) {
					long[] result = new long[betRange.get( i ).size() - 2];
					for( int t = 2; t < betRange.get( i ).size(); t++ ) {
						result[t - 2] = betRange.get( i ).get( t );
					}
					return result;
				}
				else {
					// With the example above, money 500 returns {500, 1000}, while money 20000
					// misses the first group and reaches the -2 group, which returns {2000, 5000}.
					if( GameClient.state.money >= betRange.get( i ).get( 0 ) &&
							GameClient.state.money <= betRange.get( i ).get( 1 ) ) {
						long[] result = new long[betRange.get( i ).size() - 2];
						for( int t = 2; t < betRange.get( i ).size(); t++ ) {
							result[t - 2] = betRange.get( i ).get( t );
						}
						return result;
					}
				}
			}
			return null;
		}
		else {
			long[] result = { 500, 2000, 5000, 10000, 30000, 50000, 100000, 150000, 200000 };
			return result;
		}
	}
}
