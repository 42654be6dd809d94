/*
 * Holds one scrolling notice's text in a single mutable string field, which is null until set.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 地图页滚动公告（/publicize/getPublicize.do 的 data.publicize 项）。
 */
public class MapBannerInfo {

    /**
     * 公告内容
     */
    private String content;

    public MapBannerInfo() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
