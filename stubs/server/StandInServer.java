// Stand-in for the app's backend (the app's content API, portal JSONP lists, push client
// registry and crash collector), used for runs and tests. Answers come from the JSON files
// under stubs/server/data/ and placeholder files under stubs/server/files/.
// Run from the project root: java stubs/server/StandInServer.java PORT

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * Runs a local HTTP server that answers the app's requests from JSON files, which are read again
 * on every request, so edits take effect without a restart. Each request goes through handle,
 * which merges query and body fields into one map, logs them and hands them to route, which
 * dispatches by method and path. Any exception becomes a 500 JSON reply. Saved clients and crash
 * reports live only in memory, in shared collections guarded by synchronized blocks, because a
 * cached thread pool serves requests concurrently. A small JSON reader and writer replaces a
 * library, and written strings have "{base}" swapped for this server's own URL.
 */
public class StandInServer {
    static final Path ROOT = Path.of("stubs", "server");
    /**
     * FILES is absolute and normalized so that the startsWith check in the /files/ route compares
     * paths of the same form.
     */
    static final Path FILES = ROOT.resolve("files").toAbsolutePath().normalize();
    /**
     * Clients are keyed by device_id. Saving again with the same id replaces the entry but keeps
     * its original place in the order. Requests without device_id all share the "" key.
     */
    static final Map<String, Map<String, String>> clients = new LinkedHashMap<>();
    static final List<Map<String, String>> crashes = new ArrayList<>();
    /**
     * base is set in main before the server starts, and write reads it for every string.
     */
    static String base;

    public static void main(String[] args) throws IOException {
        // The port must be given as the first argument: a missing one throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
        int port = Integer.parseInt(args[0]);
        base = "http://127.0.0.1:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        // With a cached pool, requests run on many threads at once, which is why log and both
        // collections are synchronized.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log("StandInServer listening on 127.0.0.1:" + port);
    }

