/*
 * Stand-in for the game server's web side (the real one is not part of this project): the
 * server-list JSON the app fetches at start (input/ConnectionWatcher) and the push token service
 * (TokenFetchThread / TokenUploadThread), and the sign-in (Graph) pages the task screens read
 * (MissionPart.graph), on one loopback HTTP port.
 */
package com.melvanix.bluesea.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Hashtable;

public class StubHttpService implements HttpHandler {
	private final StubServer server;
	private HttpServer http;
	/** Push: sender id per package, and the registered device tokens (token -> "user|package|version"). */
	final Hashtable<String, String> senderIds = new Hashtable<String, String>();
	public final Hashtable<String, String> pushTokens = new Hashtable<String, String>();

	public StubHttpService(StubServer server) {
		this.server = server;
	}

	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) http.stop(0);
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Hashtable<String, String> query = parse(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				query.putAll(parse(readBody(ex.getRequestBody())));
			}
			if (path.equals("/config")) {
				config(ex, query);
			} else if (path.equals("/notification/service/token/get")) {
				tokenGet(ex, query);
			} else if (path.equals("/notification/service/token/add")) {
				tokenAdd(ex, query);
			} else if (path.equals("/forum")) {
				forum(ex);
			} else if (path.equals("/image.php")) {
				image(ex, query.get("f"));
			} else if (path.startsWith("/graph/")) {
				reply(ex, 200, "application/json; charset=utf-8", MissionPart.graph(server.state, path.substring(7), query));
			} else {
				reply(ex, 404, "text/plain", "not found");
			}
		} catch (Exception e) {
			reply(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	/** The server list: this stand-in's own game port, and the switches the app reads. */
	private void config(HttpExchange ex, Hashtable<String, String> q) throws IOException {
		String os = q.get("os");
		if (os == null || !os.equalsIgnoreCase("ANDROID")) {
			reply(ex, 400, "text/plain", "unknown os");
			return;
		}
		JsonObject root = new JsonObject();
		JsonArray list = new JsonArray();
		JsonObject item = new JsonObject();
		item.addProperty("id", 1);
		item.addProperty("n", "Máy chủ thử " + server.gamePort());
		item.addProperty("ip", "127.0.0.1:" + server.gamePort());
		item.addProperty("st", server.sessionCount() < StubServer.MAX_SESSIONS ? 1 : -1);
		list.add(item);
		root.add("server", list);
		root.addProperty("show", list.size() > 1 ? 1 : 0);
		root.addProperty("ga", 0);
		root.addProperty("enable_sms", true);
		root.addProperty("enable_card", true);
		root.addProperty("enable_wof", true);
		root.addProperty("hotline", server.state.hotline);
		server.log("config os=" + os + " vs=" + q.get("vs") + " cp=" + q.get("cp"));
		reply(ex, 200, "application/json; charset=utf-8", root.toString());
	}

	/** The push sender id of a package (the same one for every call of that package). */
	private void tokenGet(HttpExchange ex, Hashtable<String, String> q) throws IOException {
		String pack = q.get("package");
		if (pack == null || pack.length() == 0) {
			reply(ex, 400, "text/plain", "package missing");
			return;
		}
		String id = senderIds.get(pack);
		if (id == null) {
			id = String.valueOf(100000000000L + (pack.hashCode() & 0x7fffffffL));
			senderIds.put(pack, id);
		}
		reply(ex, 200, "text/plain", id);
	}

	private void tokenAdd(HttpExchange ex, Hashtable<String, String> q) throws IOException {
		String token = q.get("token");
		if (token == null || token.length() == 0 || q.get("package") == null) {
			reply(ex, 400, "text/plain", "token and package needed");
			return;
		}
		pushTokens.put(token, q.get("username") + "|" + q.get("package") + "|" + q.get("version"));
		reply(ex, 200, "text/plain", "ok " + pushTokens.size());
	}

	/** The forum page (ForumActivity): the notices' titles. */
	private void forum(HttpExchange ex) throws IOException {
		StringBuilder page = new StringBuilder("<html><body><h1>Diễn đàn</h1>");
		for (int i = server.state.notices.size() - 1; i >= 0; i--) {
			page.append("<p>").append(server.state.notices.elementAt(i)[0].replace("<", "&lt;")).append("</p>");
		}
		reply(ex, 200, "text/html; charset=utf-8", page.append("</body></html>").toString());
	}

	/** An avatar image the game side holds, by Labels.imageUrlFormat's "f=WIDTH-HEIGHT-NAME" (sent as uploaded, not resized). */
	private void image(HttpExchange ex, String f) throws IOException {
		byte[] body = f == null ? null : server.state.images.get(f.replaceFirst("^\\d+-\\d+-", ""));
		if (body == null) {
			reply(ex, 404, "text/plain", "no image " + f);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "image/jpeg");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static Hashtable<String, String> parse(String raw) throws IOException {
		Hashtable<String, String> map = new Hashtable<String, String>();
		if (raw == null) return map;
		String[] pairs = raw.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq <= 0) continue;
			map.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"),
					URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
		}
		return map;
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
