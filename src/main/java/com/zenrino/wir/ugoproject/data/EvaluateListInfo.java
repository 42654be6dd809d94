/*
 * Holds an order id, merchant name, date and cover image string for one list entry, set through
 * the constructor or setters. It implements Serializable, and each field type, Long and String, is
 * itself serializable, so a whole instance can be written with Java object serialization.
 */
package com.zenrino.wir.ugoproject.data;

import java.io.Serializable;

public class EvaluateListInfo implements Serializable {

    Long orderId;
    String merchantname;
    String createdate;
    /**
     * The setter's lower-case parameter lets it assign this capitalised field without this.
     */
    String Coverimg;

    public void setCoverimg(String coverimg) {
        Coverimg = coverimg;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setMerchantname(String merchantname) {
        this.merchantname = merchantname;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public  EvaluateListInfo (Long orderId,String merchantname,String createdate,String Coverimg){
        this.orderId = orderId;
        this.merchantname = merchantname;
        this.createdate = createdate;
        this.Coverimg = Coverimg;
    }

    public EvaluateListInfo() {
    }


    public Long getOrderId() {
        return orderId;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getCoverimg() {
        return Coverimg;
    }



}