    /**
     * Synchronized so that each line and its flush go out as one unit even when request threads
     * log together.
     */
    static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> form = new LinkedHashMap<>();
            // The query is parsed before the body, so a body field with the same name overrides
            // the query value. The body is read for every method.
            parseForm(query, form);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            // The log line shows the raw, still-encoded path and query, while route below gets the
            // decoded path from getPath.
            StringBuilder sb = new StringBuilder(method + " " + path + (query == null ? "" : "?" + query));
            // CR and LF are escaped so that each field stays on one log line.
            form.forEach((k, v) -> sb.append("\n  ").append(k).append(" = ")
                    .append(v.replace("\r", "\\r").replace("\n", "\\n")));
            log(sb.toString());
            route(ex, method, ex.getRequestURI().getPath(), form);
        } catch (Exception e) {
            // Any failure, such as a malformed data file or a failed cast, ends up here as a 500
            // reply with action false.
            log("  error: " + e);
            sendJson(ex, 500, ok(false, "error: " + e.getMessage()));
        } finally {
            // Closing in finally releases the exchange on both the success and the error path.
            ex.close();
        }
    }

    static void route(HttpExchange ex, String method, String path, Map<String, String> f) throws IOException {
        boolean post = method.equals("POST"), get = method.equals("GET");
        // API routes need POST and file or page routes need GET. Any other method or path falls
        // through to the 404 at the end.
        if (post && path.equals("/cdlapp/api/appIndex")) {
            Map<String, Object> r = ok(true, "ok");
            // Only the themeTypes entry of appIndex.json is sent, next to action and msg.
            r.put("themeTypes", ((Map<?, ?>) load("appIndex.json")).get("themeTypes"));
            sendJson(ex, 200, r);
        } else if (post && path.equals("/cdlapp/service/client/saveClient")) {
            String token = f.get("device_token");
            // A missing or empty token is refused with status 200 and action false, not with an
            // HTTP error, and nothing is stored.
            if (token == null || token.isEmpty()) {
                log("  rejected client: device_token is required");
                sendJson(ex, 200, ok(false, "device_token is required"));
                return;
            }
            synchronized (clients) {
                clients.put(f.getOrDefault("device_id", ""), new LinkedHashMap<>(f));
                log("  recorded client device_id=" + f.getOrDefault("device_id", "") + " (" + clients.size()
                        + " known): " + toJson(f));
            }
            sendJson(ex, 200, ok(true, "ok"));
        } else if (post && path.equals("/cdlapp/service/client/messageList")) {
            messageList(ex, f);
        } else if (post && (path.equals("/webspace/api/jsonp/gen/JSONP_list_page.jsp")
                || path.equals("/webspace/api/jsonp/gen/JSONP_mobilelist_page.jsp"))) {
            listPage(ex, f);
        } else if (post && path.equals("/webspace/api/jsonp/gen/JSONP_msg_page.jsp")) {
            // pages.json maps an id to one message. An unknown or missing id gives an empty rows
            // list.
            Object msg = ((Map<?, ?>) load("pages.json")).get(f.getOrDefault("id", ""));
            sendJson(ex, 200, Map.of("rows", msg == null ? List.of() : List.of(msg)));
        } else if (post && path.equals("/appCrash/send")) {
            synchronized (crashes) {
                // Reports accumulate without limit for as long as the process runs.
                crashes.add(new LinkedHashMap<>(f));
                log("  stored crash report #" + crashes.size() + ": " + toJson(f));
            }
            sendJson(ex, 200, ok(true, "ok"));
        } else if (get && path.startsWith("/files/")) {
            // Normalizing and then requiring the FILES prefix stops "../" segments from reaching
            // outside the files folder. Directories and missing files both give 404.
            Path file = FILES.resolve(path.substring("/files/".length())).normalize();
            if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
                notFound(ex);
                return;
            }
            String name = file.getFileName().toString();
            // The content type comes from the file extension alone.
            String type = name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png"
                    : "application/octet-stream";
            send(ex, 200, type, Files.readAllBytes(file));
        } else if (get && (path.equals("/webspace/addon/allmain/msgfunc/Msg_funclink_page.jsp")
                || path.equals("/webspace/addon/msg/radioMsg_main_page.jsp"))) {
            webPage(ex, f.getOrDefault("msg_id", ""));
        } else {
            notFound(ex);
        }
    }

    static void messageList(HttpExchange ex, Map<String, String> f) throws IOException {
        // page is at least 1, and length falls back to 10 when it is missing, unparsable or not
        // positive.
        int page = Math.max(1, toInt(f.get("page"), 1));
        int length = toInt(f.get("length"), 10);
        if (length <= 0) length = 10;
        String lang = f.getOrDefault("language", "");
        List<Object> all = new ArrayList<>();
        // Only messages whose language equals the request's language are kept. A request without
        // language matches only items whose language is "".
        for (Object o : (List<?>) load("messages.json"))
            if (lang.equals(((Map<?, ?>) o).get("language"))) all.add(o);
        // Ceiling division that never goes below one page. For example, 23 items with length 10
        // give 3 pages, and 0 items give 1.
        int pages = Math.max(1, (all.size() + length - 1) / length);
        // Clamping to the list size makes a page past the end return empty data instead of
        // throwing. With 23 items and page 5, from is min(23, 40) = 23.
        int from = Math.min(all.size(), (page - 1) * length);
        Map<String, Object> r = ok(true, "ok");
        r.put("data", all.subList(from, Math.min(all.size(), from + length)));
        // current echoes the requested page even when it exceeds pages.
        r.put("propertys", obj("current", page, "pages", pages));
        sendJson(ex, 200, r);
    }

    static void listPage(HttpExchange ex, Map<String, String> f) throws IOException {
        Object list = ((Map<?, ?>) load("lists.json")).get(f.getOrDefault("id", ""));
        List<Object> items = new ArrayList<>();
        // Filtering applies only when both fieldlike and searchdata are present. An item is then
        // kept when its field's text contains searchdata, and items lacking the field are dropped.
        String like = f.get("fieldlike"), search = f.get("searchdata");
        if (list != null) {
            for (Object o : (List<?>) list) {
                Object v = ((Map<?, ?>) o).get(like);
                if (like == null || search == null || (v != null && String.valueOf(v).contains(search)))
                    items.add(o);
            }
        }
        int limit = toInt(f.get("pagelimit"), -1);
        // A missing or non-positive pagelimit puts everything on one page. Math.max(1, …) keeps
        // the divisor nonzero when no items match.
        if (limit <= 0) limit = Math.max(1, items.size());
        // An unknown list id always reports page 1.
        int page = list == null ? 1 : Math.max(1, toInt(f.get("pageis"), 1));
        int maxpage = Math.max(1, (items.size() + limit - 1) / limit);
        List<Object> rows = new ArrayList<>();
        // The first row is the paging header, followed by that page's items. For 7 items, limit 3
        // and pageis 2: maxpage is 3 and from is 3, so rows hold the header plus items 3 to 5.
        rows.add(obj("pageis", page, "maxpage", maxpage));
        int from = Math.min(items.size(), (page - 1) * limit);
        rows.addAll(items.subList(from, Math.min(items.size(), from + limit)));
        sendJson(ex, 200, Map.of("rows", rows));
    }

    static void webPage(HttpExchange ex, String msgId) throws IOException {
        for (Object list : ((Map<?, ?>) load("lists.json")).values()) {
            for (Object o : (List<?>) list) {
                Map<?, ?> item = (Map<?, ?>) o;
                // Items from every list are searched, and the first whose id or msg_id, compared
                // as text, equals msgId is rendered.
                if (msgId.equals(String.valueOf(item.get("id"))) || msgId.equals(String.valueOf(item.get("msg_id")))) {
                    // The title is HTML-escaped, with & first so the entities added after it are
                    // not escaped twice.
                    String t = String.valueOf(item.get("title")).replace("&", "&amp;").replace("<", "&lt;")
                            .replace(">", "&gt;");
                    String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + t
                            + "</title></head>\n<body><h1>" + t + "</h1><p>msg_id " + msgId + "</p></body></html>\n";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(ex, 404, "text/html; charset=utf-8", "<html><body>not found</body></html>\n".getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    static Map<String, Object> obj(Object... kv) {
        // Arguments alternate key and value; keys must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException. The LinkedHashMap keeps the keys in the given order in
        // the JSON output.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(boolean action, String msg) {
        // Builds the common reply shape, for example {"action":true,"msg":"ok"}.
        return obj("action", action, "msg", msg);
    }

    static int toInt(String s, int dflt) {
        try {
            // Surrounding spaces are trimmed; null or non-numeric text yields dflt.
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A pair without '=' becomes a key with an empty value, and a repeated key keeps its
            // last value. URLDecoder turns '+' into a space.
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void notFound(HttpExchange ex) throws IOException {
        sendJson(ex, 404, ok(false, "not found"));
    }

    static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // HttpServer reads -1 as "no response body", which is how an empty body must be announced.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Object load(String name) throws IOException {
        // Reads and parses the file on every call, with no caching.
        String text = Files.readString(ROOT.resolve("data").resolve(name), StandardCharsets.UTF_8);
        int[] pos = {0};
        return parse(text, pos);
    }

    // ---- minimal JSON reader/writer; strings get {base} replaced on output ----

    static Object parse(String s, int[] p) {
        // p is a one-element array that serves as a cursor shared by the recursive calls, so each
        // call leaves it just past the value it read.
        skip(s, p);
        char c = s.charAt(p[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            p[0]++;
            skip(s, p);
            if (s.charAt(p[0]) == '}') { p[0]++; return m; }
            while (true) {
                skip(s, p);
                String k = (String) parse(s, p);
                skip(s, p);
                // The colon is skipped without checking it, so the input is assumed to be
                // well-formed.
                p[0]++; // ':'
                m.put(k, parse(s, p));
                skip(s, p);
                // After each value, '}' ends the object and any other character, normally a comma,
                // starts the next pair.
                if (s.charAt(p[0]++) == '}') return m;
            }
        } else if (c == '[') {
            List<Object> l = new ArrayList<>();
            p[0]++;
            skip(s, p);
            if (s.charAt(p[0]) == ']') { p[0]++; return l; }
            while (true) {
                l.add(parse(s, p));
                skip(s, p);
                if (s.charAt(p[0]++) == ']') return l;
            }
        } else if (c == '"') {
            StringBuilder sb = new StringBuilder();
            p[0]++;
            while ((c = s.charAt(p[0]++)) != '"') {
                if (c == '\\') {
                    c = s.charAt(p[0]++);
                    // The index into "ntrbf" picks the character at the same place in
                    // "\n\t\r\b\f". Other escapes such as \" and \\ keep the escaped character
                    // itself.
                    int i = "ntrbf".indexOf(c);
                    if (c == 'u') {
                        sb.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16));
                        p[0] += 4;
                    } else sb.append(i >= 0 ? "\n\t\r\b\f".charAt(i) : c);
                } else sb.append(c);
            }
            return sb.toString();
        }
        int start = p[0];
        while (p[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(p[0])) < 0) p[0]++;
        String w = s.substring(start, p[0]);
        if (w.equals("true") || w.equals("false")) return Boolean.parseBoolean(w);
        if (w.equals("null")) return null;
        // Words containing '.', 'e' or 'E' become Double and the rest become Long, so "12" gives
        // 12L and "1.5e3" gives 1500.0.
        return w.contains(".") || w.contains("e") || w.contains("E") ? (Object) Double.parseDouble(w) : (Object) Long.parseLong(w);
    }

    /**
     * Moves the cursor past whitespace, stopping at the end of the text.
     */
    static void skip(String s, int[] p) {
        while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
    }

    static String toJson(Object o) {
        StringBuilder sb = new StringBuilder();
        write(o, sb);
        return sb.toString();
    }

    static void write(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                // Keys are written as strings too, so "{base}" is replaced in keys as well.
                write(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
                sb.append(',');
            }
            // The trailing comma is removed only when one was written. For an empty map the last
            // character is '{', so nothing is cut.
            if (sb.charAt(sb.length() - 1) == ',') sb.setLength(sb.length() - 1);
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            for (Object v : (List<?>) o) {
                write(v, sb);
                sb.append(',');
            }
            if (sb.charAt(sb.length() - 1) == ',') sb.setLength(sb.length() - 1);
            sb.append(']');
        } else if (o instanceof String) {
            sb.append('"');
            for (char c : ((String) o).replace("{base}", base).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else {
            // Numbers and booleans use toString, so a Long 5 is written as 5 and a Double 3.0 as
            // 3.0.
            sb.append(o);
        }
    }
}
