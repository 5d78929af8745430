/* Stand-in for the Banner library 1.4 (only 2.x is served): told the position of a tapped image. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
