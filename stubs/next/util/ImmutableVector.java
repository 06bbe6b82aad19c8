// Stand-in for the framework's next.util.ImmutableVector: a Vector, read from an ASCII property list.
package next.util;

import java.io.File;
import java.util.Map;
import java.util.Vector;

import com.dd.plist.*;

public class ImmutableVector extends Vector {
    public ImmutableVector() {
    }

    public ImmutableVector(File file) throws Exception {
        addAll((Vector) convert(PropertyListParser.parse(file)));
    }

    // A dictionary becomes an ImmutableHashtable, an array an ImmutableVector, a string a String.
    static Object convert(NSObject object) {
        if (object instanceof NSDictionary) {
            ImmutableHashtable table = new ImmutableHashtable();
            for (Map.Entry<String, NSObject> entry : ((NSDictionary) object).entrySet())
                table.put(entry.getKey(), convert(entry.getValue()));
            return table;
        }
        if (object instanceof NSArray) {
            ImmutableVector vector = new ImmutableVector();
            for (NSObject element : ((NSArray) object).getArray())
                vector.addElement(convert(element));
            return vector;
        }
        return object.toJavaObject();
    }
}
