/*
 * Mutable holder for one image string with getter and setter.
 */
package com.pelvelin.uscc.model;

public class Frames {
    public String images;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
