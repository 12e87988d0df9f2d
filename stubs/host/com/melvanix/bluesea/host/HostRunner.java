/*
 * Host runner: stands in for Android itself. Under Robolectric it launches the manifest's launcher
 * activity against the stand-in game server on loopback, follows every activity the app starts,
 * prints each screen's class and visible texts and writes a PNG of it to target/host/.
 * An optional action file (-Dhost.actions=FILE) drives the screens by hand, one action a line:
 *   type ID_NAME TEXT   click ID_NAME   back   wait MILLIS   shot   # comment
 * Started by the README's start command; CI's test run leaves it out.
 */
package com.melvanix.bluesea.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {

	@Test
	public void run() throws Exception {
		AppHost host = new AppHost(Integer.getInteger("host.httpPort", 8480), Integer.getInteger("host.gamePort", 9696));
		host.shots = new File("target/host");
		try {
			host.launch();
			host.waitFor(Long.getLong("host.startWait", 4000L));
			host.shot();
			String actions = System.getProperty("host.actions");
			if (actions != null && actions.length() > 0) {
				BufferedReader in = new BufferedReader(new FileReader(actions));
				String line;
				while ((line = in.readLine()) != null) {
					act(host, line.trim());
				}
				in.close();
			}
		} finally {
			host.stop();
		}
	}

	private static void act(AppHost host, String line) throws Exception {
		if (line.length() == 0 || line.startsWith("#")) {
			return;
		}
		String[] p = line.split("\\s+", 3);
		System.out.println("> " + line);
		if (p[0].equals("type")) {
			host.type(p[1], p.length > 2 ? p[2] : "");
		} else if (p[0].equals("click")) {
			host.click(p[1]);
		} else if (p[0].equals("back")) {
			host.back();
		} else if (p[0].equals("wait")) {
			host.waitFor(Long.parseLong(p[1]));
		} else if (p[0].equals("shot")) {
			host.shot();
			return;
		} else {
			System.out.println("unknown action: " + line);
		}
		host.waitFor(300);
	}
}
