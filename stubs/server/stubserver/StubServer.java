package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Call.Reply;

/**
 * Stand-in of the app's server, for the tests and the start command only (the real server can't be
 * had here). A small HTTP server on the JDK's com.sun.net.httpserver, listening on 127.0.0.1 on a
 * free port. It answers the API that PrinofenApi calls (api/user/{key}.json, see Api), serves the
 * image URLs its answers give (img/..., upload/...), the static map image (staticimage), and
 * receives the tracking posts (dap/recvdata.da) and stats posts (mobileuser.ashx) that the app's
 * settings point at it. Accounts, friendships, schools and pages come from the data file
 * stubs/server/data.json (a path relative to the project directory, the working directory of Maven
 * and its tests; the system property stubserver.data names another file); everything else lives in
 * memory (Store). Written from the client's own code; no canned answers.
 *
 * <pre>
 * StubServer server = StubServer.start();
 * AppConstants.ServerConfig.feixinUrl = server.baseUrl();   // "http://127.0.0.1:PORT/"
 * ...
 * server.stop();
 * </pre>
 */
public final class StubServer {
	static final String API_PREFIX = "/api/user/";
	private static final Pattern ACTION = Pattern.compile("<(actions?)\\b([^>]*)>");
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
	/**
	 * Each answer takes this long, as over a network: the app keeps the id of a request only after
	 * sending it and drops an answer whose id it doesn't hold yet, and it sends some requests from
	 * its worker threads. Set with -Dstubserver.latency (milliseconds).
	 */
	private static final long LATENCY_MS = Long.getLong("stubserver.latency", 20);

	private final HttpServer http;
	private final ExecutorService executor;
	private final Store store;
	private final Api api;
	private final String baseUrl;

	private StubServer(Store store) throws IOException {
		this.store = store;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		api = new Api(store, new Shapes(baseUrl, store));
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts on a free port with the data file stubs/server/data.json (or -Dstubserver.data). */
	public static StubServer start() throws IOException {
		return start(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")));
	}

	public static StubServer start(Path dataFile) throws IOException {
		return new StubServer(Store.load(dataFile));
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT/", the value for AppConstants.ServerConfig.feixinUrl. */
	public String baseUrl() {
		return baseUrl;
	}

	/** The address for the tracking posts (UserTrackLogic). */
	public String trackUrl() {
		return baseUrl + "dap/recvdata.da";
	}

	/** The address for the stats posts (ModelTrackLogic). */
	public String statsUrl() {
		return baseUrl + "mobileuser.ashx";
	}

	/** The static map image template (AppConstants.UrlTemplates.mapImageUrl), %1$s = "x,y". */
	public String mapImageUrl() {
		return baseUrl + "staticimage?center=%1$s&width=500&height=180&zoom=14&markers=%1$s&markerStyles=l,A";
	}

	/** The data; synchronize on it while reading it from a test. */
	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Thread.sleep(LATENCY_MS);
			Call c = new Call(exchange);
			synchronized (store) {
				reply = route(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.text(500, String.valueOf(e));
		}
		if (Boolean.getBoolean("stubserver.log")) {
			System.err.println("stub-server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
					+ reply.status);
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private Reply route(Call c) throws Exception {
		String path = c.path;
		if (path.startsWith(API_PREFIX)) {
			return api.dispatch(c);
		}
		if (path.startsWith("/img/") && path.endsWith(".png")) {
			return Reply.bytes("image/png", Png.solid(64, 64, Png.colourOf(path)));
		}
		if (path.startsWith("/img/") && path.endsWith(".gif")) {
			return Reply.bytes("image/gif", Gif.twoFrames(64, 64, Png.colourOf(path), Png.colourOf(path + "#2")));
		}
		if (path.startsWith("/group/")) {
			return SchoolApi.topicPage(store, c);
		}
		if (path.startsWith("/upload/")) {
			Store.Upload u = store.uploads.get(path.substring("/upload/".length()).replaceAll("\\..*", ""));
			return u == null ? Reply.text(404, "no such upload") : Reply.bytes(u.contentType, u.bytes);
		}
		if (path.equals("/staticimage")) {
			int w = Math.max(1, Math.min(c.intParam("width", 500), 1000));
			int h = Math.max(1, Math.min(c.intParam("height", 180), 1000));
			return Reply.bytes("image/png", Png.solid(w, h, Png.colourOf(String.valueOf(c.param("center")))));
		}
		if (path.equals("/dap/recvdata.da")) {
			// <actions platform uid client-version><action fid tid value type time/>...</actions>
			Map<String, String> outer = new LinkedHashMap<String, String>();
			Matcher m = ACTION.matcher(new String(c.body, StandardCharsets.UTF_8));
			while (m.find()) {
				Map<String, String> attributes = new LinkedHashMap<String, String>();
				Matcher a = ATTRIBUTE.matcher(m.group(2));
				while (a.find()) {
					attributes.put(a.group(1), a.group(2));
				}
				if (m.group(1).equals("actions")) {
					outer = attributes;
				} else {
					attributes.putAll(outer);
					store.tracks.add(attributes);
				}
			}
			return Reply.text(200, "");
		}
		if (path.equals("/mobileuser.ashx")) {
			store.stats.add(new LinkedHashMap<String, String>(c.params));
			return Reply.text(200, "");
		}
		if (path.equals("/app.apk")) {
			// The update that getmobileconfig names: an empty zip archive.
			byte[] emptyZip = new byte[22];
			emptyZip[0] = 'P';
			emptyZip[1] = 'K';
			emptyZip[2] = 5;
			emptyZip[3] = 6;
			return Reply.bytes("application/vnd.android.package-archive", emptyZip);
		}
		return Reply.text(404, "not found");
	}
}
