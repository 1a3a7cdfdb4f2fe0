/*
 * Holds sticker data filled by one of two constructors: one sets only images and name, the other
 * sets name, num, stickerName and stickerImage; fields the chosen constructor skips stay null or
 * 0.
 */
package com.pelvelin.uscc.model;

public class StickerCatgoies {

    public String stickerName;
    public int stickerImage;
    public String num,name, images;

    public StickerCatgoies(String images, String name) {
        this.images = images;
        this.name = name;

    }

    public StickerCatgoies(String name, String num, String stickerName, int stickerImage) {
        this.name = name;
        this.num = num;
        this.stickerName = stickerName;
        this.stickerImage = stickerImage;
    }

    public String getStickerName() {
        return stickerName;
    }

    public int getStickerImage() {
        return stickerImage;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }
}
