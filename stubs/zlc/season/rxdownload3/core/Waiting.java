// Stand-in for rxdownload3's status of a mission waiting to start.
package zlc.season.rxdownload3.core;

public class Waiting extends Status {
    public Waiting(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
