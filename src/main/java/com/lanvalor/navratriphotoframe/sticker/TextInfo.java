// SKELETON
package com.lanvalor.navratriphotoframe.sticker;
public class TextInfo {
    public void setXPos(float v) {} public float getXPos() { return 0; }
    public void setYPos(float v) {} public float getYPos() { return 0; }
    public void setWidth(int v) {} public int getWidth() { return 0; }
    public void setHeight(int v) {} public int getHeight() { return 0; }
    public void setText(String v) {} public String getText() { return null; }
    public void setFontName(String v) {} public String getFontName() { return null; }
    public void setTextColor(int v) {} public int getTextColor() { return 0; }
    public void setTextAlpha(int v) {} public int getTextAlpha() { return 0; }
    public void setShadowColor(int v) {} public int getShadowColor() { return 0; }
    public void setShadowProg(int v) {} public int getShadowProg() { return 0; }
    public void setBgColor(int v) {} public int getBgColor() { return 0; }
    public void setBgDrawable(String v) {} public String getBgDrawable() { return null; }
    public void setBgAlpha(int v) {} public int getBgAlpha() { return 0; }
    public void setRotation(float v) {} public float getRotation() { return 0; }
}
