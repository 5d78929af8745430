/*
 * Builds the home feed as one list with five kinds of row: a banner header with four shortcut
 * buttons, a section title, a text post, a single large recommendation, and a pair of
 * recommendation cards. Each HomeItemBean reports its own type, which addItemType maps to a
 * layout, and convert switches on the same numbers to fill it. Tappable views get child click
 * listeners and tags such as post ids, video links and VIP flags, which the fragment's click
 * handling reads back.
 */
package com.lorvotra.love.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvotra.love.R;
import com.lorvotra.love.banner.GlideImageLoader;
import com.lorvotra.love.fragment.HomeFragment;
import com.lorvotra.love.model.BannerBean;
import com.lorvotra.love.model.HomeItemBean;
import com.lorvotra.love.model.HomeListItemBean;
import com.youth.banner.Banner;

import helper.HomeBannerListener;

import java.util.ArrayList;
import java.util.List;

import util.DisplayUtils;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeItemBean, BaseViewHolder> {

    public HomeFragment fragment;
    public int itemWidth;
    public int itemHeight;
    public RequestOptions requestOptions;

    public HomeAdapter(HomeFragment homeFragment, List<HomeItemBean> data) {
        super(data);
        fragment = homeFragment;
        // These type numbers must match the values the items report and the cases in convert.
        addItemType(1, R.layout.main_banner_item_layout);
        addItemType(2, R.layout.course_title_item_layout);
        addItemType(3, R.layout.recommend_post_item_layout);
        addItemType(4, R.layout.recommend_single_layout);
        addItemType(5, R.layout.recommend_item_layout);

        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .placeholder(R.color.placeholder_color);
        // Full screen width at a 5:2 ratio, so 1080 gives 432. It is computed once, in the
        // constructor.
        itemWidth = DisplayUtils.getScreenWidth(fragment.getActivity());
        itemHeight = itemWidth * 2 / 5;
    }

    /**
     * Static getters let the banner listener in another package reach the fragment and the base
     * adapter's protected mContext.
     */
    public static HomeFragment getFragment(HomeAdapter adapter) {
        return adapter.fragment;
    }

    public static Context getAdapterContext(HomeAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeItemBean item) {
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                setupBanner(helper, item);
                // Taps on the four shortcuts and on the banner are reported by view id through the
                // adapter's child click callback.
                helper.addOnClickListener(R.id.layout1);
                helper.addOnClickListener(R.id.layout2);
                helper.addOnClickListener(R.id.layout3);
                helper.addOnClickListener(R.id.layout4);
                helper.addOnClickListener(R.id.banner);
                break;
            case 2:
                helper.setText(R.id.title, item.titleItemBean.titleName);
                // Only the title text is tagged here; this row attaches no click listener.
                helper.setTag(R.id.recommend_more_title, item.titleItemBean.titleName);
                break;
            case 3:
                HomeListItemBean itemBean = item.listItemBean;
                // A post row with no listItemBean is left unfilled, so a recycled view keeps the
                // previous post's content.
                if (itemBean != null) {
                    helper.setText(R.id.love_code_item_title, itemBean.title);
                    helper.setText(R.id.love_code_type, item.listItemBean.type);
                    helper.setText(R.id.recommend_post_date, item.listItemBean.date);
                    // An empty picUrl skips the load, leaving whatever image the view already
                    // shows.
                    if (!TextUtils.isEmpty(item.listItemBean.picUrl)) {
                        Glide.with(mContext).load(item.listItemBean.picUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.recommend_post_image));
                    }
                    // The post id becomes the plain tag; the keyed tag on the next line sits
                    // beside it on the same view.
                    helper.setTag(R.id.recommend_post_layout, item.listItemBean.id);
                    helper.setTag(R.id.recommend_post_layout, R.id.showvip, item.listItemBean.showVip);//是否是Vip才能观看
                }
                break;
            case 4://图文混合大图 推荐
                // Reads only the first entry, so the list must hold at least one; any others are
                // ignored.
                HomeListItemBean gridBeanTxt = item.gridItemBean.gridItemBeans.get(0);
                helper.setText(R.id.love_code_post_title, gridBeanTxt.title);
                helper.setText(R.id.love_code_type, gridBeanTxt.type);
                // Adding an empty string turns the like count into text, avoiding setText's
                // resource-id form.
                helper.setText(R.id.love_code_post_learning, gridBeanTxt.like + "");
                // A likeStatus of 1 shows the liked icon and any other value shows the unliked
                // one, which also resets recycled rows.
                if (gridBeanTxt.likeStatus == 1) {
                    helper.setBackgroundRes(R.id.love_code_learning_img, R.drawable.like_img);
                } else {
                    helper.setBackgroundRes(R.id.love_code_learning_img, R.drawable.unlike_img);
                }
                Glide.with(mContext).load(gridBeanTxt.picUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.layout_recommend_single_image));
                // The tags go on recommend_post_single_detail while the click listener is on
                // layout_recommend_single. The video link is the plain tag and the VIP flag sits
                // under showvip.
                helper.setTag(R.id.recommend_post_single_detail, gridBeanTxt.videoLink);
                helper.setTag(R.id.recommend_post_single_detail, R.id.showvip, gridBeanTxt.showVip);
                helper.addOnClickListener(R.id.layout_recommend_single);
                break;
            case 5://两个
                // Card 2 appears only with at least two entries. With one, hiding it also clears a
                // recycled row, and entries past the second are ignored.
                if (item.gridItemBean.gridItemBeans.size() > 1) {
                    helper.setVisible(R.id.recommend_item_layout2, true);
                    HomeListItemBean itemBean2 = item.gridItemBean.gridItemBeans.get(1);
                    Glide.with(mContext).load(itemBean2.picUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.course_recommend_image2));
                    helper.setText(R.id.recommend_like2, itemBean2.like + "");
                    helper.setText(R.id.course_recommed_name2, itemBean2.title);
                    helper.setText(R.id.recommend_type2, itemBean2.type);

                    helper.addOnClickListener(R.id.recommend_item_layout2);
                    helper.setTag(R.id.recommend_item_layout2, itemBean2.videoLink);
                    helper.setTag(R.id.recommend_item_layout2, R.id.showvip, itemBean2.showVip);


                    if (itemBean2.likeStatus == 1) {
                        helper.setBackgroundRes(R.id.recommend_like_img2, R.drawable.like_img);
                    } else {
                        helper.setBackgroundRes(R.id.recommend_like_img2, R.drawable.unlike_img);
                    }
                    // A separate click target for the like control, so a like tap can be told
                    // apart from opening the card.
                    helper.addOnClickListener(R.id.recommend_like_layout2);

                } else {
                    helper.setVisible(R.id.recommend_item_layout2, false);
                }



                // Card 1 is read unconditionally, so the list must hold at least one entry.
                HomeListItemBean itemBean1 = item.gridItemBean.gridItemBeans.get(0);
                Glide.with(mContext).load(itemBean1.picUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.course_recommend_image1));
                helper.setText(R.id.recommend_like1, itemBean1.like + "");
                helper.setText(R.id.course_recommed_name1, itemBean1.title);
                helper.setText(R.id.recommend_type1, itemBean1.type);
                helper.addOnClickListener(R.id.recommend_item_layout1);
                helper.setTag(R.id.recommend_item_layout1, itemBean1.videoLink);
                helper.setTag(R.id.recommend_item_layout1, R.id.showvip, itemBean1.showVip);//是否是Vip才能观看
                if (itemBean1.likeStatus == 1) {//收藏状态
                    helper.setBackgroundRes(R.id.recommend_like_img1, R.drawable.like_img);
                } else {
                    helper.setBackgroundRes(R.id.recommend_like_img1, R.drawable.unlike_img);
                }
                helper.addOnClickListener(R.id.recommend_like_layout1);
                break;
        }
    }

    /**
     * Called on every bind of the header row, so the images and listener are rebuilt each time it
     * is shown. A null or empty list leaves the banner untouched.
     */
    private void setupBanner(BaseViewHolder helper, HomeItemBean item) {
        List<BannerBean> bannerBeens = item.bannerList;
        if (bannerBeens != null && bannerBeens.size() != 0) {
            Banner banner = helper.getView(R.id.banner);
            // Uses FrameLayout params, so the banner's parent in main_banner_item_layout must be a
            // FrameLayout.
            banner.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
            banner.setImageLoader(new GlideImageLoader());

            // 设置图片集合
            List<String> list = new ArrayList<>();
            // Builds the images in bannerBeens order, so an image's position is also its bean's
            // index.
            for (int i = 0; i < bannerBeens.size(); i++) {
                list.add(bannerBeens.get(i).picUrl);
            }
            banner.setImages(list);
            // Six-second gap between slides, set here before start.
            banner.setDelayTime(6000);
            banner.start();
            banner.setOnBannerListener(new HomeBannerListener(this, bannerBeens));
        }
    }
}
