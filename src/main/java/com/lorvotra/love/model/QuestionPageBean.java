/*
 * Holds one question category's id and display name.
 */
package com.lorvotra.love.model;

public class QuestionPageBean {
    public String id;
    public String name;
}
