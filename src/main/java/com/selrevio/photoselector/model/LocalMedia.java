/*
 * Plain record of one image: its path, its time and a flag for the item being viewed in a preview
 * strip. equals is not overridden, so two instances with the same path are different objects, and
 * callers compare paths instead. The fixed serialVersionUID keeps serialized copies readable while
 * the fields stay compatible.
 */
package com.selrevio.photoselector.model;

import java.io.Serializable;

/**
 * 一张本地图片。预览页通过 Intent 以 Serializable 回传选中列表，所以要可序列化
 */
public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 图片文件的绝对路径，空字符串用作"添加图片"占位
     */
    private String path;
    /**
     * 加入图库的时间（MediaStore DATE_ADDED，单位秒）
     */
    private long time;
    /**
     * 底部预览条中是否为当前正在查看的图片
     */
    private boolean isChecked;

    /**
     * time stays 0 when this constructor is used.
     */
    public LocalMedia(String path) {
        this.path = path;
    }

    public LocalMedia(String path, long time) {
        this.path = path;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
