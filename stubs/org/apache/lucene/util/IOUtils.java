// Stand-in for Lucene's IOUtils (only the quiet close the code calls).
package org.apache.lucene.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

    private IOUtils() {
    }

    /** Closes every non-null object, ignoring any exception that closing throws. */
    public static void closeWhileHandlingException(Closeable... objects) {
        for (Closeable object : objects) {
            if (object == null) {
                continue;
            }
            try {
                object.close();
            } catch (IOException | RuntimeException ignored) {
                // closing quietly is the point of this method
            }
        }
    }
}
