// Stand-in for rxdownload3's status of a mission stopped before the end.
package zlc.season.rxdownload3.core;

public class Suspend extends Status {
    public Suspend(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
