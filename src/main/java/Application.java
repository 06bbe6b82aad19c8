/*
 * Loads the charts dictionary resource at startup and keeps its "charts" and "times" sub-tables,
 * plus vectors of their keys, in public fields. If the resource cannot be found or read, the
 * process exits. Demo components read these fields to look up chart records and pull times, and
 * use the first chart key as a fallback. handleRequest passes each request on to the superclass
 * handler.
 */
import java.io.File;
import java.util.Enumeration;

import next.util.ImmutableBytes;
import next.util.ImmutableHashtable;
import next.util.MutableVector;
import next.wo.Request;
import next.wo.Response;
import next.wo.WebApplication;

public class Application extends WebApplication {
    public ImmutableHashtable charts;
    public ImmutableHashtable pullTimes;
    public MutableVector pullTimeStrings;
    public MutableVector chartStrings;

    public Application() {
        super();
        Enumeration keys;
        ImmutableHashtable chartsDict;
        String path;
        System.out.println("Welcome to Chart2 -- In Java !");
        setPageCacheSize(100000) ;
        path = pathForResource("charts", "dict");
        if (path != null) {
            try {
                chartsDict = new ImmutableHashtable(new File(path));
                charts = (ImmutableHashtable) chartsDict.get("charts");
                pullTimes = (ImmutableHashtable) chartsDict.get("times");
            } catch (Exception e) {
                System.err.println("Cannot load dictionary " + path);
                System.exit(1);
            }
        } else {
            System.err.println("Cannot find path for charts.dict");
            System.exit(1);
        }
	// The key vectors are built only after both tables load. Their order follows each hashtable's
	// key enumeration, so the first chart key is whichever entry that enumeration yields first.
	pullTimeStrings = new MutableVector();
        for (keys = pullTimes.keys(); keys.hasMoreElements(); )
            pullTimeStrings.addElement(keys.nextElement());
	chartStrings = new MutableVector();
        for (keys = charts.keys(); keys.hasMoreElements(); )
            chartStrings.addElement(keys.nextElement());
    }

    public Response handleRequest(Request request) {
	ImmutableBytes content = request.content();
	String msg;
	
	if (content != null) {
	    msg = new String(content.bytes(0, content.length()), 0);
	} else {
	    msg = "no content";
	}
	return super.handleRequest(request);
    }
}
