// Stand-in for the framework's next.util.ImmutableBytes.
package next.util;

import java.util.Arrays;

public class ImmutableBytes {
    private final byte[] bytes;

    public ImmutableBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] bytes(int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    public int length() {
        return bytes.length;
    }
}
