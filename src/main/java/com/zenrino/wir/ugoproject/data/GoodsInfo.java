package com.zenrino.wir.ugoproject.data;

/**
 * 商品信息（/product/getProductList.do 的 data.product 项，店铺详情的 product 项）。
 * Also posted on EventBus when a good is added.
 */
public class GoodsInfo {

    /**
     * 商品id
     */
    private String pId;
    /**
     * 商品图片
     */
    private String img;
    /**
     * 商品描述
     */
    private String title;
    /**
     * 参考价（元）
     */
    private String price;

    public GoodsInfo() {
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
