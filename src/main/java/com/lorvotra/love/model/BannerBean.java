/*
 * Holds one banner's id, title, picture URL and link.
 */
package com.lorvotra.love.model;

public class BannerBean {
    public String id;
    public String title;
    public String picUrl;
    public String link;
}
