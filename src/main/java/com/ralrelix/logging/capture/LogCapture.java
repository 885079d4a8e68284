/*
 * Records log entries in a bounded in-memory list, hands each one to registered listeners and,
 * while file logging is on, appends it as text lines to a file under the app's files directory.
 * setFileLogging(true) opens the file through openLogFile, which first deletes prefixed files
 * older than four days. logThrowable then builds a LogEntry, reopens the file once it is six hours
 * old, writes the entry through writeEntry and writeLine, and adds it to recentEntries. The static
 * lock guards the stream for writes, flushes and the FlushThread's wait/notify, while
 * logThrowable, addListener and removeListener synchronize on the class itself.
 */
package com.ralrelix.logging.capture;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Capture log entries into a rotating set of log files and keep recent entries for listeners
 */
public class LogCapture {
    private static final String TAG = "Log Capture";
    /**
     * Age after which rotateIfStale reopens the file; 6 h is 21,600,000 ms, which fits in the int
     * arithmetic used there.
     */
    private static final int ROTATE_HOURS = 6;
    /**
     * Prefixed files last modified more than this many days ago are deleted by cleanupOldLogs
     * whenever a file is opened.
     */
    private static final int RETAINED_DAYS = 4;

    /**
     * Set by setContext; findLogDirectory returns null while it is null.
     */
    static Context context;
    /**
     * Monitor for the stream: writes and flushes synchronize on it, and the flush thread waits on
     * it. It is a separate monitor from the class lock taken by the synchronized static methods.
     */
    static Object lock = new Object();
    /**
     * Non-null while a log file is open; writing paths check it first.
     */
    static OutputStream stream;
    /**
     * When true, entries are recorded in memory and sent to listeners even if no file is open.
     */
    static boolean enabled;
    static FlushThread flushThread;
    /**
     * Set by setFileLogging(true) before a file is opened; writeLine appends it after every line.
     */
    static byte[] lineSeparator;
    /**
     * Time in ms when the current file was opened, compared by rotateIfStale.
     */
    static long lastOpened;

    /**
     * One captured record. logThrowable sets the level, tag, thread name and message, and sets the
     * exception fields and stack lines only when it is given a Throwable.
     */
    public static class LogEntry {
        public long sequence;
        long timestamp;
        String level;
        String tag;
        String threadName;
        String message;
        String exceptionClass;
        String exceptionMessage;
        String[] stackLines;

