// Stand-in for the app's server (accounts, payments, charging piles and cars it commands, the shop), which can't be had here: answers each endpoint from stubs/backend/answers.json on loopback.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Answers are looked up in answers.json by endpoint key: the action of web.php/web3_0.php, or the
 * path for the other pages. For each key K it tries "K?field=value" for the request's fields, then
 * K; with setPaid(true) "paid:" + K comes before K. An object is sent as JSON, a string as the raw
 * body. "{base}" in an answer becomes the server's address. "K#name" entries are alternates that
 * tests can fetch with answer() and set(); "#refused" is what login, findPassword and the SMS-code
 * pages answer to a wrong password or code.
 */
public class Backend {

	private static final String DATA = "stubs/backend/answers.json";

	private static HttpServer server;
	private static String base;
	private static JsonObject answers;
	private static File files;
	private static final AtomicInteger uploads = new AtomicInteger();
	private static final Map<String, String> overrides = new ConcurrentHashMap<String, String>();
	private static final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private static volatile boolean paid;

	public static synchronized void start(String baseUrl) {
		if (server != null) {
			return;
		}
		try {
			URL url = new URL(baseUrl);
			int port = url.getPort() == -1 ? 80 : url.getPort();
			answers = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
			files = Files.createTempDirectory("backend-files").toFile();
			base = "http://127.0.0.1:" + port;
			final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			s.createContext("/", Backend::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}));
			// The dispatcher thread takes the daemon flag of the thread that starts it, so the
			// server never keeps the JVM alive.
			Thread starter = new Thread(s::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			server = s;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in cannot start on " + baseUrl, e);
		}
	}

	public static void set(String endpoint, String body) {
		overrides.put(endpoint, body);
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void reset() {
		overrides.clear();
		paid = false;
		synchronized (requests) {
			requests.clear();
		}
	}

	/** Each request in order: "endpoint" and the form (or query) fields. */
	public static List<Map<String, String>> requests() {
		synchronized (requests) {
			return new ArrayList<Map<String, String>>(requests);
		}
	}

	/** The field of the last request to endpoint, or null. */
	public static String last(String endpoint, String field) {
		synchronized (requests) {
			for (int i = requests.size() - 1; i >= 0; i--) {
				if (endpoint.equals(requests.get(i).get("endpoint"))) {
					return requests.get(i).get(field);
				}
			}
		}
		return null;
	}

	/** The data file's entry for key (e.g. "carrentalCarUseState#in_use"), as the body it would send. */
	public static String answer(String key) {
		JsonElement e = answers.get(key);
		return e == null ? null : text(e);
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
				return;
			}
			Map<String, String> query = form(uri.getRawQuery());
			boolean action = path.equals("/web.php") || path.equals("/web3_0.php");
			String endpoint = action ? String.valueOf(query.remove("action")).trim() : path;
			Map<String, String> fields = new LinkedHashMap<String, String>();
			fields.put("endpoint", endpoint);
			fields.putAll(query);
			byte[] body = readAll(ex);
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields);
			} else {
				fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
			}
			synchronized (requests) {
				requests.add(fields);
			}

			String reply = reply(endpoint, fields);
			if (reply == null) {
				send(ex, 404, "{\"result\":0,\"msg\":\"stand-in has no answer for " + endpoint + "\",\"data\":\"\"}");
				return;
			}
			if (endpoint.equals("login") && !reply.equals(answer("login#refused"))) {
				ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=standin; Path=/");
			}
			if (fields.containsKey("file")) {
				reply = reply.replace("{file}", fields.get("file"));
			}
			send(ex, 200, reply.replace("{base}", base));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "{\"result\":0,\"msg\":\"stand-in error\",\"data\":\"\"}");
		}
	}

	private static String reply(String endpoint, Map<String, String> f) {
		List<String> keys = new ArrayList<String>();
		for (Map.Entry<String, String> e : f.entrySet()) {
			if (!e.getKey().equals("endpoint")) {
				keys.add(endpoint + "?" + e.getKey() + "=" + e.getValue());
			}
		}
		keys.add(endpoint);
		for (String k : keys) {
			if (overrides.containsKey(k)) {
				return overrides.get(k);
			}
		}
		JsonObject account = answers.getAsJsonObject("account");
		String password = account.get("password").getAsString();
		String code = account.get("code").getAsString();
		boolean refused;
		switch (endpoint) {
			case "login":
				refused = !account.get("telphone").getAsString().equals(f.get("name")) || !password.equals(f.get("password"));
				break;
			case "findPassword":
				refused = !password.equals(f.get("old_password"));
				break;
			case "/register.php":
			case "/find_password.php":
				refused = !code.equals(f.get("checkNum"));
				break;
			case "/checkcode.php":
				refused = !code.equals(f.get("code"));
				break;
			default:
				refused = false;
		}
		if (refused) {
			return answer(endpoint + "#refused");
		}
		for (String k : keys) {
			if (paid && answers.has("paid:" + k)) {
				return answer("paid:" + k);
			}
			if (answers.has(k)) {
				return answer(k);
			}
		}
		return null;
	}

	private static String text(JsonElement e) {
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static Map<String, String> form(String s) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			m.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return m;
	}

	/** Text parts go into fields; a file part is saved and its field holds the saved name. */
	private static void multipart(byte[] body, String boundary, Map<String, String> fields) throws IOException {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			String name = param(headers, "name");
			String filename = param(headers, "filename");
			if (filename == null) {
				fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			} else {
				String saved = uploads.incrementAndGet() + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
				Files.write(new File(files, saved).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
				fields.put(name, saved);
			}
		}
	}

	private static String param(String headers, String name) {
		String key = " " + name + "=\"";
		int i = headers.indexOf(key);
		if (i < 0) {
			key = ";" + name + "=\"";
			i = headers.indexOf(key);
		}
		return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
	}

	/** An uploaded file, or for an image name nobody uploaded a one-colour placeholder. */
	private static void serveFile(HttpExchange ex, String name) throws IOException {
		File f = new File(files, name.replaceAll("[/\\\\]", "_"));
		byte[] bytes;
		if (f.isFile()) {
			bytes = Files.readAllBytes(f.toPath());
		} else if (name.endsWith(".png") || name.endsWith(".jpg")) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			bytes = out.toByteArray();
		} else {
			send(ex, 404, "");
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		ex.getResponseHeaders().add("Content-Type", f.isFile() && type != null ? type : f.isFile() ? "application/octet-stream" : "image/png");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(bytes);
		}
	}

	private static byte[] readAll(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = ex.getRequestBody().read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		boolean json = text.startsWith("{") || text.startsWith("[");
		ex.getResponseHeaders().add("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(bytes);
		}
	}
}
