package com.melvanix.bluesea;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration: the id the GCM stand-in hands the app's receiver reaches the token service (a loopback HTTP server). */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	@Test
	public void registeredIdIsUploaded() throws Exception {
		final ArrayBlockingQueue<String> uploads = new ArrayBlockingQueue<String>(4);
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/token/add", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				uploads.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		http.start();
		try {
			AppConfig.pushUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/token/";
			Application app = RuntimeEnvironment.getApplication();
			GCMRegistrar.register(app, "sender-1");

			Intent handed = shadowOf(app).getNextStartedService();
			assertNotNull("the receiver started no service", handed);
			GCMIntentService service = Robolectric.buildService(GCMIntentService.class, handed).create().get();
			service.onStartCommand(handed, 0, 1);

			String upload = uploads.poll(10, TimeUnit.SECONDS);
			assertNotNull("no token was uploaded", upload);
			assertTrue(upload, upload.contains("token=" + GCMRegistrar.getRegistrationId(app)));
		} finally {
			http.stop(0);
		}
	}
}
