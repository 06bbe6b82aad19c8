// Stand-in for the framework's next.wo.Response: a status and the page's HTML.
package next.wo;

public class Response {
    public final int status;
    public final String content;

    public Response(int status, String content) {
        this.status = status;
        this.content = content;
    }
}
