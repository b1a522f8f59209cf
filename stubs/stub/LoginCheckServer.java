// Stand-in for the game's login check server: an in-process HTTP server on 127.0.0.1 whose /hwLoginAuth/v3
// answers {"rtnCode":0} when playerSSign is the signature of playerId and ts with its key, else {"rtnCode":-1}.
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class LoginCheckServer {

	public static final String KEY = "game-server-key";
	private final HttpServer server;

	public LoginCheckServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/hwLoginAuth/v3", exchange -> {
			Map<String, String> query = new HashMap<String, String>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			boolean valid = sign(KEY, query.get("playerId"), query.get("ts")).equals(query.get("playerSSign"));
			byte[] body = ("{\"rtnCode\":" + (valid ? 0 : -1) + "}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The base address to set as the "login_server" setting. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static String sign(String key, String playerId, String ts) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest((key + "|" + playerId + "|" + ts).getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(digest);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
