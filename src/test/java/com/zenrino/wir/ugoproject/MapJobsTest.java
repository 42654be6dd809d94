/*
 * Robolectric tests that drive the app's map screens end to end, in both map families chosen by
 * the static MyApplication.isCN flag: true opens the AMap screens and false the Baidu ones. Most
 * tests start with openFromHome, which fakes a GPS fix, logs in, sets the flag and taps a home
 * tile. They then act on the opened screen with click, marker clicks, tapBaidu or touch, and read
 * results back through texts, rowTexts, allTexts and popup, polling with until wherever the screen
 * loads data asynchronously. Later screens are reached with next, and results between activities
 * are handed over with receiveResult. Shared state altered by a test, the UgoMediaPlayer singleton
 * and the edited 西湖 point, is put back in finally blocks.
 */
package com.zenrino.wir.ugoproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.StandInData;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.zenrino.wir.ugoproject.act.CityAMapAct2;
import com.zenrino.wir.ugoproject.act.CityBaiduMapAct;
import com.zenrino.wir.ugoproject.act.MainAct;
import com.zenrino.wir.ugoproject.act.NaviAMapViewAct;
import com.zenrino.wir.ugoproject.act.NaviBaiduMapViewAct;
import com.zenrino.wir.ugoproject.act.SceneryAMpAct2;
import com.zenrino.wir.ugoproject.act.SceneryBaiduMapAct;
import com.zenrino.wir.ugoproject.act.SelfDAMapAct;
import com.zenrino.wir.ugoproject.act.SelfDBaiduMapAct;
import com.zenrino.wir.ugoproject.util.BaiduMapUtil;
import com.zenrino.wir.ugoproject.util.UgoMediaPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screens of both families (MyApplication.isCN true: AMap, false: Baidu), reached from the
 * home tab's tiles with the phone placed in Hangzhou, near the West Lake.
 */
public class MapJobsTest extends AppTest {

    /**
     * The phone's fixed position, fed to the location service by locateAt; camera checks compare
     * against it within 1e-6 degrees.
     */
    private static final double MY_LAT = 30.2590;
    private static final double MY_LON = 120.1300;

    // ---- spot map points, card, my location, compass, audio guide ----

