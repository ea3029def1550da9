// Stand-in for rxdownload3's mission: a url saved as a file name in a folder.
package zlc.season.rxdownload3.core;

import java.io.File;

public class Mission {
    private final String url;
    private final String saveName;
    private final String savePath;

    public Mission(String url, String saveName, String savePath) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    /** The file the mission saves to (in the configured folder when it names none). */
    public File file() {
        String folder = savePath == null || savePath.isEmpty() ? DownloadConfig.INSTANCE.defaultPath() : savePath;
        return new File(folder, saveName);
    }
}
