// Stand-in for rxdownload3's mission, under the name part of the code uses (i).
package zlc.season.rxdownload3.core;

public class i extends Mission {
    public i(String url, String saveName, String savePath) {
        super(url, saveName, savePath);
    }
}
