/*
 * Builds the personal page: it looks up its views, prepares a rounded avatar image style, and
 * routes row clicks through one onClick switch keyed by view id. Each time the page becomes
 * visible it requests user info with the stored token. With no token stored, it asks the parent
 * MainFragment to reset to the login page instead. UserInfoCallback and LogoutCallback handle the
 * results of the info and logout requests and receive this fragment, whose view fields are public.
 * The feedback row builds a confirmation dialog whose copy action goes to CopyWechatListener along
 * with the stored tutor contact.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.lorvotra.love.R;
import com.lorvotra.love.activity.PersonInfoActivity;
import com.lorvotra.love.base.RainBowDelagate;

import config.AppConstants;

import listener.CopyWechatListener;
import listener.LogoutCallback;
import listener.UserInfoCallback;

import prefs.SharedPrefsUtils;

import dialogs.ConfirmDialog;
import widget.RoundedTransformation;

import net.HttpRequestBuilder;

public class MyFragment extends RainBowDelagate implements View.OnClickListener {

    public ImageView avatarView;
    public RelativeLayout infoLayout;

    /**
     * Built once in onBindView from a rounded transform plus a placeholder color.
     */
    public RequestOptions glideOptions;

    public ImageView headView, vipIcon;
    public TextView nameView, signView;

    public LinearLayout confessionLayout;

    public LinearLayout collectLayout;
    public LinearLayout watchLayout;
    public LinearLayout courseLayout;

    public LinearLayout exhibitionLayout;
    public LinearLayout exhibitionTwoLayout;
    public LinearLayout coupleLayout;

    public LinearLayout feedbackLayout;

    public RelativeLayout settingLayout;

    public RelativeLayout memberLayout;

    public LinearLayout courseTwoLayout;

    public TextView logoutView;

    //创建fragment对象的方法
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onBindView(@Nullable Bundle saveInstanceState, @NonNull View rootView) {
        // Order matters: listeners can only be attached after bindViews has filled the view
        // fields.
        bindViews(rootView);
        initGlideOptions();
        bindClickListeners();

    }

    @Override
    public void onLazyInitView(@Nullable Bundle saveInstanceState) {
        super.onLazyInitView(saveInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // User info is requested each time the page is shown, not only when the views are bound.
        loadUserInfo();
    }

    private void bindViews(@NonNull View rootView) {
        avatarView = rootView.findViewById(R.id.avatar_view);
        infoLayout = rootView.findViewById(R.id.layout_info);
        headView = rootView.findViewById(R.id.head_view);
        vipIcon = rootView.findViewById(R.id.vip_icon);
        nameView = rootView.findViewById(R.id.name_view);
        signView = rootView.findViewById(R.id.sign_view);

        collectLayout = rootView.findViewById(R.id.layout_collection);
        watchLayout = rootView.findViewById(R.id.layout_watch);
        courseLayout = rootView.findViewById(R.id.layout_course);
        feedbackLayout = rootView.findViewById(R.id.layout_feedback);

        memberLayout = rootView.findViewById(R.id.layout_member);
        settingLayout = rootView.findViewById(R.id.layout_setting);

        exhibitionLayout = rootView.findViewById(R.id.layout_exhibition);
        coupleLayout = rootView.findViewById(R.id.layout_couple);
        confessionLayout = rootView.findViewById(R.id.layout_confession);


        courseTwoLayout = rootView.findViewById(R.id.layout_course2);
        exhibitionTwoLayout = rootView.findViewById(R.id.layout_exhibition2);

        logoutView = rootView.findViewById(R.id.logout_view);
    }

    private void initGlideOptions() {
        // The accent color and the value 2 go to RoundedTransformation; the avatar_placeholder
        // color shows until an image loads.
        glideOptions = RequestOptions
                .bitmapTransform(new RoundedTransformation(2, activity.getResources().getColor(R.color.colorAccent)))
                .placeholder(R.color.avatar_placeholder);
    }

    private void bindClickListeners() {
        // Each view registered here sends its clicks to onClick, which picks the action by view
        // id.
        infoLayout.setOnClickListener(this);

        coupleLayout.setOnClickListener(this);
        exhibitionTwoLayout.setOnClickListener(this);

        memberLayout.setOnClickListener(this);
        exhibitionLayout.setOnClickListener(this);

        watchLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);

        confessionLayout.setOnClickListener(this);

        avatarView.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
    }

    private void loadUserInfo() {

        String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");

        // TextUtils.isEmpty is true for both null and "", so a missing token, which reads as the
        // "" default, takes the else branch.
        if (!TextUtils.isEmpty(token)) {
            // Shows a loader tied to the activity while the request runs; UserInfoCallback
            // receives this fragment.
            HttpRequestBuilder
                    .create()
                    .url("user/info")
                    .params("token", token)
                    .loader(activity)
                    .success(new UserInfoCallback(this))
                    .build()
                    .post();
        } else {
            // The parent is cast to MainFragment, which holds this page as a child.
            // getParentFragment returns null when there is no parent fragment, and the check
            // covers that case.
            MainFragment mainFragment = (MainFragment) getParentFragment();
            if (mainFragment != null) {
                // Clears the stored session keys and shows the login page in the My tab position.
                mainFragment.resetToLogin();
            }
        }
    }

    private void logout() {
        // The token is sent even when empty; LogoutCallback receives the response.
        String token = (String) SharedPrefsUtils.get(getActivity(), AppConstants.TOKEN, "");
        HttpRequestBuilder
                .create()
                .url("user/login/out")
                .params("token", token)
                .success(new LogoutCallback(this))
                .build()
                .post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_member:
                activity.start(OpenMemberFragment.newInstance());
                break;
            case R.id.avatar_view:
                PersonInfoActivity.start(activity);
                break;
            case R.id.layout_watch:
                // Type 2 opens watch history and type 1 opens collections, matching the values
                // MyCollectionFragment checks.
                activity.start(MyCollectionFragment.newInstance(2));
                break;
            case R.id.layout_collection:
                activity.start(MyCollectionFragment.newInstance(1));
                break;
            case R.id.layout_course:
                activity.start(MyCouserListFragment.newInstance());
                break;
            case R.id.layout_exhibition2:
                activity.start(ExhibitionFragment.newInstance(2));
                break;
            case R.id.layout_exhibition:
                activity.start(ExhibitionFragment.newInstance(1));
                break;
            case R.id.layout_couple:
                activity.start(CoupleAvatarFragment.newInstance());
                break;
            case R.id.layout_confession:

                // The page address is built from BASE_URL plus a fixed path. setShowTitle is
                // called after the fragment is passed to activity.start.
                WebViewFragment fragment = WebViewFragment.newInstance("", AppConstants.BASE_URL + "api/confession/detailPage", "表白工具", 1);
                activity.start(fragment);
                fragment.setShowTitle(true);
                break;
            case R.id.layout_feedback:
                // The tutor contact comes from preferences with an empty default. It is both shown
                // in the message and passed to CopyWechatListener.
                String wechat = (String) SharedPrefsUtils.get(activity, AppConstants.TUTOR_WECHAT, "");
                ConfirmDialog dialog = new ConfirmDialog(activity, "有任何问题请添加导师微信咨询：" + wechat, new CopyWechatListener(this, wechat), "");
                // Only the right button stays, labelled for copying the contact; the left button
                // is hidden.
                dialog.setRightButtonText("复制微信号");
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setTitleVisibility(View.VISIBLE);

                break;
            case R.id.logout_view:
                // No break follows, so control falls into default, which only breaks.
                logout();
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
