/*
 * Mutable holder that ImageStickerView reads when placing a sticker and writes back while it is
 * dragged. Position and rotation are floats; size is whole pixels.
 */
package com.lanvalor.navratriphotoframe.sticker;

/**
 * Place, size, rotation and drawable of one image sticker, in pixels of the sticker layer.
 */
public class ComponentInfo {
    /**
     * posX and posY are the view's X and Y, its unrotated top-left corner; rotation is in degrees
     * about the view's centre.
     */
    private float posX, posY, rotation;
    private int width, height, resId;
    /**
     * The sticker view only passes it on, as the tag of onItemChosen.
     */
    private String type;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