        public LogEntry() {
            // Numbers entries in creation order from the shared static counter, starting at 0.
            this.sequence = entryCount++;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setStackLines(String[] stackLines) {
            this.stackLines = stackLines;
        }

        public String getLevel() {
            return level;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setThreadName(String threadName) {
            this.threadName = threadName;
        }

        public String getThreadName() {
            return threadName;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public String getExceptionClass() {
            return exceptionClass;
        }

        public void setExceptionClass(String exceptionClass) {
            this.exceptionClass = exceptionClass;
        }

        public String getExceptionMessage() {
            return exceptionMessage;
        }

        public void setExceptionMessage(String exceptionMessage) {
            this.exceptionMessage = exceptionMessage;
        }

        public String[] getStackLines() {
            return stackLines;
        }
    }


    static long entryCount = 0;
    /**
     * Holds the latest 300 entries, oldest first.
     */
    static List<LogEntry> recentEntries = new ArrayList<LogEntry>();

    static List<Listener> listeners = new ArrayList<Listener>();

    /**
     * onEntry receives a null entry once when the listener is registered, then each new entry
     * together with a copy of recentEntries.
     */
    public static interface Listener {
        public void onEntry(LogEntry newEntry, List<LogEntry> recentEntries);
    }

    /**
     * Walks the dots from the right and keeps the text after the first dot whose tail, dot
     * included, is 20 or more characters long; if there is none, the name is returned whole and
     * null stays null. Example: "com.example.foo.BarService" (26 chars) checks tails of 11 and 15,
     * then 23 at index 3, giving "example.foo.BarService".
     */
    protected static String shortenName(String name) {
        if (name == null) {
            return name;
        }
        int fromIndex = name.lastIndexOf(".");
        if (fromIndex >= 0) {
            do {
                if ((name.length() - fromIndex) >= 20) {
                    name = name.substring(fromIndex + 1);
                    break;
                }
                fromIndex = name.lastIndexOf(".", fromIndex - 1);
            } while (fromIndex >= 0);
        }
        return name;
    }

    public static void rotate() {
        synchronized (lock) {
            // Without an open stream there is nothing to rotate, so a closed capture stays closed.
            if (stream != null) {
                reopenFile();
            }
        }
    }

    public static void setContext(Context context) {
        LogCapture.context = context;
    }

    static void addRecentEntry(LogEntry entry) {
        // The list reaches 301 entries before trimming drops the oldest; notification runs after
        // the trim, so listeners see at most 300.
        recentEntries.add(entry);
        while (recentEntries.size() > 300) {
            recentEntries.remove(0);
        }
        notifyListeners(entry);

    }

    /**
     * Builds stack text for the throwable and each of its causes in turn: a "Class: message"
     * header, prefixed with "Caused by: " for causes, then one "    at Class.method(File:line)"
     * line per frame. If building fails, a warning is logged and the entry keeps no stack lines.
     */
    protected static void appendStackTrace(LogEntry entry, Throwable throwable) {
        try {
            List<String> lines = new ArrayList<String>();
            boolean isFirst = true;
            while (throwable != null) {
                String exceptionMsg = throwable.getMessage();

                String exceptionMsgStr = throwable.getClass().getName() + (throwable == null ? "" : (": " + exceptionMsg));
                if (isFirst) {
                    lines.add(exceptionMsgStr);
                } else {
                    lines.add("Caused by: " + exceptionMsgStr);
                }

                StackTraceElement[] elements = throwable.getStackTrace();
                if (elements != null) {
                    for (StackTraceElement element : elements) {
                        lines.add("    at " + element.getClassName() + "." + element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")");
                    }
                }
                throwable = throwable.getCause();
                isFirst = false;
            }
            entry.setStackLines(lines.toArray(new String[0]));
        } catch (Exception ex) {
            Log.w(TAG, "Unable to capture stack");
        }
    }


    /**
     * The new listener is called at once with a null entry and a snapshot of the current entries,
     * while the class lock is held.
     */
    public synchronized static void addListener(Listener listener) {
        listeners.add(listener);
        listener.onEntry(null, new ArrayList<LogEntry>(recentEntries));
    }

    public synchronized static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static void notifyListeners(LogEntry entry) {
        if (listeners.size() > 0) {
            // All listeners share one copy, which shows the list as it stood after this entry was
            // added; a listener's exception is logged and the remaining listeners still run.
            ArrayList<LogEntry> copied = new ArrayList<LogEntry>(recentEntries);
            for (Listener listener : listeners) {
                try {
                    listener.onEntry(entry, copied);
                } catch (Exception ex) {
                    Log.w(TAG, "Listener failed", ex);
                }
            }
        }
    }

    /**
     * Flushes the stream once a minute while a file is open; with no file open it waits until
     * openLogFile calls notifyAll.
     */
    protected static class FlushThread implements Runnable {
        Thread thread;

        /**
         * Instruct the thread to start, will automatically be paused
         * when we are writing to the outputstream
         */
        public void start() {
            thread = new Thread(flushThread);
            // Daemon, so it does not keep the process alive.
            thread.setDaemon(true);
            thread.start();
        }

        public void stop() {
            if (thread != null) {
                thread.interrupt();
            }
        }

        @Override
        public void run() {
            try {
                // wait releases lock while sleeping, so writers are blocked only during the flush
                // itself; an interrupt from stop ends the loop and the thread.
                synchronized (lock) {
                    while (true) {
                        if (stream != null) {
                            flush();
                            lock.wait(60000);  // one minute
                        } else {
                            // nothing to do - just wait for something to write or re-open
                            lock.wait();
                        }
                    }
                }
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Deletes non-hidden regular files whose names start with the prefix and were last modified
     * more than four days ago. A null directory only logs a warning; any other failure, including
     * a null listing, is logged and ends the pass.
     */
    protected static void cleanupOldLogs(File path) {
        if (path == null) {
            Log.w(TAG, "No directory found to cleanup");
            return;
        }
        try {
            File[] files = path.listFiles();
            for (File file : files) {
                if (!file.isHidden() && !file.isDirectory() && file.getName().startsWith(filePrefix())) {
                    if (file.lastModified() < System.currentTimeMillis() - (1000L * 60 * 60 * 24 * RETAINED_DAYS)) {
                        file.delete();
                        Log.i(TAG, "Removed old log file: " + file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Failed to cleanup log dir", ex);
        }
    }

    public static void log(String tag, String level, String message) {
        log(tag, level, message, null);
    }

    public static void log(String tag, String level, String message, Throwable t) {
        // Entries whose tag is "ERROR" and whose level contains "denali" are dropped before they
        // reach memory, listeners or the file.
        if (!(tag.equals("ERROR") && level.contains("denali"))) {
            logThrowable(tag, level, message, t);
        }
    }

    public synchronized static void logThrowable(String tag, String level, String message, Throwable t) {
        // Returns only when no file is open and capture is not enabled; if either holds, the entry
        // is built and kept in memory.
        if (stream == null && !enabled) {
            return;
        }

        LogEntry entry = new LogEntry();
        entry.setTimestamp(System.currentTimeMillis());
        entry.setTag(tag);
        entry.setLevel(level);
        entry.setThreadName(Thread.currentThread().getName());
        entry.setMessage(truncate(message));
        if (t != null) {
            entry.setExceptionClass(t.getClass().getName());
            entry.setExceptionMessage(t.getMessage());
            appendStackTrace(entry, t);
        }

        if (stream != null) {
            // Checked before each write, so rotation happens on the first entry logged after six
            // hours have passed.
            rotateIfStale();
            try {
                writeEntry(entry);
                // always flush on exception
                if (t != null) {
                    flush();
                }
            } catch (Exception ex) {
                // A failed write closes and reopens the file; the entry is not written again but
                // still reaches the recent list.
                Log.e(TAG, "Log write failed - re-opening", ex);
                reopenFile();
            }
        }
        // Runs whether or not a file is open, after any file write.
        addRecentEntry(entry);
    }

    public static void setEnabled(boolean enabled) {
        LogCapture.enabled = enabled;
    }

    protected static File newLogFile(File path) {
        // The name is the prefix plus minutes since the epoch, so two files opened in the same
        // minute share a name, and FileOutputStream appends to the earlier one.
        File file = new File(path, filePrefix() + "-" + ((System.currentTimeMillis() / 1000 / 60)));
        Log.i(TAG, "Capturing logs to: " + file.getAbsolutePath() + "...");
        return file;
    }

    /**
     * Example: a file opened at 02:00 is reopened by the first entry logged after 08:00.
     */
    protected static void rotateIfStale() {
        // if older than 6 hours, re-open to rotate log file
        if (lastOpened < System.currentTimeMillis() - 1000 * 60 * 60 * ROTATE_HOURS) {
            reopenFile();
        }
    }

    /**
     * Messages of 2000 or more characters keep their first 2000 and gain " ....", so a
     * 2000-character message becomes 2005 characters; null passes through.
     */
    protected static String truncate(String message) {
        if (message != null && message.length() >= 2000) {
            message = message.substring(0, 2000) + " ....";
        }
        return message;
    }

    /**
     * Flush errors are only logged, so callers such as logThrowable and the flush thread carry on.
     */
    protected static void flush() {
        synchronized (lock) {
            OutputStream out = stream;
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException ex) {
                    Log.e(TAG, "failed to flush log file", ex);
                }
            }
        }
    }

    private static void writeEntry(LogEntry entry) throws IOException {
        // Entries whose level contains "denali" reach the file only when they carry stack lines,
        // though they still stay in memory.
        if (entry.getLevel() != null && entry.getLevel().contains("denali") && entry.getStackLines() == null) {
            return;
        }

        String message = entry.getMessage();
        // Example: "[net] hello" has "] " at index 4, so "hello" is written; a prefix that closes
        // at index 30 or later is kept.
        if (message != null && message.startsWith("[")) { // strip off a short leading "[...] " prefix
            int index = message.indexOf("] ");
            if (index > 0 && index < 30) {
                message = message.substring(index + 2);
            }
        }

        // Columns: the date, the tag right-aligned in 5, the shortened level left-aligned in 35,
        // the thread name padded to 20 inside brackets, then the message; longer values widen
        // their column rather than being cut.
        String line = String.format("%s:  %5s %-35s [%-20s]   %s", new Date(entry.getTimestamp()).toString(), entry.getTag(), shortenName(entry.getLevel()), entry.getThreadName(), truncate(message));
        writeLine(line);

        // Each stack line is written as its own line after the entry line.
        if (entry.getStackLines() != null) {
            String[] stackLines = entry.getStackLines();
            for (String string : stackLines) {
                writeLine(string);
            }
        }
    }

    /**
     * Returns the subdirectory named by logDirectoryName under the context's files directory,
     * creating it if needed. Returns null when there is no context or files directory, when the
     * directory can't be made, or when the probe file can't be created.
     */
    protected static File findLogDirectory() {
        File root = context == null ? null : context.getFilesDir();
        if (root == null) {
            Log.w(TAG, "No storage to log to");
            return null;
        }
        File path = new File(root, logDirectoryName());
        path.mkdirs();
        if (!path.exists()) {
            Log.w(TAG, "Can't create logging directory: " + path.getAbsolutePath());
            return null;
        }
        // The probe name ends with the milliseconds within the current second, for example
        // "test-437"; the file is created and deleted to test writing.
        File tmpFile = new File(path, "test-" + (System.currentTimeMillis() % 1000));
        try {
            if (!tmpFile.exists() && !tmpFile.canWrite()) {
                tmpFile.createNewFile();
                if (!tmpFile.canWrite()) {
                    Log.w(TAG, "Can't write logs to file: " + tmpFile);
                }
                tmpFile.delete();
            }
        } catch (IOException e) {
            Log.w(TAG, "Can't write logs to: " + path.getAbsolutePath());
            return null;
        }
        // An unwritable directory only logs a warning; the path is still returned.
        if (!path.canWrite()) {
            Log.w(TAG, "Can't write logs to: " + path.getAbsolutePath());
        }
        return path;
    }

    protected static String logDirectoryName() {
        return context == null ? "gimbal-logs" : context.getPackageName();
    }

    protected static String filePrefix() {
        return "log";
    }

    /**
     * Always closes the current file first, so enabling again reopens a log file. Disabling
     * interrupts the flush thread.
     */
    public synchronized static void setFileLogging(boolean enable) {
        try {
            closeLogFile();
            if (enable) {
                // Computed before opening because writeLine appends these bytes after every line.
                lineSeparator = System.getProperty("line.separator").getBytes("UTF8");
                openLogFile();
            } else {
                if (flushThread != null) {
                    flushThread.stop();
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Log saving setup failed", ex);
        }
    }

    private static void openLogFile() {
        File path = findLogDirectory();
        if (path == null) {
            Log.w(TAG, "Unable to get log file directory");
            return;
        }
        // Old files are pruned every time a file is opened, which includes every rotation.
        cleanupOldLogs(path);
        File file = newLogFile(path);
        Log.i(TAG, "Saving logs to: " + file.getAbsolutePath());
        synchronized (lock) {
            try {
                stream = new BufferedOutputStream(new FileOutputStream(file, true));
                lastOpened = System.currentTimeMillis();
                // Wakes the flush thread if it is waiting for a stream.
                lock.notifyAll();
                Log.i(TAG, "Writing logs to file: " + file.getAbsolutePath());
            } catch (IOException ex) {
                // On failure stream stays null, so later entries only reach memory and listeners.
                Log.e(TAG, "Failed to setup log file: " + file.getAbsolutePath(), ex);
            }
        }
    }

    private static void closeLogFile() {
        if (stream != null) {
            try {
                // Closing the buffered stream flushes its pending bytes first.
                stream.close();
            } catch (IOException ex) {
                Log.e(TAG, "failed to close log file", ex);
            } finally {
                // Cleared even when close fails, so the next open starts from a null stream.
                stream = null;
            }
        }
    }

    /**
     * The reopened file takes its name from the current minute, as newLogFile builds it.
     */
    private static void reopenFile() {
        closeLogFile();
        openLogFile();
    }


    /**
     * Flushes after every line, so each written entry reaches the file at once; null lines and a
     * closed stream are ignored.
     */
    protected static void writeLine(String line) throws IOException {
        if (stream != null) {
            if (line != null) {
                synchronized (lock) {
                    try {
                        LogCapture.stream.write(line.getBytes("UTF8"));
                        LogCapture.stream.write(lineSeparator);
                        LogCapture.stream.flush();
                    } catch (UnsupportedEncodingException ex) {
                        // jvm should always have utf8...
                    }
                }
            }
        }
    }
}
