// Stand-in for the Lucene mobile port's java.util.Objects back-port (only equals).
package org.apache.lucene.portmobile.util;

public final class Objects {

    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
