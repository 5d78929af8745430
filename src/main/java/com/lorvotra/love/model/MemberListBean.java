/*
 * Describes one membership plan with its text details, string prices, integer indate and
 * indateUnit, and an isSelected flag.
 */
package com.lorvotra.love.model;

public class MemberListBean {
    public String id;
    public String title;
    public String categoryName;
    public String startTime;
    public String endTime;
    public String description;
    public String createTime;
    public String updateTime;
    public String content;
    public String price;
    public String monthPrice;
    public String remark;
    public int indate;
    public int indateUnit;
    public boolean isSelected;
}
