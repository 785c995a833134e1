package server;

/*
 * Stand-in for the app-list server of the recommended-apps wall, of the update check (the host
 * in string cy_plugin_download_domain, 127.0.0.1:8089) and of the error log's upload. JDK only.
 * Serves, from the data file stubs/server/apps.json (one flat JSON object a line: "update" and
 * the "applist" items):
 *   /ProductManager/Service/openadvt.asmx/getapplist?index=&size=&languageid=&pkgname=
 *       {"success":"1","rooticonurl":..,"rootapkurl":..,"applist":[the items of that page]}
 *   /ProductManager/Service/openadvt.asmx/getrecommendlist?(same)   (the lock screen's list; this
 *       project's own shape) {"success":"1","weburl":..,"apps":[{appname, appdesc, download,
 *       pkgname, iconurl and apkurl as full urls}]}
 *   /ProductManager/Service/openadvt.asmx/downloadrecord?...        a hit, recorded in hits
 *   /icon/<path><pkg>_<n>x<n>.png                                   a plain n x n PNG
 *   /apk/<apkurl>  made-up bytes, appsize MB long, with Content-Length and Range (206)
 *   /checkupdate?pkgname=&versioncode=  (this project's own) {"versioncode":..,"versionname":..,
 *       "apkurl":..} of the newest version of that package, versioncode 0 when it has none
 *   /web/                                                           a small page (weburl)
 *   POST /ProductManager/ErrorLog/AppError.aspx   the error log's upload (string errorlog_url): the
 *       form fields appInfo, content and time, recorded in errorLogs
 * Run: java -cp target/classes server.PluginServer [port [data file]]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class PluginServer implements HttpHandler {
	private static final String SERVICE = "/ProductManager/Service/openadvt.asmx/";
	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.]+))");

	public final List<Map<String, String>> apps = new ArrayList<Map<String, String>>();
	public final Map<String, String> update = new LinkedHashMap<String, String>();
	/** Query strings of the downloadrecord hits. */
	public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
	/** "<apk> <Range header or empty>" of each apk request. */
	public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
	/** The posted form of each error log upload. */
	public final List<Map<String, String>> errorLogs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final int port;
	private HttpServer server;
	private ExecutorService executor;

	public PluginServer(int port, File data) throws IOException {
		this.port = port;
		for (String line : Files.readAllLines(data.toPath())) {
			int start = line.lastIndexOf('{'), end = line.lastIndexOf('}');
			if (start < 0 || end < start) {
				continue;
			}
			Map<String, String> fields = new LinkedHashMap<String, String>();
			Matcher m = FIELD.matcher(line.substring(start, end + 1));
			while (m.find()) {
				fields.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
			}
			if (line.trim().startsWith("\"update\"")) {
				update.putAll(fields);
			} else {
				apps.add(fields);
			}
		}
	}

	public PluginServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", this);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The bytes served as the apk named name (appsize MB of a fixed pattern), null if unknown. */
	public byte[] apk(String name) {
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(apps);
		all.add(update);
		for (Map<String, String> app : all) {
			if (name.equals(app.get("apkurl"))) {
				byte[] body = new byte[(int) Math.round(Double.parseDouble(app.get("appsize")) * 1024 * 1024)];
				for (int i = 0; i < body.length; i++) {
					body[i] = (byte) (i * 31 + name.length());
				}
				return body;
			}
		}
		return null;
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + port);
			if (path.equals(SERVICE + "getapplist")) {
				StringBuilder sb = new StringBuilder();
				for (Map<String, String> app : page(query)) {
					sb.append(sb.length() == 0 ? "" : ",").append(json(app));
				}
				send(ex, 200, "application/json", ("{\"success\":\"1\",\"rooticonurl\":\"" + base + "/icon/\",\"rootapkurl\":\""
						+ base + "/apk/\",\"applist\":[" + sb + "]}").getBytes("UTF-8"));
			} else if (path.equals(SERVICE + "getrecommendlist")) {
				StringBuilder sb = new StringBuilder();
				for (Map<String, String> app : page(query)) {
					Map<String, String> item = new LinkedHashMap<String, String>();
					for (String key : new String[] { "appname", "appdesc", "download", "pkgname" }) {
						item.put(key, app.get(key));
					}
					item.put("iconurl", base + "/icon/" + app.get("pkgname") + "_48x48.png");
					item.put("apkurl", base + "/apk/" + app.get("apkurl"));
					sb.append(sb.length() == 0 ? "" : ",").append(json(item));
				}
				send(ex, 200, "application/json", ("{\"success\":\"1\",\"weburl\":\"" + base + "/web/\",\"apps\":[" + sb + "]}")
						.getBytes("UTF-8"));
			} else if (path.equals(SERVICE + "downloadrecord")) {
				hits.add(ex.getRequestURI().getRawQuery());
				System.out.println("hit " + ex.getRequestURI().getRawQuery());
				send(ex, 200, "application/json", "{\"success\":\"1\"}".getBytes("UTF-8"));
			} else if (path.equals("/checkupdate")) {
				boolean known = update.get("pkgname").equals(query.get("pkgname"));
				send(ex, 200, "application/json", ("{\"versioncode\":" + (known ? update.get("versioncode") : "0")
						+ ",\"versionname\":\"" + (known ? update.get("versionname") : "") + "\",\"apkurl\":\""
						+ (known ? base + "/apk/" + update.get("apkurl") : "") + "\"}").getBytes("UTF-8"));
			} else if (path.startsWith("/icon/") && path.endsWith(".png")) {
				Matcher m = Pattern.compile("_(\\d+)x\\d+\\.png$").matcher(path);
				int n = m.find() ? Integer.parseInt(m.group(1)) : 48;
				BufferedImage image = new BufferedImage(n, n, BufferedImage.TYPE_INT_RGB);
				int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
				for (int y = 0; y < n; y++) {
					for (int x = 0; x < n; x++) {
						image.setRGB(x, y, rgb);
					}
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				send(ex, 200, "image/png", png.toByteArray());
			} else if (path.startsWith("/apk/") && apk(path.substring(5)) != null) {
				sendApk(ex, path.substring(5));
			} else if (path.equals("/ProductManager/ErrorLog/AppError.aspx") && "POST".equals(ex.getRequestMethod())) {
				errorLogs.add(query(new String(ex.getRequestBody().readAllBytes(), "UTF-8")));
				send(ex, 200, "text/plain", "OK".getBytes("UTF-8"));
			} else if (path.equals("/web/")) {
				send(ex, 200, "text/html", "<html><body><p>More apps</p></body></html>".getBytes("UTF-8"));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} catch (IOException e) {
			// the client dropped the connection (a length probe reads no body)
		} finally {
			ex.close();
		}
	}

	private void sendApk(HttpExchange ex, String name) throws IOException {
		byte[] body = apk(name);
		String range = ex.getRequestHeaders().getFirst("Range");
		ranges.add(name + " " + (range == null ? "" : range));
		if (range == null || !range.startsWith("bytes=")) {
			send(ex, 200, "application/vnd.android.package-archive", body);
			return;
		}
		String[] bounds = range.substring(6).split("-", -1);
		int start = Integer.parseInt(bounds[0].trim());
		int end = bounds[1].trim().length() == 0 ? body.length - 1 : Math.min(Integer.parseInt(bounds[1].trim()), body.length - 1);
		if (start > end) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
			send(ex, 416, "text/plain", new byte[0]);
			return;
		}
		byte[] slice = new byte[end - start + 1];
		System.arraycopy(body, start, slice, 0, slice.length);
		ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
		send(ex, 206, "application/vnd.android.package-archive", slice);
	}

	private List<Map<String, String>> page(Map<String, String> query) {
		int index = query.containsKey("index") ? Integer.parseInt(query.get("index")) : 1;
		int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 20;
		int from = Math.min(apps.size(), Math.max(0, (index - 1) * size));
		return apps.subList(from, Math.min(apps.size(), from + size));
	}

	private static String json(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			sb.append(sb.length() == 1 ? "" : ",").append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append('"');
		}
		return sb.append('}').toString();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/apps.json");
		new PluginServer(port, data).start();
		System.out.println("Plug-in server stand-in on http://127.0.0.1:" + port + "/ (data " + data + ")");
	}
}
