/*
 * Records app log lines and writes them out on request, keeping them either in memory or in
 * rotating files on disk. createLogger chooses the kind and its sizes from ConfigStore values, and
 * isConfigCurrent tells whether an existing saver still matches them. Both kinds write each line
 * as time, process id, thread id, one-letter level, tag and message.
 */
package com.valvovex.mojisms.util;

import android.content.Context;
import android.util.Log;

import com.valvovex.mojisms.AppComponents;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Base abstraction for a log saver that can log messages and dump them out
 */
public abstract class LogSaver {
    /**
     * Private, so the nested savers are the only subclasses.
     */
    private LogSaver() {}

    /**
     * Create a logger with current configured values
     */
    public static LogSaver createLogger() {
        // Defaults: eight files of 256 * 1024 = 262144 bytes each on disk, or 500 records in
        // memory.
        if (ConfigStore.getInstance().getBoolean("bugle_persistent_logsaver", false)) {
            final int rotationSetSize =
                    ConfigStore.getInstance().getInt("bugle_persistent_logsaver_rotation_set_size", 8);
            final int fileLimit = ConfigStore.getInstance().getInt("bugle_persistent_logsaver_file_limit", 256 * 1024);
            return new FileLogSaver(rotationSetSize, fileLimit);
        } else {
            final int recordCount = ConfigStore.getInstance().getInt("bugle_in_memory_logsaver_record_count", 500);
            return new MemoryLogSaver(recordCount);
        }
    }

    /**
     * Append a log record to the saver
     */
    public abstract void log(int priority, String tag, String msg);

    /**
     * Dump the logs to the printer
     */
    public abstract void dump(PrintWriter printer);

    /**
     * Return whether the current LogSaver has configuration values which still match the ones in ConfigStore.
     */
    public abstract boolean isConfigCurrent();

    /**
     * In-memory implementation of a LogSaver. This implementation stores the messages in memory
     * and writes them out upon request.
     */
    private static final class MemoryLogSaver extends LogSaver {
        /**
         * One record, mutable so that entries can be reused from the buffer.
         */
        private static class LogRecordEntry {
            String levelName;
            long timestamp;
            String tag;
            String message;
            int threadId;

            /**
             * Overwrites every field, so no value from a reused entry's earlier record remains.
             */
            void set(int threadId, int priority, long timestamp, String tag, String msg) {
                this.threadId = threadId;
                this.timestamp = timestamp;
                this.tag = tag;
                this.message = msg;
                levelName = levelName(priority);
            }
        }

        private final SketchFrame<LogRecordEntry> records;
        /**
         * Shared SimpleDateFormat, used only inside the lock because the class isn't thread-safe.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        /**
         * Guards records and dateFormat across logging and dumping threads.
         */
        private final Object lock;
        private final int capacity;

        public MemoryLogSaver(int capacity) {
            this.capacity = capacity;
            records = new SketchFrame<LogRecordEntry>(capacity);
            lock = new Object();
        }

        /** {@inheritDoc} */
        @Override
        public void dump(PrintWriter writer) {
            // Read once because every record comes from this process; %5d pads ids, so pid 1234
            // prints as " 1234".
            final int pid = android.os.Process.myPid();
            synchronized (lock) {
                for (int i = 0; i < records.size(); i++) {
                    LogRecordEntry record = records.get(i);
                    writer.println(
                            String.format("%s %5d %5d %s %s: %s",
                                    dateFormat.format(record.timestamp), pid, record.threadId, record.levelName, record.tag, record.message));
                }
            }
        }

        /** {@inheritDoc} */
        @Override
        public void log(int priority, String tag, String msg) {
            synchronized (lock) {
                // Takes an entry back from the buffer when it offers one and allocates a new one
                // only on null.
                LogRecordEntry recordEntry = records.takeReusable();

                if (recordEntry == null) {
                    recordEntry = new LogRecordEntry();
                }

                // The thread id and time are captured here, at log time, not when the dump runs.
                recordEntry.set(android.os.Process.myTid(), priority, System.currentTimeMillis(), tag, msg);
                records.add(recordEntry);
            }
        }

        /** {@inheritDoc} */
        @Override
        public boolean isConfigCurrent() {
            // False once the persistent flag is on or the configured count differs from this
            // capacity, e.g. 1000 against 500.
            return !ConfigStore.getInstance().getBoolean("bugle_persistent_logsaver", false)
                   && ConfigStore.getInstance().getInt("bugle_in_memory_logsaver_record_count", 500) == capacity;
        }
    }

    /**
     * File-based implementation of a LogSaver. Log records are saved in files under the
     * application's "logs" directory in a rotating manner.
     */
    private final static class FileLogSaver extends LogSaver {
        /**
         * Bytes per file, passed to FileHandler as its size limit.
         */
        private final int fileLimit;
        /**
         * Number of files in the rotation, also the number of files dump reads.
         */
        private final int rotationSetSize;
        private Logger logger;

