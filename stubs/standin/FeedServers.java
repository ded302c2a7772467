/*
 * Stand-in for the two servers that the app's URLs name and that can't be had here, as one HTTP
 * server on 127.0.0.1:80 (stubs/hosts points their host names at it):
 * - the feed API: GET /ajax/services/feed/load?num=N&q=FEED_URL fetches the RSS feed at FEED_URL and
 *   answers its first N items as JSON, in the shape that GETLib reads, or 400 when it can't;
 * - the blog's site: any other path is the file of that path in the folder given, whatever the host.
 * create() binds the port; requests wait until the caller calls start().
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import nl.matshofman.saxrssreader.RssItem;
import nl.matshofman.saxrssreader.RssReader;

import org.jsoup.Jsoup;

public class FeedServers {

	public static HttpServer create(final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// The feed API fetches the feed from the site on this same server.
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r);
			thread.setDaemon(true);
			return thread;
		}));
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile())
				send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()),
						Files.readAllBytes(file.toPath()));
			else
				send(exchange, 404, null, new byte[0]);
		});
		server.createContext("/ajax/services/feed/load", FeedServers::feed);
		return server;
	}

	private static void feed(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		JsonObject answer = new JsonObject();
		try {
			int num = Integer.parseInt(query.getOrDefault("num", "4"));
			JsonArray entries = new JsonArray();
			for (RssItem item : RssReader.read(new URL(query.get("q"))).getRssItems()) {
				if (entries.size() == num)
					break;
				JsonObject entry = new JsonObject();
				entry.addProperty("title", item.getTitle());
				entry.addProperty("link", item.getLink());
				entry.addProperty("contentSnippet", Jsoup.parse("" + item.getDescription()).text());
				entry.addProperty("content", item.getContent());
				entries.add(entry);
			}
			JsonObject feed = new JsonObject();
			feed.add("entries", entries);
			JsonObject data = new JsonObject();
			data.add("feed", feed);
			answer.add("responseData", data);
			answer.add("responseDetails", null);
			answer.addProperty("responseStatus", 200);
		} catch (Exception e) {
			answer.add("responseData", null);
			answer.addProperty("responseDetails", "Feed could not be loaded.");
			answer.addProperty("responseStatus", 400);
		}
		int status = answer.get("responseStatus").getAsInt();
		send(exchange, status, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		if (type != null)
			exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
