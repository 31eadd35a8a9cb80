/*
 * Keeps a chat's messages both in a local SQLite table named download and in an in-memory list in
 * insertion order. The file of each audio message is downloaded on a shared pool of three threads.
 * The constructor creates the table if needed and loads every stored row ordered by id.
 * addNewDownload inserts a row, appends it to the list, and for type "audio" starts download.
 * download hands fetch to the pool, which streams the body to disk and may resume a partial file,
 * then posts back to the main thread to record the final path, length and progress. Callbacks get
 * onStart on the caller's thread and everything else on the main thread.
 */
package com.ralrirel.app.download.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个聊天的消息，按顺序存在本地数据库里，并下载它们的文件：
 * 语音消息的文件在后台线程下载到保存路径。
 * 回调（如有）在主线程调用。
 */
public class DownloadManager {

    private static final String TABLE = "download";
    /**
     * Static, so all instances share at most three concurrent downloads, and any extra ones wait
     * in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    final Context context;
    private final SQLiteDatabase db;
    /**
     * Mirrors the table in id order, so index i is the i-th stored message; fetch writes progress
     * on these objects from a pool thread.
     */
    private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
    /**
     * Delivers results from the pool threads back to the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DownloadManager(Context context, String dbName) {
        this.context = context;
        // Opens a private database in the app's storage, and the table is created only when
        // absent.
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " downloadUrl TEXT, fileName TEXT, fileSavePath TEXT, autoResume INTEGER, autoRename INTEGER,"
                + " remark TEXT, time TEXT, content TEXT, author_id INTEGER, type TEXT, author TEXT, msgid INTEGER,"
                + " progress INTEGER, fileLength INTEGER)");
        // Ordered by the autoincrement id, which restores insertion order.
        Cursor c = db.query(TABLE, null, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow("id"));
                info.downloadUrl = c.getString(c.getColumnIndexOrThrow("downloadUrl"));
                info.fileName = c.getString(c.getColumnIndexOrThrow("fileName"));
                info.fileSavePath = c.getString(c.getColumnIndexOrThrow("fileSavePath"));
                // Booleans are stored as the integers 0 and 1.
                info.autoResume = c.getInt(c.getColumnIndexOrThrow("autoResume")) != 0;
                info.autoRename = c.getInt(c.getColumnIndexOrThrow("autoRename")) != 0;
                info.remark = c.getString(c.getColumnIndexOrThrow("remark"));
                info.setTime(c.getString(c.getColumnIndexOrThrow("time")));
                info.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                info.setAuthor_id(c.getInt(c.getColumnIndexOrThrow("author_id")));
                info.setType(c.getString(c.getColumnIndexOrThrow("type")));
                info.author = c.getString(c.getColumnIndexOrThrow("author"));
                info.msgid = c.getInt(c.getColumnIndexOrThrow("msgid"));
                info.progress = c.getLong(c.getColumnIndexOrThrow("progress"));
                info.fileLength = c.getLong(c.getColumnIndexOrThrow("fileLength"));
                downloadInfoList.add(info);
            }
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws for a missing column.
            c.close();
        }
    }

    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    public DownloadInfo getDownloadInfo(int index) {
        return downloadInfoList.get(index);
    }

    /**
     * 在列表末尾存一条新消息；语音消息把 url 下载到 target。
     */
    public void addNewDownload(String url, String fileName, String target, boolean autoResume, boolean autoRename,
                               RequestCallBack<File> callback, String remark, String time, String content,
                               int author_id, String type, String author, int msgid) throws DbException {
        DownloadInfo info = new DownloadInfo();
        info.downloadUrl = url;
        info.fileName = fileName;
        info.fileSavePath = target;
        info.autoResume = autoResume;
        info.autoRename = autoRename;
        info.remark = remark;
        info.setTime(time);
        info.setContent(content);
        info.setAuthor_id(author_id);
        info.setType(type);
        info.author = author;
        info.msgid = msgid;
        try {
            // The row is inserted before the list is updated, so a failed insert, rethrown as
            // DbException, leaves both unchanged.
            info.id = db.insertOrThrow(TABLE, null, values(info));
        } catch (SQLException e) {
            throw new DbException(e);
        }
        downloadInfoList.add(info);
        // 文字和图片消息没有自己的文件（图片按 url 显示）
        if ("audio".equals(type)) {
            download(info, callback);
        }
    }

