/*
 * Holds one row of a multi-type home list. getItemType returns the ViewType given at construction,
 * which BaseQuickAdapter's multi-item adapters use to pick a layout. The remaining fields hold
 * that row's payload.
 */
package com.lorvotra.love.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeItemBean implements MultiItemEntity {
    public int ViewType;
    public List<BannerBean> bannerList;
    public HomeTitleItemBean titleItemBean;
    public HomeListItemBean listItemBean;
    public HomeGridItemBean gridItemBean;

    public HomeItemBean(int type) {
        ViewType = type;
    }

    @Override
    public int getItemType() {
        return ViewType;
    }
}
