/*
 * Acts as the base chart data source. Subclasses override nextData to supply a piece of chart text
 * on each call. getChartParams reads the parameter file whose name is dataName and whose extension
 * is netcharts from the application's resources. setDataName must be called first, because the
 * resource lookup uses dataName.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import next.wo.WebApplication;

public class DataFeed {
    String chartParams;
    String chartClass;
    String dataName;
    
    public String nextData() {
        return null;
    }
    
    public void setDataName(String dataName) {
        this.dataName = dataName;
    }
    
    /**
     * On a missing resource or a read error, this logs the problem and returns the previous
     * chartParams, which is null on first use.
     */
    public String getChartParams() {
        String path = WebApplication.application().pathForResource(dataName, "netcharts");

        if (path != null) {
            try {
                chartParams = fileContents(path);
            } catch (IOException e) {
                System.err.println("Error '" + e.getMessage() + "' while loading chart params from " + path);
            }
        } else {
            System.err.println("Cannot find path for chart params file " + path);
        }
        return chartParams;
    }

    public static String fileContents(String path) throws IOException {
        File file = new File(path);
        FileInputStream inputStream;
        int length;

        if (file==null) {
            return "<null file>";
        }
        // Reads exactly the file's length, looping because a single read may return fewer bytes
        // than requested.
        length=(int)file.length();
        inputStream=new FileInputStream(file);
        byte[] bytes = new byte[length];
        int index=0;
        try (inputStream) {
            while (index<length) {
                index += inputStream.read(bytes,index,length-index);
            }
        }
        // The high-byte-zero String constructor turns each byte into one char.
        return new String(bytes,0);
    }

}
