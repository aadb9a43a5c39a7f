// Stand-in network for the app's http and https URLs, set by -Djava.protocol.handler.pkgs=localservice:
// no server can be had here, so the reply is computed in-process. A query with q= goes to the
// weather stand-in, one with version_of_code= to the update stand-in; anything else fails as an
// unreachable host does. Plain Java: the JVM's own class loader loads it.
package localservice.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import localservice.UpdateService;
import localservice.WeatherService;

public class Handler extends URLStreamHandler {
    @Override
    protected URLConnection openConnection(URL url) {
        return new URLConnection(url) {
            @Override
            public void connect() {
            }

            @Override
            public InputStream getInputStream() throws IOException {
                String query = url.getQuery() == null ? "" : url.getQuery();
                String reply;
                if (param(query, "q") != null) {
                    reply = WeatherService.reply(param(query, "q"));
                } else if (param(query, "version_of_code") != null) {
                    reply = UpdateService.reply(param(query, "id"), Integer.parseInt(param(query, "version_of_code")));
                } else {
                    throw new IOException("Host unreachable: " + url.getHost());
                }
                return new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
