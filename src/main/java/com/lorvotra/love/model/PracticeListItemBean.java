/*
 * Holds one practice list entry's id, title, type, date, picture, VIP flag and link.
 */
package com.lorvotra.love.model;

public class PracticeListItemBean {
    public String id;
    public String title;
    public String type;
    public String date;
    public String picUrl;
    public int showVip;
    public String link;
}
