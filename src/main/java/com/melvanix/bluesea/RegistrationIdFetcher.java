/*
 * Runnable that stores GCMRegistrar's registration id for Splash into the shared
 * GCMIntentService.lastRegistrationId, replacing any earlier value.
 */
package com.melvanix.bluesea;

import com.google.android.gcm.GCMRegistrar;

class RegistrationIdFetcher implements Runnable {

	final Splash splash;

	RegistrationIdFetcher(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		GCMIntentService.lastRegistrationId = GCMRegistrar
				.getRegistrationId(splash);
	}

}
