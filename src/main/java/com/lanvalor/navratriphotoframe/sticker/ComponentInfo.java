// SKELETON
package com.lanvalor.navratriphotoframe.sticker;
public class ComponentInfo {
    public void setPosX(float v) {}
    public void setPosY(float v) {}
    public void setWidth(int v) {}
    public void setHeight(int v) {}
    public void setRotation(float v) {}
    public void setResId(int v) {}
    public void setType(String v) {}
}