    @Test
    public void spotMapShowsCityPointsAndCardAndCentresOnMe() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_city_trip);
        assertEquals(CityAMapAct2.class, map.getClass());
        AMap aMap = aMap(map);
        // Markers arrive asynchronously, so the test polls until one expected title is on screen
        // before checking the whole set.
        until("the city's points", () -> titles(aMap).contains("西湖"));
        // only the located city's points (Hangzhou), not Jiaxing's 乌镇
        assertTrue(titles(aMap).containsAll(Arrays.asList("灵隐寺", "千岛湖", "楼外楼")));
        assertFalse(titles(aMap).contains("乌镇"));

        // Tapping a spot's marker fills the bottom card with its title and description; a plain
        // map tap elsewhere hides the card again.
        aMap.performMarkerClick(marker(aMap, "千岛湖"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_map_bottom_marker).getVisibility());
        assertTrue(texts(map).containsAll(Arrays.asList("千岛湖", "湖中千岛，碧水青山")));
        // no audio for this spot
        assertEquals(View.GONE, map.findViewById(R.id.tv_map_speak).getVisibility());
        aMap.performMapClick(new com.amap.api.maps.model.LatLng(30.25, 120.12));
        assertEquals(View.GONE, map.findViewById(R.id.ll_map_bottom_marker).getVisibility());

        // the user drags the map away and turns it with two fingers
        View mapView = map.findViewById(R.id.map);
        // First gesture: one finger drags from (300,400) to (100,200), moving the camera off
        // MY_LAT. Second: two fingers start level and 200 px apart at (200,400) and (400,400), and
        // end stacked at (300,300) and (300,500), still 200 px apart, so the line between them
        // turns 90 degrees without a pinch and the bearing changes.
        touch(mapView, new float[][]{{300, 400}}, new float[][]{{100, 200}});
        touch(mapView, new float[][]{{200, 400}, {400, 400}}, new float[][]{{300, 300}, {300, 500}});
        idleFor(1000);
        // 1e-4 degrees of latitude is about 11 m, so any real drag clears this bound.
        assertTrue(Math.abs(aMap.getCameraPosition().target.latitude - MY_LAT) > 1e-4);
        assertTrue(aMap.getCameraPosition().bearing != 0f);
        // The my-location button must bring the camera target back onto MY_LAT and MY_LON exactly.
        click(map.findViewById(R.id.btn_my_loc));
        idleFor(1000);
        assertEquals(MY_LAT, aMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(MY_LON, aMap.getCameraPosition().target.longitude, 1e-6);
        // The compass button must reset the bearing to 0 within 0.01 degrees.
        click(map.findViewById(R.id.iv_bearing));
        idleFor(1000);
        assertEquals(0f, aMap.getCameraPosition().bearing, 0.01f);
    }

    @Test
    public void audioGuidePlaysPausesResumesAndStopsOnAnotherSpot() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_tour_spot);
        AMap aMap = aMap(map);
        until("the city's points", () -> titles(aMap).contains("西湖"));
        // The narration is started from the 西湖 card, and its file is named xihu on the server.
        aMap.performMarkerClick(marker(aMap, "西湖"));
        click(map.findViewById(R.id.tv_map_speak));
        playsPausesResumes(map, "xihu");
        // Tapping a different spot while the narration plays must stop it; stopped checks both the
        // player and the card's buttons.
        aMap.performMarkerClick(marker(aMap, "灵隐寺"));
        stopped(map);
    }

    @Test
    public void baiduAudioGuidePlaysPausesResumesAndStopsOnAnotherSpot() throws Exception {
        Activity map = openFromHome(false, R.id.ll_home_city_trip);
        // The Baidu screen has no marker list to wait on here, so the banner text shows that the
        // screen has loaded; idleFor(500) runs before tapBaidu reads the map status for its
        // projection.
        until("the banner", () -> texts(map).contains("西湖景区周末限行，请绿色出行"));
        idleFor(500);
        // AMap coordinates of 西湖; tapBaidu converts them and projects them to a screen point.
        tapBaidu(map, 30.242500, 120.150000);
        click(map.findViewById(R.id.tv_map_speak));
        playsPausesResumes(map, "xihu");
        tapBaidu(map, 30.240800, 120.101000);
        assertTrue(texts(map).contains("灵隐寺"));
        stopped(map);
    }

    @Test
    public void audioGuideThatCantBeHadSaysWhy() throws Exception {
        // the spot's narration file is gone from the server
        StandInData.Point xihu = null;
        // Keeps the last point titled 西湖; if there is none, xihu stays null and the put below
        // throws.
        for (StandInData.Point p : StandInData.points()) {
            xihu = "西湖".equals(p.title) ? p : xihu;
        }
        // put returns the previous mp3 path, which is kept so the finally block can restore the
        // shared point for later tests.
        String mp3 = xihu.custom.put("mp3", "/upload/mp3/gone.mp3");
        try {
            Activity map = openFromHome(true, R.id.ll_home_tour_spot);
            AMap aMap = aMap(map);
            until("the city's points", () -> titles(aMap).contains("西湖"));
            aMap.performMarkerClick(marker(aMap, "西湖"));
            assertEquals(View.VISIBLE, map.findViewById(R.id.tv_map_speak).getVisibility());
            // with a network the audio counts as expired
            click(map.findViewById(R.id.tv_map_speak));
            assertEquals("该语音已过期", toast());
            // without a network the user is asked to check it
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Clearing the active network info makes the connectivity service report no network,
            // so the same missing file now gives a different toast.
            shadowOf(cm).setActiveNetworkInfo(null);
            click(map.findViewById(R.id.tv_map_speak));
            assertEquals("请检查网络设置", toast());
        } finally {
            xihu.custom.put("mp3", mp3);
        }
    }

    @Test
    public void audioGuideThePlayerRefusesLeavesTheSpeakButton() throws Exception {
        // Registers an IOException for this exact URL with Robolectric's media player shadow, so
        // preparing the xihu narration fails; the speak button must then stay visible instead of
        // being swapped for the progress view.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://api.tourguide.example/upload/mp3/xihu.mp3"), new IOException());
        try {
            Activity map = openFromHome(true, R.id.ll_home_tour_spot);
            AMap aMap = aMap(map);
            until("the city's points", () -> titles(aMap).contains("西湖"));
            aMap.performMarkerClick(marker(aMap, "西湖"));
            click(map.findViewById(R.id.tv_map_speak));
            assertEquals(View.VISIBLE, map.findViewById(R.id.tv_map_speak).getVisibility());
        } finally {
            // Releases the shared player so a half-prepared instance does not carry into later
            // tests.
            UgoMediaPlayer.getInstance().release();
        }
    }

    @Test
    public void baiduAudioGuideThePlayerRefusesLeavesTheSpeakButton() throws Exception {
        // An exception registered with ShadowMediaPlayer applies only to the exact data source
        // given, so this URL must equal the one the Baidu screen requests, or no failure is
        // raised.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://api.travelguide.example/upload/mp3/xihu.mp3"), new IOException());
        try {
            Activity map = openFromHome(false, R.id.ll_home_city_trip);
            until("the banner", () -> texts(map).contains("西湖景区周末限行，请绿色出行"));
            idleFor(500);
            tapBaidu(map, 30.242500, 120.150000);
            click(map.findViewById(R.id.tv_map_speak));
            assertEquals(View.VISIBLE, map.findViewById(R.id.tv_map_speak).getVisibility());
        } finally {
            UgoMediaPlayer.getInstance().release();
        }
    }

    @Test
    public void baiduSpotMapCardOnTappedPoint() throws Exception {
        Activity map = openFromHome(false, R.id.ll_home_city_trip);
        assertEquals(CityBaiduMapAct.class, map.getClass());
        until("the banner", () -> texts(map).contains("西湖景区周末限行，请绿色出行"));
        idleFor(500);
        // AMap coordinates of 千岛湖, tapped on the Baidu map to open its card.
        tapBaidu(map, 29.605000, 119.032000);
        assertTrue(texts(map).containsAll(Arrays.asList("千岛湖", "湖中千岛，碧水青山")));
        click(map.findViewById(R.id.btn_my_loc));
        idleFor(1000);
        MapStatus st = ((com.baidu.mapapi.map.TextureMapView) map.findViewById(R.id.map)).getMap().getMapStatus();
        // The target is compared with the latitude held by BaiduMapUtil.locInfo, not with MY_LAT.
        assertEquals(BaiduMapUtil.locInfo.getLat(), st.target.latitude, 1e-6);
    }

    // ---- scenic audio map: banner, spots by distance, focus a picked spot ----

    @Test
    public void sceneryMapListsAudioSpotsNearestFirst() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_tour_spot);
        assertEquals(SceneryAMpAct2.class, map.getClass());
        AMap aMap = aMap(map);
        until("the city's points", () -> titles(aMap).contains("西湖"));
        until("the banner", () -> texts(map).contains("西湖景区周末限行，请绿色出行"));
        Dialog d = ShadowDialog.getLatestDialog();
        // The banner dialog reports how many nearby spots have narration; 3 matches the three rows
        // of the list below.
        assertTrue(allTexts(d.getWindow().getDecorView()).toString().contains("附近共有3个可播报景区"));
        // nearest first: 西湖 ~2.6 km, 灵隐寺 ~3.4 km, 宋城 ~9.7 km
        assertEquals(Arrays.asList("西湖", "灵隐寺", "宋城"), rowTexts(map.getWindow().getDecorView(), R.id.rv_scenery_list));
        // Row 2 is 宋城, the farthest. Picking it shows its card, centres the camera on its latitude
        // 30.175 and opens its marker's info window.
        clickRow(map.getWindow().getDecorView(), R.id.rv_scenery_list, 2, R.id.ll_base);
        idleFor(1000);
        assertTrue(texts(map).containsAll(Arrays.asList("宋城", "宋代市井风情主题公园")));
        assertEquals(30.175, aMap.getCameraPosition().target.latitude, 1e-6);
        assertTrue(marker(aMap, "宋城").isInfoWindowShown());
    }

    @Test
    public void sceneryMapFocusesTheSpotPickedInScenicSearch() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_tour_spot);
        AMap aMap = aMap(map);
        until("the city's points", () -> titles(aMap).contains("西湖"));
        until("the banner", () -> texts(map).contains("西湖景区周末限行，请绿色出行"));
        // Tapping the banner opens scenic search, where a typed query fills
        // choose_address_rv_address asynchronously.
        click(map.findViewById(R.id.mv_tv_banner));
        Activity search = next(map);
        ((EditText) search.findViewById(R.id.choose_address_et_mes)).setText("灵隐");
        View root = search.getWindow().getDecorView();
        until("the result", () -> rowTexts(root, R.id.choose_address_rv_address).contains("灵隐寺"));
        // Picking the first result must finish the search screen and hand 灵隐寺 back, so the map
        // shows its card and centres on latitude 30.2408.
        clickRow(root, R.id.choose_address_rv_address, 0, R.id.venue_base);
        assertTrue(search.isFinishing());
        idleFor(1000);
        assertTrue(texts(map).containsAll(Arrays.asList("灵隐寺", "千年古刹，飞来峰石窟造像")));
        assertEquals(30.2408, aMap.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void baiduSceneryMapListsAudioSpotsNearestFirst() throws Exception {
        Activity map = openFromHome(false, R.id.ll_home_tour_spot);
        assertEquals(SceneryBaiduMapAct.class, map.getClass());
        // Waits for exactly three rows, which must come in the same nearest-first order as on the
        // AMap screen.
        until("the list", () -> rowTexts(map.getWindow().getDecorView(), R.id.rv_scenery_list).size() == 3);
        assertEquals(Arrays.asList("西湖", "灵隐寺", "宋城"), rowTexts(map.getWindow().getDecorView(), R.id.rv_scenery_list));
        clickRow(map.getWindow().getDecorView(), R.id.rv_scenery_list, 1, R.id.ll_base);
        assertTrue(texts(map).containsAll(Arrays.asList("灵隐寺", "千年古刹，飞来峰石窟造像")));
        // centred on the spot's marker
        MapStatus st = ((com.baidu.mapapi.map.TextureMapView) map.findViewById(R.id.map)).getMap().getMapStatus();
        // bdEncrypt converts the spot's AMap coordinates the same way tapBaidu does, so the
        // expected centre is in the Baidu map's coordinates.
        LatLng marker = BaiduMapUtil.bdEncrypt(30.2408, 120.101);
        assertEquals(marker.latitude, st.target.latitude, 1e-6);
        assertEquals(marker.longitude, st.target.longitude, 1e-6);
    }

    // ---- city map: search, plan, toll toggle, choose, tags, recommended, navigate ----

    @Test
    public void cityMapSearchesDestinationAndPlansRoutes() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_city_trip);
        AMap aMap = aMap(map);
        until("the city's points", () -> titles(aMap).contains("西湖"));
        // tv_bottom_single opens the destination search popup, and the first result picked there
        // becomes the destination.
        click(map.findViewById(R.id.tv_bottom_single));
        View pop = popup();
        // the search popup is the window that takes the keyboard and resizes for it
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isFocusable());
        assertEquals(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, window.getSoftInputMode());
        ((EditText) pop.findViewById(R.id.et_search)).setText("东站");
        until("the search result", () -> rowTexts(pop, R.id.rv_address).contains("杭州东站"));
        clickRow(pop, R.id.rv_address, 0, R.id.venue_base);
        // Exactly 10 markers, destination pin included, are expected after the search.
        assertTrue(texts(map).contains("杭州东站"));
        // the city's points stay on the map beside the destination pin
        assertEquals(10, titles(aMap).size());
        assertTrue(titles(aMap).contains("西湖"));

        // tv_map_search plans the routes. ll_bottom_3 turning visible means all three route cards
        // are filled, and 8.676公里 is one route length expected verbatim.
        click(map.findViewById(R.id.tv_map_search));
        until("the routes", () -> map.findViewById(R.id.ll_bottom_3).getVisibility() == View.VISIBLE);
        List<String> t = texts(map);
        assertTrue(t.containsAll(Arrays.asList("线路1", "线路2", "线路3")));
        assertTrue(t.contains("8.676公里"));

        // route 2 chosen: its card turns blue (white text)
        click(map.findViewById(R.id.ll_bottom_2));
        // 0xFFFFFFFF is opaque white, the text colour that only the chosen card uses.
        assertEquals(0xFFFFFFFF, ((TextView) map.findViewById(R.id.route_tv_name_2)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) map.findViewById(R.id.route_tv_far_2)).getCurrentTextColor());
        assertFalse(((TextView) map.findViewById(R.id.route_tv_name_1)).getCurrentTextColor() == 0xFFFFFFFF);

        // the tags along the routes, then only route 3's points of those tags
        click(map.findViewById(R.id.btn_sel_navi));
        View tags = popup();
        // The route lengths are read off the cards so the tag popup's summary lines can be checked
        // against them; if route 1 reads 8.676公里, its line must read 全程8.676公里 途径商家4个.
        String far1 = ((TextView) map.findViewById(R.id.route_tv_far_1)).getText().toString();
        String far3 = ((TextView) map.findViewById(R.id.route_tv_far_3)).getText().toString();
        until("the tags", () -> allTexts(tags).containsAll(Arrays.asList("全程" + far1 + " 途径商家4个", "全程" + far3 + " 途径商家4个")));
        assertTrue(allTexts(tags).containsAll(Arrays.asList("自然风光", "宗教文化", "美食")));
        // route_tv_navi2 in the tag popup selects route 3, whose name then turns white.
        click(tags.findViewById(R.id.route_tv_navi2));
        assertEquals(0xFFFFFFFF, ((TextView) map.findViewById(R.id.route_tv_name_3)).getCurrentTextColor());
    }

    @Test
    public void cityMapRoutesToTappedSpotAndTollToggleReplans() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_city_trip);
        AMap aMap = aMap(map);
        until("the city's points", () -> titles(aMap).contains("千岛湖"));
        // Routing from a tapped marker: tv_map_tourist_go plans routes to that spot, and
        // v_bottom_speed is the indicator shown in the initial mode.
        aMap.performMarkerClick(marker(aMap, "千岛湖"));
        click(map.findViewById(R.id.tv_map_tourist_go));
        until("the routes", () -> map.findViewById(R.id.ll_bottom_1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, map.findViewById(R.id.v_bottom_speed).getVisibility());
        click(map.findViewById(R.id.btn_sel_navi));
        View tags = popup();
        // The tag popup lists the planned routes' strategy labels joined by commas; its v_map_base
        // view is tapped before the toggle.
        until("the labels", () -> allTexts(tags).toString().contains("推荐,躲避拥堵,高速优先"));
        tags.findViewById(R.id.v_map_base).performClick();
        idleFor(500);

        // ll_bottom_cut_name flips the toll setting and replans. The indicators swap, and the
        // labels change from the 高速优先 set to the 避免收费 set.
        click(map.findViewById(R.id.ll_bottom_cut_name));
        idleFor(500);
        assertEquals(View.VISIBLE, map.findViewById(R.id.v_bottom_nospeed).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.v_bottom_speed).getVisibility());
        click(map.findViewById(R.id.btn_sel_navi));
        View tags2 = popup();
        until("the labels", () -> allTexts(tags2).toString().contains("推荐,躲避拥堵,避免收费"));
    }

    @Test
    public void cityMapRecommendsTheCitysScenery() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_city_trip);
        // ll_sel_search opens the recommendation popup, which lists only the located city's spots,
        // nearest to MY_LAT and MY_LON first.
        click(map.findViewById(R.id.ll_sel_search));
        View rec = popup();
        until("the recommended spots", () -> rowTexts(rec, R.id.rv_recommend).contains("千岛湖"));
        List<String> rows = rowTexts(rec, R.id.rv_recommend);
        // Hangzhou's spots only, nearest first
        assertTrue(rows.indexOf("西湖") < rows.indexOf("宋城"));
        assertTrue(rows.indexOf("宋城") < rows.indexOf("千岛湖"));
        assertFalse(rows.contains("乌镇"));
    }

    @Test
    public void baiduCityMapSearchesAndPlansAndNavigates() throws Exception {
        Activity map = openFromHome(false, R.id.ll_home_city_trip);
        until("the banner", () -> texts(map).contains("西湖景区周末限行，请绿色出行"));
        click(map.findViewById(R.id.tv_bottom_single));
        View pop = popup();
        ((EditText) pop.findViewById(R.id.et_search)).setText("东站");
        until("the search result", () -> rowTexts(pop, R.id.rv_address).contains("杭州东站"));
        clickRow(pop, R.id.rv_address, 0, R.id.venue_base);
        assertTrue(texts(map).contains("杭州东站"));
        click(map.findViewById(R.id.tv_map_search));
        until("the routes", () -> map.findViewById(R.id.ll_bottom_1).getVisibility() == View.VISIBLE);
        assertTrue(texts(map).containsAll(Arrays.asList("线路1", "开始导航")));
        // route lengths in km with their fraction
        String far = ((TextView) map.findViewById(R.id.route_tv_far_1)).getText().toString();
        // The pattern needs digits, a dot and digits before 公里, and the .0 check rejects whole
        // numbers: 12.345公里 passes, while 12公里 and 12.0公里 fail. The string itself is the failure
        // message.
        assertTrue(far, far.matches("\\d+\\.\\d+公里") && !far.endsWith(".0公里"));

        // tv_map_navi opens NaviBaiduMapViewAct, and after 2 s of idle time its texts must contain
        // 全程约.
        click(map.findViewById(R.id.tv_map_navi));
        Activity navi = next(map);
        assertEquals(NaviBaiduMapViewAct.class, navi.getClass());
        idleFor(2000);
        assertTrue(texts(navi).toString().contains("全程约"));
    }

    @Test
    public void spotDetailPopupLikesAndUnlikes() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_city_trip);
        AMap aMap = aMap(map);
        until("the city's points", () -> titles(aMap).contains("西湖"));
        aMap.performMarkerClick(marker(aMap, "西湖"));
        // While this block holds the store's monitor, the server is held, so the detail popup
        // opens without its data and the early like tap must leave the box unchecked.
        synchronized (server.store()) {
            // the server is held: a tap on like before the spot's detail arrives changes nothing
            click(map.findViewById(R.id.ll_map_tourist_up));
            CheckBox early = popup().findViewById(R.id.iv_map_scenery_like);
            early.performClick();
            assertFalse(early.isChecked());
        }
        View detail = popup();
        until("the detail", () -> allTexts(detail).contains("杭州市西湖区龙井路1号"));
        TextView likes = detail.findViewById(R.id.tv_map_scenery_like);
        // Strips the 人喜爱 suffix to get the count: 12人喜爱 gives 12, so the box must read 13人喜爱 after
        // a like and 12人喜爱 after the unlike.
        int n = Integer.parseInt(likes.getText().toString().replace("人喜爱", ""));
        CheckBox like = detail.findViewById(R.id.iv_map_scenery_like);
        assertFalse(like.isChecked());
        click(like);
        assertEquals((n + 1) + "人喜爱", likes.getText().toString());
        // The collection row is written asynchronously, so the test polls the store for user 1,
        // object "1" and type "1".
        until("the collection", () -> collected(1, "1"));
        click(like);
        assertEquals(n + "人喜爱", likes.getText().toString());
        until("the collection gone", () -> !collected(1, "1"));
    }

    @Test
    public void shopDetailLocationRoutesBackToTheShop() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_city_trip);
        AMap aMap = aMap(map);
        until("the city's points", () -> titles(aMap).contains("楼外楼"));
        aMap.performMarkerClick(marker(aMap, "楼外楼"));
        click(map.findViewById(R.id.ll_map_tourist_up));
        Activity shop = next(map);
        until("the shop", () -> texts(shop).contains("杭州市西湖区孤山路30号"));
        click(shop.findViewById(R.id.shop_detail_tv_loc));
        assertTrue(shop.isFinishing());
        // 852 is the code the shop screen finishes with when its location is tapped. Robolectric
        // does not deliver results on its own, so receiveResult passes the result to the map,
        // which then plans routes to the shop.
        assertEquals(852, shadowOf(shop).getResultCode());
        shadowOf(map).receiveResult(shop.getIntent(), shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        until("the routes", () -> map.findViewById(R.id.ll_bottom_1).getVisibility() == View.VISIBLE);
        assertTrue(texts(map).containsAll(Arrays.asList("线路1", "开始导航")));
    }

    @Test
    public void baiduCityMapTapAfterSearchMovesTheDestinationThere() throws Exception {
        Activity map = openFromHome(false, R.id.ll_home_city_trip);
        until("the banner", () -> texts(map).contains("西湖景区周末限行，请绿色出行"));
        click(map.findViewById(R.id.tv_bottom_single));
        View pop = popup();
        ((EditText) pop.findViewById(R.id.et_search)).setText("东站");
        until("the search result", () -> rowTexts(pop, R.id.rv_address).contains("杭州东站"));
        clickRow(pop, R.id.rv_address, 0, R.id.venue_base);
        idleFor(1000);
        // a tap 80 px east of the searched point (the map is centred on it) becomes the destination
        com.baidu.mapapi.map.TextureMapView v = map.findViewById(R.id.map);
        MapStatus st = v.getMap().getMapStatus();
        // Longitude per screen pixel is 360/(256·2^zoom). At zoom 15 that is 360/8388608, so 80 px
        // east is about 0.003433 degrees. The offset is applied to longitude only, so it matches
        // the tap only while the map's rotation is 0.
        LatLng tapped = new LatLng(st.target.latitude, st.target.longitude + 80 / (256 * Math.pow(2, st.zoom)) * 360);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same spot, 80 px right of the view centre, make one
        // tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f + 80, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f + 80, v.getHeight() / 2f, 0));
        click(map.findViewById(R.id.tv_map_search));
        until("the routes", () -> map.findViewById(R.id.ll_bottom_1).getVisibility() == View.VISIBLE);
        // route 1 runs straight there
        double km = com.baidu.mapapi.utils.DistanceUtil.getDistance(
                new LatLng(BaiduMapUtil.locInfo.getLat(), BaiduMapUtil.locInfo.getLon()), tapped) / 1000;
        // km is the straight-line distance from the location BaiduMapUtil holds to the tapped
        // point, and route 1's length must match it within 0.02 km, that is 20 m.
        String far = ((TextView) map.findViewById(R.id.route_tv_far_1)).getText().toString();
        assertEquals(km, Double.parseDouble(far.replace("公里", "")), 0.02);
    }

    // ---- self-drive: start and end, plan, preset point ----

    @Test
    public void selfDriveChoosesStartAndEndAndPlans() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_self_drive);
        assertEquals(SelfDAMapAct.class, map.getClass());
        // The start defaults to the current position, shown as 当前位置.
        assertTrue(texts(map).contains("当前位置"));
        click(map.findViewById(R.id.ll_bottom_start));
        View start = popup();
        ((EditText) start.findViewById(R.id.et_search)).setText("西湖文化广场");
        until("the start", () -> rowTexts(start, R.id.rv_address).contains("杭州西湖文化广场"));
        clickRow(start, R.id.rv_address, 0, R.id.venue_base);
        click(map.findViewById(R.id.ll_bottom_end));
        View end = popup();
        // The end picker hides tv_myloc, so my location is offered only as a start.
        assertEquals(View.GONE, end.findViewById(R.id.tv_myloc).getVisibility());
        ((EditText) end.findViewById(R.id.et_search)).setText("乌镇");
        until("the end", () -> rowTexts(end, R.id.rv_address).contains("乌镇"));
        clickRow(end, R.id.rv_address, 0, R.id.venue_base);
        assertTrue(texts(map).containsAll(Arrays.asList("杭州西湖文化广场", "乌镇")));
        click(map.findViewById(R.id.tv_map_search));
        until("the routes", () -> map.findViewById(R.id.ll_bottom_1).getVisibility() == View.VISIBLE);
        assertTrue(texts(map).containsAll(Arrays.asList("线路1", "开始导航")));

        // back to search, my location as the start again
        click(map.findViewById(R.id.v_bottom_back));
        // After v_bottom_back returns to the search state, the start picker shows tv_myloc again,
        // and choosing it resets the start to 当前位置.
        click(map.findViewById(R.id.ll_bottom_start));
        View again = popup();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_myloc).getVisibility());
        click(again.findViewById(R.id.tv_myloc));
        assertTrue(texts(map).contains("当前位置"));
        click(map.findViewById(R.id.tv_map_search));
        // Planning in this state must be refused with the toast 请输入完整地址.
        assertEquals("请输入完整地址", toast());
    }

    @Test
    public void baiduSelfDriveChoosesEndAndPlans() throws Exception {
        Activity map = openFromHome(false, R.id.ll_home_self_drive);
        assertEquals(SelfDBaiduMapAct.class, map.getClass());
        // Only the end is chosen here, so the start stays at the current position.
        click(map.findViewById(R.id.ll_bottom_end));
        View end = popup();
        ((EditText) end.findViewById(R.id.et_search)).setText("乌镇");
        until("the end", () -> rowTexts(end, R.id.rv_address).contains("乌镇"));
        clickRow(end, R.id.rv_address, 0, R.id.venue_base);
        click(map.findViewById(R.id.tv_map_search));
        until("the routes", () -> map.findViewById(R.id.ll_bottom_1).getVisibility() == View.VISIBLE);
        assertTrue(texts(map).containsAll(Arrays.asList("线路1", "开始导航")));
    }

    @Test
    public void selfDriveFromAShopRoutesToItAtOnce() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_tour_spot);
        AMap aMap = aMap(map);
        until("the city's points", () -> titles(aMap).contains("楼外楼"));
        aMap.performMarkerClick(marker(aMap, "楼外楼"));
        click(map.findViewById(R.id.ll_map_tourist_up));
        Activity shop = next(map);
        until("the shop", () -> texts(shop).contains("杭州市西湖区孤山路30号"));
        click(shop.findViewById(R.id.shop_detail_tv_loc));
        // From the scenery map, the shop's location button opens SelfDAMapAct. From the city map
        // it finishes with a result instead.
        Activity self = next(shop);
        assertEquals(SelfDAMapAct.class, self.getClass());
        // the route is asked for 200 ms after the screen opens
        idleFor(1000);
        until("the routes", () -> self.findViewById(R.id.ll_bottom_1).getVisibility() == View.VISIBLE);
        assertTrue(texts(self).containsAll(Arrays.asList("线路1", "开始导航")));
    }

    @Test
    public void baiduSelfDriveFromAShopRoutesToItAtOnce() throws Exception {
        Activity map = openFromHome(false, R.id.ll_home_tour_spot);
        until("the list", () -> rowTexts(map.getWindow().getDecorView(), R.id.rv_scenery_list).size() == 3);
        idleFor(500);
        // AMap coordinates of 楼外楼, tapped on the Baidu scenery map.
        tapBaidu(map, 30.253000, 120.142000);
        assertTrue(texts(map).contains("楼外楼"));
        click(map.findViewById(R.id.ll_map_tourist_up));
        Activity shop = next(map);
        until("the shop", () -> texts(shop).contains("杭州市西湖区孤山路30号"));
        click(shop.findViewById(R.id.shop_detail_tv_loc));
        Activity self = next(shop);
        assertEquals(SelfDBaiduMapAct.class, self.getClass());
        idleFor(1000);
        until("the routes", () -> self.findViewById(R.id.ll_bottom_1).getVisibility() == View.VISIBLE);
        assertTrue(texts(self).containsAll(Arrays.asList("线路1", "开始导航")));
    }

    // ---- turn-by-turn navigation ----

    @Test
    public void navigationFollowsThePlannedRouteAndCancels() throws Exception {
        Activity map = openFromHome(true, R.id.ll_home_city_trip);
        AMap aMap = aMap(map);
        until("the city's points", () -> titles(aMap).contains("灵隐寺"));
        aMap.performMarkerClick(marker(aMap, "灵隐寺"));
        click(map.findViewById(R.id.tv_map_tourist_go));
        until("the routes", () -> map.findViewById(R.id.ll_bottom_1).getVisibility() == View.VISIBLE);
        // Opens NaviAMapViewAct, whose texts must contain 开始导航，全程约 after 2 s.
        click(map.findViewById(R.id.tv_map_navi));
        Activity navi = next(map);
        assertEquals(NaviAMapViewAct.class, navi.getClass());
        idleFor(2000);
        assertTrue(texts(navi).toString().contains("开始导航，全程约"));
        // The exit button is found by its text 退出导航, and the screen must then be finishing.
        click(viewWithText(navi.getWindow().getDecorView(), "退出导航"));
        idleFor(500);
        assertTrue(navi.isFinishing());
    }

    // ---- route names, address picker ----

    @Test
    public void routeNamePickerListsTheAgencysRoutes() throws Exception {
        // When logIn returns a screen other than MainAct, next takes the activity that screen
        // started.
        Activity main = logIn("13800000002");
        if (!(main instanceof MainAct)) {
            main = next(main);
        }
        click(main.findViewById(R.id.view_tab_me));
        click(main.findViewById(R.id.mine_rl_trip_manager));
        Activity trip = next(main);
        click(trip.findViewById(R.id.et_trip_group));
        Activity agencies = next(trip);
        View list = agencies.getWindow().getDecorView();
        ((EditText) agencies.findViewById(R.id.et_trip_group)).setText("西湖");
        until("the agencies", () -> rowTexts(list, R.id.rv_trip_group).contains("西湖示例旅行社"));
        // Selects the agency by its row index; if the name is absent, indexOf gives -1 and
        // clickRow finds no holder. The pick is then handed to the trip screen, whose route picker
        // must list that agency's three routes.
        clickRow(list, R.id.rv_trip_group, rowTexts(list, R.id.rv_trip_group).indexOf("西湖示例旅行社"), R.id.ll_base);
        shadowOf(trip).receiveResult(agencies.getIntent(), shadowOf(agencies).getResultCode(), shadowOf(agencies).getResultIntent());
        click(trip.findViewById(R.id.et_trip_line));
        Activity routes = next(trip);
        View root = routes.getWindow().getDecorView();
        until("the route names", () -> rowTexts(root, R.id.rv_trip_group).size() == 3);
        assertEquals(Arrays.asList("西湖经典一日游", "灵隐禅意半日游", "江南水乡两日游"), rowTexts(root, R.id.rv_trip_group));
        clickRow(root, R.id.rv_trip_group, 1, R.id.ll_base);
        assertTrue(routes.isFinishing());
        // The chosen route name comes back in the result intent under the extra key Message.
        assertEquals("灵隐禅意半日游", shadowOf(routes).getResultIntent().getStringExtra("Message"));
    }

    @Test
    public void addressPickerBuildsTheAddressFromRegionAndSuggestion() throws Exception {
        // This test does not use openFromHome, so it places the phone itself and logs in as
        // another user.
        locateAt(MY_LAT, MY_LON);
        Activity main = logIn("13800000003");
        if (!(main instanceof MainAct)) {
            main = next(main);
        }
        click(main.findViewById(R.id.view_tab_me));
        click(main.findViewById(R.id.mine_rl_version));
        Activity apply = next(main);
        click(apply.findViewById(R.id.seller_rl_address));
        Activity pick = next(apply);
        click(pick.findViewById(R.id.ll_sel_address));
        View sheet = popup();
        // Province, city, then district are picked in order, each click refilling the sheet; id 0
        // makes clickRow click the row view itself.
        clickRow(sheet, R.id.rv_address_sel, rowTexts(sheet, R.id.rv_address_sel).indexOf("浙江省"), 0);
        clickRow(sheet, R.id.rv_address_sel, rowTexts(sheet, R.id.rv_address_sel).indexOf("杭州市"), 0);
        clickRow(sheet, R.id.rv_address_sel, rowTexts(sheet, R.id.rv_address_sel).indexOf("西湖区"), 0);
        assertEquals("浙江省杭州市西湖区", ((TextView) pick.findViewById(R.id.tv_sel_address)).getText().toString());
        // opened again, the sheet starts from the provinces
        click(pick.findViewById(R.id.ll_sel_address));
        assertTrue(rowTexts(popup(), R.id.rv_address_sel).contains("浙江省"));
        // The reopened sheet is closed through the latest popup the shadow recorded before the
        // address is typed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        ((EditText) pick.findViewById(R.id.et_entry_address)).setText("龙井路");
        View root = pick.getWindow().getDecorView();
        // Typing into et_entry_address loads suggestions. Picking 西湖 finishes the picker, and
        // receiveResult carries the pick to the apply screen.
        until("the suggestion", () -> rowTexts(root, R.id.rv_sel_address).contains("西湖"));
        clickRow(root, R.id.rv_sel_address, 0, R.id.venue_base);
        assertTrue(pick.isFinishing());
        shadowOf(apply).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(texts(apply).contains("西湖"));
    }

    // ---- helpers ----

    /** The spot's narration was fetched from the server and plays; the progress button pauses and resumes it. */
    private static void playsPausesResumes(Activity map, String name) throws Exception {
        // Requires the server's log line for a 200 answer of 10152 bytes, so the narration was
        // actually downloaded and not only requested; playing is checked after 300 ms more.
        assertTrue(server.logLines().contains("GET /upload/mp3/" + name + ".mp3 -> 200 (10152 bytes)"));
        idleFor(300);
        assertTrue(UgoMediaPlayer.getInstance().isPlaying());
        // While the narration plays, the card swaps tv_map_speak for cp_map_progress, and each tap
        // on the progress view toggles pause and resume.
        View progress = map.findViewById(R.id.cp_map_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.tv_map_speak).getVisibility());
        click(progress);
        assertFalse(UgoMediaPlayer.getInstance().isPlaying());
        click(progress);
        assertTrue(UgoMediaPlayer.getInstance().isPlaying());
    }

    /** Another spot was tapped: the narration stopped and its player was let go. */
    private static void stopped(Activity map) {
        // A null getNowPlayUrl means the player no longer holds any URL, so it was stopped and not
        // just paused.
        assertFalse(UgoMediaPlayer.getInstance().isPlaying());
        assertEquals(null, UgoMediaPlayer.getInstance().getNowPlayUrl());
        assertEquals(View.GONE, map.findViewById(R.id.cp_map_progress).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_map_speak).getVisibility());
    }

    /**
     * Scans the server's collections table while holding the store's monitor, so the read does not
     * overlap the server's writes. A row counts only when userId, objId and type "1" all match;
     * userId is compared as a long and the other fields with equals.
     */
    private static boolean collected(long userId, String sid) {
        synchronized (server.store()) {
            for (com.alibaba.fastjson.JSONObject c : server.store().table("collections")) {
                if (c.getLongValue("userId") == userId && sid.equals(c.getString("objId")) && "1".equals(c.getString("type"))) {
                    return true;
                }
            }
        }
        return false;
    }


    /** Places the phone, logs in, picks the map family and taps a home tile. */
    private static Activity openFromHome(boolean cn, int tile) throws Exception {
        // The fix is set before login, so the screens opened from login onward can already find
        // it.
        locateAt(MY_LAT, MY_LON);
        Activity main = logIn("13800000001");
        // When logIn returns a screen other than MainAct, next takes the activity it started.
        if (!(main instanceof MainAct)) {
            main = next(main);
        }
        // The tile opens a different activity class depending on this flag, as the tests' class
        // checks show, so it is set before the tap. The flag is static and stays set for later
        // tests.
        MyApplication.isCN = cn;
        idleFor(1100);
        main.findViewById(tile).performClick();
        return next(main);
    }

    private static void locateAt(double lat, double lon) {
        // Enables the provider, stores the fix as the last known GPS location for code that asks
        // for it, and sends it through simulateLocation to listeners; the fix has 10 m accuracy
        // and the current time.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        shadowOf(lm).simulateLocation(l);
    }

    /**
     * Every click is framed by 1100 ms of idle time before and 100 ms after, so each click moves
     * the clock about 1.2 s.
     */
    private static void click(View v) {
        idleFor(1100);
        v.performClick();
        idleFor(100);
    }

    /**
     * Both map families use R.id.map, so this cast holds only on AMap screens.
     */
    private static AMap aMap(Activity a) {
        return ((TextureMapView) a.findViewById(R.id.map)).getMap();
    }

    /**
     * Titles of the markers currently on screen, in the order AMap returns them; an untitled
     * marker adds null.
     */
    private static List<String> titles(AMap aMap) {
        List<String> out = new ArrayList<>();
        for (Marker m : aMap.getMapScreenMarkers()) {
            out.add(m.getTitle());
        }
        return out;
    }

    /**
     * Returns the first on-screen marker with the title, and fails the test at once instead of
     * returning null.
     */
    private static Marker marker(AMap aMap, String title) {
        for (Marker m : aMap.getMapScreenMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** A finger tap on the Baidu map where a point (AMap coordinates) is drawn. */
    private static void tapBaidu(Activity a, double gcjLat, double gcjLng) {
        com.baidu.mapapi.map.TextureMapView v = a.findViewById(R.id.map);
        MapStatus st = v.getMap().getMapStatus();
        LatLng p = BaiduMapUtil.bdEncrypt(gcjLat, gcjLng);
        // z is the world width in pixels at this zoom, 256·2^zoom; at zoom 15 it is 8388608, so a
        // longitude offset of 0.001 degrees becomes about 23.3 px.
        double z = Math.pow(2, st.zoom) * 256;
        double dx = (p.longitude - st.target.longitude) / 360.0 * z;
        // merc grows southward, so a point south of the target gets a positive dy and lands below
        // the centre, as screen y does.
        double dy = (merc(p.latitude) - merc(st.target.latitude)) * z;
        // The offset is rotated by the map's rotate angle before it is added to the view centre.
        double r = Math.toRadians(st.rotate);
        float x = (float) (v.getWidth() / 2.0 + dx * Math.cos(r) - dy * Math.sin(r));
        // The tap lands 5 px above the projected point.
        float y = (float) (v.getHeight() / 2.0 + dx * Math.sin(r) + dy * Math.cos(r)) - 5;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one spot make a single tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
    }

    /** A gesture of one or two fingers, each moving from its start to its end point. */
    private static void touch(View v, float[][] from, float[][] to) {
        int n = from.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 stay fixed through the gesture so the view can track each
            // finger.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        long t = SystemClock.uptimeMillis();
        // The first finger goes down alone with a pointer count of 1. With two fingers, the second
        // joins through ACTION_POINTER_DOWN, with its index 1 packed into the action's upper bits.
        v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, props, from, 1));
        if (n == 2) {
            v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, from, 2));
        }
        // Ten moves 16 ms apart interpolate linearly; at step 5 of a drag from (300,400) to
        // (100,200), the finger is at (200,300).
        for (int step = 1; step <= 10; step++) {
            float[][] at = new float[n][2];
            for (int i = 0; i < n; i++) {
                at[i][0] = from[i][0] + (to[i][0] - from[i][0]) * step / 10f;
                at[i][1] = from[i][1] + (to[i][1] - from[i][1]) * step / 10f;
            }
            v.dispatchTouchEvent(event(t + step * 16, MotionEvent.ACTION_MOVE, props, at, n));
        }
        if (n == 2) {
            // Lifting reverses the order: pointer 1 leaves at 200 ms while both pointers are still
            // reported, and then ACTION_UP at 220 ms carries only pointer 0.
            v.dispatchTouchEvent(event(t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), props, to, 2));
        }
        v.dispatchTouchEvent(event(t + 220, MotionEvent.ACTION_UP, props, to, 1));
        idleFor(100);
    }

    /**
     * Builds one MotionEvent for the first n pointers. Arrays.copyOf trims props to n so the
     * pointer count matches coords, as when only the first finger is down. Pressure and size are
     * 1, precision is 1, and meta, button, device, edge, source and flag values are 0.
     */
    private static MotionEvent event(long t, int action, MotionEvent.PointerProperties[] props, float[][] at, int n) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(t, t, action, n, Arrays.copyOf(props, n), coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Normalized Mercator y, 0.5 at the equator and falling toward the north. For 30.259 degrees,
     * s ≈ 0.5039 and ln(1.5039/0.4961) ≈ 1.109; divided by 4π that gives 0.0883, so the result is
     * about 0.4117.
     */
    private static double merc(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Returns the content of the latest popup the application shadow recorded; the assertion fails
     * if there is none or it is no longer showing.
     */
    private static View popup() {
        idleFor(100);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a popup is showing", w != null && w.isShowing());
        return w.getContentView();
    }

    /** The texts of a list's rows (laid out as a tall screen shows them). */
    private static List<String> rowTexts(View root, int recycler) {
        RecyclerView rv = root.findViewById(recycler);
        // Measuring at exactly 720 by 6000 px makes the RecyclerView lay out and bind as many rows
        // as fit a very tall screen, not only those that fit its real size; the texts are then
        // gathered from the bound rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 6000);
        List<String> out = new ArrayList<>();
        collect(rv, out);
        return out;
    }

    /**
     * Idles 100 ms, then gathers every visible non-empty text under root, depth-first in child
     * order.
     */
    private static List<String> allTexts(View root) {
        idleFor(100);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, so GONE or INVISIBLE
     * cards add nothing. Empty texts are dropped, and EditText and Button count because they are
     * TextViews.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the string; contentEquals
     * compares characters whatever CharSequence the view holds. Unlike collect it ignores
     * visibility, and it returns null when nothing matches.
     */
    private static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * rowTexts is called for its layout pass, which binds the holders; without it,
     * findViewHolderForAdapterPosition can return null. An id of 0, or one equal to the row's own
     * id, clicks the row itself; any other id clicks that child inside the row.
     */
    private static void clickRow(View root, int recycler, int position, int id) {
        RecyclerView rv = root.findViewById(recycler);
        rowTexts(root, recycler);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        click(id == 0 || row.getId() == id ? row : row.findViewById(id));
    }
}
