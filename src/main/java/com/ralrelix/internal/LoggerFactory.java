package com.ralrelix.internal;

import com.ralrelix.logger.LevelChecker;
import com.ralrelix.logger.Logger;

/**
 * Hands out the SDK's named loggers and level checkers, and formats bytes for log lines.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public static LevelChecker getLevelChecker(String name) {
        return new LevelChecker(name);
    }

    /**
     * Upper-case hex, two digits a byte and no separator: {0x0a, -1} gives "0AFF". Null gives "null".
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
