// Stand-in for the rczp app's backend server (not the real service). The app keeps its address
// http://api.recruit.example; the JVM's http.proxyHost/http.proxyPort send its requests here in
// proxy form. Serves the API (POST /api/Values/<Name>, plus code_verify, client_save, client_get,
// data_remove), placeholder images, uploaded avatars, HTML pages and a dummy update file.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class RczpServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Api api = new Api(store);
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private RczpServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "rczp-stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port), seeded afresh. */
    public static RczpServer start(int port) {
        try {
            return new RczpServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public Store store() { return store; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        RczpServer s = start(Integer.parseInt(System.getProperty("http.proxyPort", "18080")));
        System.out.println("rczp stand-in server listening on http://127.0.0.1:" + s.port()
                + "/ (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/";
            if ((method.equals("GET") || method.equals("HEAD")) && serveStatic(ex, path)) return;
            String name = path.replaceFirst("(?i)^/api/Values/", "/").replaceFirst("^/", "").replaceFirst("/$", "");
            if (!api.knows(name)) {
                send(ex, 404, "application/json; charset=utf-8", Api.envelope(false, "接口不存在", 404).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Api.Part> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            Matcher boundary = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(type);
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary.find())
                parseMultipart(body, boundary.group(1) != null ? boundary.group(1) : boundary.group(2), params, files);
            else parseForm(new String(body, StandardCharsets.UTF_8), params);
            byte[] json = api.call(name, new Api.Req(params, files, base)).toString().getBytes(StandardCharsets.UTF_8);
            if (Boolean.getBoolean("stubserver.verbose"))
                System.out.println("stubserver " + method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet())
                        + " -> " + new String(json, StandardCharsets.UTF_8));
            send(ex, 200, "application/json; charset=utf-8", json);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", Api.envelope(false, "服务器错误", 500).toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Api.Part> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0) break;
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            if (headEnd >= 0 && headEnd + 4 <= end) {
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
                String name = attr(headers, "(?:^|[;\\s])name"), filename = attr(headers, "filename");
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                if (name != null && filename != null) files.put(name, new Api.Part(filename, ct.find() ? ct.group(1) : "", content));
                else if (name != null) params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- static files

    private boolean serveStatic(HttpExchange ex, String path) throws IOException {
        Matcher m;
        if ((m = Pattern.compile("/img/([A-Za-z0-9_]+)\\.png").matcher(path)).matches()) {
            send(ex, 200, "image/png", images.computeIfAbsent(m.group(1), RczpServer::placeholder));
            return true;
        }
        if ((m = Pattern.compile("/upload/([A-Za-z0-9_.]+)").matcher(path)).matches()) {
            byte[] data = store.upload(m.group(1));
            if (data == null) return false;
            send(ex, 200, m.group(1).endsWith(".png") ? "image/png" : "image/jpeg", data);
            return true;
        }
        if ((m = Pattern.compile("/page/([A-Za-z0-9_]+)\\.html").matcher(path)).matches()) {
            String[] page;
            synchronized (store) { page = store.pages.get(m.group(1)); }
            if (page == null) return false;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + page[0] + "</title></head><body><h2>" + page[0] + "</h2>" + page[1] + "</body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("/download/rczp.apk")) {
            // a dummy package: an empty zip archive (only the end-of-central-directory record)
            byte[] zip = new byte[22];
            zip[0] = 'P'; zip[1] = 'K'; zip[2] = 5; zip[3] = 6;
            send(ex, 200, "application/vnd.android.package-archive", zip);
            return true;
        }
        return false;
    }

    /** A solid-colour PNG; the colour comes from the name, the size from its kind. */
    static byte[] placeholder(String name) {
        int w = 160, h = 160;
        if (name.startsWith("slide") || name.startsWith("fair")) { w = 640; h = 280; }
        else if (name.equals("start") || name.equals("ad")) { w = 360; h = 640; }
        int hash = name.hashCode();
        int rgb = Color.hsb(Math.floorMod(hash, 360), 0.45f + Math.floorMod(hash >> 9, 30) / 100f, 0.85f);
        return png(w, h, rgb);
    }

    private static final class Color {
        static int hsb(int hue, float s, float v) {
            float c = v * s, x = c * (1 - Math.abs((hue / 60f) % 2 - 1)), m = v - c;
            float[] rgb = hue < 60 ? new float[]{c, x, 0} : hue < 120 ? new float[]{x, c, 0} : hue < 180 ? new float[]{0, c, x}
                    : hue < 240 ? new float[]{0, x, c} : hue < 300 ? new float[]{x, 0, c} : new float[]{c, 0, x};
            return (Math.round((rgb[0] + m) * 255) << 16) | (Math.round((rgb[1] + m) * 255) << 8) | Math.round((rgb[2] + m) * 255);
        }
    }

    /** Encodes a w×h solid RGB image as PNG (IHDR, one zlib IDAT, IEND). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) { row[1 + 3 * x] = (byte) (rgb >> 16); row[2 + 3 * x] = (byte) (rgb >> 8); row[3 + 3 * x] = (byte) rgb; }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                    (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
