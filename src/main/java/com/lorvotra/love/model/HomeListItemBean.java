/*
 * Holds one home list entry as mapped by Gson.
 */
package com.lorvotra.love.model;

import com.google.gson.annotations.SerializedName;

public class HomeListItemBean {
    public String id;
    public String title;
    public String type;
    public String date;
    public String picUrl;
    public int showVip;
    public int like;
    public int likeStatus;
    /**
     * Gson fills this field from either a videoLink or a link key in the JSON, so both response
     * shapes land here.
     */
    @SerializedName(value = "videoLink", alternate = {"link"})
    public String videoLink;
}
