/*
 * Describes an image-selection setting with three public values: a multiple flag, a maximum size
 * and an added-from flag. Builder starts from true, 9 and false, lets callers change any of them
 * in a chain, and build passes its current values to the constructor.
 */
package com.zenrino.wir.ugoproject.data;

import java.io.Serializable;

public class ImageConfig implements Serializable {
    /**
     * Constant strings, each equal to its own name in lower case.
     */
    public static final String RESULT = "result";
    public static final String CONFIG = "config";

    public boolean isMulti = true;
    public int maxSize = 9;
    public boolean isFromAdd = false;

    public static class Builder {
        private boolean isMulti = true;
        private int maxSize = 9;
        public boolean isFromAdd = false;

        public Builder() {

        }

        public Builder setMulti(boolean multi) {
            isMulti = multi;
            return this;
        }
        public Builder setMaxSize(int max) {
            maxSize = max;
            return this;
        }
        public Builder setFromAdd(boolean isFromAdd) {
            this.isFromAdd = isFromAdd;
            return this;
        }

        /**
         * Each call makes a new ImageConfig, so one builder can produce several configs; maxSize
         * passes through unchecked, zero or negative included.
         */
        public ImageConfig build() {
            return new ImageConfig(isMulti,maxSize,isFromAdd);
        }


    }

    public ImageConfig(boolean isMulti, int maxSize,boolean isFromAdd) {
        this.isMulti = isMulti;
        this.maxSize = maxSize;
        this.isFromAdd = isFromAdd;
    }


}
