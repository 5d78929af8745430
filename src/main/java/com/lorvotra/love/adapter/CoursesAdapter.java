/*
 * Builds the course home screen as one list with four kinds of row: an auto-scrolling banner, a
 * row of up to three category tiles, a section title, and a grid row of one or two course cards. A
 * multi-type delegate picks each item's kind, and convert switches on that kind to fill the
 * matching layout. Clickable views get child click listeners and tags (course ids, titles or the
 * title bean), so the fragment's click handler can tell what was tapped. Static getters expose the
 * fragment and context to the banner listener.
 */
package com.lorvotra.love.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.banner.GlideImageLoader;
import com.lorvotra.love.fragment.CoursesFragment;
import com.lorvotra.love.model.BannerBean;
import com.lorvotra.love.model.CourseItemBean;
import com.lorvotra.love.model.CourseSortItemBean;
import com.lorvotra.love.model.GridItemBean;
import com.youth.banner.Banner;

import helper.CoursesBannerListener;
import helper.CoursesMultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

import util.DisplayUtils;

public class CoursesAdapter extends BaseQuickAdapter<CourseItemBean, BaseViewHolder> {
    public int itemWidth;
    public int itemHeight;
    /**
     * Shared by the grid cards: 10-pixel rounded corners and a placeholder colour while the image
     * loads.
     */
    public RequestOptions requestOptions;
    public CoursesFragment fragment;

    public CoursesAdapter(@Nullable List<CourseItemBean> data, CoursesFragment courseFragment) {
        super(data);
        this.fragment = courseFragment;

        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .placeholder(R.color.placeholder_color);

        // Must be set before getMultiTypeDelegate is used below; the delegate receives this
        // adapter to decide each item's type number.
        setMultiTypeDelegate(new CoursesMultiTypeDelegate(this));
        itemWidth = DisplayUtils.getScreenWidth(fragment.getActivity());
        // Keeps the banner at a 5:2 ratio at full screen width, so 1080 wide gives 432 high.
        itemHeight = itemWidth * 2 / 5;
        // These type numbers must match the switch cases in convert.
        getMultiTypeDelegate().registerItemType(1, R.layout.banner_item_layout)
                .registerItemType(2, R.layout.course_sort_item_layout)
                .registerItemType(3, R.layout.course_title_item_layout)
                .registerItemType(4, R.layout.course_grid_item_layout);
    }

    public static CoursesFragment getFragment(CoursesAdapter adapter) {
        return adapter.fragment;
    }

