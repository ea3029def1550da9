/*
 * Static front end over LogBootstrap that starts logging once and then writes INFO lines under
 * fixed tags such as "attrs", "gRPC", "patch" and "voice". Each log method checks the started flag
 * first, so calls made before start are dropped rather than queued. Messages pass through
 * formatMessage; the two-argument forms put the caller's tag and ": " before the message.
 */
package com.jalvivio.libcommonutil.log;

import com.jalvivio.libcommonutil.log.logger.AbstractLogger;
import com.jalvivio.libcommonutil.log.base.LogBootstrap;
import com.jalvivio.libcommonutil.storage.DeviceStorage;

public class FlashimLog extends LogBootstrap {
    private static volatile boolean started;

    public static void start(String path, int level) {
        // Later calls return at once, so the path and level from the first start stay in force.
        if (started) {
            return;
        }
        init(null, path, "flashim", level, 0, 0, true,
                new AbstractLogger.LogFilter() {
                    @Override
                    public boolean isLoggable() {
                        return DeviceStorage.getInstance().canWriteLog();
                    }
                });
        // Set only after init returns, so a start that throws leaves the flag false and a later
        // start can try again.
        started = true;

    }

    public static void logAttributes(String msg) {
        if (started) {
            FlashimLog.logInfo("attrs", formatMessage(msg));
        }
    }

    public static void logTablet(String msg) {
        if (started) {
            FlashimLog.getLog().info("tablet", formatMessage(msg));
        }
    }

    public static void logAudioRecorder(String msg) {
        if (started) {
            FlashimLog.getLog().info("AudioRecorder", formatMessage(msg));
        }
    }

    public static void logGrpc(String msg) {
        if (started) {
            FlashimLog.getLog().info("gRPC", formatMessage(msg));
        }
    }

    public static void logGrpc(String tag, String msg) {
        if (started) {
            FlashimLog.getLog().info("gRPC", tag + ": " + formatMessage(msg));
        }
    }

    public static void logPatchCheck(String tag, String msg) {
        if (started) {
            FlashimLog.getLog().info("patch", tag + ": " + formatMessage(msg));
        }
    }

    public static void logVoice(String msg) {
        if (started) {
            FlashimLog.getLog().info("voice", formatMessage(msg));
        }
    }
}
