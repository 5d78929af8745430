/*
 * Holds one category's id, name, icon, creation time and value string.
 */
package com.lorvotra.love.model;

public class ClassifyBean {
    public String id;
    public String name;
    public String classIcon;
    public String createTime;

    public String value;
}
