/**
 * Reports the runtime's free and used heap in kilobytes as two chart slice entries on each call.
 */
public class ComputedDataFeed extends DataFeed {
    public String nextData() {
        Runtime runtime = Runtime.getRuntime();
        long freeMemory = runtime.freeMemory();
        long totalMemory = runtime.totalMemory();	

        return "Slices     =\t(" + (freeMemory / 1024) + ", red, 'Free', black, 'Courier', 18)," +
	    "(" + ((totalMemory - freeMemory) / 1024) + ", magenta, 'Used');";
    }
}
