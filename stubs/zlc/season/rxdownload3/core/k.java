// Stand-in for rxdownload3's status of a mission waiting to start (the name the code uses).
package zlc.season.rxdownload3.core;

public class k extends Status {
    public k(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
