package webservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The web app deployed in an embedded Jetty as jetty:run deploys it, started once for all tests
 * on a free localhost port, and a small HTTP client for it.
 */
public final class TestServer {

    /**
     * Reply.json parses bodies with this mapper, and it is public so tests can share it.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper();
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static String base;

    public record Reply(int status, String body) {
        public JsonNode json() throws Exception {
            return MAPPER.readTree(body);
        }
    }

    private TestServer() {
    }

    /**
     * Synchronized so that concurrent first calls start only one server; base stays null until
     * start() has succeeded.
     */
    private static synchronized String base() throws Exception {
        if (base == null) {
            Server server = new Server();
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            // Port 0 lets the operating system pick a free port, which is read back from
            // getLocalPort after the start.
            connector.setPort(0);
            server.addConnector(connector);
            // The context needs a resource base that exists, so an empty directory under target is
            // created for it.
            File webRoot = new File("target/test-webroot");
            webRoot.mkdirs();
            WebAppContext context = new WebAppContext(webRoot.getPath(), "/");
            context.setConfigurations(new Configuration[] {new AnnotationConfiguration(), new WebInfConfiguration(),
                    new WebXmlConfiguration(), new MetaInfConfiguration()});
            // The compiled main classes are treated as WEB-INF/classes, so annotation scanning
            // finds the application's resources there.
            context.getMetaData().setWebInfClassesDirs(List.of(Resource.newResource(new File("target/classes"))));
            // Of the container jars, only the jersey-container-servlet jar is scanned, which lets
            // Jetty find Jersey's servlet initializer without scanning the whole classpath.
            context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
                    ".*/jersey-container-servlet-[^/]*\\.jar$");
            // Parent-first loading makes the web app use the same classes as the test classpath.
            context.setParentLoaderPriority(true);
            server.setHandler(context);
            server.start();
            base = "http://127.0.0.1:" + connector.getLocalPort();
        }
        return base;
    }

    /** Sends a request with an optional JSON body; path starts with "/". */
    public static Reply call(String method, String path, String json) throws Exception {
        // A null json sends no body and no Content-Type header, as GET and DELETE calls need.
        HttpRequest.BodyPublisher body = json == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(json);
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base() + path)).method(method, body)
                .header("Accept", "application/json, */*;q=0.5");
        if (json != null) {
            request.header("Content-Type", "application/json");
        }
        // The body is read as a string for every status, so 4xx and 5xx replies come back for
        // assertions instead of throwing.
        HttpResponse<String> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return new Reply(response.statusCode(), response.body());
    }
}
