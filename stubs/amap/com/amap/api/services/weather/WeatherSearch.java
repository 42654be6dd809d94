// Stand-in for the AMap search SDK's com.amap.api.services.weather.WeatherSearch: live weather of a city.
// It answers from the city's entry in the stand-in data (StandInData: weather, temperature, humidity, wind),
// reported now; a city missing from the data, a city without weather there, or a forecast query answers
// code 1802 with no result. The answer comes on the main thread after searchWeatherAsyn returns.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public WeatherSearchQuery getQuery() {
        return query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery q = query;
        StandInData.City city = q == null ? null : StandInData.cityNamed(q.getCity());
        LocalWeatherLive live = null;
        if (city != null && city.weather != null && q.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
            live = new LocalWeatherLive();
            live.setProvince(city.province);
            live.setCity(city.name);
            live.setAdCode(city.adcode);
            live.setWeather(city.weather);
            live.setTemperature(city.temperature);
            live.setHumidity(city.humidity);
            live.setWindDirection(city.windDirection);
            live.setWindPower(city.windPower);
            live.setReportTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        }
        final LocalWeatherLiveResult result = live == null ? null : new LocalWeatherLiveResult(q, live);
        final int code = live == null ? AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE : AMapException.CODE_AMAP_SUCCESS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWeatherLiveSearched(result, code);
                }
            }
        });
    }
}
