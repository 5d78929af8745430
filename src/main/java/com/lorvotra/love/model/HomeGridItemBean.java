/*
 * Wraps a list of home list entries for a grid row; the list starts empty.
 */
package com.lorvotra.love.model;

import java.util.ArrayList;
import java.util.List;

public class HomeGridItemBean {
    public List<HomeListItemBean> gridItemBeans = new ArrayList<>();
}
