// Stand-in for the framework's next.wo.Request: a path and the request's body.
package next.wo;

import next.util.ImmutableBytes;

public class Request {
    final String path;
    private final ImmutableBytes content;

    public Request(String path, byte[] content) {
        this.path = path;
        this.content = content == null || content.length == 0 ? null : new ImmutableBytes(content);
    }

    public ImmutableBytes content() {
        return content;
    }
}
