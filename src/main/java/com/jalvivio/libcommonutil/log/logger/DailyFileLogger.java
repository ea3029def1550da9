/*
 * File logger that writes to one file per day, named from the tag and current date under the base
 * directory, and inherits the trim-on-init behavior of ShrinkingFileLogger.
 */
package com.jalvivio.libcommonutil.log.logger;

import com.jalvivio.libcommonutil.log.logger.file.FileUtils;

import java.io.File;

public class DailyFileLogger extends ShrinkingFileLogger {

    private String tag;

    private String logDir;

    @Override
    public void init(String baseDir, String fileName, int level, int maxLogSize, int keepSize, boolean shrinkOnInit, LogFilter filter) {
        logDir = baseDir;
        this.tag = fileName;
        // Passing the dated name makes the init-time shrink work on today's file.
        super.init(baseDir, LogFormatter.buildFileName(fileName), level, maxLogSize, keepSize, shrinkOnInit, filter);
    }

    @Override
    void append(String message) {
        // Recomputed on every write, so entries after midnight go to the new day's file.
        filePath = logDir + File.separator + LogFormatter.buildFileName(tag);
        FileUtils.appendText(message, filePath);
    }
}
