/*
 * Mutable holder for one group of images: a display name, a directory path, a cover image path,
 * the image list and a flag for the folder being shown. getImageNum reads the live list size, so
 * it counts items added through getImages.
 */
package com.selrevio.photoselector.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹：同一目录下的图片，第一个是"所有图片"
 */
public class LocalMediaFolder {
    private String name;
    /**
     * 目录的绝对路径，"所有图片"为空
     */
    private String path;
    /**
     * 封面图（文件夹内最新的一张）
     */
    private String firstImagePath;
    /**
     * Starts empty, so getImageNum returns 0 and getImages().add works without setImages. After
     * setImages(null), both calls throw.
     */
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * 是否为当前显示的文件夹
     */
    private boolean isChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getImageNum() {
        return images.size();
    }

    public List<LocalMedia> getImages() {
        // Returns the live list, not a copy; callers add to it directly.
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
