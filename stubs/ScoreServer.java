// Stand-in for the game's score server, which can't be had here. It keeps the submitted names
// and scores in memory and answers the top 10, highest first, as "name~~score~~" pairs, or
// "null~~null" while it holds none. A request with a query adds the entry of its name and score
// parameters first. Start it with: java stubs/ScoreServer.java [port]
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public final class ScoreServer {

    public static HttpServer start(int port) throws IOException {
        final List<Object[]> entries = new ArrayList<Object[]>();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/scores", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            StringBuilder answer = new StringBuilder();
            synchronized (entries) {
                if (query != null) {
                    String name = null;
                    Integer score = null;
                    for (String pair : query.split("&")) {
                        if (pair.startsWith("name=")) {
                            name = pair.substring(5);
                        } else if (pair.startsWith("score=")) {
                            score = Integer.valueOf(pair.substring(6));
                        }
                    }
                    entries.add(new Object[]{name, score});
                    entries.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
                }
                for (int i = 0; i < entries.size() && i < 10; i++) {
                    answer.append(entries.get(i)[0]).append("~~").append(entries.get(i)[1]).append("~~");
                }
            }
            byte[] body = (answer.length() == 0 ? "null~~null" : answer.toString()).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Score server on http://localhost:" + port + "/scores");
    }
}
