package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Part of the stand-in backend (see StubServer): the front door on the server's port. The app's
 * OkHttp sends query values such as filters={..} with the braces as they are, which a web server
 * takes but com.sun.net.httpserver answers with 400 before any handler runs; so each request line
 * is passed on with such characters percent-encoded, and everything else is copied as it is.
 */
final class RequestLineFix {
    private final ServerSocket front;

    RequestLineFix(int port, int backPort) throws IOException {
        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        daemon(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    Socket back = new Socket(InetAddress.getLoopbackAddress(), backPort);
                    daemon(() -> copy(back, client));
                    daemon(() -> forward(client, back));
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    int port() {
        return front.getLocalPort();
    }

    void close() throws IOException {
        front.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-front");
        t.setDaemon(true);
        t.start();
    }

    private static void copy(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // connection ended
        }
    }

    /** Each request: the fixed request line, the header lines, then Content-Length bytes of body. */
    private static void forward(Socket client, Socket back) {
        try (client; back) {
            InputStream in = client.getInputStream();
            OutputStream out = back.getOutputStream();
            for (String line = line(in); line != null; line = line(in)) {
                StringBuilder fixed = new StringBuilder();
                for (char ch : line.toCharArray()) {
                    fixed.append("{}|\\^`[]\"<>".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
                }
                long length = 0;
                StringBuilder head = new StringBuilder(fixed).append("\r\n");
                for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                    if (h.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                        length = Long.parseLong(h.substring(15).trim());
                    }
                    head.append(h).append("\r\n");
                }
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                byte[] body = in.readNBytes((int) length);
                out.write(body);
                out.flush();
            }
        } catch (IOException e) {
            // connection ended
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return null;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }
}
