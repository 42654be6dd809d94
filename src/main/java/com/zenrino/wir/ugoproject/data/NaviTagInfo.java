/*
 * Pairs a tag string with a selection flag, set through the constructor or setters.
 */
package com.zenrino.wir.ugoproject.data;

public class NaviTagInfo {
    String tag;
    /**
     * Defaults to false with the empty constructor.
     */
    boolean isSel;

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public NaviTagInfo(String tag, boolean isSel){
        this.tag  = tag;
        this.isSel = isSel;
    }

    public NaviTagInfo() {
    }

    public String getTag() {
        return tag;
    }

    public boolean isSel() {
        return isSel;
    }


}
