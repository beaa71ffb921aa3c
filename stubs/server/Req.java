package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One API call: "controller/method", its positional path values, its form fields, an uploaded file. */
class Req {
    /** Absolute root of the server as the caller reached it, e.g. http://127.0.0.1:8080/novel/ */
    String root;
    String route = "";
    List<String> args = new ArrayList<>();
    Map<String, String> form = new HashMap<>();
    byte[] file;

    String a(int i) { return i < args.size() ? args.get(i).trim() : ""; }
    int ai(int i) { return Store.num(a(i)); }
    /** A form field, or null when it was not sent. */
    String f(String k) { return form.get(k); }
    String fs(String k) { String v = form.get(k); return v == null ? "" : v.trim(); }
    int fi(String k) { return Store.num(fs(k)); }

    String api() { return root + "index.php/"; }
    /** Paths in data.json are relative to the server root; absolute URLs are left alone. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return root + (path.startsWith("/") ? path.substring(1) : path);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> res(String code, String msg, Object... kv) {
        Map<String, Object> m = m("result", code, "msg", msg);
        m.putAll(m(kv));
        return m;
    }
    static Map<String, Object> ok(String msg, Object... kv) { return res("200", msg, kv); }
}
