/*
 * Robolectric tests that run the app's splash, login, invite, main and home screens against the
 * test server, whose store rows (versions, groups, users, articles, scenic spots) they add, edit
 * and read back. Most tests sign in through the inherited helpers, click views, then wait until a
 * condition holds, either on the main looper alone or over real time. They check dialogs, toasts,
 * started intents and stored user state. Server rows a test changes are put back, either in tidyUp
 * (versions and team 100001) or in finally blocks (other tables and the guide score). The helpers
 * at the end count server log lines and store rows, so the assertions can compare the screens with
 * what the server holds.
 */
package com.zenrino.wir.ugoproject;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.act.CityAMapAct2;
import com.zenrino.wir.ugoproject.act.CityBaiduMapAct;
import com.zenrino.wir.ugoproject.act.InviteCodeAct;
import com.zenrino.wir.ugoproject.act.LoadAct;
import com.zenrino.wir.ugoproject.act.LoginAct;
import com.zenrino.wir.ugoproject.act.MainAct;
import com.zenrino.wir.ugoproject.act.SceneryAMpAct2;
import com.zenrino.wir.ugoproject.act.SceneryBaiduMapAct;
import com.zenrino.wir.ugoproject.act.SceneryDetailAct;
import com.zenrino.wir.ugoproject.act.ScanQRAct;
import com.zenrino.wir.ugoproject.act.SearchShopAct;
import com.zenrino.wir.ugoproject.act.SelfDAMapAct;
import com.zenrino.wir.ugoproject.act.SelfDBaiduMapAct;
import com.zenrino.wir.ugoproject.act.ShareAMapAct;
import com.zenrino.wir.ugoproject.act.ShareBaiduMapAct;
import com.zenrino.wir.ugoproject.act.ShopDetailAct;
import com.zenrino.wir.ugoproject.act.WebAct;
import com.zenrino.wir.ugoproject.act.YouGoAct;
import com.zenrino.wir.ugoproject.adapter.HomeListAdapter;
import com.zenrino.wir.ugoproject.data.HomeListInfo;
import com.zenrino.wir.ugoproject.event.RewardInfoEvent;
import com.zenrino.wir.ugoproject.event.UpdateHomeEvent;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import ugoserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, login, main screen and home feed jobs beyond StartTest's plain start and
 * login: upgrade offers, the login screen's checks, the invite code, MainAct's tabs and team
 * handling, and the home tab's two pages.
 */
public class HomeJobsTest extends AppTest {

    /** Hangzhou's centre: the stand-in location data puts it in 杭州市. */
    private static final double LAT = 30.2741;
    /**
     * LAT and LON are used only by the Hangzhou location helper below, which reports them as the
     * GPS provider's position so the home tab can resolve a city.
     */
    private static final double LON = 120.1551;

    /**
     * Holds the rows newVersion put into the server's versions table during one test. JUnit makes
     * a fresh instance for each test, so the list starts empty and tidyUp removes exactly these
     * rows and none of the seeded ones.
     */
    private final List<JSONObject> addedVersions = new ArrayList<>();

    /**
     * Runs after every test, whether it passed or failed, so server state left by one test does
     * not carry over into the next.
     */
    @After
    public void tidyUp() {
        // MainActs of this test keep their 10 s poll thread and their EventBus registration: stop them
        // polling, and give the server back its versions and team 100001 as seeded
        MainAct.getGroupLoc("");
        // removeAll matches the very objects newVersion added, so after a test that added no
        // version nothing is removed.
        server.store().table("versions").removeAll(addedVersions);
        Store.Group g = server.store().groups.get(100001L);
        // Users 2 and 3 are the members kept. Anyone else, such as user 1 after a join test, is
        // taken out, so the next join starts from a team without them.
        g.members.removeIf(m -> m.uId != 2 && m.uId != 3);
    }

    // ---- the splash's version check ----

