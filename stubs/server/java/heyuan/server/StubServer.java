package heyuan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Clock;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own server, which can't be had here: a small working replacement on
 * the JDK's HttpServer. It answers each request the app makes from its data files (bus.json,
 * coach.json, info.json beside these classes), computing every answer from the request, and
 * serves the downloads (menu icons, the ad page, heyuan.db, the upgrade APK with Range).
 * Tests and the start run it in-process on a free loopback port.
 */
public final class StubServer {
	/** Answers one JSON request from its query and form parameters. */
	public interface Route {
		Object answer(Map<String, String> params) throws Exception;
	}

	static final Gson GSON = new Gson();

	/** The time every answer is computed from; a test may fix it. */
	public Clock clock = Clock.systemDefaultZone();

	/** Whether Range requests are answered with the part asked for; a test may turn it off. */
	public boolean ranges = true;

	private final HttpServer http;

	private StubServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		HomeRoutes.register(this);
		InfoRoutes.register(this);
		BusRoutes.register(this);
		TransferRoutes.register(this);
		CoachRoutes.register(this);
	}

	/** The current minute of the day, by the server's clock. */
	int minuteOfDay() {
		LocalTime now = LocalTime.now(clock);
		return now.getHour() * 60 + now.getMinute();
	}

	/** Starts a server on a free port of 127.0.0.1. */
	public static StubServer start() throws IOException {
		StubServer server = new StubServer();
		server.http.start();
		return server;
	}

	/** The address to store as the app's server_url setting. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Serves a route's answer as JSON at path; an answer of null is a 404. */
	void json(String path, final Route route) {
		http.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					Object answer = route.answer(params(exchange));
					if (answer == null) {
						send(exchange, 404, "text/plain", new byte[0]);
					} else {
						send(exchange, 200, "application/json; charset=UTF-8",
								GSON.toJson(answer).getBytes("UTF-8"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
				}
			}
		});
	}

	/** Serves fixed bytes at path, answering a Range request with the part from its start. */
	void file(String path, final String type, final byte[] content) {
		http.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String range = exchange.getRequestHeaders().getFirst("Range");
				if (ranges && range != null && range.startsWith("bytes=")) {
					int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
					byte[] part = new byte[Math.max(0, content.length - from)];
					System.arraycopy(content, Math.min(from, content.length), part, 0, part.length);
					exchange.getResponseHeaders().set("Content-Range",
							"bytes " + from + "-" + (content.length - 1) + "/" + content.length);
					send(exchange, 206, type, part);
				} else {
					send(exchange, 200, type, content);
				}
			}
		});
	}

	/** A data file beside these classes, read as JSON. */
	static JsonObject data(String name) {
		InputStream in = StubServer.class.getResourceAsStream("/" + name);
		try {
			return GSON.fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class);
		} catch (IOException e) {
			throw new IllegalStateException(name, e);
		}
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		if ("POST".equals(exchange.getRequestMethod())) {
			parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
		}
		return params;
	}

	private static void parse(String query, Map<String, String> into) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
