package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server (and WeChat's sign-in server): answers each call by the last two
 * segments of its path, whatever the host and root. HTTPS on 127.0.0.1:8070 and 127.0.0.1:443.
 * State lives in memory while it runs; catalogue data comes from stubs/backend/data.json.
 */
public class Server {
	public static final String KEYSTORE = "target/backend.jks", PASS = "changeit";
	static HttpsServer http, https;
	static final Map<String, Handler> routes = new HashMap<>();

	interface Handler {
		Object handle(Req q) throws Exception;
	}

	/** A reply with a status other than 1000. */
	static class Fail extends RuntimeException {
		final String code;
		final Object data;

		Fail(String code, String msg, Object data) {
			super(msg);
			this.code = code;
			this.data = data;
		}
	}

	static Fail fail(String code, String msg) {
		return new Fail(code, msg, null);
	}

	/** Raw bytes answered as they are (pages, files). */
	static class Raw {
		final String type;
		final byte[] body;

		Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	/** A JSON reply written as it is, not wrapped into {statusCode, msg, data}. */
	static class Whole extends JSONObject {
		Whole() {
			super(true);
		}
	}

	static class Part {
		String name, filename;
		byte[] body;
	}

	static class Req {
		String method, host, root, name;
		final Map<String, String> params = new HashMap<>();
		final List<Part> files = new ArrayList<>();
		String token;

		/** A form value as the app sends it: Base64 of the UTF-8 text. */
		String p(String k) {
			String v = params.get(k);
			return v == null ? null : new String(Base64.getMimeDecoder().decode(v), StandardCharsets.UTF_8);
		}

		String raw(String k) {
			return params.get(k);
		}

		JSONObject me() {
			JSONObject m = token == null ? null : Store.byToken.get(token);
			if (m == null) throw fail("1010", "登录失效，请重新登录");
			return m;
		}

		/** Base of this server as the caller named it, e.g. https://api.clinic.example:8070/clinic */
		String base() {
			return "https://" + host + "/" + root;
		}
	}

	static void on(String path, Handler h) {
		routes.put(path, h);
	}

	public static synchronized void start() throws Exception {
		if (http != null) return;
		Store.load();
		Accounts.register();
		Clinic.register();
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			ks.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Set up the JDK's TLS now: once Robolectric puts Conscrypt first among the providers, it cannot.
		javax.net.ssl.SSLEngine warm = ssl.createSSLEngine();
		warm.setUseClientMode(false);
		warm.beginHandshake();
		http = listen(ssl, 8070);
		try {
			https = listen(ssl, 443);
		} catch (Exception e) {
			System.err.println("backend: nothing on 443: " + e);
		}
		System.out.println("backend: listening (HTTPS) on 127.0.0.1:8070" + (https != null ? " and :443" : ""));
	}

	static HttpsServer listen(SSLContext ssl, int port) throws Exception {
		HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		s.createContext("/", Server::serve);
		s.setExecutor(Executors.newCachedThreadPool());
		s.start();
		return s;
	}

	public static synchronized void stop() {
		if (http != null) http.stop(0);
		if (https != null) https.stop(0);
		http = null;
		https = null;
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	static void serve(HttpExchange ex) {
		try {
			Req q = new Req();
			q.method = ex.getRequestMethod();
			q.token = ex.getRequestHeaders().getFirst("token");
			q.host = ex.getRequestHeaders().getFirst("Host");
			if (q.host == null) q.host = "127.0.0.1:8070";
			String[] seg = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
			q.root = seg[0];
			q.name = seg[seg.length - 1];
			String key = seg.length < 2 ? seg[0] : seg[seg.length - 2] + "/" + seg[seg.length - 1];
			form(q, ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) multipart(q, body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
			else if (body.length > 0) form(q, new String(body, StandardCharsets.UTF_8));
			Handler h = routes.get(seg.length > 1 && seg[seg.length - 2].equals("files") ? "files/*" : key);
			Object out;
			if (h == null) {
				out = new Raw("text/plain", ("no such call: " + key).getBytes(StandardCharsets.UTF_8));
				send(ex, 404, (Raw) out);
				return;
			}
			try {
				synchronized (Store.class) {
					out = h.handle(q);
				}
				if (!(out instanceof Raw) && !(out instanceof Whole)) out = reply("1000", "成功", out);
			} catch (Fail f) {
				out = reply(f.code, f.getMessage(), f.data);
			}
			System.out.println("backend: " + q.method + " " + key + " -> " + (out instanceof Raw ? "raw" : ((JSONObject) out).getString("statusCode")));
			send(ex, 200, out instanceof Raw ? (Raw) out : new Raw("application/json;charset=UTF-8",
					JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8)));
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				send(ex, 500, new Raw("text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8)));
			} catch (Exception ignored) {
			}
		}
	}

	static Whole reply(String code, String msg, Object data) {
		Whole r = new Whole();
		r.put("statusCode", code);
		r.put("msg", msg);
		r.put("data", data == null ? "" : data instanceof String ? data : JSON.toJSONString(data));
		return r;
	}

	static void send(HttpExchange ex, int status, Raw r) throws Exception {
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(status, r.body.length == 0 ? -1 : r.body.length);
		ex.getResponseBody().write(r.body);
		ex.close();
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		return b.toByteArray();
	}

	static void form(Req q, String s) throws Exception {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	static void multipart(Req q, byte[] b, String boundary) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(b, sep, 0);
		while (at >= 0) {
			int start = at + sep.length + 2, next = indexOf(b, sep, start);
			if (next < 0) break;
			int hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
			Part p = new Part();
			p.name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=\"")) p.filename = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
			p.body = java.util.Arrays.copyOfRange(b, hEnd + 4, next - 2);
			if (p.filename != null) q.files.add(p);
			else q.params.put(p.name, new String(p.body, StandardCharsets.UTF_8));
			at = next;
		}
	}

	static int indexOf(byte[] b, byte[] s, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= b.length - s.length; i++) {
			for (int j = 0; j < s.length; j++) if (b[i + j] != s[j]) continue outer;
			return i;
		}
		return -1;
	}
}
