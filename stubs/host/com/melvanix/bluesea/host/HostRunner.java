/*
 * Host runner: stands in for Android itself. Under Robolectric it launches the manifest's launcher
 * activity against the stand-in game server on loopback, follows every activity the app starts,
 * prints each screen's class and visible texts and writes a PNG of it to target/host/.
 * An optional action file (-Dhost.actions=FILE) drives the screens by hand, one action a line:
 *   type ID_NAME TEXT   click ID_NAME   back   wait MILLIS   shot   # comment
 * Started by the README's start command; CI's test run leaves it out.
 */
package com.melvanix.bluesea.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvanix.bluesea.stubserver.StubServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final File shots = new File("target/host");
	private int shotCount;

	@Test
	public void run() throws Exception {
		int httpPort = Integer.getInteger("host.httpPort", 8480);
		int gamePort = Integer.getInteger("host.gamePort", 9696);
		StubServer server = StubServer.start(httpPort, gamePort);
		System.setProperty("config_url", "http://127.0.0.1:" + httpPort + "/config?os=");
		System.setProperty("push_url", "http://127.0.0.1:" + httpPort + "/notification/service/token/");
		try {
			Application app = RuntimeEnvironment.getApplication();
			prepareDevice(app);
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			open(launch);
			shot();
			waitFor(Long.getLong("host.startWait", 4000L));
			shot();
			String actions = System.getProperty("host.actions");
			if (actions != null && actions.length() > 0) {
				BufferedReader in = new BufferedReader(new FileReader(actions));
				String line;
				while ((line = in.readLine()) != null) {
					act(line.trim());
				}
				in.close();
			}
		} finally {
			server.stop();
		}
	}

	/** What a phone has that the app checks for: the push framework's package. */
	private static void prepareDevice(Application app) {
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
	}

	private void act(String line) throws Exception {
		if (line.length() == 0 || line.startsWith("#")) {
			return;
		}
		String[] p = line.split("\\s+", 3);
		System.out.println("> " + line);
		if (p[0].equals("type")) {
			((TextView) view(p[1])).setText(p.length > 2 ? p[2] : "");
		} else if (p[0].equals("click")) {
			view(p[1]).performClick();
		} else if (p[0].equals("back")) {
			current().onBackPressed();
		} else if (p[0].equals("wait")) {
			waitFor(Long.parseLong(p[1]));
		} else if (p[0].equals("shot")) {
			shot();
			return;
		} else {
			System.out.println("unknown action: " + line);
		}
		waitFor(300);
	}

	private View view(String idName) {
		Activity a = current();
		int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
		Dialog d = ShadowDialog.getLatestDialog();
		View v = null;
		if (d != null && d.isShowing() && d.getWindow() != null) {
			v = d.getWindow().getDecorView().findViewById(id);
		}
		if (v == null) {
			v = a.findViewById(id);
		}
		if (v == null) {
			throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
		}
		return v;
	}

	private Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	private void open(Intent intent) throws Exception {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("== start " + cls.getName());
		stack.add(Robolectric.buildActivity(cls, intent).setup());
	}

	/** Lets real time pass for the network threads while the main looper and its clock follow. */
	private void waitFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			follow();
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts what the app asked to start, and drops finished screens, going back to the one below. */
	private void follow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				System.out.println("(outside intent " + next + ")");
				continue;
			}
			open(next);
			shot();
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				c.pause().stop().destroy();
				stack.remove(i);
				if (top && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().resume();
				}
			}
		}
		if (stack.isEmpty()) {
			throw new IllegalStateException("the app closed its last screen");
		}
	}

	private void shot() throws Exception {
		Activity a = current();
		Dialog d = ShadowDialog.getLatestDialog();
		View root = (d != null && d.isShowing() && d.getWindow() != null) ? d.getWindow().getDecorView()
				: a.getWindow().getDecorView();
		System.out.println("== screen " + a.getClass().getName() + (root != a.getWindow().getDecorView() ? " (dialog)" : ""));
		printTexts(a.getWindow().getDecorView());
		if (root != a.getWindow().getDecorView()) {
			printTexts(root);
		}
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		a.getWindow().getDecorView().draw(canvas);
		if (root != a.getWindow().getDecorView()) {
			root.draw(canvas);
		}
		shots.mkdirs();
		File f = new File(shots, String.format("%02d-%s.png", ++shotCount, a.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(f);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   shot " + f.getPath());
	}

	private static void printTexts(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				System.out.println("   text: " + t);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				printTexts(g.getChildAt(i));
			}
		}
	}
}
