// Stand-in for the Banner 1.x library (the served 2.x has another API): the click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
