// Stand-in for the framework's next.wo.WebApplication: it keeps pages and dispatches requests to them; its
// main is a plain host that serves the class named Application over HTTP.
package next.wo;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class WebApplication {
    private static WebApplication application;
    private int pageCacheSize = 30;
    private int pageCount;
    private final Map<String, Component> pages = new LinkedHashMap<>() {
        protected boolean removeEldestEntry(Map.Entry<String, Component> eldest) {
            return size() > pageCacheSize;
        }
    };

    public WebApplication() {
        application = this;
    }

    public static WebApplication application() {
        return application;
    }

    public String pathForResource(String name, String extension) {
        URL url = getClass().getClassLoader().getResource(name + "." + extension);
        return url == null ? null : URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8);
    }

    public void setPageCacheSize(int pageCacheSize) {
        this.pageCacheSize = pageCacheSize;
    }

    // "/<ComponentName>" makes a page; "/<page number>/<element name>" takes the form into that page and
    // calls the element's action, whose page answers (null: the same).
    public Response handleRequest(Request request) {
        String[] parts = request.path.split("/");
        try {
            Component page;
            if (parts.length == 2) {
                page = Class.forName(parts[1]).asSubclass(Component.class).getConstructor().newInstance();
            } else {
                // Pages live here in one table for all clients and are found by a bare page
                // number, whereas the framework keeps its page cache per session and puts the
                // session in its URLs.
                page = pages.get(parts[1]);
                page.takeValues(request.content());
                Object next = page.getClass().getMethod(page.elements.get(parts[2]).get("action")).invoke(page);
                if (next != null)
                    page = (Component) next;
            }
            if (page.pageNumber == null) {
                page.pageNumber = String.valueOf(++pageCount);
                pages.put(page.pageNumber, page);
            }
            return new Response(200, page.generateHTML());
        } catch (Exception e) {
            System.err.println("Cannot answer " + request.path + " : " + e);
            return new Response(404, "No page answers this request.");
        }
    }

    public static void main(String[] args) throws Exception {
        WebApplication application = (WebApplication) Class.forName("Application").getConstructor().newInstance();
        HttpServer server = HttpServer.create(new InetSocketAddress(8080), 0);
        server.createContext("/", exchange -> {
            Response response = application.handleRequest(
                new Request(exchange.getRequestURI().getPath(), exchange.getRequestBody().readAllBytes()));
            byte[] bytes = response.content.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(response.status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }
}
