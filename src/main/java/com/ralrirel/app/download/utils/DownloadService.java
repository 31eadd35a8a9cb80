package com.ralrirel.app.download.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one DownloadManager per database (the chat keeps one database per conversation).
 */
public class DownloadService {

    private static final Map<String, DownloadManager> MANAGERS = new HashMap<String, DownloadManager>();

    public static synchronized DownloadManager getDownloadManager(Context context, String dbName) {
        Context app = context.getApplicationContext();
        DownloadManager manager = MANAGERS.get(dbName);
        if (manager == null || manager.context != app) {
            manager = new DownloadManager(app, dbName);
            MANAGERS.put(dbName, manager);
        }
        return manager;
    }
}
