/*
 * Shows a web page in a WebView under a title bar that can be hidden. The static open() starts it,
 * but sends non-members to OpenMemberFragment instead when the content is members-only. On bind,
 * JavaScript is enabled and the stored login token, when present, is appended to the URL as a
 * query parameter.
 */
package com.lorvotra.love.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvotra.love.R;
import com.lorvotra.love.base.RainBowDelagate;

import config.AppConstants;
import me.yokeyword.fragmentation.SupportActivity;
import prefs.SharedPrefsUtils;
import toast.ToastUtil;

public class WebViewFragment extends RainBowDelagate {
    public WebView webView;
    public View titleBar;
    public boolean showTitle = true;

    public static WebViewFragment newInstance(String id, String url, String title, int type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("url", url);
        args.putString("title", title);
        args.putInt("type", type);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void open(SupportActivity activity, String id, String url, String title, int showVip) {
        // The VIP flag is read from preferences and defaults to false if it was never saved. A
        // showVip of 1 marks members-only content; any other value opens the page for everyone.
        boolean vip = (Boolean) SharedPrefsUtils.get(activity, AppConstants.USER_VIP, false);
        if (showVip == 1 && !vip) {
            ToastUtil.show(activity, "该内容仅限会员观看");
            activity.start(OpenMemberFragment.newInstance());
        } else {
            activity.start(newInstance(id, url, title, 0));
        }
    }

    /**
     * Safe to call before the view exists: the value is kept, and onBindView applies it once
     * titleBar has been found.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        if (titleBar != null) {
            titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Bundle args = getArguments();
        initTitle(rootView, args.getString("title"));
        titleBar = rootView.findViewById(R.id.title_bar);
        setShowTitle(showTitle);
        webView = rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url = args.getString("url");
        String token = (String) SharedPrefsUtils.get(activity, AppConstants.TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            // Uses & when the URL already has a query string, so page?a=1 becomes
            // page?a=1&token=abc and page becomes page?token=abc. The url must be non-null
            // whenever a token is stored.
            url += (url.contains("?") ? "&" : "?") + "token=" + token;
        }
        webView.loadUrl(url);
    }
}
