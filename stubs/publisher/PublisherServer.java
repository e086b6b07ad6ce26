/*
 * Stand-in for the publisher's server, which cannot be reached from this machine. It serves the
 * files under stubs/ by the path of the requested URL and answers 404 for any other path. start()
 * makes it the JVM's HTTP proxy, so the app's URLs stay as written and reach it.
 */
package publisher;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class PublisherServer extends Dispatcher {
    private final File root;

    public PublisherServer(File root) {
        this.root = root;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        // A proxied request carries the whole URL in its request line.
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = HttpUrl.parse(target);
        File file = new File(root, url != null ? url.encodedPath() : target);
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            return new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /**
     * Starts a server on this machine with the given dispatcher and points the JVM's HTTP proxy at it.
     */
    public static MockWebServer start(Dispatcher dispatcher) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }
}
