/*
 * Maps a weather description string to a mipmap icon resource id. Many descriptions share one
 * icon, so the icon alone does not tell you which description produced it. getImg scans every
 * constant and compares its text for an exact match. It returns -1 for null input or text that is
 * not listed.
 */
package com.zenrino.wir.ugoproject.emu;

import com.zenrino.wir.ugoproject.R;

/**
 * 天气类型枚举
 */

public enum WeatherTypeEnum {


    SUNNY("晴", R.mipmap.weather_sunny),
    CLOUDY("多云", R.mipmap.weather_cloudy),
    OVERCAST("阴", R.mipmap.weather_overcast),
    SHOWERRAIN("阵雨", R.mipmap.weather_mid_rain),
    THUNDERSHOWERRAIN("雷阵雨", R.mipmap.weather_thunder_shower_rain),
    THUNDERSHOWERRAINWITHHAIL("雷阵雨并伴有冰雹", R.mipmap.weather_thunder_shower_rain),
    RIANWITHSNOW("雨夹雪", R.mipmap.weather_rain_snow),
    LITTLERAIN("小雨", R.mipmap.weather_little_rain),
    MIDRAIN("中雨", R.mipmap.weather_mid_rain),
    BIGRAIN("大雨", R.mipmap.weather_big_rain),
    HARDRAIN("暴雨", R.mipmap.weather_big_rain),
    HARDDERRAIN("大暴雨", R.mipmap.weather_big_rain),
    HARDDESTRAIN("特大暴雨", R.mipmap.weather_big_rain),
    SHOWERSNOW("阵雪", R.mipmap.weather_mid_snow),
    LITTLESNOW("小雪", R.mipmap.weather_little_snow),
    MIDSNOW("中雪", R.mipmap.weather_mid_snow),
    BIGSNOW("大雪", R.mipmap.weather_big_snow),
    HARDSNOW("暴雪", R.mipmap.weather_big_snow),
    FOG("雾", R.mipmap.weather_fog),
    ICESNOW("冻雪", R.mipmap.weather_big_snow),
    DUSTSTORM("沙尘暴", R.mipmap.weather_dust_storm),
    /**
     * Range descriptions match only as whole strings; the lookup never splits on the dash, so "小雨"
     * alone hits LITTLERAIN and not this entry. Every rain range below uses weather_mid_rain, and
     * every snow range uses weather_mid_snow.
     */
    LITTLEMIDRAIN("小雨-中雨", R.mipmap.weather_mid_rain),
    MIDBIGRAIN("中雨-大雨", R.mipmap.weather_mid_rain),
    BIGHARDRAIN("大雨-暴雨", R.mipmap.weather_mid_rain),
    HARDHARDDERRAIN("暴雨-大暴雨", R.mipmap.weather_mid_rain),
    HARDDERHARDDESTRAIN("大暴雨-特大暴雨", R.mipmap.weather_mid_rain),
    LITTLEMIDSNOW("小雪-中雪", R.mipmap.weather_mid_snow),
    MIDBIGSNOW("中雪-大雪", R.mipmap.weather_mid_snow),
    BIGHARDSNOW("大雪-暴雪", R.mipmap.weather_mid_snow),
    FLYASH("浮尘", R.mipmap.weather_fly_ash),
    RAISESAND("扬沙", R.mipmap.weather_dust_storm),
    HARDDUSTSTORM("强沙尘暴", R.mipmap.weather_dust_storm),
    SQUALL("飑", R.mipmap.weather_tornado),
    TORNADO("龙卷风", R.mipmap.weather_tornado),
    BLOWSNOW("弱高吹雪", R.mipmap.weather_mid_snow),
    LITTLEHAZE("轻霾", R.mipmap.weather_fog),
    HAZE("霾", R.mipmap.weather_fog),
    /**
     * This semicolon ends the constant list. The trailing comma before it is legal, so constants
     * can be added above it without editing the previous line.
     */
    ;

    private String weather;

    private int imgId;

    /**
     * The label and icon id are set only here and never reassigned.
     */
    WeatherTypeEnum(String weather, int imgId) {
        this.weather = weather;
        this.imgId = imgId;
    }

    /**
     * Linear scan over all 37 constants, each compared with equals. For example, "阴" returns the
     * weather_overcast id, while "阴天" returns -1 because no label equals it exactly.
     */
    public static int getImg(String weather) {
        if (weather != null) {
            for (WeatherTypeEnum wte : WeatherTypeEnum.values()) {
                if (wte.weather.equals(weather)) {
                    return wte.imgId;
                }
            }
        }
        return -1;
    }
}
