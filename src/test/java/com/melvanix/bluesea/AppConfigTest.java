/*
 * Checks that a JVM system property wins over the asset in AppConfig.setting; the property is
 * cleared in finally so other tests are unaffected.
 */
package com.melvanix.bluesea;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppConfigTest {

	@Test
	public void systemPropertyOverridesTheAsset() {
		System.setProperty("config_url", "http://127.0.0.1:1/config?os=");
		try {
			assertEquals("http://127.0.0.1:1/config?os=", AppConfig.setting("config_url"));
		} finally {
			System.clearProperty("config_url");
		}
	}
}
