// Stand-in for the outlet's backend (xml.php and jsonappfeatures.php), which can't be had here.
// One in-process HTTP (port 80) and HTTPS (port 443) server for every host name the app names; the
// hosts file stubs/hosts points those names at 127.0.0.1. Its state starts from stubs/server/seed.txt
// and every answer is computed from that state and the request.
package com.taltalio.clutch.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

	private static HttpServer http;
	private static HttpsServer https;
	public static final State state = new State();
	/** Every request received, in order: the path, scheme and raw query, then its parameters. */
	public static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
	/**
	 * Actions the backend fails, as a server or a network can: an HTTP status to answer with, or 0 to
	 * drop the connection unanswered.
	 */
	public static final Map<String, Integer> failures = new ConcurrentHashMap<>();

	/** Starts the server once, and brings its state back to the seed data. */
	public static synchronized void start() throws Exception {
		state.load("stubs/server/seed.txt");
		requests.clear();
		failures.clear();
		if (http != null) {
			return;
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", StandInServer::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();

		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream("stubs/server.jks")) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", StandInServer::handle);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
	}

	/** The last request that carried this action, or null. */
	public static Map<String, String> lastRequest(String action) {
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (action.equals(requests.get(i).get("action"))) {
				return requests.get(i);
			}
		}
		return null;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<>();
			params.put("path", path);
			params.put("scheme", ex instanceof HttpsExchange ? "https" : "http");
			params.put("query", String.valueOf(ex.getRequestURI().getRawQuery()));
			parseQuery(ex.getRequestURI().getRawQuery(), params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, byte[]> files = new LinkedHashMap<>();
			if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.parse(body, type, params, files);
			} else if (body.length > 0) {
				parseQuery(new String(body, StandardCharsets.ISO_8859_1), params);
			}
			requests.add(params);
			Integer failure = failures.get(String.valueOf(params.get("action")));
			if (failure != null) {
				if (failure > 0) {
					ex.sendResponseHeaders(failure, -1);
				}
				return;
			}
			Answer answer;
			synchronized (state) {
				if (path.endsWith("xml.php")) {
					answer = Answer.text(XmlActions.answer(state, params));
				} else if (path.endsWith("jsonappfeatures.php")) {
					answer = Answer.json(JsonActions.answer(state, params, files));
				} else {
					answer = Answer.image(path);
				}
			}
			ex.getResponseHeaders().set("Content-Type", answer.type);
			ex.sendResponseHeaders(200, answer.bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(answer.bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.ISO_8859_1), URLDecoder.decode(v, StandardCharsets.ISO_8859_1));
		}
	}

	static final class Answer {
		final String type;
		final byte[] bytes;

		Answer(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}

		static Answer text(String s) {
			return new Answer("text/xml; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
		}

		static Answer json(String s) {
			return new Answer("application/json; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
		}

		/** Any other path is an image: a small PNG whose colour comes from the path; a logo is a banner. */
		static Answer image(String path) {
			return new Answer("image/png", Png.solid(path.contains("logo") ? 64 : 16, 16, path.hashCode()));
		}
	}
}
