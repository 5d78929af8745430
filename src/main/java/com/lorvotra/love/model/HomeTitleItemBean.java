/*
 * Holds the heading text of one home list title row.
 */
package com.lorvotra.love.model;

public class HomeTitleItemBean {
    public String titleName;
}
