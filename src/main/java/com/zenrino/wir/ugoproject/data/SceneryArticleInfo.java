/*
 * Mutable bean holding an article's image list, title, subtitle and link, with plain getters and
 * setters and no checks. Every field is null until set.
 */
package com.zenrino.wir.ugoproject.data;

/**
 * 景区推荐/专题文章（/article/getArticleListByType.do 的 data.articleList 项）。
 * img holds one or more image paths separated by commas.
 */
public class SceneryArticleInfo {

    /**
     * 图片地址，多张以逗号分隔
     */
    private String img;
    /**
     * 标题
     */
    private String title;
    /**
     * 副标题
     */
    private String subtitle;
    /**
     * 文章链接
     */
    private String url;

    public SceneryArticleInfo() {
    }

    /**
     * Callers split this string on commas to get the individual images; for example, "a.jpg,b.jpg"
     * yields two paths.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
