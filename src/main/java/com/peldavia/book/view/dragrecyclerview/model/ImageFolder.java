package com.peldavia.book.view.dragrecyclerview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册文件夹：名称、封面路径和其中的图片。
 */
public class ImageFolder {
    private String name;
    private String albumPath;
    private List<Image> images = new ArrayList<>();

    public ImageFolder(String name, String albumPath) {
        this.name = name;
        this.albumPath = albumPath;
    }

    public String getName() {
        return name;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public List<Image> getImages() {
        return images;
    }
}
