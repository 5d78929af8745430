package com.lorvotra.love.model;

/**
 * A question with its answer (content), as the question lists show it.
 */
public class MyQuestionBean {
    public String id;
    public String title;
    public String content;
    public String date;
    public int showVip;
    public String link;
}
