// Stand-in for com.youth.banner.listener.OnBannerListener (Banner library): told which image
// of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * @param position index of the tapped image in the list given to setImages, from 0
     */
    void OnBannerClick(int position);
}
