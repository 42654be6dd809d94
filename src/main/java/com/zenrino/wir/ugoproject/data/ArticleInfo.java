package com.zenrino.wir.ugoproject.data;

/**
 * 旅行社文章（/article/v2/getArticleListByType.do 的 data.articleList 项）。
 * img holds one or more image paths separated by commas.
 */
public class ArticleInfo {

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
     * 文章地址
     */
    private String url;

    public ArticleInfo() {
    }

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
