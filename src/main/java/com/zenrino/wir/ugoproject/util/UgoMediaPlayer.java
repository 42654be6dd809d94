/*
 * Wraps one MediaPlayer behind a process-wide instance and keeps two status codes beside it. The
 * play status is set by start, pause, stop and release, and the prepare status by prepare,
 * prepareAsync, release and onPrepared. setDataSource creates the player and is refused while a
 * URL is held; release clears both the URL and the player so a new source can be set. Every other
 * call returns quietly when no player exists. Only onPrepared sets PREPARED_MODE.
 */
package com.zenrino.wir.ugoproject.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 1，保证单例
 * 2，已有数据源时不重复创建
 */

public class UgoMediaPlayer {
    public static final int NONE_MODE = 0;
    public static final int PLAY_MODE = 1;
    public static final int PAUSE_MODE = 2;
    public static final int STOP_MODE = 3;
    /**
     * The prepare codes use 11 to 13, apart from the play codes 0 to 3, because they live in a
     * separate field.
     */
    public static final int UN_PREPARE_MODE = 11;
    public static final int PREPARE_MODE = 12;
    public static final int PREPARED_MODE = 13;


    private int mPlayStatus = NONE_MODE;//标记播放器的一些动作，如播放暂停等
    /**
     * Starts at 0, which matches none of the prepare codes, until prepare, prepareAsync or release
     * sets it.
     */
    private int mPrepareStatus;//标记源是否准备好了

    private static UgoMediaPlayer sUgoMediaPlayer;
    private MediaPlayer mMediaPlayer;
    private String mNowPlayUrl;

    //双重检锁
    public static UgoMediaPlayer getInstance(){
        // Creating the instance under the class lock means concurrent first calls share one
        // instance.
        synchronized(UgoMediaPlayer.class) {
            if (sUgoMediaPlayer == null) {
                synchronized(UgoMediaPlayer.class) {
                    sUgoMediaPlayer = new UgoMediaPlayer();
                }
            }
        }
        return sUgoMediaPlayer;
    }

    public void setDataSource(String url) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException{
        // While a URL is held, a new one is silently ignored. For example, setDataSource("a")
        // followed by setDataSource("b") keeps "a" and the same player until release.
        if(!TextUtils.isEmpty(mNowPlayUrl)){
            return;//有数据不能再设置
        }
        mMediaPlayer = new MediaPlayer();
        mNowPlayUrl = url;
        mMediaPlayer.setDataSource(url);
    }

    /**
     * 有些动作需要异步加载，故不能让一个设置，另一边获得
     * 要把这些状态写在这边，可能还需要获得这边的状态
     */
    //开始播放
    public void start() throws IllegalStateException{
        if(mMediaPlayer == null){
            return;
        }
        mMediaPlayer.start();
        // The status is set after the call, so if start throws, the previous play status remains.
        mPlayStatus = PLAY_MODE;
    }

    //暂停播放
    public void pause(){
        if(mMediaPlayer == null){
            return;
        }
        mPlayStatus = PAUSE_MODE;
        mMediaPlayer.pause();
    }

    //停止播放，再次播放前还需要prepare或prepareAsync的配合
    public void stop() throws IllegalStateException{
        if(mMediaPlayer == null){
            return;
        }
        mPlayStatus = STOP_MODE;
        mMediaPlayer.stop();
    }

    //释放
    public void release(){
        if(mMediaPlayer == null){
            return;
        }
        // Clearing the URL and nulling the player lets the next setDataSource succeed, and other
        // calls do nothing until then.
        mNowPlayUrl = null;
        mMediaPlayer.release();
        mPlayStatus = NONE_MODE;
        mPrepareStatus = UN_PREPARE_MODE;
        mMediaPlayer = null;
    }

    public boolean isPlaying() {
        if(mMediaPlayer == null){
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    public void prepare() throws IOException {
        if(mMediaPlayer == null){
            return;
        }
        mPrepareStatus = PREPARE_MODE;
        // Synchronous prepare also leaves PREPARE_MODE; the status moves on only through
        // onPrepared.
        mMediaPlayer.prepare();
    }

    public void prepareAsync() throws IOException {
        if(mMediaPlayer == null){
            return;
        }
        mPrepareStatus = PREPARE_MODE;
        // The status stays PREPARE_MODE until onPrepared is called after preparation finishes.
        mMediaPlayer.prepareAsync();
    }

    /**
     * Listeners attach to the current player only, so they must be set again after release and a
     * new setDataSource, which creates a fresh MediaPlayer.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        if(mMediaPlayer == null){
            return;
        }
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        if(mMediaPlayer == null){
            return;
        }
        mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        if(mMediaPlayer == null){
            return;
        }
        mMediaPlayer.setOnPreparedListener(onPreparedListener);
    }

    public String getNowPlayUrl(){
        return mNowPlayUrl;
    }

    public int getPlayStatus() {
        return mPlayStatus;
    }

    public int getPrepareStatus() {
        return mPrepareStatus;
    }

    public void onPrepared() {
        mPrepareStatus = PREPARED_MODE;
    }
}
