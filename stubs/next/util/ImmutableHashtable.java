// Stand-in for the framework's next.util.ImmutableHashtable: a Hashtable, read from an ASCII property list.
package next.util;

import java.io.File;
import java.util.Hashtable;

import com.dd.plist.PropertyListParser;

public class ImmutableHashtable extends Hashtable {
    public ImmutableHashtable() {
    }

    public ImmutableHashtable(File file) throws Exception {
        putAll((Hashtable) ImmutableVector.convert(PropertyListParser.parse(file)));
    }
}
