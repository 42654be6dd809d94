/*
 * Holds one rating entry for a seller, with nickname, text, time, avatar, image and a service
 * score, and can pass through an Android Parcel. writeToParcel writes the six fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order into a fresh no-argument
 * instance. Because a Parcel carries no field names, that order is the only thing linking each
 * written value to the field it is read into.
 */
package com.zenrino.wir.ugoproject.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopDetailRateInfo implements Parcelable {

    String nickName;
    String content;//	string	评论内容
    String createdate;//	string	评论时间
    String headIco;//	string	用户头像
    String img;//	string	评论图片
    /**
     * The score is a boxed Double, so it may be null; the parcel code below handles that case.
     */
    Double serviceSocre;//	double	服务评分

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public void setServiceSocre(Double serviceSocre) {
        this.serviceSocre = serviceSocre;
    }


    public ShopDetailRateInfo(String nickName, String content, String createdate, String headIco, String img, Double serviceSocre) {
        this.nickName = nickName;
        this.content = content;
        this.createdate = createdate;
        this.headIco = headIco;
        this.img = img;
        this.serviceSocre = serviceSocre;
    }

    public ShopDetailRateInfo() {

    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getHeadIco() {
        return headIco;
    }

    public String getImg() {
        return img;
    }

    public Double getServiceSocre() {
        return serviceSocre;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors, since only strings and one
        // Double are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The five strings go first in declaration order, and createFromParcel must read them in
        // exactly this order; inserting or reordering a write without doing the same there would
        // shift every later value into the wrong field.
        parcel.writeString(nickName);
        parcel.writeString(content);
        parcel.writeString(createdate);
        parcel.writeString(headIco);
        parcel.writeString(img);
        // serviceSocre is written as a value so that a null score survives the transfer.
        parcel.writeValue(serviceSocre);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild objects from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<ShopDetailRateInfo> CREATOR = new Creator<ShopDetailRateInfo>() {
        @Override
        public ShopDetailRateInfo createFromParcel(final Parcel in) {
            // The no-argument constructor is used, and fields are then assigned directly, which
            // works because this code is inside the class.
            final ShopDetailRateInfo instance = new ShopDetailRateInfo();
            instance.nickName = in.readString();
            instance.content = in.readString();
            instance.createdate = in.readString();
            instance.headIco = in.readString();
            instance.img = in.readString();
            // readValue returns an Object, so it is cast back to Double, and a null written by
            // writeValue comes back as null rather than 0.
            instance.serviceSocre = (Double) in.readValue(Double.class.getClassLoader());
            return instance;
        }

        @Override
        public ShopDetailRateInfo[] newArray(final int size) {
            // The array is returned with every element null, for Android to fill.
            return new ShopDetailRateInfo[size];
        }
    };
}
