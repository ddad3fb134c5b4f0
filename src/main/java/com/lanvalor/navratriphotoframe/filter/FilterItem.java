// SKELETON
package com.lanvalor.navratriphotoframe.filter;
public class FilterItem { public FilterItem(int thumb, String name) {} }
