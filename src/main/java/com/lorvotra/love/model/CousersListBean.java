/*
 * Holds one course entry: id, title, banner, price, study count and link.
 */
package com.lorvotra.love.model;

public class CousersListBean {
    public String id;
    public String title;
    public String bannerUrl;
    public String discountPrice;
    public int studyNum;
    public String link;
}
