/*
 * A page component that looks up a chart record in the application's charts table. It instantiates
 * the record's ServerClass by reflection as a DataFeed and fills chartParams and chartClient from
 * that record. feed replaces chartParams with a counter header followed by the feed's next data.
 * submit rebuilds the feed for the currently chosen chart and resets the counter. pullTimeValue
 * maps the item being iterated to its pull-time entry.
 */
import next.util.ImmutableHashtable;
import next.wo.Component;

public class Demo extends Component {
    String chartParams;
    String chartClient;
    String pullTime;
    String chart;
    protected Object currentItem;

    public Demo() {
        super();
        pullTime = "-1";
        _setChartController(null);
    }

    int count = 0;
    DataFeed chartController;
    
    /**
     * A null or unknown chart name falls back to the first chart key. Any failure to load the
     * class or its data exits the process.
     */
    private void _setChartController(String chart) {
        this.chart = chart;
        if (this.chart == null || ((Application)application()).charts.get(this.chart) == null) {
            this.chart = (String)((Application)application()).chartStrings.firstElement();
        }
        System.out.println(this.chart);
        try {
            ImmutableHashtable chartRecord = (ImmutableHashtable)((Application)application()).charts.get(this.chart);
            chartController = (DataFeed)Class.forName((String)chartRecord.get("ServerClass")).newInstance();
            chartController.setDataName((String)chartRecord.get("ChartData"));
            chartParams = chartController.getChartParams();
            chartClient = (String)chartRecord.get("ClientClass");
        } catch (Exception e) {
            System.err.println("Cannot instantiate or load data for " + this.chart + " for reason : " + "'" + e.getMessage() + "'.");
            System.exit(1);
        }
    }

    public String pullTimeValue() {
        return (String)((Application)application()).pullTimes.get(currentItem);
    }
    
    public Component feed() {
        count++;
        // For example, on the third call with a feed that returns X, chartParams becomes "Header =
        // ('Updated 3 times !');X;".
        chartParams = "Header = ('Updated " + count + " times !');" + chartController.nextData() + ";";
        return null;
    }

    public Component submit() throws Exception {
        _setChartController(chart);
        count = 0;
        return this;
    }
}
