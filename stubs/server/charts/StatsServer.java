/*
 * Stand-in for the game's stats server, which is not here: a loopback HTTP server that prints and keeps
 * each JSON body posted to /Charts/... (user/info, trade/save, trade/saveList) and answers {"code":0}.
 * Run it alone with: java stubs/server/charts/StatsServer.java [port]   (default 8583)
 */
package charts;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
	/** each body received, as "path body" */
	public final List<String> received = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public StatsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/Charts/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			System.out.println("stats server received " + path + " " + body);
			received.add(path + " " + body);
			byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8583;
		new StatsServer(port);
		System.out.println("stats server on 127.0.0.1:" + port);
	}
}