        public FileLogSaver(int rotationSetSize, int fileLimit) {
            Preconditions.checkArgument(rotationSetSize > 0);
            Preconditions.checkArgument(fileLimit > 0);
            this.rotationSetSize = rotationSetSize;
            this.fileLimit = fileLimit;
            setupFileHandler();
        }

        /**
         * Cleans up all the existing logger handlers
         */
        private static void clearHandlers(final Logger logger) {
            Preconditions.checkNotNull(logger);

            for (Handler handler : logger.getHandlers()) {
                logger.removeHandler(handler);
            }
        }

        /**
         * Logger.getLogger returns the same named logger each time, so handlers from an earlier
         * saver are removed first; disabling parent handlers keeps records out of the root
         * logger's output.
         */
        private void setupFileHandler() {
            logger = Logger.getLogger("MojiApp");
            clearHandlers(logger);
            logger.setUseParentHandlers(false);
            final Handler appHandler;

            File logPath = AppComponents.getInstance().getContext().getDir("logs", Context.MODE_PRIVATE);

            try {
                // %g is the generation number, so the files are 0.log to (rotationSetSize -
                // 1).log, with 0 the newest; true appends to existing files.
                appHandler = new FileHandler(logPath + "/%g.log", fileLimit, rotationSetSize, true);
            } catch (Exception ex) {
                Log.e("MojiApp", "LogSaver: fail to init disk logger", ex);
                // On failure the logger is left with no handler, so later log calls write nothing.
                return;
            }

            appHandler.setFormatter(new Formatter() {
                @Override
                public String format(LogRecord record) {
                    // Writes only the message, because log already builds the full line with its
                    // trailing newline.
                    return record.getMessage();
                }
            });
            // Lets every record level through the handler.
            appHandler.setLevel(Level.ALL);
            logger.addHandler(appHandler);
        }

        /** {@inheritDoc} */
        @Override
        public void dump(PrintWriter writer) {
            // Goes from the highest generation down to 0, so output runs from oldest to newest.
            for (int i = rotationSetSize - 1; i >= 0; i--) {
                // Rebuilds the same path the %g pattern produces.
                String filePath = AppComponents.getInstance().getContext().getDir("logs", Context.MODE_PRIVATE) + "/" + i + ".log";
                BufferedReader reader = null;
                try {
                    final File file = new File(filePath);
                    if (file.exists()) {
                        reader = new BufferedReader(new FileReader(file));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            writer.println(line.trim());
                        }
                        reader.close();
                    }
                } catch (FileNotFoundException e) {
                    // Covers a file removed between the exists check and the open; the loop goes
                    // on to the next file.
                    Log.w("MojiApp", "LogSaver: can not find log file " + filePath);
                } catch (IOException e) {
                    Log.w("MojiApp", "LogSaver: can not read log file", e);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            // Ignore close failure
                        }
                    }
                }
            }
        }

        /** {@inheritDoc} */
        @Override
        public void log(int priority, String tag, String msg) {
            // A fresh formatter per call, since this saver has no lock and SimpleDateFormat isn't
            // thread-safe.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
            logger.info(String.format("%s %5d %5d %s %s: %s\n", dateFormat.format(System.currentTimeMillis()), android.os.Process.myPid(),
                    android.os.Process.myTid(), levelName(priority), tag, msg));
        }

        /** {@inheritDoc} */
        @Override
        public boolean isConfigCurrent() {
            // True only while the flag is on and both the file count and the size limit equal this
            // saver's.
            if (ConfigStore.getInstance().getBoolean("bugle_persistent_logsaver", false)) {
                final int rotationSetSize =
                        ConfigStore.getInstance().getInt("bugle_persistent_logsaver_rotation_set_size", 8);
                final int fileLimit =
                        ConfigStore.getInstance().getInt("bugle_persistent_logsaver_file_limit", 256 * 1024);
                return rotationSetSize == this.rotationSetSize && fileLimit == this.fileLimit;
            } else {
                return false;
            }
        }
    }

    /**
     * Maps Android log priorities to one letter; any other value, e.g. 0, becomes "?".
     */
    private static String levelName(int priority) {
        String levelName;
        switch (priority) {
            case android.util.Log.VERBOSE:
                levelName = "V";
                break;
            case android.util.Log.DEBUG:
                levelName = "D";
                break;
            case android.util.Log.INFO:
                levelName = "I";
                break;
            case android.util.Log.WARN:
                levelName = "W";
                break;
            case android.util.Log.ERROR:
                levelName = "E";
                break;
            case android.util.Log.ASSERT:
                levelName = "A";
                break;
            default:
                levelName = "?";
        }
        return levelName;
    }
}
