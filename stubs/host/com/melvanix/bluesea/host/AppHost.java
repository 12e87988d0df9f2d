/*
 * Host runner's engine: plays Android's part under Robolectric. It starts the stand-in game server
 * on loopback, points the app's settings at it, launches the manifest's launcher activity, follows
 * every activity the app starts or finishes, hands each SMS the app sends to the stand-in (the game's SMS
 * service), and lets a caller type, click, go back, wait, read the visible texts and take PNG shots.
 * HostRunner and the tests drive the app through it.
 */
package com.melvanix.bluesea.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.Labels;
import com.melvanix.bluesea.input.Packet;
import com.melvanix.bluesea.response.WireRecord;
import com.melvanix.bluesea.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AppHost {
	public final StubServer server;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** Intents the app handed to other apps (SMS composer, browser, store), in order. */
	public final List<Intent> outside = new ArrayList<Intent>();
	/** Where shots go; null takes none. */
	public File shots;
	private int shotCount;

	/** Starts the stand-in server (0 = a free port) and points the app's settings at it. */
	public AppHost(int httpPort, int gamePort) throws Exception {
		server = StubServer.start(httpPort, gamePort);
		String http = "http://127.0.0.1:" + server.httpPort();
		System.setProperty("config_url", http + "/config?os=");
		System.setProperty("push_url", http + "/notification/service/token/");
		System.setProperty("graph_url", http + "/graph/");
		System.setProperty("forum_url", http + "/forum");
		System.setProperty("image_url", http + "/image.php?f=%d-%d-%s");
		AppConfig.baseUrl = http + "/config?os=";
		AppConfig.pushUrl = http + "/notification/service/token/";
		AppConfig.graphUrl = http + "/graph/";
		AppConfig.forumUrl = http + "/forum";
		Labels.imageUrlFormat = http + "/image.php?f=%d-%d-%s";
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = server.gamePort();
		// a fresh app: no game chosen yet (the join answer's game type is taken only then)
		GameClient.state.gameType = null;
		Application app = RuntimeEnvironment.getApplication();
		// what a phone has that the app checks for: the push framework's package and its permissions
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
	}

	/** Launches the manifest's launcher activity, as the phone's home screen does. */
	public AppHost launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		shot();
		return this;
	}

	public Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	/** Waits (following the app) until the screen on top is of the given class. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T await(Class<T> screen) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!screen.isInstance(current())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for " + screen.getSimpleName() + ", on " + current().getClass().getSimpleName()
						+ " showing " + texts());
			}
			step();
		}
		step();
		return (T) current();
	}

	/** Waits (following the app) until a visible text, on the screen or its dialog, contains the given one. */
	public String awaitText(String part) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			for (String t : texts()) {
				if (t.contains(part)) return t;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no text \"" + part + "\" on " + current().getClass().getSimpleName() + ": " + texts());
			}
			step();
		}
	}

	public View view(String idName) {
		Activity a = current();
		int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
		View v = null;
		View dialog = dialogRoot();
		if (dialog != null) {
			v = dialog.findViewById(id);
		}
		if (v == null) {
			v = a.findViewById(id);
		}
		if (v == null) {
			throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
		}
		return v;
	}

	public AppHost type(String idName, String text) throws Exception {
		((TextView) view(idName)).setText(text);
		return this;
	}

	public AppHost click(String idName) throws Exception {
		view(idName).performClick();
		waitFor(200);
		return this;
	}

	/** A finger on the centre of the view: a real touch through the window, which presses whatever lies on top there. */
	public AppHost touch(String idName) throws Exception {
		return touch(view(idName));
	}

	public AppHost touch(View v) throws Exception {
		if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
			throw new AssertionError("not shown: " + v + " " + v.getWidth() + "x" + v.getHeight());
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View root = v.getRootView();
		if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
			throw new AssertionError("outside the window: " + v + " at " + x + "," + y);
		}
		long t = android.os.SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		root.dispatchTouchEvent(down);
		root.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		waitFor(200);
		return this;
	}

	/** A touch on the view's centre that must press that very view, not one lying over or under it. */
	public AppHost press(String idName) throws Exception {
		return press(view(idName));
	}

	public AppHost press(View v) throws Exception {
		final boolean[] pressed = { false };
		v.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public void sendAccessibilityEvent(View view, int type) {
				pressed[0] |= type == AccessibilityEvent.TYPE_VIEW_CLICKED;
			}
		});
		touch(v);
		v.setAccessibilityDelegate(null);
		if (!pressed[0]) {
			throw new AssertionError("the touch on " + (v instanceof TextView ? ((TextView) v).getText() : v) + " pressed something else");
		}
		return this;
	}

	public AppHost back() throws Exception {
		current().onBackPressed();
		waitFor(200);
		return this;
	}

	/** Comes back from the other app an outside intent opened: the screen on top is paused and resumed. */
	public AppHost comeBack() throws Exception {
		stack.get(stack.size() - 1).pause().stop().restart().resume();
		waitFor(200);
		return this;
	}

	/** Lets real time pass for the network threads while the main looper and its clock follow. */
	public AppHost waitFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			step();
		} while (System.currentTimeMillis() < end);
		return this;
	}

	private void step() throws Exception {
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		follow();
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void open(Intent intent) throws Exception {
		open(intent, false);
	}

	/** under: another screen started at the same time comes on top, so this one is created but never resumed, as on a phone. */
	private void open(Intent intent, boolean under) throws Exception {
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			if (!notResumed.remove(below)) below.pause();
			below.stop();
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		log("== start " + cls.getName());
		if (under) {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
			notResumed.add(c);
			stack.add(c);
			return;
		}
		stack.add(Robolectric.buildActivity(cls, intent).setup());
	}

	private final List<ActivityController<? extends Activity>> notResumed = new ArrayList<ActivityController<? extends Activity>>();

	/** Starts what the app asked to start, and drops finished screens, going back to the one below. */
	private void follow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		// Robolectric hands out the latest start first; the screens open in the order they were started
		List<Intent> started = new ArrayList<Intent>();
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			started.add(0, next);
		}
		if (!started.isEmpty()) {
			// as on a phone, where a new screen takes a moment to come up, the messages already on
			// their way still reach the screen below
			for (int i = 0; i < 3; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				int newer = started.size();
				while ((next = shadowOf(app).getNextStartedActivity()) != null) {
					started.add(newer, next);
				}
			}
		}
		for (int i = 0; i < started.size(); i++) {
			next = started.get(i);
			if (next.getComponent() == null) {
				log("(outside intent " + next + ")");
				outside.add(next);
				// the phone sends the SMS the app composed; the stand-in is the game's SMS service at the settings' number
				if (Intent.ACTION_SENDTO.equals(next.getAction()) && next.getData() != null && "sms".equals(next.getData().getScheme())) {
					server.sms(next.getData().getSchemeSpecificPart(), next.getStringExtra("sms_body"));
				}
				continue;
			}
			open(next, i < started.size() - 1);
			shot();
		}
		// services the app started run as Android would run them: created, then handed the intent
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			if (next.getComponent() != null) {
				Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next)
						.create().get().onStartCommand(next, 0, 1);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				if (i > 0) {
					deliverResult(c.get(), stack.get(i - 1).get());
				}
				c.pause().stop().destroy();
				stack.remove(i);
				if (top && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().resume();
				}
			}
		}
		if (stack.isEmpty()) {
			// a screen the app started and that is not opened yet (started while a screen was set up) keeps it alive
			if (shadowOf(app).peekNextStartedActivity() != null) {
				follow();
				return;
			}
			throw new IllegalStateException("the app closed its last screen");
		}
	}

	/** Hands a finished screen's result to the one below, as Android does after startActivityForResult. */
	private static void deliverResult(Activity done, Activity below) {
		int code = shadowOf(done).getResultCode();
		if (code == Activity.RESULT_CANCELED && shadowOf(done).getResultIntent() == null) {
			return;
		}
		try {
			shadowOf(below).receiveResult(done.getIntent(), code, shadowOf(done).getResultIntent());
		} catch (RuntimeException e) {
			// the screen below did not start it for a result
		}
	}

	/** The showing dialog's root view, or null. */
	public View dialogRoot() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView() : null;
	}

	/** The visible texts of the screen on top and of its showing dialog. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		collect(current().getWindow().getDecorView(), out);
		View dialog = dialogRoot();
		if (dialog != null) {
			collect(dialog, out);
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Prints the screen's class and texts and, with a shots folder, writes a PNG of it. */
	public void shot() throws Exception {
		if (shots == null) {
			return;
		}
		Activity a = current();
		View screen = a.getWindow().getDecorView();
		View dialog = dialogRoot();
		System.out.println("== screen " + a.getClass().getName() + (dialog != null ? " (dialog)" : ""));
		for (String t : texts()) {
			System.out.println("   text: " + t);
		}
		int w = screen.getWidth() > 0 ? screen.getWidth() : 480;
		int h = screen.getHeight() > 0 ? screen.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null) {
			dialog.draw(canvas);
		}
		shots.mkdirs();
		File f = new File(shots, String.format("%02d-%s.png", ++shotCount, a.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(f);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   shot " + f.getPath());
	}

	private void log(String text) {
		if (shots != null) {
			System.out.println(text);
		}
	}

	/** Clicks the first shown view (screen or dialog) whose text or tag equals the given one, or its clickable parent. */
	public AppHost clickText(String text) throws Exception {
		List<View> found = new ArrayList<View>();
		View dialog = dialogRoot();
		if (dialog != null) find(dialog, text, found);
		find(current().getWindow().getDecorView(), text, found);
		if (found.isEmpty()) throw new IllegalArgumentException("no view \"" + text + "\" on " + current().getClass().getSimpleName() + ": " + texts());
		View v = found.get(0);
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		waitFor(200);
		return this;
	}

	private static void find(View v, String text, List<View> out) {
		if (!v.isShown()) return;
		if (text.equals(String.valueOf(v.getTag())) || v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), text, out);
			}
		}
	}

	/** The window of the screen on top gets the focus, as on a phone once it is shown (the poker tables set up then). */
	public AppHost focus() throws Exception {
		stack.get(stack.size() - 1).windowFocusChanged(true);
		waitFor(100);
		return this;
	}

	/** Another player on a connection of his own, logged in: sends requests as his app would and keeps the codes he receives. */
	public Peer peer(String name, String password) throws Exception {
		return new Peer(name, password);
	}

	public class Peer implements Runnable {
		private final java.net.Socket socket;
		private final java.io.DataOutputStream out;
		public final List<Integer> received = java.util.Collections.synchronizedList(new ArrayList<Integer>());
		private volatile int key = -1;

		Peer(String name, String password) throws Exception {
			socket = new java.net.Socket("127.0.0.1", server.gamePort());
			out = new java.io.DataOutputStream(socket.getOutputStream());
			Thread reader = new Thread(this, "peer-" + name);
			reader.setDaemon(true);
			reader.start();
			send(150, new WireRecord().str("1.0").str("cp").str("ANDROID"));
			send(1, null);
			long end = System.currentTimeMillis() + 10000;
			while (key < 0 && System.currentTimeMillis() < end) Thread.sleep(20);
			send(1, new WireRecord().str(name).str(com.melvanix.bluesea.MoneyFormatter.encodePassword(password, key)).str("1.0"));
			while (key >= 0 && System.currentTimeMillis() < end) Thread.sleep(20);
		}

		public void run() {
			try {
				java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
				while (true) {
					Packet p = Packet.read(in);
					received.add(p.code);
					if (p.code == 1) {
						com.melvanix.bluesea.response.LoginResponse r = com.melvanix.bluesea.response.LoginResponse.fromRecord(WireRecord.fromBytes(p.body));
						key = r.error ? r.errorInfo : -1;
					}
				}
			} catch (Exception e) {
				// closed
			}
		}

		public Peer send(int code, WireRecord body) throws Exception {
			synchronized (out) {
				(body == null ? new Packet(code) : new Packet(code, body.toBytes())).write(out);
			}
			Thread.sleep(100);
			return this;
		}

		public void close() throws Exception {
			socket.close();
		}
	}

	/** The app is closed (every screen and the connection) and launched again, as a person does on the phone. */
	public AppHost restart() throws Exception {
		close();
		return launch();
	}

	/** Closes every screen, the connection and the server. */
	public void stop() {
		close();
		server.stop();
	}

	private void close() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// a screen already finished by the app
			}
		}
		stack.clear();
		notResumed.clear();
		// what the closed app still asked to start is dropped with it
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		GameClient.state.controller.disconnect();
	}
}
