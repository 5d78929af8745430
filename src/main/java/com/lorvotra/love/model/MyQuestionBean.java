/*
 * Holds one question entry's id, title, content, date, VIP flag and link.
 */
package com.lorvotra.love.model;

public class MyQuestionBean {
    public String id;
    public String title;
    public String content;
    public String date;
    public int showVip;
    public String link;
}
