/*
 * Holds one seller-type tag with a selected flag, which starts as false whenever no value is
 * passed.
 */
package com.zenrino.wir.ugoproject.data;

public class SellerTypeTagInfo {
    String tag;
    /**
     * The explicit false matches the primitive default, so the no-argument constructor leaves the
     * tag unselected and the tag text null.
     */
    boolean isSel = false;

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public SellerTypeTagInfo() {
    }

    public String getTag() {
        return tag;
    }

    public SellerTypeTagInfo(String tag, boolean isSel) {
        this.tag = tag;
        this.isSel = isSel;
    }

    public boolean isSel() {
        return isSel;
    }


}
