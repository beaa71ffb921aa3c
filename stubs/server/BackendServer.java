package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend. API calls live under /novel/index.php/ (the path layout of
 * Api.BASE_URL); the sources' chapter pages, images, fonts and uploads under /novel/; the CARB
 * app list under /carb/. State is in memory, loaded from data.json at start.
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Map<String, byte[]> images = new HashMap<>();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the default data.json. */
    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new BackendServer(port, load(dataFile));
    }

    /** The URL to hand to Api.changeApiBaseUrl, e.g. http://127.0.0.1:PORT/novel/index.php/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/novel/index.php/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The JSON bodies POSTed to /carb/submit so far. */
    public List<String> carbSubmissions() {
        synchronized (store) {
            return new ArrayList<>(store.carbSubmissions);
        }
    }

    /** args[0] = port (0 = free port), optional args[1] = data file. */
    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println(s.baseUrl());
    }

    /** data.json: the given file, else the class path resource server/data.json, else stubs/server/data.json. */
    static Store load(String dataFile) throws IOException {
        File f = dataFile != null ? new File(dataFile) : new File("stubs/server/data.json");
        InputStream in = dataFile == null ? BackendServer.class.getResourceAsStream("data.json") : null;
        if (in == null) in = new FileInputStream(f);
        Store s;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            s = GSON.fromJson(r, Store.class);
        }
        s.dataDir = f.getAbsoluteFile().getParent();
        s.init();
        return s;
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String root = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/novel/";
            int api = raw.indexOf("/index.php");
            if (api >= 0) {
                api(ex, root, raw.substring(api + "/index.php".length()));
                return;
            }
            List<String> seg = new ArrayList<>();
            for (String s : raw.split("/")) if (!s.isEmpty()) seg.add(decode(s));
            if (seg.size() >= 2 && seg.get(0).equals("carb")) {
                carb(ex, seg.get(1));
            } else if (seg.size() >= 3 && seg.get(0).equals("novel")) {
                synchronized (store) {
                    files(ex, root, seg);
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, Req.res("-500", "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String root, String path) throws Exception {
        Req r = new Req();
        r.root = root;
        String[] parts = path.split("/", -1);
        int i = 0;
        StringBuilder route = new StringBuilder();
        for (int n = 0; n < 2 && i < parts.length; i++) {
            String p = decode(parts[i]).trim();
            if (p.isEmpty()) continue;
            route.append(n++ == 0 ? "" : "/").append(p);
        }
        r.route = route.toString();
        for (; i < parts.length; i++) r.args.add(decode(parts[i]));
        if (r.route.equals("config/html")) {
            Store.Page p = store.html.get(r.a(0));
            String body = p == null ? "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>页面不存在</p></body></html>"
                    : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                    + "<title>" + p.title + "</title></head><body><h3>" + p.title + "</h3>" + p.body + "</body></html>";
            send(ex, p == null ? 404 : 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        form(ex, r);
        Object out;
        synchronized (store) {
            try {
                out = Accounts.handle(store, r);
                if (out == null) out = Library.handle(store, r);
            } catch (Store.Fail f) {
                out = Req.res(f.code, f.getMessage());
            }
        }
        if (out == null) json(ex, 404, Req.res("-404", "接口不存在：" + r.route));
        else json(ex, 200, out);
    }

    /** Query string and url-encoded or multipart body into r.form / r.file. */
    private static void form(HttpExchange ex, Req r) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) urlencoded(q, r.form);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
        else if (type.toLowerCase().contains("urlencoded")) urlencoded(new String(body, StandardCharsets.UTF_8), r.form);
    }

    private static void urlencoded(String s, Map<String, String> into) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            into.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), fname = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher n = name.matcher(headers);
            if (fname.matcher(headers).find()) r.file = data;
            else if (n.find()) r.form.put(n.group(1), new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Percent-decoding of one path segment ('+' stays a plus in paths). */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ pages and files

    /** /novel/site/{source}/..., /novel/img/{kind}/{name}.png, /novel/upload/{n}, /novel/font/{n}.ttf, /novel/tts/{name} */
    private void files(HttpExchange ex, String root, List<String> seg) throws IOException {
        switch (seg.get(1)) {
            case "site":
                Store.Site site = store.site(seg.get(2));
                if (site != null) {
                    String html = seg.size() >= 5 ? chapterPage(root, site, seg.get(3), seg.get(4)) : siteIndex(site);
                    if (html != null) {
                        send(ex, 200, "text/html; charset=" + site.encoding, html.getBytes(Charset.forName(site.encoding)));
                        return;
                    }
                }
                break;
            case "img":
                String key = seg.get(2) + "/" + seg.get(seg.size() - 1);
                byte[] png = images.get(key);
                if (png == null) images.put(key, png = image(seg.get(2), key));
                send(ex, 200, "image/png", png);
                return;
            case "upload":
                int u = Store.num(seg.get(2));
                if (u >= 1 && u <= store.uploads.size()) {
                    byte[] b = store.uploads.get(u - 1);
                    send(ex, 200, Library.imageType(b), b);
                    return;
                }
                break;
            case "font":
                int i = Store.num(seg.get(2).replace(".ttf", ""));
                File f = i >= 1 && i <= store.fonts.size() ? Library.fontFile(store, store.fonts.get(i - 1)) : null;
                if (f != null && f.isFile()) {
                    send(ex, 200, "font/ttf", Files.readAllBytes(f.toPath()));
                    return;
                }
                break;
            case "tts":
                // The voice pack that config BAIDUTTS names: placeholder bytes, as no speech engine is here to use it.
                if (("tts/" + seg.get(2)).equals(store.config.get("BAIDUTTS").get("url"))) {
                    send(ex, 200, "application/zip", "voice pack placeholder".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                break;
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The source's home page (also what the speed test fetches): the books it carries, in a page of
     * site.home characters, as long as a real site's (menus, lists and scripts, here blank lines).
     */
    private String siteIndex(Store.Site site) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"" + site.encoding + "\"><title>"
                + site.name + "</title></head><body><h3>" + site.name + "</h3><ul>");
        for (Store.Book b : store.books)
            for (Store.BookSource s : b.sources)
                if (s.source_id.equals(site.source_id)) sb.append("<li>").append(esc(b.name)).append(" / ").append(esc(b.author)).append("</li>");
        for (int n = sb.length(); n < site.home; n++) sb.append('\n');
        return sb.append("</ul></body></html>").toString();
    }

    /**
     * A chapter page in the source's own layout (its "page" template in data.json, matched by its
     * reg_title / reg_content / reg_next_page). "{n}.html" is page 1; a source with pages = 2
     * continues the text on "{n}_2.html".
     */
    private String chapterPage(String root, Store.Site site, String bookId, String file) {
        Matcher m = Pattern.compile("(\\d+)(?:_(\\d+))?\\.html").matcher(file);
        if (!m.matches()) return null;
        Store.Book book = null;
        for (Store.Book b : store.books) if (b.book_main_id.equals(bookId)) book = b;
        Store.BookSource src = null;
        if (book != null) for (Store.BookSource s : book.sources) if (s.source_id.equals(site.source_id)) src = s;
        int n = Store.num(m.group(1)), part = m.group(2) == null ? 1 : Store.num(m.group(2));
        if (src == null || n < 1 || n > book.chapters.size() - src.lag || part < 1 || part > site.pages) return null;
        Store.Chapter c = book.chapters.get(n - 1);
        // Split points fall inside a paragraph, as on real sites: the client joins the pages' texts as they are.
        String all = String.join("\n", c.text);
        int from = 0, to = all.length();
        for (int p = 1; p <= part; p++) {
            from = p == 1 ? 0 : to;
            to = p == site.pages ? all.length() : Math.max(from, all.length() * p / site.pages);
            while (to > 0 && to < all.length() && (all.charAt(to) == '\n' || all.charAt(to - 1) == '\n')) to++;
        }
        StringBuilder text = new StringBuilder();
        for (String para : all.substring(from, to).split("\n")) if (!para.isEmpty()) text.append(site.para.replace("{p}", esc(para)));
        String index = root + site.path;
        String next = part < site.pages ? site.next.replace("{url}", bookId + "/" + n + "_" + (part + 1) + ".html") : site.end.replace("{index}", index);
        return site.page.replace("{book}", esc(book.name)).replace("{index}", index).replace("{title}", esc(c.title))
                .replace("{ad}", site.ad).replace("{next}", next).replace("{content}", text);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain placeholder picture (covers, avatars, banners...), its colour taken from the name. */
    private static byte[] image(String kind, String key) throws IOException {
        int w = 200, h = 200;
        if (kind.equals("cover")) { w = 240; h = 320; }
        if (kind.equals("banner")) { w = 750; h = 300; }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = key.hashCode();
        g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.35f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.5f, 0.55f));
        g.fillRect(0, h * 3 / 4, w, h / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ CARB app list

    private void carb(HttpExchange ex, String what) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) urlencoded(ex.getRequestURI().getRawQuery(), q);
        if (what.equals("apps")) {
            Store.Carb c = carbApp(q.get("appId"), q.get("key"));
            List<Map<String, Object>> apps = new ArrayList<>();
            if (c != null) for (String p : c.apps) apps.add(Req.m("packageName", p));
            json(ex, 200, Req.m("success", c != null, "appCount", apps.size(), "apps", apps));
        } else if (what.equals("submit") && ex.getRequestMethod().equals("POST")) {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject o;
            try {
                o = GSON.fromJson(body, JsonObject.class);
            } catch (Exception e) {
                o = null;
            }
            boolean ok = o != null && o.has("apps") && o.get("apps").isJsonArray();
            if (ok) {
                synchronized (store) {
                    store.carbSubmissions.add(body);
                }
                System.out.println("[carb] submit " + str(o.get("appId")) + ": " + o.get("apps"));
            }
            json(ex, 200, Req.m("success", ok));
        } else {
            json(ex, 404, Req.m("success", false));
        }
    }

    private static String str(JsonElement e) {
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private Store.Carb carbApp(String appId, String key) {
        for (Store.Carb c : store.carb) if (c.appId.equals(appId) && c.key.equals(key)) return c;
        return null;
    }

    // ------------------------------------------------------------------ output

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
