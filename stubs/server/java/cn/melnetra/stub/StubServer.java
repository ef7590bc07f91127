// Server stand-in: plays the school's server for the student app (HTTP plumbing and dispatch).
// JDK com.sun.net.httpserver on 127.0.0.1; state in School, loaded from stubs/server/seed.json.
package cn.melnetra.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** One service method: reads the call, answers the bare JSON of its return type. */
    interface Handler {
        Object handle(Call call);
    }

    /** A business failure: status and the Chinese text the app shows. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }

        Fail(String msg) {
            this(400, msg);
        }
    }

    /** One request: its form fields (repeated keys kept as lists) and the caller's token. */
    static final class Call {
        final School school;
        final Map<String, List<String>> form;
        final String token;

        Call(School school, Map<String, List<String>> form, String token) {
            this.school = school;
            this.form = form;
            this.token = token;
        }

        /** The first value of a field, or null when absent. */
        String str(String name) {
            List<String> values = form.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** The first value of a field, or def when absent or empty. */
        String str(String name, String def) {
            String v = str(name);
            return v == null || v.isEmpty() || v.equals("null") ? def : v;
        }

        int num(String name, int def) {
            String v = str(name, null);
            if (v == null) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Every non-empty value of a repeated field (an array argument). */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            List<String> values = form.get(name);
            if (values != null) {
                for (String v : values) {
                    if (v != null && !v.isEmpty() && !v.equals("null")) {
                        out.add(v);
                    }
                }
            }
            return out;
        }

        /** The logged-in student; an unknown or dropped token is "登录过期". */
        School.Student me() {
            School.Student s = school.byToken(token);
            if (s == null) {
                throw new Fail(401, "登录过期");
            }
            return s;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private School school;

    private StubServer(HttpServer http) {
        this.http = http;
        this.pool = Executors.newFixedThreadPool(4);
        AccountApi.register(routes);
        HomeworkApi.register(routes);
        NotebookApi.register(routes);
        PracticeApi.register(routes);
        ExportApi.register(routes);
        LegacyApi.register(routes);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with a fresh seed. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http);
            server.reset();
            http.createContext("/", server::serve);
            http.setExecutor(server.pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server stand-in on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the seed: fresh state, no tokens, no uploads beyond the seed's files. */
    public synchronized void reset() {
        school = School.load(url());
    }

    /** The in-memory state, for tests to inspect. */
    public synchronized School school() {
        return school;
    }

    /** Logs a student in as loginPost does and returns the token. */
    public synchronized String login(String account, String password) {
        return school.login(account, password);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("Server stand-in listening on " + server.url());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (method.equals("POST") && isMultipart(ex)) {
                // The upload host: the Qiniu SDK's form upload (path "/") or the legacy upload call.
                upload(ex);
            } else if (method.equals("POST") || path.startsWith("/legacy/")) {
                // The service calls (the legacy ones without arguments are GETs).
                call(ex, path);
            } else if (path.endsWith("/scoreReports.html")) {
                // The score report of a type-3 task, opened in the app's web view.
                Map<String, List<String>> query = query(ex);
                String html;
                synchronized (this) {
                    html = HomeworkApi.scoreReport(new Call(school, query, first(query, "token")));
                }
                sendHtml(ex, html);
            } else if (path.endsWith("/radar/index.html")) {
                // The knowledge-point page of a subject, opened in the analysis screen's web view.
                Map<String, List<String>> query = query(ex);
                String html;
                synchronized (this) {
                    Call c = new Call(school, query, null);
                    html = NotebookApi.radarPage(school, c.str("studentId", ""), c.num("subjectId", 0));
                }
                sendHtml(ex, html);
            } else if (path.endsWith("/practiceReport.html")) {
                // The weekly practice report, opened in PracticeReportActivity's web view.
                Map<String, List<String>> query = query(ex);
                String html;
                synchronized (this) {
                    html = PracticeApi.reportPage(new Call(school, query, null));
                }
                sendHtml(ex, html);
            } else if (path.equals("/help_student.html") || path.equals("/task_demo.html")
                    || path.equals("/h5/privacy_statement.html") || path.equals("/kprule.html")) {
                // The help, how-to and privacy pages that WebViewActivity opens.
                sendHtml(ex, helpPage(path, first(query(ex), "model")));
            } else if (path.equals("/")) {
                // The app's date probe reads the Date header that every answer carries.
                sendHtml(ex, "<html><body><p>melnetra</p></body></html>");
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, msg("服务器异常"));
        } finally {
            ex.close();
        }
    }

    /** POST /student/<m>, /teacher/<m>, /legacy/<m>: form fields in, bare JSON out. */
    private void call(HttpExchange ex, String path) throws IOException {
        String key = path.startsWith("/") ? path.substring(1) : path;
        Handler handler = routes.get(key);
        if (handler == null) {
            sendJson(ex, 404, msg("没有这个接口: " + key));
            return;
        }
        Map<String, List<String>> form = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null || token.isEmpty()) {
            token = first(form, "token");
        }
        Object result;
        synchronized (this) {
            try {
                result = handler.handle(new Call(school, form, token));
            } catch (Fail f) {
                sendJson(ex, f.status, msg(f.getMessage()));
                return;
            }
        }
        sendJson(ex, 200, GSON.toJson(result));
    }

    /** The upload host (Qiniu form upload): multipart token, key, file → {"key", "hash"}. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, List<String>> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(readAll(ex.getRequestBody()), type, form, files);
        }
        // The SDK checks the request id header to know the answer came from the upload host.
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        byte[] data = files.get("file");
        String token = first(form, "token");
        JsonObject out;
        synchronized (this) {
            // An upload token is accepted only if it is already in school.uploadTokens. Qiniu
            // works differently: it checks a signed token that carries the bucket policy and its
            // deadline.
            if (token == null || !school.uploadTokens.contains(token)) {
                sendJson(ex, 401, "{\"error\":\"bad token\"}");
                return;
            }
            if (data == null) {
                sendJson(ex, 400, "{\"error\":\"file is empty\"}");
                return;
            }
            String key = first(form, "key");
            String hash = sha1(data);
            if (key == null || key.isEmpty()) {
                key = hash;
            }
            school.uploads.put(key, data);
            out = new JsonObject();
            out.addProperty("key", key);
            out.addProperty("hash", hash);
        }
        sendJson(ex, 200, out.toString());
    }

    /** GET /files/<key>: a stored upload, a seed file or an export's PDF. */
    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] data;
        synchronized (this) {
            data = school.uploads.get(key);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = key.endsWith(".pdf") ? "application/pdf"
                : key.endsWith(".mp4") ? "video/mp4"
                : key.endsWith(".mp3") ? "audio/mpeg" : "image/png";
        send(ex, 200, type, data);
    }

    /** A help page's text; the how-to page follows its model (offline = paper, online). */
    private static String helpPage(String path, String model) {
        String title;
        String text;
        if (path.equals("/help_student.html")) {
            title = "学生使用帮助";
            text = "首页列出老师布置的作业。纸质作业写在纸上，拍照上传后提交；在线作业在手机上逐题作答。"
                    + "老师批改后，做错的题自动收进错题本，你可以在错题本里订正、重练，也可以导出成PDF打印。";
        } else if (path.equals("/task_demo.html")) {
            if ("online".equals(model)) {
                title = "在线作业怎么做";
                text = "打开作业后逐题作答：选择题点选选项，填空题和解答题输入答案或拍照。"
                        + "做完后在答题卡里检查有没有漏题，再点交卷。";
            } else {
                title = "纸质作业怎么做";
                text = "先在作业纸上写完，再打开这份作业，按题拍下你的作答并上传。"
                        + "看清照片后点提交，等老师批改；批改后可以看到每道题的对错。";
            }
        } else if (path.equals("/kprule.html")) {
            title = "知识点规则";
            text = "每道错题都关联一个或几个知识点。某个知识点上的错题越多、订正越少，它的掌握程度就越低。";
        } else {
            title = "隐私政策";
            text = "本应用只收集做作业和整理错题所需的信息：账号、姓名、班级、作答内容和你上传的照片。"
                    + "这些信息只用于老师批改和学习分析，不会提供给学校以外的任何人。";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    private static String msg(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", text);
        return o.toString();
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Date", http.format(new Date()));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- form and multipart parsing ----

    /** The fields of a page address's query string. */
    private static Map<String, List<String>> query(HttpExchange ex) {
        Map<String, List<String>> query = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        return query;
    }

    private static void parseForm(String text, Map<String, List<String>> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Splits a multipart body into text fields (form) and file parts (files, by field name). */
    private static void parseMultipart(byte[] body, String contentType, Map<String, List<String>> form,
                                       Map<String, byte[]> files) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(headers, "name");
            if (name != null) {
                if (headerParam(headers, "filename") != null) {
                    files.put(name, data);
                } else {
                    form.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(param + "=")) {
                    return part.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static boolean isMultipart(HttpExchange ex) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        return type != null && type.startsWith("multipart/form-data");
    }

    static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
