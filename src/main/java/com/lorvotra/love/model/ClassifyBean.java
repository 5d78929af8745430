package com.lorvotra.love.model;

/**
 * A category: of cases (学堂实践 tabs), of questions (QuestionListFragment tabs), of couple avatars.
 */
public class ClassifyBean {
    public String id;
    public String name;
    public String classIcon;
    public String createTime;
    /** The name that CoupleAvatarMenuAdapter shows. */
    public String value;
}
