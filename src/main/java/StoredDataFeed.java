/*
 * Cycles through the entries of a stored data file, returning one entry per nextData call. The
 * file is the resource named dataName with the data extension, and it is reloaded each time the
 * data name is set.
 */
import java.io.File;

import next.util.ImmutableVector;
import next.wo.WebApplication;

public class StoredDataFeed extends DataFeed {
    ImmutableVector data;
    
    private void _setData() {
        String path = WebApplication.application().pathForResource(dataName, "data");

        if (path != null) {
            try {
                data = new ImmutableVector(new File(path));
            } catch (Exception e) {
                System.err.println("Error '" + e.getMessage() + "' while loading data from " + path);
            }
        } else {
            System.err.println("Cannot find path for data file "  + path);
            data = new ImmutableVector();
        }
    }

    public StoredDataFeed() {
        System.out.println("StoredDataFeed initialized !");
    }
    
    int index = 0;

    /**
     * The position resets to zero so that a newly named data set starts from its first entry.
     */
    public void setDataName(String dataName) {
        super.setDataName(dataName);
        index = 0;
        _setData();
    }
    
    public String nextData() {
        try {
            String dataString = (String)data.elementAt(index);

            index++;
            // The position wraps around: with three entries, successive calls return entries 0, 1,
            // 2 and then 0 again.
            if (index >= data.size()) {
                index = 0;
            }
            return "DataSet1 = " + dataString;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }
}
