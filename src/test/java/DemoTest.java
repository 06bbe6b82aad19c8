/*
 * Drives one shared Application through handleRequest, as a browser would, checking the Demo
 * page's options, chart choice, refresh tag and feed data. The static page field keeps the path
 * prefix of the page the last submit made, so each feed request must follow a submit.
 */
import static org.junit.Assert.*;

import java.util.List;

import next.util.ImmutableHashtable;
import next.wo.Request;
import next.wo.Response;
import org.junit.Test;

public class DemoTest {
    static Application application = new Application();
    static String page;

    static Response send(String path, String form) {
        return application.handleRequest(new Request(path, form == null ? null : form.getBytes()));
    }

    static String submit(int chart, String pullTime) {
        // Asks for a fresh Demo page and keeps its prefix from the form action, so
        // action="/3/submit" gives "/3/".
        page = send("/Demo", null).content.replaceAll("(?s).*action=\"(/\\d+/)submit.*", "$1");
        // Pop-up values are sent as indexes into their lists, so the pull time is posted as its
        // position in pullTimeStrings.
        return send(page + "submit", "chart=" + chart + "&pullTime=" + application.pullTimeStrings.indexOf(pullTime)).content;
    }

    static ImmutableHashtable record(int chart) {
        return (ImmutableHashtable) application.charts.get(application.chartStrings.get(chart));
    }

    static void assertShowsChart(String html, int chart) throws Exception {
        assertTrue(html.contains("code=\"" + record(chart).get("ClientClass") + "\""));
        assertTrue(html.contains(DataFeed.fileContents(application.pathForResource((String) record(chart).get("ChartData"), "netcharts"))));
    }

    @Test
    public void demoListsEveryChartAndPullTimeAndShowsFirstChart() throws Exception {
        String html = send("/Demo", null).content;
        for (String option : List.of("Stored Sales", "Memory Use", "No refresh", "2 seconds", "5 seconds", "10 seconds"))
            assertTrue(html.contains(">" + option + "</option>"));
        assertShowsChart(html, 0);
    }

    @Test
    public void submitShowsChosenChartAndPullTime() throws Exception {
        String html = submit(1, "5");
        assertShowsChart(html, 1);
        assertTrue(html.contains("content=\"5; url=" + page + "feed\""));
    }

    @Test
    public void feedsShowTheirNextDataAndSubmitRestarts() {
        // Picks the chart whose record names StoredDataFeed, so the test does not depend on the
        // order of the charts.
        int stored = record(0).get("ServerClass").equals("StoredDataFeed") ? 0 : 1;
        submit(1 - stored, "2");
        assertTrue(send(page + "feed", null).content.matches("(?s).*\\('Updated 1 times !'\\);Slices     =\t\\(\\d+, red, 'Free'.*\\(\\d+, magenta, 'Used'\\);;.*"));
        submit(stored, "2");
        // The stored data repeats after three entries, so the fourth feed shows the first again.
        String[] entries = {"(10, 20, 30)", "(25, 15, 40)", "(35, 30, 10)", "(10, 20, 30)"};
        for (int count = 1; count <= entries.length; count++)
            assertTrue(send(page + "feed", null).content.contains("('Updated " + count + " times !');DataSet1 = " + entries[count - 1] + ";"));
        // A submit with no body leaves the chart as it was but restarts the feed at count 1.
        send(page + "submit", null);
        assertTrue(send(page + "feed", null).content.contains("('Updated 1 times !');DataSet1 = (10, 20, 30);"));
    }

    @Test
    public void fallbacksAndErrors() throws Exception {
        Demo demo = new Demo();
        demo.chart = "No such chart";
        demo.submit();
        assertEquals(record(0).get("ClientClass"), demo.chartClient);
        StoredDataFeed feed = new StoredDataFeed();
        feed.setDataName("NoSuchData");
        assertNull(feed.nextData());
        assertEquals(404, send("/NoSuchPage", null).status);
        // An unknown page number finds no page, and the failure becomes a 404.
        assertEquals(404, send("/99999/feed", null).status);
    }
}
