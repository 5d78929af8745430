/*
 * Holds the heading text of one course title row.
 */
package com.lorvotra.love.model;

public class CourseTitleItemBean {
    public String titleName;
}
