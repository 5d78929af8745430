/*
 * Holds a list of sort entries, each a simple id and name pair.
 */
package com.lorvotra.love.model;

import java.util.List;

public class CourseSortItemBean {
    public List<SortItemBean> sortItemBeanList;

    public static class SortItemBean {
        public String id;
        public String name;
    }
}
