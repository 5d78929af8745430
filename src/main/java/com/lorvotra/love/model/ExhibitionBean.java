/*
 * Holds an exhibition item's two image URL fields, imgUrl and imageUrl.
 */
package com.lorvotra.love.model;

public class ExhibitionBean {
    public String imgUrl;
    public String imageUrl;
}
