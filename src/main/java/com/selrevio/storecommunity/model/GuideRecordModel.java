/*
 * Stores a display count and a flag for whether the last showing has happened. Being Serializable,
 * it can be written with Java serialization.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * des：记录弹框展示的最大次数和是否展示最后一次
 */

public class GuideRecordModel implements Serializable {
    /**
     * 弹框显示次数
     */
    private int count;
    /**
     * 是否展示过最后一次
     */
    private boolean hasLastShowed = false;


    /**
     * The only constructor, so both the count and the flag must be given when creating one.
     */
    public GuideRecordModel(int count, boolean hasLastShowed) {
        this.count = count;
        this.hasLastShowed = hasLastShowed;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasLastShowed() {
        return hasLastShowed;
    }

    public void setHasLastShowed(boolean hasLastShowed) {
        this.hasLastShowed = hasLastShowed;
    }
}