    /**
     * Builds the full row from the object for both the insert and the post-download update, so
     * every column is rewritten each time.
     */
    private ContentValues values(DownloadInfo info) {
        ContentValues v = new ContentValues();
        v.put("downloadUrl", info.downloadUrl);
        v.put("fileName", info.fileName);
        v.put("fileSavePath", info.fileSavePath);
        v.put("autoResume", info.autoResume ? 1 : 0);
        v.put("autoRename", info.autoRename ? 1 : 0);
        v.put("remark", info.remark);
        v.put("time", info.getTime());
        v.put("content", info.getContent());
        v.put("author_id", info.getAuthor_id());
        v.put("type", info.getType());
        v.put("author", info.author);
        v.put("msgid", info.msgid);
        v.put("progress", info.progress);
        v.put("fileLength", info.fileLength);
        return v;
    }

    private void download(final DownloadInfo info, final RequestCallBack<File> callback) {
        if (callback != null) {
            // onStart runs synchronously on the calling thread, before the task is queued.
            callback.onStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = fetch(info, callback);
                    // The object fields and the database row are updated on the main thread, not
                    // on the pool thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // fetch may have renamed the file, so the saved path comes from the
                            // returned File; progress is set equal to fileLength to mark
                            // completion.
                            info.fileSavePath = file.getPath();
                            info.fileLength = file.length();
                            info.progress = info.fileLength;
                            // The row is found by the id returned from the insert.
                            db.update(TABLE, values(info), "id=?", new String[]{"" + info.id});
                            if (callback != null) {
                                callback.onSuccess(new ResponseInfo<File>(file));
                            }
                        }
                    });
                } catch (final IOException e) {
                    // HTTP errors reach this branch as IOException from fetch; onFailure gets the
                    // message twice, once wrapped in HttpException and once as a string.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /** 在后台线程运行：写文件，需要时接着写未完成的文件 */
    private File fetch(DownloadInfo info, final RequestCallBack<File> callback) throws IOException {
        File file = new File(info.fileSavePath);
        File dir = file.getParentFile();
        // Creates any missing parent directories before writing.
        if (dir != null) {
            dir.mkdirs();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
        try {
            // Resumes only when autoResume is set and a partial file exists; for example, a
            // 40000-byte file sends Range: bytes=40000-.
            long existing = info.autoResume && file.exists() ? file.length() : 0;
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = conn.getResponseCode();
            // Any status of 300 or more fails, except 416. A server sends 416 when the requested
            // range starts at or past the end, so the file is already complete.
            if (code >= 300 && code != 416) {
                throw new IOException("HTTP " + code + " for " + info.downloadUrl);
            }
            if (code == 416) {
                return file; // 已下载完
            }
            // 206 means the range was honoured, so bytes are appended. A 200 sends the whole body,
            // so the file is rewritten from zero and existing is reset to keep old bytes out of
            // the count.
            boolean append = code == 206;
            if (!append) {
                existing = 0;
            }
            String disposition = conn.getHeaderField("Content-Disposition");
            // With autoRename, the name after filename= in Content-Disposition replaces the saved
            // file's name within the same directory.
            if (info.autoRename && disposition != null && disposition.contains("filename=")) {
                String name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
                // Only the last path component is kept, and empty, "." and ".." names are
                // rejected, so the new file stays directly inside dir.
                name = new File(name).getName();
                if (name.length() > 0 && !".".equals(name) && !"..".equals(name)) {
                    file = new File(dir, name);
                }
            }
            // getContentLength is -1 when the length is unknown, and clamping it to 0 makes total
            // equal existing. For example, 40000 existing bytes plus a 60000-byte partial body
            // gives a total of 100000.
            final long total = existing + Math.max(0, conn.getContentLength());
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long done = existing;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // progress is written on the pool thread, and each chunk posts one onLoading
                    // call.
                    info.progress = done;
                    if (callback != null) {
                        // Copied into a final local because the posted Runnable runs later, after
                        // done has moved on.
                        final long current = done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoading(total, current, false);
                            }
                        });
                    }
                }
            } finally {
                // Both streams are closed even when a read or write throws; the connection is
                // released in the outer finally.
                out.close();
                in.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
