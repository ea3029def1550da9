// Stand-in for rxdownload3's status of a mission failed (the name the code uses).
package zlc.season.rxdownload3.core;

public class g extends Status {
    public g(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
