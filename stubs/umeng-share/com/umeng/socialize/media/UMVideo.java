// Stand-in for the UMeng share SDK's com.umeng.socialize.media.UMVideo: a video to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        this.url = url;
    }
}
