// Stand-in for rxdownload3's "succeeded" status, under the name part of the code uses (u); Succeed is one.
package zlc.season.rxdownload3.core;

public interface u extends t {
}
