/*
 * Holds one image's local file path; it stays null until set.
 */
package com.ku6.modelspeak.FUN.Img;

/**
 * 一张本地图片
 */
public class ImageItem {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
