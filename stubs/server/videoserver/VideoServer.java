// Stand-in for the video server behind http://videoapp.example/, which can't be had here.
// GET //api.php?cat_id=N (the path as the app writes it) gets {"ALL_IN_ONE_VIDEO": ...} with what
// the catalog file (a JSON object, read anew for each request) lists under "N", as it stands
// there; {} if it lists nothing. Any other path gets that file from the catalog's folder, or 404.
package videoserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VideoServer implements Runnable {
    private final File catalog;
    private final ServerSocket socket = new ServerSocket();

    /** Starts serving the catalog on 127.0.0.1 at the port, in a thread of its own. */
    public VideoServer(File catalog, int port) throws IOException {
        this.catalog = catalog;
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread thread = new Thread(this, "video-server");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (Exception e) {
                // closed, a client gone, or an unreadable catalog
            }
        }
    }

    private void answer(Socket client) throws IOException, JSONException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String target = in.readLine().split(" ")[1];
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
        }
        String[] pathAndQuery = target.split("\\?", 2);
        OutputStream out = client.getOutputStream();
        if (pathAndQuery[0].equals("//api.php")) {
            String categoryId = pathAndQuery.length > 1 && pathAndQuery[1].startsWith("cat_id=") ? pathAndQuery[1].substring(7) : "";
            JSONObject videos = new JSONObject(Files.readString(catalog.toPath()));
            String body = new JSONObject().put("ALL_IN_ONE_VIDEO", videos.opt(categoryId)).toString();
            respond(out, "200 OK", "application/json", body.getBytes(StandardCharsets.UTF_8));
        } else {
            File file = new File(catalog.getAbsoluteFile().getParentFile(), pathAndQuery[0]);
            if (file.isFile()) {
                respond(out, "200 OK", URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
            } else {
                respond(out, "404 Not Found", "text/plain", new byte[0]);
            }
        }
    }

    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
