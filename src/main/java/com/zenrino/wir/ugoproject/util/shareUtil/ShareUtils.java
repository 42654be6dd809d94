/*
 * Wraps the Umeng ShareAction so callers can share an image, a web link, music or a video to one
 * chosen platform in one call. getInstance must be called first: it stores the activity in a
 * static weak reference that every share method and the shared result listener read. Each call
 * replaces that reference, so shares and result toasts go to the latest activity passed. Each
 * share method builds a media object with a scaled thumbnail, then sends text plus media with
 * umShareListener as the callback.
 */
package com.zenrino.wir.ugoproject.util.shareUtil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.lang.ref.WeakReference;

public class ShareUtils {
    /**
     * Single instance, created lazily under the class lock.
     */
    private static ShareUtils mInstance;
    private static WeakReference<Activity> mActivity;

    public static synchronized ShareUtils getInstance(Activity activity) {
        // Replaced on every call, even when the instance already exists, so a later getInstance
        // with another activity redirects earlier holders of the instance too.
        mActivity = new WeakReference<Activity>(activity);
        if (null == mInstance) {
            mInstance = new ShareUtils();
        }
        return mInstance;
    }


    /**
     * desc:分享图片方法，缩略图与原图使用同一图片地址
     **/
    public void shareImage(SHARE_MEDIA snsPlatform, String content, String BagPath) {
        // Both images load from the same path; the thumbnail uses scale compression while the full
        // image uses quality compression with PNG output.
        UMImage image = new UMImage(mActivity.get(), BagPath);//网络图片


        UMImage thumb = new UMImage(mActivity.get(), BagPath);
        thumb.compressStyle = UMImage.CompressStyle.SCALE;
        image.setThumb(thumb);
        /**
         * 压缩格式设置
         */
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        /**
         * 图片格式设置为PNG
         */
        image.compressFormat = Bitmap.CompressFormat.PNG;
        new ShareAction(mActivity.get())
                .setPlatform(snsPlatform)
                .setCallback(umShareListener)
                .withText(content)
                .withMedia(image)
                .share();

    }

    /**
     * desc:分享连接内容方法
     **/
    public void shareLink(SHARE_MEDIA snsPlatform, String title, String content, String url, String imgUrl) {
        // Link card: the title and description go on the web object, and content is also sent as
        // the share text.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述

        UMImage image = new UMImage(mActivity.get(), imgUrl);//网络图片
        image.compressStyle = UMImage.CompressStyle.SCALE;
        web.setThumb(image);  //缩略图


        new ShareAction(mActivity.get())
                .setPlatform(snsPlatform)
                .setCallback(umShareListener)
                .withText(content)
                .withMedia(web)
                .share();

    }


    /**
     * desc:分享连接内容方法
     **/
    public void shareLink(SHARE_MEDIA snsPlatform, String title, String content, String url, int imgUrl) {
        // Same as the String overload, except the thumbnail comes from an int resource id rather
        // than a URL or path.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述

        UMImage image = new UMImage(mActivity.get(), imgUrl);//本地资源图片
        image.compressStyle = UMImage.CompressStyle.SCALE;
        web.setThumb(image);  //缩略图


        new ShareAction(mActivity.get())
                .setPlatform(snsPlatform)
                .setCallback(umShareListener)
                .withText(content)
                .withMedia(web)
                .share();

    }


    /**
     * 音乐分享
     */

    public void shareMusic(SHARE_MEDIA snsPlatform, String title, String content, String url, String outUrl, String IMGPATH) {

        // url is the music source and outUrl is the page it opens; content serves as both the
        // description and the share text.
        UMusic music = new UMusic(url);
        music.setTitle(title);
        music.setmTargetUrl(outUrl);

        UMImage image = new UMImage(mActivity.get(), IMGPATH);//网络图片
        image.compressStyle = UMImage.CompressStyle.SCALE;
        music.setThumb(image);
        music.setDescription(content);

        new ShareAction(mActivity.get())
                .setPlatform(snsPlatform)
                .setCallback(umShareListener)
                .withText(content) //分享内容
                .withMedia(music)
                .share();
    }


    /**
     * Builds a video card from url with a title, a description and a scaled thumbnail from
     * IMGPATH, then shares it like the other methods.
     */
    public void shareVideo(SHARE_MEDIA snsPlatform, String title, String content, String url, String outUrl, String IMGPATH) {


        UMVideo video = new UMVideo(url);
        video.setTitle(title);


        UMImage image = new UMImage(mActivity.get(), IMGPATH);//网络图片
        image.compressStyle = UMImage.CompressStyle.SCALE;

        video.setThumb(image);
        video.setDescription(content);

        new ShareAction(mActivity.get())
                .setPlatform(snsPlatform)
                .setCallback(umShareListener)
                .withText(content) //分享内容
                .withMedia(video)
                .share();
    }


    /**
     * One listener instance serves every share call, so its toasts reach whichever activity
     * getInstance last stored.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            // The toast is posted with runOnUiThread so it runs on the main thread whatever thread
            // the callback uses; if the activity has been collected, no toast is shown.
            Activity activity = mActivity.get();
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("分享成功");
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, final Throwable t) {
            // Same guarded toast as onResult; the throwable's message is logged only when a
            // throwable is given.
            Activity activity = mActivity.get();
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("分享失败");

                }
            });

            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling shows a toast on the same terms but logs nothing.
            Activity activity = mActivity.get();
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("已经取消分享");

                }
            });
        }
    };
}
