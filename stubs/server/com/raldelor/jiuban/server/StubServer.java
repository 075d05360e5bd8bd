package com.raldelor.jiuban.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's HTTP API server: a small in-process server on 127.0.0.1 (free port).
 * Requests are POST forms (multipart for file uploads) to "/" + path; each answer is a flat JSON
 * object {"code":0,"msg":"",...fields}. Each area registers its paths in its own XxxApi class.
 */
public class StubServer {

    /** Computes the answer of one path; the returned object's fields become the JSON fields. */
    public interface Handler {
        Object handle(Request request);
    }

    /** Thrown by a handler to answer {"code":code,"msg":msg}. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One uploaded file of a multipart request. */
    public static class Upload {
        public String fileName;
        public String contentType;
        public byte[] data;
    }

    /** The parameters of one request and the user its _key signs in. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public ServerState.User user;

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long longParam(String name, long def) {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user, or an error answer when _key names no session. */
        public ServerState.User requireUser() {
            if (user == null) {
                throw new ApiError(ServerState.CODE_NOT_LOGIN, "请先登录");
            }
            return user;
        }
    }

    public static final String FILES_PATH = "files/";

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final ServerState state;
    private HttpServer http;
    private RoomSocket roomSocket;

    public StubServer() {
        this(new ServerState());
    }

    public StubServer(ServerState state) {
        this.state = state;
        UserApi.register(this);
        CatalogApi.register(this);
        RoomListApi.register(this);
        roomSocket = RoomApi.register(this);
        GiftApi.register(this);
        MeApi.register(this);
        TribeApi.register(this);
        RankApi.register(this);
    }

    public ServerState state() {
        return state;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        roomSocket.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value of the app's "jiuban.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The message socket's port (RoomSocket). */
    public int socketPort() {
        return roomSocket.port();
    }

    /** The address at which an uploaded file is served again. */
    public String fileUrl(String name) {
        return url() + FILES_PATH + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith(FILES_PATH)) {
                byte[] data = state.file(path.substring(FILES_PATH.length()));
                send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data, "image/png");
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                sendJson(exchange, 404, error(404, "no such path: " + path));
                return;
            }
            Request request = parse(exchange, path);
            JsonObject answer;
            try {
                synchronized (state) {
                    request.user = state.userByKey(request.param("_key"));
                    answer = toAnswer(handler.handle(request));
                }
            } catch (ApiError e) {
                answer = error(e.code, e.getMessage());
            }
            sendJson(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, error(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private JsonObject toAnswer(Object result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        if (result != null) {
            JsonElement tree = gson.toJsonTree(result);
            for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                answer.add(e.getKey(), e.getValue());
            }
        }
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(path);
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                Upload upload = new Upload();
                upload.fileName = fileName;
                upload.data = data;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        upload.contentType = line.substring(13).trim();
                    }
                }
                request.files.put(name, upload);
            } else if (name != null) {
                request.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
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
}