    /**
     * Static, so classes outside this package can read the base adapter's protected mContext.
     */
    public static Context getAdapterContext(CoursesAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseItemBean item) {
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                setupBanner(helper, item);
                break;
            case 2:
                // Only the first three sort entries get a tile and later entries are ignored.
                // Tiles past the list size are never touched, so they keep whatever visibility
                // they already had.
                for (int i = 0; i < item.courseSortItemBean.sortItemBeanList.size(); i++) {
                    CourseSortItemBean.SortItemBean sortItemBean = item.courseSortItemBean.sortItemBeanList.get(i);
                    // Tile 1 gets no tag, while tiles 2 and 3 carry their entry's id as the view
                    // tag.
                    if (i == 0) {
                        helper.setVisible(R.id.course_sort_layout1, true);
                        helper.setImageResource(R.id.course_sort_layout1, R.drawable.new_background);
                        helper.addOnClickListener(R.id.course_sort_layout1);
                    } else if (i == 1) {
                        helper.setVisible(R.id.course_sort_layout2, true);
                        helper.setImageResource(R.id.course_sort_layout2,  R.drawable.netselect_background);
                        helper.addOnClickListener(R.id.course_sort_layout2);
                        helper.setTag(R.id.course_sort_layout2, item.courseSortItemBean.sortItemBeanList.get(1).id);
                    } else if (i == 2) {
                        helper.setVisible(R.id.course_sort_layout3, true);
                        helper.setImageResource(R.id.course_sort_layout3, R.drawable.rotainer_background);
                        helper.addOnClickListener(R.id.course_sort_layout3);
                        helper.setTag(R.id.course_sort_layout3, item.courseSortItemBean.sortItemBeanList.get(2).id);
                    }
                }

                break;
            case 3:
                helper.setText(R.id.title, item.courseTitleItemBean.titleName);
                helper.addOnClickListener(R.id.move_layout);
                // The whole title bean becomes the tag, so the click handler can read it back from
                // the view.
                helper.setTag(R.id.move_layout, item.courseTitleItemBean);
                break;
            case 4:
                // Card 2 is shown only when at least two courses are present. Hiding it in the
                // else branch also clears a recycled row, and entries past the second are ignored.
                if (item.courseGridItemBean.gridItemBeans.size() > 1) {
                    helper.setVisible(R.id.recommend_item_layout2, true);
                    GridItemBean itemBean2 = item.courseGridItemBean.gridItemBeans.get(1);
                    Glide.with(mContext).load(itemBean2.bannerUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.course_recommend_image2));
                    // Adding an empty string turns the price into text, so setText uses its
                    // CharSequence form rather than the form that takes a resource id.
                    helper.setText(R.id.course_discount_price2, itemBean2.discountPrice+"");
                    helper.setText(R.id.course_recommed_name2, itemBean2.title);
                    // Study count followed by a fixed suffix, so 120 becomes 120人学过.
                    helper.setText(R.id.course_learning2, itemBean2.studyNum + "人学过");

                    helper.addOnClickListener(R.id.recommend_item_layout2);
                    helper.setTag(R.id.recommend_item_layout2, itemBean2.id);
                    // A second tag under a key: the same view carries the id as its plain tag and
                    // the title under recommend_post_title.
                    helper.setTag(R.id.recommend_item_layout2, R.id.recommend_post_title, itemBean2.title);
                } else {
                    helper.setVisible(R.id.recommend_item_layout2, false);
                }
                // Card 1 is read unconditionally, so the grid list must hold at least one course.
                GridItemBean itemBean1 = item.courseGridItemBean.gridItemBeans.get(0);
                Glide.with(mContext).load(itemBean1.bannerUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.course_recommend_image1));
                helper.setText(R.id.course_discount_price1, itemBean1.discountPrice+"");
                helper.setText(R.id.course_recommed_name1, itemBean1.title);
                helper.setText(R.id.course_learning1, itemBean1.studyNum + "人学过");

                helper.addOnClickListener(R.id.recommend_item_layout1);
                helper.setTag(R.id.recommend_item_layout1, itemBean1.id);
                helper.setTag(R.id.recommend_item_layout1, R.id.recommend_post_title, itemBean1.title);
                break;
        }
    }
    /**
     * Runs on every bind of the banner row, rebuilding the image list and listener each time. A
     * null or empty list leaves the banner as it was.
     */
    private void setupBanner(BaseViewHolder helper, CourseItemBean item) {
        List<BannerBean> bannerBeens = item.bannerList;
        if (bannerBeens != null && bannerBeens.size() != 0) {
            Banner banner = helper.getView(R.id.banner);
            // Uses LinearLayout params, so the banner's parent in banner_item_layout must be a
            // LinearLayout.
            banner.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            banner.setImageLoader(new GlideImageLoader());
            // 设置图片集合
            List<String> list = new ArrayList<>();
            // Builds the images in the same order as bannerBeens, so an image's position is also
            // its bean's index.
            for (int i = 0; i < bannerBeens.size(); i++) {
                list.add(bannerBeens.get(i).picUrl);
            }
            banner.setImages(list);
            banner.start();
            // Six seconds between slides.
            banner.setDelayTime(6000);
            banner.setOnBannerListener(new CoursesBannerListener(this, bannerBeens));
        }
    }

}
