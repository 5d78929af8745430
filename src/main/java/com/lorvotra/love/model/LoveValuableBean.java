/*
 * Groups a nested item type that holds a title, date, thumbnail and wechat string.
 */
package com.lorvotra.love.model;

public class LoveValuableBean {
    public static class LoveValuableItem {
        public String title;
        public String date;
        public String thumbnail;
        public String wechat;
    }
}
