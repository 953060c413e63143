/*
 * Front end for logging. A static initializer picks a log root on external or internal storage by
 * free space and builds two TraceConfig objects from it. Each Tracer instance sends entries to its
 * own FileLogWriter on fileConfig and to logcat.
 */
package com.fentenix.tracer;

import android.os.Environment;

import com.fentenix.common.AppContext;
import com.fentenix.log.util.StorageInfo;
import com.fentenix.log.util.StorageStats;

import java.io.File;

/**
 * 日志类
 * 
 */
public class Tracer {
    /**
     * 日志目录
     */
    public static String logDir = "fentenix" + File.separator + "logs";

    /**
     * 外部存储剩余空间充足时为true，日志写入外部存储
     */
    public static boolean debugEnabled = false;

    // 缓存文件大小
    public static int maxSize = 8 * 1024 * 1024; // 8M

    // 指定存储空间剩余大小
    public static long fileSizeLimit = 16 * 1024 * 1024l; // 16M

    // 全局setting
    private volatile boolean uiEnabled = true;
    private volatile boolean fileEnabled = true;
    private volatile boolean logcatEnabled = true;

    static {
        // 判断存储空间大小，设置logDir
        String logDir = Tracer.logDir + File.separator + AppContext.getAppName();

        StorageInfo external = StorageStats.getExternalStorage();
        StorageInfo internal = StorageStats.getInternalStorage();

        boolean useExternal = false;
        // 存储空间不足时不设置日志目录
        boolean hasSpace = true;

        // External storage wins when it has more than 16 MB free; otherwise internal storage is
        // used if it has that much. With neither, hasSpace becomes false and logRoot stays null.
        // When no storage info is available at all, hasSpace stays true and the internal files
        // directory is chosen.
        if (external != null) {
            if (external.getAvailableBytes() > fileSizeLimit) {
                debugEnabled = true;
                useExternal = true;
            } else if (internal != null && internal.getAvailableBytes() > fileSizeLimit) {
                debugEnabled = false;
                useExternal = false;
            } else {
                hasSpace = false;
            }
        } else {
            if (internal != null) {
                if (internal.getAvailableBytes() > fileSizeLimit) {
                    debugEnabled = false;
                    useExternal = false;
                } else {
                    hasSpace = false;
                }
            }
        }

        File logRoot = null;

        if (hasSpace) {
            if (useExternal) {
                logRoot = new File(Environment.getExternalStorageDirectory(), logDir);
            } else {
                logRoot = new File(AppContext.getInternalFilesDir(), logDir);
            }
        }

        uiConfig = new TraceConfig(logRoot, "IAPP.ui.File.Tracer", ".ui.iapplog");
        fileConfig = new TraceConfig(logRoot, "IAPP.File.Tracer", ".iapplog");
    }

    protected final static TraceConfig uiConfig;
    protected final static TraceConfig fileConfig;

    /**
     * Each new Tracer builds its own writer, which starts its own HandlerThread.
     */
    protected FileLogWriter fileWriter = new FileLogWriter(fileConfig);

    private static Tracer instance;

    public static void setInstance(Tracer tracer) {
        instance = tracer;
    }

    public final void log(String tag, String message) {
        // uiEnabled gates both outputs; within it, the file and logcat outputs are switched
        // separately.
        if (uiEnabled) {
            if (fileEnabled && fileWriter != null) {
                fileWriter.write(Thread.currentThread(), System.currentTimeMillis(), tag, message);
            }

            if (logcatEnabled) {
                LogcatWriter.INSTANCE.write(Thread.currentThread(), java.lang.System.currentTimeMillis(),
                        tag, message);
            }
        }
    }

}
