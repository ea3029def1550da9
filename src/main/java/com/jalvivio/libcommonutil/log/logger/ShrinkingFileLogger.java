/*
 * Writes every entry to the fixed filePath and, when asked at init, trims that file down to its
 * tail.
 */
package com.jalvivio.libcommonutil.log.logger;

import com.jalvivio.libcommonutil.log.logger.file.FileUtils;

public class ShrinkingFileLogger extends AbstractLogger {


    @Override
    void shrink(boolean needShrink) {
        if (needShrink) {
            FileUtils.shrinkFile(filePath, maxLogSize, keepLogSize);
            // Goes through the normal queue, so it lands in the file after the trim; it is logged
            // whenever needShrink is true, even if the file was under the limit.
            info("Log", "shrink log success");
        }
    }

    @Override
    void append(String message) {
        FileUtils.appendText(message, filePath);
    }

}
