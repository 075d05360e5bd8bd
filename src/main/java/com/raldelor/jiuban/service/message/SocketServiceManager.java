/*
 * Keeps one line-based JSON socket connection to the configured server, opened lazily on the first
 * send. Connect, writes and closes all run on a single writer thread, so socket and out change
 * only there. A separate thread for each connection reads lines and hands each parsed message to
 * the listener on the main thread. init must run before any traffic so that the main-thread
 * handler exists.
 */
package com.raldelor.jiuban.service.message;

import android.os.Handler;
import android.os.Looper;

import com.raldelor.jiuban.base.AppConfig;
import com.fastwork.common.commonUtils.log.Logger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketServiceManager {
    private static final String TAG = "SocketServiceManager";

    private static SocketServiceManager instance;

    /**
     * A single thread, so sends go out in call order and never overlap a connect or a close.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private Handler handler;
    private Socket socket;
    private Writer out;
    private MessageListener listener;

    public interface MessageListener {
        void onMessage(JsonObject message);

        void onDisconnected();
    }

    public static synchronized SocketServiceManager getInstance() {
        if (instance == null) {
            instance = new SocketServiceManager();
        }
        return instance;
    }

    public void init() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    public void send(final JsonObject message) {
        writer.execute(() -> {
            try {
                if (socket == null) {
                    connect();
                }
                // Each message is one JSON object followed by a newline, which matches the
                // reader's readLine framing.
                out.write(message.toString() + "\n");
                out.flush();
            } catch (Exception e) {
                Logger.error(TAG, "SocketServiceManager::send %s", e.toString());
                // If connect threw before socket was set, socket is still null and close returns
                // at once. The next send then tries a fresh connect.
                close(socket);
            }
        });
    }

    private void connect() throws Exception {
        String host = AppConfig.getSocketHost();
        int port = AppConfig.getSocketPort();
        Logger.info(TAG, "SocketServiceManager::connect %s:%d", host, port);
        final Socket s = new Socket(host, port);
        socket = s;
        out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
        // The reader keeps its own reference s, so it stays bound to this connection even after
        // socket changes.
        new Thread(() -> {
            read(s);
        }, TAG).start();
    }

    private void read(final Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                final JsonObject message = new JsonParser().parse(line).getAsJsonObject();
                handler.post(() -> {
                    if (listener != null) {
                        listener.onMessage(message);
                    }
                });
            }
        } catch (Exception e) {
            Logger.error(TAG, "SocketServiceManager::read %s", e.toString());
        }
        // The loop ends on end of stream or on an error. The close is queued on the writer thread
        // instead of running here, so it cannot race a send.
        writer.execute(() -> {
            close(s);
        });
    }

    private void close(Socket s) {
        // Ignores a socket that is no longer current. When a failed write closes the socket, the
        // reader then errors and queues close(s), but s no longer matches, so onDisconnected fires
        // once.
        if (s == null || s != socket) {
            return;
        }
        try {
            s.close();
        } catch (Exception e) {
            Logger.error(TAG, "SocketServiceManager::close %s", e.toString());
        }
        socket = null;
        out = null;
        handler.post(() -> {
            if (listener != null) {
                listener.onDisconnected();
            }
        });
    }

    public void disconnect() {
        writer.execute(() -> {
            close(socket);
        });
    }

    public void release() {
        disconnect();
    }
}
