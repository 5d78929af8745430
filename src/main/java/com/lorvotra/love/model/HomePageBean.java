/*
 * Mirrors the home page response: a data object that holds the banners and three entry lists
 * (excellences, videos and cases).
 */
package com.lorvotra.love.model;

import java.util.List;

public class HomePageBean {
    public Data data;

    public static class Data {
        public List<BannerBean> banners;
        public List<HomeListItemBean> excellences;
        public List<HomeListItemBean> videos;
        public List<HomeListItemBean> cases;
    }
}
