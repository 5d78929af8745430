/*
 * Wraps a list of grid course entries that starts empty, not null.
 */
package com.lorvotra.love.model;

import java.util.ArrayList;
import java.util.List;

public class CourseGridItemBean {
    public List<GridItemBean> gridItemBeans = new ArrayList<>();
}
