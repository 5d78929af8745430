/*
 * Holds one avatar's id and image URL as public fields.
 */
package com.lorvotra.love.model;

public class AvatarBean {
    public String id;
    public String imageUrl;
}