    @Test
    public void optionalUpgradeIsOfferedOnceADay() throws Exception {
        // The offered version is optional: accepting it opens the download and the start still
        // goes on.
        newVersion(false);
        Activity load = launch();
        Dialog offer = offer();
        // The dialog text names the server's version string 1.6.0, and the toast appears together
        // with the offer.
        assertEquals("是否升级到1.6.0？", text(offer, R.id.tv_double_dialog_content));
        assertEquals("请下载新版本", toast());
        offer.findViewById(R.id.tv_double_dialog_sure).performClick();
        idleFor(100);
        // getNextStartedActivity pops the oldest started intent, so the browser intent is read
        // here before the LoginAct that next(load) reads below.
        Intent browser = shadowOf(load).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.travel-app.example/download/ugo-1.6.0.apk", browser.getDataString());
        // an optional upgrade goes on to the app
        assertTrue(next(load) instanceof LoginAct);

        // within 24 hours of accepting, the next start offers nothing
        Activity screen = next(launch());
        assertTrue(screen instanceof LoginAct);
        // ShadowDialog keeps every dialog shown during the test, so a count of 1 means the second
        // start showed nothing beyond the first offer.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void forcedUpgradeIsOfferedEveryStartAndRefusingEndsIt() throws Exception {
        // With isforce true, the offer comes back on every start regardless of the earlier
        // acceptance.
        newVersion(true);
        Activity load = launch();
        offer().findViewById(R.id.tv_double_dialog_sure).performClick();
        // 4 s is past the splash's 3 s wait, so anything the splash had planned after the offer
        // would have started by now.
        idleFor(4000);
        assertEquals(Intent.ACTION_VIEW, shadowOf(load).getNextStartedActivity().getAction());
        assertTrue(load.isFinishing());
        // The queue is empty after the browser intent: a forced upgrade does not go on to the
        // login screen.
        assertNull(shadowOf(load).getNextStartedActivity());

        // accepted a minute ago, but a forced upgrade is offered again; refusing ends the start
        Activity again = launch();
        Dialog offer = offer();
        // Two dialogs have been shown in this test: the first start's offer and this one, even
        // though the first was accepted a moment before.
        assertTrue(ShadowDialog.getShownDialogs().size() == 2);
        offer.findViewById(R.id.tv_double_dialog_cancel).performClick();
        idleFor(4000);
        assertTrue(again.isFinishing());
        // Refusing a forced upgrade finishes the splash and starts nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void leavingTheSplashStopsWhatItHadPlanned() throws Exception {
        newVersion(false);
        // Coarse location is granted beforehand, unlike in noVersionAnswerOrNoLocationStillStarts
        // where the splash asks for it, so only the offer stands between the splash and its next
        // step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the splash is in front
        // just as after a launch from the home screen.
        ActivityController<LoadAct> splash = Robolectric.buildActivity(LoadAct.class, intent).setup();
        offer().findViewById(R.id.tv_double_dialog_sure).performClick();
        // the user leaves before the browser opens and before the 3 s are up
        splash.pause().stop().destroy();
        idleFor(4000);
        // Nothing has started at all, neither the browser nor the login screen, even though more
        // than 3 s have passed since the destroy.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void noVersionAnswerOrNoLocationStillStarts() throws Exception {
        // Takes a copy of the seeded rows. It is put back in the finally block even when an
        // assertion fails, so later tests still find their versions.
        List<JSONObject> versions = new ArrayList<>(server.store().table("versions"));
        server.store().table("versions").clear();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity load = start(intent);
            // Waits until the splash has asked for a permission. The toast for the empty versions
            // table is checked right after.
            until("the location question", () -> shadowOf(load).getLastRequestedPermission() != null);
            assertEquals("暂无版本信息", toast());
            // the user says no
            shadowOf(load).getNextStartedActivity();
            // Request code 1 with PERMISSION_DENIED plays the user's refusal straight into the
            // activity's callback.
            load.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
            // Neither a version answer nor a location is needed: the start still reaches the login
            // screen.
            assertTrue(next(load) instanceof LoginAct);
        } finally {
            server.store().table("versions").addAll(versions);
        }
    }

    // ---- the login screen's checks ----

    @Test
    public void loginScreenChecksItsInput() throws Exception {
        Activity login = next(launch());
        EditText phone = login.findViewById(R.id.login_et_phone);
        // With the phone field still empty, asking for a code is refused with the phone-number
        // toast.
        login.findViewById(R.id.login_tv_identifying_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        phone.setText("1380000");
        // Each further click is preceded by 1.1 s of idle time, so no two taps on a screen fall
        // within one second of each other.
        idleFor(1100);
        login.findViewById(R.id.btn_login).performClick();
        // Seven digits fail the same phone check.
        assertEquals("请输入正确的手机号", toast());
        // the field takes 11 digits at most
        phone.setText("138000000019");
        // Twelve digits are typed and eleven are kept: the field cuts its input off at 11
        // characters.
        assertEquals("13800000001", phone.getText().toString());
        idleFor(1100);
        login.findViewById(R.id.btn_login).performClick();
        // A valid 11-digit number with an empty code field now fails on the code instead, and no
        // signed-in user is stored.
        assertEquals("请输入正确验证码", toast());
        assertNull(DataStorageUtils.getUserInfo());

        // the user agreement
        idleFor(1100);
        login.findViewById(R.id.tv_user_book).performClick();
        Intent book = shadowOf(login).getNextStartedActivity();
        assertEquals(WebAct.class.getName(), book.getComponent().getClassName());
        assertEquals("悠狗旅行APP用户服务协议", book.getStringExtra("title"));
        // The agreement page's address comes from the app's AppUserBook string resource and is
        // passed as the url extra.
        assertEquals(login.getString(R.string.AppUserBook), book.getStringExtra("url"));

        // WeChat sign-in: this phone has no WeChat, so the waiting dialog closes and nobody is signed in
        idleFor(1100);
        login.findViewById(R.id.iv_login_wx).performClick();
        idleFor(100);
        // The latest dialog is the waiting dialog, and it must already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(DataStorageUtils.getUserInfo());
        assertNull(shadowOf(login).getNextStartedActivity());

        // the first back only warns
        login.onBackPressed();
        // Only the warning toast appears and the screen stays open; a second back press is not
        // tried here.
        assertEquals("再按一次退出", toast());
        assertFalse(login.isFinishing());
    }

    // ---- the invite code after a first login ----

    @Test
    public void agencyInviteCodeOpensTheAgencyPage() throws Exception {
        // Each invite test signs in with its own new number, so each one sees the first-login
        // invite screen instead of going home.
        Activity invite = logIn("13900000601");
        assertTrue(invite instanceof InviteCodeAct);
        ((EditText) invite.findViewById(R.id.etPwd)).setText("XHLX01");
        invite.findViewById(R.id.btn_sure).performClick();
        // An agency code leads to a web page rather than to MainAct.
        Activity web = next(invite);
        assertEquals("您已成功输入邀请码", toast());
        assertTrue(web instanceof WebAct);
        assertEquals("http://www.travel-app.example/agency/1.html", web.getIntent().getStringExtra("url"));
        // The server records the code on the user as invitedBy.
        assertEquals("XHLX01", server.store().userByTel("13900000601").invitedBy);
    }

    @Test
    public void inviteCodeIsCheckedAndAUsersCodeLeadsHome() throws Exception {
        Activity invite = logIn("13900000602");
        EditText code = invite.findViewById(R.id.etPwd);
        code.setText("ZZZ999");
        invite.findViewById(R.id.btn_sure).performClick();
        // Polls until the server's refusal toast shows. The screen stays where it is and starts
        // nothing.
        until("the refusal", () -> "邀请码不存在".equals(toast()));
        assertNull(shadowOf(invite).getNextStartedActivity());

        code.setText("UGO001");
        idleFor(1100);
        invite.findViewById(R.id.btn_sure).performClick();
        // A user's own code, unlike an agency code, goes straight to MainAct.
        assertTrue(next(invite) instanceof MainAct);
        assertEquals("UGO001", server.store().userByTel("13900000602").invitedBy);
    }

    @Test
    public void inviteCodeCanBeSkipped() throws Exception {
        Activity invite = logIn("13900000603");
        // menu_jump leaves the screen without a code, and invitedBy stays null on the server.
        shadowOf(invite).clickMenuItem(R.id.menu_jump);
        assertTrue(next(invite) instanceof MainAct);
        assertNull(server.store().userByTel("13900000603").invitedBy);
        // the next login of this phone goes straight home
        DataStorageUtils.clearUser();
        assertTrue(logIn("13900000603") instanceof MainAct);
    }

    // ---- MainAct ----

    @Test
    public void tabsSwitchAndTheNotificationPromptComesOnce() throws Exception {
        // Notifications are switched off so that MainAct finds them disabled and shows its prompt.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        Activity main = logIn("13800000001");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("如果需要使用推送，请开启通知栏权限", text(prompt, R.id.tv_double_dialog_content));
        prompt.findViewById(R.id.tv_double_dialog_sure).performClick();
        // The prompt's sure button opens the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // view_tab_home, view_tab_target and view_tab_me lead to pager pages 0, 1 and 2, and the
        // selected state moves with the page.
        ViewPager pager = main.findViewById(R.id.vp_main);
        idleFor(1100);
        main.findViewById(R.id.view_tab_target).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.view_tab_target).isSelected());
        assertFalse(main.findViewById(R.id.view_tab_home).isSelected());
        idleFor(1100);
        main.findViewById(R.id.view_tab_me).performClick();
        assertEquals(2, pager.getCurrentItem());
        idleFor(1100);
        main.findViewById(R.id.view_tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());

        // asked once only
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(next(launch()) instanceof MainAct);
        // Notifications are still off, yet the second start adds no dialog to the count: the
        // prompt is not shown again.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void joiningByShareCodeThenTheTeamGoesAway() throws Exception {
        Activity main = logIn("13800000001");
        // Boolean.FALSE.equals waits for an answer that says the user is in no team; a null flag
        // before the first group answer does not count.
        until("my team", () -> Boolean.FALSE.equals(MyApplication.getInstance().getIsGroupInfo().getIsjionGroup()));
        main.findViewById(R.id.view_tab_target).performClick();
        idleFor(100);
        EditText code = main.findViewById(R.id.et_team_code);
        code.setText("XH2024");
        // IME_ACTION_DONE submits the code the way the keyboard's done key would.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        until("the join", () -> Boolean.TRUE.equals(MyApplication.getInstance().getIsGroupInfo().getIsjionGroup()));
        assertEquals(Long.valueOf(100001), MyApplication.getInstance().getIsGroupInfo().getGmunber());
        // isCN picks which map screen opens after a join, and shareMapClass gives that screen's
        // class name.
        assertEquals(shareMapClass(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The main pager stays on the team tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(server.store().groups.get(100001L).member(1) != null);

        // the 10 s poll sends this phone's position, asks for unread notices and passes the team's tips on
        Rewards rewards = new Rewards();
        EventBus.getDefault().register(rewards);
        try {
            long before = positionsSent();
            // Both must happen: a new position line for user 1 in the server log, and a reward
            // event passed on by the poll.
            waitLong("the poll", () -> positionsSent() > before && rewards.last != null);
        } finally {
            EventBus.getDefault().unregister(rewards);
        }
        // The event carries one tip for this team.
        assertEquals(1, rewards.last.getReward().size());
        // The regex needs userId=1 followed by a comma or a closing brace, so userId=10 or
        // userId=100001 do not match.
        assertTrue(server.logLines().stream().anyMatch(l -> l.startsWith("/notice/getUnreadNotice.do") && l.matches(".*userId=1[,}].*")));

        // the team drops this user: the next poll says so
        server.store().groups.get(100001L).members.removeIf(m -> m.uId == 1);
        // getIsjionGroup turning false shows that the app has taken in the poll's answer.
        waitLong("the team to be gone", () -> !MyApplication.getInstance().getIsGroupInfo().getIsjionGroup());
    }

    @Test
    public void scannedCodesJoinATeamOrOpenAShop() throws Exception {
        Activity main = logIn("13800000001");
        until("my team", () -> Boolean.FALSE.equals(MyApplication.getInstance().getIsGroupInfo().getIsjionGroup()));
        // scan opens ScanQRAct for a result, and receiveResult hands back request code 33 with a
        // qrcode extra, as the scanner would.
        Intent scan = scan(main);
        assertEquals(ScanQRAct.class.getName(), scan.getComponent().getClassName());
        // A JSON code of type 1 carries a team number in id, here 100001.
        shadowOf(main).receiveResult(scan, 33, new Intent().putExtra("qrcode", "{\"type\":1,\"id\":\"100001\"}"));
        until("the join", () -> Boolean.TRUE.equals(MyApplication.getInstance().getIsGroupInfo().getIsjionGroup()));
        assertEquals(shareMapClass(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        idleFor(1100);
        scan = scan(main);
        shadowOf(main).receiveResult(scan, 33,
                new Intent().putExtra("qrcode", "http://www.travel-app.example/destination/getdestinationInfo.do?id=1"));
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailAct.class.getName(), shop.getComponent().getClassName());
        assertEquals(1L, shop.getLongExtra("did", 0));

        idleFor(1100);
        scan = scan(main);
        // A JSON code of type 0 opens a shop: id "2" becomes did 2.
        shadowOf(main).receiveResult(scan, 33, new Intent().putExtra("qrcode", "{\"type\":0,\"id\":\"2\"}"));
        assertEquals(2L, shadowOf(main).getNextStartedActivity().getLongExtra("did", 0));

        // a code that is neither is dropped
        idleFor(1100);
        scan = scan(main);
        shadowOf(main).receiveResult(scan, 33, new Intent().putExtra("qrcode", "abc"));
        idleFor(100);
        // The next activity started is the scanner again, neither a team map nor a shop page.
        assertEquals(ScanQRAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongShareCodeJoinsNothing() throws Exception {
        Activity main = logIn("13800000001");
        // Uses the same wait as the join test, so the code is sent only after the team state is
        // known.
        until("my team", () -> Boolean.FALSE.equals(MyApplication.getInstance().getIsGroupInfo().getIsjionGroup()));
        main.findViewById(R.id.view_tab_target).performClick();
        idleFor(100);
        EditText code = main.findViewById(R.id.et_team_code);
        code.setText("NO0000");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The server refuses the code. The app stays out of the team, and the server lists no
        // member 1.
        until("the refusal", () -> "团队不存在或已解散".equals(toast()));
        assertFalse(MyApplication.getInstance().getIsGroupInfo().getIsjionGroup());
        assertNull(server.store().groups.get(100001L).member(1));
    }

    @Test
    public void theGuideStatusIsReadAtEachStart() throws Exception {
        // User 13800000002 is a guide on the server. guide is the JSON the server returns for that
        // user, so editing it changes the next answer.
        logIn("13800000002");
        JSONObject guide = server.store().userByTel("13800000002").guide;
        // The score is raised to 4.8 here and put back to 4.5 in finally for the other tests.
        guide.put("score", 4.8);
        try {
            // the next start reads the guide's new score
            assertTrue(next(launch()) instanceof MainAct);
            // 4.7f works as a float threshold: the new score of 4.8, read back as a float, passes
            // it, while the old 4.5 does not.
            until("the guide status", () -> DataStorageUtils.getUserInfo().getGuide().getScore() > 4.7f);
            assertTrue(DataStorageUtils.getUserInfo().getIsguide());
            // the guide leads team 100001
            until("my team", () -> Boolean.TRUE.equals(MyApplication.getInstance().getIsGroupInfo().getIsGroupManager()));
            assertEquals(Long.valueOf(100001), MyApplication.getInstance().getIsGroupInfo().getGmunber());
        } finally {
            guide.put("score", 4.5);
        }
    }

    // ---- HomeFrg ----

    @Test
    public void homeShowsCityWeatherAndSwitchesPages() throws Exception {
        // The location must be in place before login, so the home tab has a city for its weather.
        fixInHangzhou();
        Activity main = logIn("13800000001");
        // Waits for the weather text; the city and temperature are checked once it is there.
        until("the weather", () -> "多云".equals(text(main, R.id.tv_weather)));
        assertEquals("杭州市", text(main, R.id.home_tv_city));
        assertEquals("21°C", text(main, R.id.tv_temperature));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_weather).getVisibility());

        ViewPager pages = main.findViewById(R.id.home_cvp_list);
        // home_rl_scenery moves the home pager to page 1, and home_rl_strategy moves it back to 0;
        // the underline views and the text colour follow the page.
        main.findViewById(R.id.home_rl_scenery).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_v_scenery).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.home_v_strategy).getVisibility());
        assertEquals(main.getResources().getColor(R.color.tBlack), ((TextView) main.findViewById(R.id.home_tv_scenery)).getCurrentTextColor());
        idleFor(1100);
        main.findViewById(R.id.home_rl_strategy).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_v_strategy).getVisibility());

        idleFor(1100);
        main.findViewById(R.id.tv_home_title_notop).performClick();
        // The title bar's search box opens SearchShopAct.
        assertEquals(SearchShopAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- HomeStrategyFrag ----

    @Test
    public void articleFeedPagesOnceEachAndRefreshesFromTheFirstPage() throws Exception {
        Activity main = logIn("13800000001");
        RecyclerView list = main.findViewById(R.id.rv_home);
        // 23 or more items show that both feed pages have arrived.
        until("both pages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 23);
        // The extra real time lets any late or repeated page answer land before the count is
        // checked, so a page added twice would push the count above the server's total.
        settle(500);
        // The feed holds exactly the server's type "1" articles, no more.
        assertEquals(ofType("1"), list.getAdapter().getItemCount());
        assertFeedFromFirstPage(list, ofType("1"));

        // the team tab's join posts this; the feed starts again at page 1
        EventBus.getDefault().post(new UpdateHomeEvent());
        settle(1500);
        // After the refresh there must be at least 20 items, no title twice, and page 1's first
        // article on top, so the refresh did not append to the old list.
        assertFeedFromFirstPage(list, 20);
    }

    @Test
    public void bannerCardsTilesAndArticlesOpenTheirPages() throws Exception {
        Activity main = logIn("13800000001");
        ViewGroup banner = main.findViewById(R.id.banner);
        RecyclerView list = main.findViewById(R.id.rv_home);
        // pager(banner) is null until the banner has built its ViewPager, so this wait covers that
        // as well.
        until("the banner and feed", () -> pager(banner) != null && pager(banner).getChildCount() >= 2
                && list.getChildCount() > 0);

        // the banner's images can't be had here: each page shows the project's placeholder
        assertNotNull(((ImageView) pager(banner).getChildAt(0)).getDrawable());
        // banner 1 (type 5) is a scenic spot, banner 2 (type 2) a web page
        pager(banner).getChildAt(0).performClick();
        Intent spot = shadowOf(main).getNextStartedActivity();
        assertEquals(SceneryDetailAct.class.getName(), spot.getComponent().getClassName());
        // The spot's id goes as the string extra sid, here "1".
        assertEquals("1", spot.getStringExtra("sid"));
        pager(banner).getChildAt(1).performClick();
        assertEquals("http://www.travel-app.example/topic/spring.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // a tap on the top card opens the first card page
        View cards = main.findViewById(R.id.home_card_stack_view);
        // A DOWN and an UP at the same point 50 ms apart make a single tap, which the card stack
        // reads as a click.
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("http://www.travel-app.example/card/1.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // an article
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // The title and url come from the first feed item.
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals("攻略1：西湖一日游", article.getStringExtra("title"));
        assertEquals("http://www.travel-app.example/article/1.html", article.getStringExtra("url"));

        // the entry tiles
        main.findViewById(R.id.ll_home_city_trip).performClick();
        // assertStarted pops the next started intent, and isCN chooses between each tile's two map
        // screens.
        assertStarted(main, MyApplication.isCN ? CityAMapAct2.class : CityBaiduMapAct.class);
        idleFor(1100);
        main.findViewById(R.id.ll_home_self_drive).performClick();
        Intent drive = shadowOf(main).getNextStartedActivity();
        assertEquals((MyApplication.isCN ? SelfDAMapAct.class : SelfDBaiduMapAct.class).getName(), drive.getComponent().getClassName());
        // The self-drive tile passes type 1.
        assertEquals(1, drive.getIntExtra("type", 0));
        idleFor(1100);
        main.findViewById(R.id.ll_home_tour_spot).performClick();
        assertStarted(main, MyApplication.isCN ? SceneryAMpAct2.class : SceneryBaiduMapAct.class);
        idleFor(1100);
        main.findViewById(R.id.ll_home_yougo).performClick();
        Activity season = next(main);
        assertTrue(season instanceof YouGoAct);
        assertTrue(texts(season).contains("正当季"));
    }

    // ---- HomeSceneryFrag ----

    @Test
    public void sceneryPageListsTheCitysSpotsAndArticles() throws Exception {
        // The Hangzhou location is set first, because the scenery page lists spots by the city
        // that the location resolves to.
        fixInHangzhou();
        Activity main = logIn("13800000001");
        // The scenery page is opened by its header tab before its lists load.
        main.findViewById(R.id.home_rl_scenery).performClick();
        RecyclerView hot = main.findViewById(R.id.rv_home_scenery_hot);
        RecyclerView recommend = main.findViewById(R.id.rv_home_scenery_recommend);
        RecyclerView special = main.findViewById(R.id.rv_home_scenery_special);
        // count returns 0 while a list has no adapter, so the wait can begin before the lists
        // exist.
        until("the three lists", () -> count(hot) > 0 && count(recommend) > 0 && count(special) > 0);
        settle(300);

        // The hot list must hold every scenic row whose city is 杭州市: with three such rows,
        // count(hot) must be 3.
        int inCity = 0;
        for (JSONObject s : server.store().table("scenic")) {
            inCity += "杭州市".equals(s.getString("city")) ? 1 : 0;
        }
        assertEquals(inCity, count(hot));
        // most visited first
        assertEquals("西湖", ((TextView) hot.getChildAt(0).findViewById(R.id.item_scenic_title)).getText().toString());
        // The recommended list holds the type "5" articles and the special list the type "6" ones,
        // both counted on the server by ofType.
        assertEquals(ofType("5"), count(recommend));
        assertEquals(ofType("6"), count(special));

        hot.getChildAt(0).findViewById(R.id.item_scenic_img).performClick();
        Intent spot = shadowOf(main).getNextStartedActivity();
        assertEquals(SceneryDetailAct.class.getName(), spot.getComponent().getClassName());
        assertEquals("1", spot.getStringExtra("sid"));
        // A recommended item opens WebAct with the url of the first type "5" article.
        recommend.getChildAt(0).findViewById(R.id.item_scenic_img).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebAct.class.getName(), web.getComponent().getClassName());
        assertEquals(firstOfType("5").getString("url"), web.getStringExtra("url"));
    }

    // ---- the guide popups where the code shows them (the Me tab) ----

    @Test
    public void meTabGuideShowsOnceAndATapClosesIt() throws Exception {
        Activity main = logIn("13800000001");
        main.findViewById(R.id.view_tab_me).performClick();
        idleFor(100);
        PopupWindow guide = latestPopup();
        assertTrue(guide.isShowing());
        // A tap on rl_base closes the guide.
        guide.getContentView().findViewById(R.id.rl_base).performClick();
        assertFalse(guide.isShowing());

        // not again on the next start
        Activity again = next(launch());
        again.findViewById(R.id.view_tab_me).performClick();
        idleFor(100);
        // getLatestPopupWindow keeps the last popup that was shown, so either none or the old
        // closed one passes; a new guide would be a different window.
        assertTrue(latestPopup() == null || latestPopup() == guide);
    }

    @Test
    public void merchantGuideStepsThroughThreeImages() throws Exception {
        // User 13800000004 is a merchant, so the Me tab shows no subscriber guide.
        Activity main = logIn("13800000004");
        main.findViewById(R.id.view_tab_me).performClick();
        idleFor(100);
        // a merchant gets no subscriber guide
        assertNull(latestPopup());
        idleFor(1100);
        // The version row opens a page where business mode is chosen, and choosing it shows the
        // merchant guide.
        main.findViewById(R.id.mine_rl_version).performClick();
        Activity change = next(main);
        change.findViewById(R.id.change_version_tv_business).performClick();
        idleFor(100);
        PopupWindow guide = latestPopup();
        assertTrue(guide.isShowing());
        View v = guide.getContentView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_business_1).getVisibility());
        // Each tap on rl_base hides the current image and shows the next one, from 1 to 2 and from
        // 2 to 3; after the third tap the popup closes.
        v.findViewById(R.id.rl_base).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_business_2).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.iv_business_1).getVisibility());
        idleFor(1100);
        v.findViewById(R.id.rl_base).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_business_3).getVisibility());
        assertTrue(guide.isShowing());
        idleFor(1100);
        v.findViewById(R.id.rl_base).performClick();
        assertFalse(guide.isShowing());
        // The stored teach flag reads false once all three images have been gone through.
        assertFalse(DataStorageUtils.isTeachBusiness());
    }

    // ---- helpers ----

    private static PopupWindow latestPopup() {
        // Reads the application shadow's last popup window, whichever activity showed it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Catches the tips MainAct's poll passes on. */
    public static class Rewards {
        /**
         * volatile, so that a write from whichever thread delivers the event is seen by the test
         * thread's waiting loop.
         */
        volatile RewardInfoEvent last;

        @Subscribe
        public void onReward(RewardInfoEvent event) {
            // Only the most recent event is kept; earlier ones are overwritten.
            last = event;
        }
    }

    /** A newer version 1.6.0 (code 1700) on the server, optional or forced. */
    private void newVersion(boolean force) {
        // Builds a versions row with type "1", version 1.6.0, versioncode 1700, a download url and
        // the isforce flag.
        JSONObject v = new JSONObject();
        v.put("type", "1");
        v.put("version", "1.6.0");
        v.put("versioncode", 1700);
        v.put("url", "http://www.travel-app.example/download/ugo-1.6.0.apk");
        v.put("isforce", force);
        server.store().table("versions").add(v);
        // The row is kept in addedVersions so that tidyUp removes this exact row.
        addedVersions.add(v);
    }

    private static Dialog offer() throws Exception {
        // Waits until the latest dialog is showing; a dialog that opened and has closed again does
        // not count.
        until("the upgrade offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // Casts the view to TextView, so an id that belongs to another kind of view fails with a
        // ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The phone's location provider reports a fix in Hangzhou; the app's location client starts anew as in a new process. */
    private static void fixInHangzhou() throws Exception {
        // Both location permissions are granted so the location client may read the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation makes this position the GPS provider's latest one, stamped with the
        // current time.
        shadowOf(lm).simulateLocation(fix);
        // locationClient is a private static field in AMapUtil. Setting it to null by reflection
        // and clearing locAddress lets init build a new client, as in a new process.
        Field client = AMapUtil.class.getDeclaredField("locationClient");
        client.setAccessible(true);
        client.set(null, null);
        AMapUtil.locAddress = null;
        AMapUtil.init(RuntimeEnvironment.getApplication());
        // locAddress becomes non-null once the new client has resolved an address.
        until("the location fix", () -> AMapUtil.locAddress != null);
    }

    private static String shareMapClass() {
        // Returns the first class's name when isCN is true, otherwise the second's.
        return (MyApplication.isCN ? ShareAMapAct.class : ShareBaiduMapAct.class).getName();
    }

    private static Intent scan(Activity main) {
        shadowOf(main).clickMenuItem(R.id.menu_more);
        // The scanner is started for a result, and its intent is returned so that receiveResult
        // can answer it.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private static long positionsSent() {
        // Counts user 1's position requests in the server log, using the same userId regex as for
        // unread notices.
        long n = 0;
        for (String line : server.logLines()) {
            if (line.startsWith("/group/getGroupPositionV2.do") && line.matches(".*userId=1[,}].*")) {
                n++;
            }
        }
        return n;
    }

    /** Like until, for what takes a poll (10 s) or two. */
    private static void waitLong(String what, Callable<Boolean> cond) throws Exception {
        // The 25 s deadline leaves room for two 10 s polls plus some slack.
        long end = System.currentTimeMillis() + 25000;
        while (System.currentTimeMillis() < end) {
            // The main looper is run on each round, so posted UI work and callbacks happen while
            // real time passes.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // Fails with a message naming what was awaited.
        fail("timed out waiting for " + what);
    }

    /** Lets answers arrive for a while (real time). */
    private static void settle(long ms) throws Exception {
        // Waits for no condition: it runs the main looper every 20 ms until ms of real time have
        // passed.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The feed holds at least count articles of type 1, each once, page 1 first. */
    private static void assertFeedFromFirstPage(RecyclerView list, int count) {
        HomeListAdapter adapter = (HomeListAdapter) list.getAdapter();
        assertTrue(adapter.getItemCount() >= count);
        // HashSet.add returns false for a title already seen, and the assertion then fails with
        // that title in its message.
        HashSet<String> titles = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeListInfo item = adapter.getItem(i);
            assertTrue("twice: " + item.getTitle(), titles.add(item.getTitle()));
        }
        // The first item must be page 1's first article.
        assertEquals("攻略1：西湖一日游", adapter.getItem(0).getTitle());
    }

    private static int ofType(String type) {
        // Counts the server's articles of one type. For example, 25 rows of type "1" give 25, the
        // number the feed must show.
        int n = 0;
        for (JSONObject a : server.store().table("articles")) {
            n += type.equals(a.getString("type")) ? 1 : 0;
        }
        return n;
    }

    private static JSONObject firstOfType(String type) {
        for (JSONObject a : server.store().table("articles")) {
            if (type.equals(a.getString("type"))) {
                return a;
            }
        }
        // Returns null when no article has that type.
        return null;
    }

    private static int count(RecyclerView list) {
        // Returns 0 before an adapter is set, so waits can poll before the list has been filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static ViewPager pager(ViewGroup banner) {
        // Looks for the ViewPager among the banner's direct children only, and returns null if
        // there is none yet.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
        return null;
    }

    private static void assertStarted(Activity from, Class<?> cls) {
        // Pops the next started intent and compares its component's class name with cls.
        assertEquals(cls.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
