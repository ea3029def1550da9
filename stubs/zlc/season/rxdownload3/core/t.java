// Stand-in for rxdownload3's download status, under the name part of the code uses (t).
package zlc.season.rxdownload3.core;

public interface t {
}
