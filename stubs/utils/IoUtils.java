// Stand-in for an IO helper of a minified build: closes without throwing.
package utils;

import java.io.Closeable;

public final class IoUtils {
    private IoUtils() {}

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
