package cn.com.prinofen.win;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Test support: a loopback HTTP server for the API keys a test serves (api/user/KEY.json, the
 * path PrinofenApi builds with an empty navigation table), with AppConstants.ServerConfig pointed
 * at it. A key no test serves answers 404.
 */
public final class LocalApi implements HttpHandler {

	/** Answers one request: returns the body of a 200, or sends its own status and returns null. */
	public interface Answer {
		String answer(HttpExchange exchange) throws Exception;
	}

	private final HttpServer server;
	private final ConcurrentHashMap<String, Answer> answers = new ConcurrentHashMap<String, Answer>();

	public LocalApi() throws IOException {
		// Port 0 lets the system pick a free port, so runs never clash over a fixed one; the port
		// is read back for the base URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		// A cached pool serves requests concurrently, so one slow Answer does not hold up the
		// others.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// These fields are static: every later request in this JVM goes to this server until
		// something resets them.
		AppConstants.ServerConfig.feixinUrl = base;
		AppConstants.ServerConfig.trackUrl = base + "dap/recvdata.da";
		AppConstants.ServerConfig.statsUrl = base + "mobileuser.ashx";
	}

	public void serve(String key, Answer answer) {
		answers.put("/api/user/" + key + ".json", answer);
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Answer answer = answers.get(exchange.getRequestURI().getPath());
		try {
			// An Answer that returns null has sent its own status; the handler then only closes
			// the exchange.
			String body = answer == null ? null : answer.answer(exchange);
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
			} else if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		} catch (Exception e) {
			// An Answer that throws becomes a 500.
			exchange.sendResponseHeaders(500, -1);
		} finally {
			// Closing in every case keeps a client from waiting on an exchange left open.
			exchange.close();
		}
	}

	/** Waits until the app's request pool has run every task given to it. */
	public static void awaitRequests() throws InterruptedException {
		ThreadPoolExecutor pool = WinContext.getInstance().getTaskExecutor();
		// Waits at most 10 s and then returns without error, so callers assert on the outcome
		// themselves.
		long end = System.currentTimeMillis() + 10000;
		while (pool.getCompletedTaskCount() < pool.getTaskCount() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}
}
