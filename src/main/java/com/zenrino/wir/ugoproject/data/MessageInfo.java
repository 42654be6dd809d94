/*
 * Mutable bean for one notice: id, title, body, publish time and read flag. The constructor leaves
 * the strings null and both ints at 0.
 */
package com.zenrino.wir.ugoproject.data;

import java.io.Serializable;

/**
 * 通知消息（/notice/getNoticeList.do 的 data.notice 项）。
 * Serializable, so it travels in an Intent under the "message" extra.
 */
public class MessageInfo implements Serializable {

    /**
     * 通知id
     */
    private int nId;
    /**
     * Title and body text, null until set.
     */
    private String title;
    private String content;
    /**
     * 发布时间
     */
    private String createdate;
    /**
     * 1 未读，2 已读
     */
    private int isread;

    public MessageInfo() {
    }

    /**
     * The accessor names are getNId and setNId, with a capital N, for the field nId.
     */
    public int getNId() {
        return nId;
    }

    public void setNId(int nId) {
        this.nId = nId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    /**
     * A fresh instance holds 0 here, which is neither 1 (unread) nor 2 (read) until a value is
     * set.
     */
    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }
}
