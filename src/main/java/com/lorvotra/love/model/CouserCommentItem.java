/*
 * Holds one comment's author name, picture, date, text and an integer VIP flag.
 */
package com.lorvotra.love.model;

public class CouserCommentItem {
    public String userName;
    public String date;
    public String content;
    public String userPic;
    public int isVip;
}
