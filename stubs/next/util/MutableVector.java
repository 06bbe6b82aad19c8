// Stand-in for the framework's next.util.MutableVector.
package next.util;

public class MutableVector extends ImmutableVector {
}
