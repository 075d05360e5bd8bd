package com.raldelor.jiuban.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Stands in for the app's HTTP API: POST forms (multipart for files) to "/"+path, answers {"code":0,"msg":"",...}. */
public class StubServer {

    public interface Handler {
        Object handle(Request request);
    }

    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Upload {
        public String fileName;
        public byte[] data;
    }

    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public ServerState.User user;

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int def) {
            return (int) longParam(name, def);
        }

        public long longParam(String name, long def) {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public ServerState.User requireUser() {
            if (user == null) {
                throw new ApiError(ServerState.CODE_NOT_LOGIN, "请先登录");
            }
            return user;
        }
    }

    private static final String FILES = "files/";
    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final ServerState state;
    private HttpServer http;
    private RoomSocket roomSocket;

    public StubServer() {
        this.state = new ServerState();
        UserApi.register(this);
        CatalogApi.register(this);
        RoomListApi.register(this);
        roomSocket = RoomApi.register(this);
        GiftApi.register(this);
        MeApi.register(this);
        TribeApi.register(this);
        FamilyApi.register(this);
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
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
        roomSocket.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int socketPort() {
        return roomSocket.port();
    }

    public String fileUrl(String name) {
        return url() + FILES + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer = new JsonObject();
        try {
            if (path.startsWith("art/")) {
                send(exchange, 200, art(path));
                return;
            }
            if (path.startsWith(FILES)) {
                byte[] data = state.file(path.substring(FILES.length()));
                send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new ApiError(404, "no such path: " + path);
            }
            Request request = parse(exchange);
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            synchronized (state) {
                request.user = state.userByKey(request.param("_key"));
                Object result = handler.handle(request);
                if (result != null) {
                    for (Map.Entry<String, JsonElement> e : gson.toJsonTree(result).getAsJsonObject().entrySet()) {
                        answer.add(e.getKey(), e.getValue());
                    }
                }
            }
        } catch (ApiError e) {
            answer = new JsonObject();
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new JsonObject();
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, gson.toJson(answer).replace("@server/", url()).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] art(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                if (fileName != null) {
                    Upload upload = new Upload();
                    upload.fileName = fileName;
                    upload.data = value.getBytes(StandardCharsets.ISO_8859_1);
                    request.files.put(name, upload);
                } else if (name != null) {
                    request.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return request;
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
