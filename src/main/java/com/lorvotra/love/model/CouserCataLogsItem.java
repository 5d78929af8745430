/*
 * Holds one catalogue entry's name and video size, both as strings.
 */
package com.lorvotra.love.model;

public class CouserCataLogsItem {
    public String name;
    public String videoSize;
}
