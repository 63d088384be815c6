// Stand-in for the app's server (login, lists, images) and the ad servers (ad ids, ads, icons,
// impressions), not the real ones: answers are computed from the request and data.properties.
// App values are enc(x) = Base64 of the UTF-8 text, reversed. From the project root:
//   java stubs/server/StubServer.java [port]   (port 80 by default)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	static final Properties D = new Properties();
	static final Map<String, Integer> HITS = new ConcurrentHashMap<>();
	static final List<String> PLACEMENTS = List.of("INAPP_BANNER", "INAPP_OVERLAY", "INAPP_RETURN", "INAPP_SPLASH", "INAPP_OFFER_WALL");
	static final String POST = "id,title,description,location,skincolor,view,like,comment,url", TEXT = "text/plain; charset=utf-8";
	static final Map<String, int[]> ORDER = Map.of("newdata", new int[] {0}, "viewdata", new int[] {5}, "likedata", new int[] {6},
			"commentdata", new int[] {7}, "hotdata", new int[] {5, 6, 7}, "randomdata", new int[0]);
	static List<String[]> posts;

	public static void main(String[] args) throws Exception {
		try (Reader r = Files.newBufferedReader(Path.of("stubs/server/data.properties"), UTF_8)) { D.load(r); }
		posts = rows("post.");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		HttpServer s = HttpServer.create(new InetSocketAddress(port), 0);
		s.createContext("/", StubServer::handle);
		s.setExecutor(Executors.newFixedThreadPool(4));
		s.start();
		System.out.println("StubServer ready on port " + port);
	}

	static void handle(HttpExchange x) throws IOException {
		try {
			Map<String, String> f = form(x);
			String p = x.getRequestURI().getPath(), id = f.getOrDefault("id", "");
			String host = "http://" + Objects.requireNonNullElse(x.getRequestHeaders().getFirst("Host"), "localhost");
			if (p.equals("/api/login")) json(x, login(f.get("pass"), host));
			else if (p.equals("/data/")) json(x, list(f.get("dataType"), f.get("page")));
			else if (p.matches("/data/img/\\d+\\.png") && D.containsKey("post." + (id = p.replaceAll("\\D", "")))) png(x, "post" + id, 60, 80);
			else if (p.equals("/api/adsid")) {
				String v = D.getProperty("adsid." + f.get("packetname"));
				json(x, v == null ? "[{\"code\":\"404\"}]" : "[{\"code\":\"200\",\"results\":[" + obj("banner,interal,interalinapp", v.split("\\|", -1), 0, false) + "]}]");
			} else if (p.equals("/api/ads/html") || p.equals("/api/ads/list")) ads(x, f, host, p.endsWith("html"));
			else if (!D.containsKey("ad." + id)) send(x, 404, TEXT, "not found");
			else if (p.equals("/api/ads/icon")) png(x, "ad" + id, 48, 48);
			else if (p.equals("/api/ads/impression")) send(x, 200, TEXT, "counted " + HITS.merge(id, 1, Integer::sum));
			else if (p.equals("/api/ads/impressions")) send(x, 200, TEXT, "" + HITS.getOrDefault(id, 0));
			else send(x, 404, TEXT, "not found");
		} catch (NumberFormatException e) {
			send(x, 400, TEXT, "bad number: " + e.getMessage());
		} catch (Exception e) {
			send(x, 500, TEXT, String.valueOf(e));
		} finally {
			x.close();
		}
	}

	static String login(String pass, String host) {
		if (!D.getProperty("password").equals(pass)) return "[{\"code\":\"403\"}]";
		StringBuilder r = new StringBuilder("[{\"code\":\"200\",\"results\":{");
		for (String k : "emailFeadback,fanpage,value_load_more,showads".split(",")) r.append(q(k)).append(':').append(q(enc(D.getProperty(k)))).append(',');
		return r.append("\"maxRows\":").append(q(enc("" + posts.size()))).append(",\"urldata\":").append(q(enc(host + "/data/")))
				.append(",\"categorys\":").append(arr("category.", "title,value,group_name,id_group,thumb", 1))
				.append(",\"listApp\":").append(arr("app.", "nameapp,desapp,thumb,packetname", 1))
				.append(",\"notification\":").append(arr("notification.", "id,title,notification,date,url", 0))
				.append(",\"events\":").append(arr("event.", "category,isnew,active", 1))
				.append(",\"asia\":").append(page(section("newdata"), 0)).append("}}]").toString();
	}

	static String list(String type, String page) {
		List<String[]> l = section(type);
		return l == null ? "[{\"code\":\"404\"}]" : "[{\"code\":\"200\",\"results\":" + page(l, Integer.parseInt(page)) + "}]";
	}

	// Pages count from 1, as the app asks them; page 0 gives the first page too.
	static String page(List<String[]> l, int page) {
		int size = Integer.parseInt(D.getProperty("value_load_more")), from = Math.max(page - 1, 0) * size;
		return (from >= l.size() ? l.subList(0, 0) : l.subList(from, Math.min(from + size, l.size()))).stream().map(p -> {
			String[] r = Arrays.copyOf(p, 9);
			r[8] = "img/" + p[0] + ".png";
			return obj(POST, r, 0, true);
		}).collect(Collectors.joining(",", "[", "]"));
	}

	// Post row: id, title, description, location, skincolor, view, like, comment; a section
	// sorts by the sum of the listed columns, descending (none: shuffled with a fixed seed).
	static List<String[]> section(String t) {
		int[] c = ORDER.get("" + t);
		if (c == null) return null;
		List<String[]> l = new ArrayList<>(posts);
		if (c.length == 0) Collections.shuffle(l, new Random(7));
		else l.sort(Comparator.comparingLong((String[] p) -> Arrays.stream(c).mapToLong(i -> Long.parseLong(p[i])).sum()).reversed());
		return l;
	}

	static void ads(HttpExchange x, Map<String, String> f, String host, boolean html) throws IOException {
		String pl = f.get("placement");
		int n = Integer.parseInt(f.get("adsNumber")), w = Integer.parseInt(f.getOrDefault("width", "0")), h = Integer.parseInt(f.getOrDefault("height", "0"));
		if (n < 1 || !PLACEMENTS.contains(pl)) send(x, 400, TEXT, n < 1 ? "adsNumber must be at least 1" : "unknown placement: " + pl);
		else if (html) send(x, 200, "text/html; charset=utf-8", "<html><body><p>" + pl + "</p><p>" + w + "x" + h + "</p></body></html>");
		else json(x, rows("ad.").stream().limit(n).map(a -> "{\"adId\":" + q(a[0]) + ",\"title\":" + q(a[1]) + ",\"description\":" + q(a[2])
				+ ",\"imageUrl\":" + q(host + "/api/ads/icon?id=" + a[0]) + ",\"rating\":" + Double.parseDouble(a[3])
				+ ",\"installed\":" + Boolean.parseBoolean(a[4]) + ",\"template\":" + q(a[5])
				+ ",\"trackingUrl\":" + q(host + "/api/ads/impression?id=" + a[0]) + "}").collect(Collectors.joining(",", "[", "]")));
	}

	// Rows prefix.1, prefix.2, ... split at '|', the number in front.
	static List<String[]> rows(String prefix) {
		List<String[]> l = new ArrayList<>();
		for (int i = 1; D.containsKey(prefix + i); i++) l.add((i + "|" + D.getProperty(prefix + i)).split("\\|", -1));
		return l;
	}

	static String arr(String prefix, String keys, int from) {
		return rows(prefix).stream().map(r -> obj(keys, r, from, true)).collect(Collectors.joining(",", "[", "]"));
	}

	static String obj(String keys, String[] row, int from, boolean enc) {
		String[] k = keys.split(",");
		StringJoiner j = new StringJoiner(",", "{", "}");
		for (int i = 0; i < k.length; i++) j.add(q(k[i]) + ":" + q(enc ? enc(row[from + i]) : row[from + i]));
		return j.toString();
	}

	static String enc(String s) {
		return new StringBuilder(Base64.getEncoder().encodeToString(s.getBytes(UTF_8))).reverse().toString();
	}

	static String q(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
		return b.append('"').toString();
	}

	static Map<String, String> form(HttpExchange x) throws IOException {
		Map<String, String> m = new HashMap<>();
		String q = x.getRequestURI().getRawQuery(), b = new String(x.getRequestBody().readAllBytes(), UTF_8);
		for (String s : (q == null ? "" : q + "&").concat(b).split("&")) {
			int i = s.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(s.substring(0, i), UTF_8), URLDecoder.decode(s.substring(i + 1), UTF_8));
		}
		return m;
	}

	// A small PNG of one solid colour derived from the key.
	static void png(HttpExchange x, String key, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < w * h; i++) img.setRGB(i % w, i / w, key.hashCode() * 0x9E3779B1 | 0x404040);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(img, "png", o);
		send(x, 200, "image/png", o.toByteArray());
	}

	static void json(HttpExchange x, String s) throws IOException {
		send(x, 200, "application/json; charset=utf-8", s);
	}

	static void send(HttpExchange x, int code, String type, Object body) throws IOException {
		byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(UTF_8);
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length);
		x.getResponseBody().write(b);
	}
}
