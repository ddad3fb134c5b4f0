/*
 * Plain mutable record of one text sticker's placement, text and font, text color and alpha,
 * shadow color and radius, and background color, drawable and alpha. Setters store values
 * unchecked, so the ranges named in the class comment are kept by whoever fills it.
 */
package com.lanvalor.navratriphotoframe.sticker;

/**
 * Everything a text sticker draws, as exchanged with Text_Activity. textAlpha is 0-100,
 * bgAlpha 0-255, shadowProg the shadow radius; bgDrawable is a drawable name or "0" for none.
 */
public class TextInfo {
    private float xPos, yPos, rotation;
    /**
     * textAlpha and bgAlpha use different scales, so copying one into the other needs scaling,
     * e.g. textAlpha 50 matches bgAlpha about 128.
     */
    private int width, height, textColor, textAlpha, shadowColor, shadowProg, bgColor, bgAlpha;
    /**
     * Fields never set stay null, which differs from the "0" that marks no background drawable.
     */
    private String text, fontName, bgDrawable;

    public float getXPos() {
        return xPos;
    }

    public void setXPos(float xPos) {
        this.xPos = xPos;
    }

    public float getYPos() {
        return yPos;
    }

    public void setYPos(float yPos) {
        this.yPos = yPos;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProg() {
        return shadowProg;
    }

    /**
     * Held as an int, so a fractional shadow radius cannot be stored.
     */
    public void setShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
