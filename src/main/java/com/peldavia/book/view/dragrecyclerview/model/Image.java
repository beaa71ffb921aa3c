package com.peldavia.book.view.dragrecyclerview.model;

/**
 * 相册中的一张图片。
 */
public class Image {
    private String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
