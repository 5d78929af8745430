/*
 * Holds one row of the courses list. type is fixed at construction, and the other fields hold that
 * row's payload.
 */
package com.lorvotra.love.model;

import java.util.List;

public class CourseItemBean {
    public int type;
    public List<BannerBean> bannerList;
    public CourseSortItemBean courseSortItemBean;
    public CourseTitleItemBean courseTitleItemBean;
    public CourseGridItemBean courseGridItemBean;

    public CourseItemBean(int type) {
        this.type = type;
    }
}
