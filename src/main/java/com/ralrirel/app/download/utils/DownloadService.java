/*
 * Caches one DownloadManager per database name in a static map and creates it on first request;
 * the method is synchronized, so concurrent callers share one map safely.
 */
package com.ralrirel.app.download.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个数据库给一个 DownloadManager（聊天每个会话一个数据库）。
 */
public class DownloadService {

    private static final Map<String, DownloadManager> MANAGERS = new HashMap<String, DownloadManager>();

    public static synchronized DownloadManager getDownloadManager(Context context, String dbName) {
        Context app = context.getApplicationContext();
        DownloadManager manager = MANAGERS.get(dbName);
        // The manager is also rebuilt when the cached one holds a different application context,
        // and the new one overwrites the old map entry.
        if (manager == null || manager.context != app) {
            manager = new DownloadManager(app, dbName);
            MANAGERS.put(dbName, manager);
        }
        return manager;
    }
}
