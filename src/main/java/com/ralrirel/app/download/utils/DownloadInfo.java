/*
 * A plain holder for one chat message row and the details of its downloaded file, with no logic of
 * its own.
 */
package com.ralrirel.app.download.utils;

/**
 * 聊天本地数据库里的一条消息，以及为它下载的文件（语音消息）。
 */
public class DownloadInfo {

    /**
     * Fields without a modifier are package-private, so only classes in this package can set them;
     * of these, only fileSavePath, fileLength and msgid have getters for outside use.
     */
    long id;
    String downloadUrl;
    String fileName;
    String fileSavePath;
    boolean autoResume;
    boolean autoRename;
    String remark;
    long progress;
    long fileLength;
    /**
     * The private fields from here on are the only ones with setters, and those setters are usable
     * from any package.
     */
    private String time;
    private String content;
    private int author_id;
    private String type;
    String author;
    int msgid;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    /** "text"、"audio" 或 "image" */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getMsgid() {
        return msgid;
    }
}
