package com.lanvalor.navratriphotoframe.filter;

/**
 * One row of the effects bar: a thumbnail drawable and the filter's name.
 */
public class FilterItem {
    private int thumb;
    private String name;

    public FilterItem(int thumb, String name) {
        this.thumb = thumb;
        this.name = name;
    }

    public int getThumb() {
        return thumb;
    }

    public String getName() {
        return name;
    }
}
