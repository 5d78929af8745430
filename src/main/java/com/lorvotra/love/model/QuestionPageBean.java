package com.lorvotra.love.model;

/**
 * A time period of 你问我答.
 */
public class QuestionPageBean {
    public String id;
    public String name;
}
