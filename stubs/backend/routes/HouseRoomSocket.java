// Part of the stand-in for the app's own backend (see stubs/backend/Backend.java): the voice rooms'
// signalling websocket, which the JDK's HttpServer cannot carry.
package backend.routes;

import backend.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small websocket server (RFC 6455 text frames) on a free 127.0.0.1 port for the rooms' protoo
 * signalling: a peer connects to {@code ws://127.0.0.1:<port>/house/v1/ws?roomId=..&peerId=..},
 * sends {@code {"request":true,"id","method","data"}} and gets
 * {@code {"response":true,"id","ok","data"}} (or {@code ok:false, errorCode, errorReason}); the
 * server pushes {@code {"notification":true,"method","data"}}. What each request does is up to
 * the {@link Listener} (the rooms in {@link HouseRoutes}).
 */
final class HouseRoomSocket {

    /** The rooms' side: who may connect, what a request does, who left. */
    interface Listener {
        boolean accept(String roomId, String peerId);

        /** The response's data (a map, a list or null); an ApiError answers with its code. */
        Object onRequest(Peer peer, String method, JsonObject data);

        void onClose(Peer peer);
    }

    /** One connected peer of one room. */
    static final class Peer {
        final String roomId;
        final String peerId;
        private final Socket socket;
        private final OutputStream out;
        private final Backend backend;

        Peer(String roomId, String peerId, Socket socket, Backend backend) throws IOException {
            this.roomId = roomId;
            this.peerId = peerId;
            this.socket = socket;
            this.out = socket.getOutputStream();
            this.backend = backend;
        }

        /** An answer or a push, counted as the backend's requests are while it is written (the start settles on them). */
        synchronized void send(String text) {
            backend.begin();
            try {
                writeFrame(out, 0x1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                close();
            } finally {
                backend.end();
            }
        }

        synchronized void close() {
            try {
                if (!socket.isClosed()) {
                    writeFrame(out, 0x8, new byte[]{0x03, (byte) 0xE8});
                }
            } catch (IOException ignored) {
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final Listener listener;
    private final Backend backend;

    HouseRoomSocket(Backend backend, Listener listener) throws IOException {
        this.backend = backend;
        this.listener = listener;
        this.server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "house-room-socket");
        accept.setDaemon(true);
        accept.start();
    }

    String url() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/house/v1/ws";
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "house-room-peer");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Peer peer = null;
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String requestLine = readLine(in);
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            Map<String, String> query = query(requestLine);
            String roomId = query.get("roomId");
            String peerId = query.get("peerId");
            String key = headers.get("sec-websocket-key");
            OutputStream out = socket.getOutputStream();
            // The handshake here checks only the key and the query. RFC 6455 has a server also
            // check the request method, the Upgrade header and Sec-WebSocket-Version, and answer a
            // version other than 13 with 426, but none of these is looked at here.
            if (key == null || roomId == null || peerId == null || !listener.accept(roomId, peerId)) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                socket.close();
                return;
            }
            String acceptKey = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            StringBuilder response = new StringBuilder("HTTP/1.1 101 Switching Protocols\r\n")
                    .append("Upgrade: websocket\r\nConnection: Upgrade\r\n")
                    .append("Sec-WebSocket-Accept: ").append(acceptKey).append("\r\n");
            // This stub sends back "protoo" whenever any subprotocol header is present, even if
            // the client's list does not name it. RFC 6455 has the server answer only with one of
            // the protocols the client offered.
            if (headers.containsKey("sec-websocket-protocol")) {
                response.append("Sec-WebSocket-Protocol: protoo\r\n");
            }
            out.write(response.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII));
            out.flush();
            peer = new Peer(roomId, peerId, socket, backend);
            readMessages(in, peer);
        } catch (Exception e) {
            // the peer went away
        } finally {
            if (peer != null) {
                listener.onClose(peer);
                peer.close();
            } else {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void readMessages(InputStream in, Peer peer) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) return;
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0F;
            long len = b1 & 0x7F;
            if (len == 126) {
                len = (readByte(in) << 8) | readByte(in);
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) len = (len << 8) | readByte(in);
            }
            byte[] mask = new byte[4];
            // A frame without the mask bit is read as it comes here, whereas RFC 6455 has a server
            // fail the connection on an unmasked client frame. The three reserved bits of the
            // first byte are not checked either.
            boolean masked = (b1 & 0x80) != 0;
            if (masked) readFully(in, mask);
            byte[] payload = new byte[(int) len];
            readFully(in, payload);
            if (masked) {
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            }
            if (opcode == 0x8) {
                return;
            } else if (opcode == 0x9) {
                synchronized (peer) {
                    writeFrame(peer.out, 0xA, payload);
                }
            } else if (opcode == 0x1 || opcode == 0x0) {
                message.write(payload);
                if (fin) {
                    handle(peer, new String(message.toByteArray(), StandardCharsets.UTF_8));
                    message.reset();
                }
            }
        }
    }

    private void handle(Peer peer, String text) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!msg.has("request") || !msg.get("request").getAsBoolean()) {
            return; // responses to server requests and stray messages
        }
        long id = msg.get("id").getAsLong();
        String method = msg.get("method").getAsString();
        JsonObject data = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("response", true);
        response.put("id", id);
        // in flight, as an HTTP request is, from its arrival until its answer is written
        backend.begin();
        try {
            try {
                Object result = listener.onRequest(peer, method, data);
                response.put("ok", true);
                response.put("data", result == null ? new LinkedHashMap<>() : result);
            } catch (backend.ApiError e) {
                response.put("ok", false);
                response.put("errorCode", e.code);
                response.put("errorReason", e.getMessage());
            }
            peer.send(HouseRoutes.GSON.toJson(response));
        } finally {
            backend.end();
        }
    }

    static String notification(String method, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("notification", true);
        m.put("method", method);
        m.put("data", data == null ? new LinkedHashMap<>() : data);
        return HouseRoutes.GSON.toJson(m);
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xFF);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
        }
        out.write(payload);
        out.flush();
    }

    private static Map<String, String> query(String requestLine) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String[] parts = requestLine.split(" ");
        if (parts.length < 2 || parts[1].indexOf('?') < 0) return q;
        for (String pair : parts[1].substring(parts[1].indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new IOException("closed");
        return b;
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) throw new IOException("closed");
            off += n;
        }
    }
}
