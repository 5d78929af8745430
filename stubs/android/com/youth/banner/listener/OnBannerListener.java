/*
 * Stand-in for the Banner library 1.4 (com.youth.banner; only 2.x, another API, is served): told the
 * position of the banner image that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
