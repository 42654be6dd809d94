/*
 * Exercises the team features end to end against the running server: the team tab (create, join by
 * code or QR, leave, dismiss), the team map in both map families chosen by MyApplication.isCN,
 * tips through the payment screen, and team notices. Tests either drive the screens and then check
 * the server's Store under its lock, or seed the Store and send raw form requests with post.
 * teamTab and teamMap bring a logged-in user to the tab or the map. Each screen reached goes
 * through open, so closeScreens can destroy it after the test.
 */
package com.zenrino.wir.ugoproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.act.EvaluationGuideActivity;
import com.zenrino.wir.ugoproject.act.MainAct;
import com.zenrino.wir.ugoproject.act.MessageInfoAct;
import com.zenrino.wir.ugoproject.act.ShareAMapAct;
import com.zenrino.wir.ugoproject.act.ShareAMapMoneyAct;
import com.zenrino.wir.ugoproject.act.ShareAMapMoneyListAct;
import com.zenrino.wir.ugoproject.act.ShareBaiduMapAct;
import com.zenrino.wir.ugoproject.act.TicketListAct;
import com.zenrino.wir.ugoproject.act.WebAct;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import ugoserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Travelling as a team: the team tab, the team map (both families), tips and the team's notices. */
public class TeamJobsTest extends AppTest {

    /** The seeded team: 13800000002 (guide 导游老王) leads, 13800000003 (阿青) is a member. */
    private static final long TEAM = 100001;

    /**
     * Screens in the order they were opened. When a test starts with teamTab or teamMap, the main
     * screen is entry 0, which aMemberOnTheBaiduMapSeesTheTeamDismissed reads back.
     */
    private final List<Activity> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // the screens end as Android ends them, so their poll and EventBus subscriptions stop
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Newest first, so a map screen is destroyed before the main screen it was started
            // from.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(opened.get(i));
        }
    }

    // ---- the team tab ----

    @Test
    public void createTeamShowsItsCodeAndQrThenTheLeaderDismissesIt() throws Exception {
        // This number must have no team yet, because the tab is expected to offer creating one.
        MainAct main = teamTab("13900000091");
        // Set after the team state came; true is expected to open the AMap team map, false the
        // Baidu one.
        MyApplication.isCN = true;
        until("the weather", () -> main.findViewById(R.id.rl_weather).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) main.findViewById(R.id.tv_temperature)).getText().toString().endsWith("°C"));
        assertTrue(texts(main).containsAll(Arrays.asList("创建队伍", "扫一扫，加入队伍", "分享码")));
        assertEquals(View.GONE, main.findViewById(R.id.rl_qr_code).getVisibility());

        main.findViewById(R.id.tv_create_enter).performClick();
        // Creating both opens the map and writes a team to the server's Store with this user as
        // manager.
        assertTrue(open(next(main)) instanceof ShareAMapAct);
        Store.Group team = teamOf("13900000091");
        assertNotNull(team);
        assertEquals((long) user("13900000091").userid, team.managerId);
        // The code shown after "分享码 " must be the one the server stored for the new team.
        until("the team tab", () -> texts(main).contains("分享码 " + team.gCode));
        assertTrue(texts(main).containsAll(Arrays.asList("解散团队", "进入团队")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_qr_code).getVisibility());

        idleFor(1100);
        main.findViewById(R.id.tv_add_out).performClick();
        confirm(main.getString(R.string.confirm_dismiss_team));
        // Both sides must agree: the server no longer lists the team, and the tab is back to
        // offering creation.
        until("the team dismissed", () -> teamOf("13900000091") == null && texts(main).contains("创建队伍"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_qr_code).getVisibility());
    }

    @Test
    public void joinByShareCodeOpensTheBaiduTeamMapThenTheMemberLeaves() throws Exception {
        MainAct main = teamTab("13800000001");
        // false here, so joining must open the Baidu map screen.
        MyApplication.isCN = false;
        main.findViewById(R.id.tv_add_out).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_show_keyboard).getVisibility());
        EditText code = main.findViewById(R.id.et_team_code);
        code.setText("XH2024");
        // Pressing the keyboard's done action submits the typed code; XH2024 is the seeded team's
        // code, as the map menu also shows.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);

        Activity map = open(next(main));
        assertTrue(map instanceof ShareBaiduMapAct);
        assertEquals(TEAM, teamOf("13800000001").gNumber);
        // 3 members: the seeded leader and member, plus the user who just joined.
        until("the members", () -> texts(map).contains("我的团队  ( 3人 )"));
        until("the team tab", () -> texts(main).containsAll(Arrays.asList("分享码 XH2024", "离开团队")));

        idleFor(1100);
        main.findViewById(R.id.tv_add_out).performClick();
        confirm(main.getString(R.string.confirm_leave_team));
        until("the member gone", () -> teamOf("13800000001") == null && texts(main).contains("创建队伍"));
        // A member leaving removes only that member; the team itself stays in the Store.
        assertNotNull(server.store().groups.get(TEAM));
    }

    @Test
    public void scanningTheTeamQrJoinsIt() throws Exception {
        MainAct main = teamTab("13800000004");
        MyApplication.isCN = true;
        // The finally block removes the joined member straight from the Store, so later tests find
        // the seeded team as it was even when an assertion here fails.
        try {
            shadowOf(main).clickMenuItem(R.id.menu_more);
            ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
            // The scan launch is also taken off the plain queue of started activities, which later
            // reads use.
            shadowOf(main).getNextStartedActivity();
            assertEquals("com.zenrino.wir.ugoproject.act.ScanQRAct", scan.intent.getComponent().getClassName());
            // the camera reads the team's QR code (as TargetFrg2 draws it)
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "{\"type\":1,\"id\":\"" + TEAM + "\"}"));
            Activity map = open(next(main));
            assertTrue(map.getClass().getName(), map instanceof ShareAMapAct);
            assertEquals(TEAM, teamOf("13800000004").gNumber);
            until("the team tab", () -> texts(main).containsAll(Arrays.asList("分享码 XH2024", "离开团队")));
        } finally {
            // Locked like every other Store access, since the server's threads change it too.
            synchronized (server.store()) {
                Store.Group g = server.store().groups.get(TEAM);
                g.members.remove(g.member(user("13800000004").userid));
            }
        }
    }

    // ---- the team map ----

    @Test
    public void memberOnTheTeamMapCallsTheGuideAsksForHelpAndUsesTheMenu() throws Exception {
        ShareAMapAct map = (ShareAMapAct) teamMap("13800000003", true);
        try {
            callAndHelp(map);
        } finally {
            synchronized (server.store()) {
                // Reset so the seeded member is not left calling for help for the tests that
                // follow.
                member(TEAM, "13800000003").isHelp = false;
            }
        }
    }

    @Test
    public void helpTappedBeforeTheMembersArriveDoesNothing() throws Exception {
        MainAct main = teamTab("13800000003");
        MyApplication.isCN = true;
        until("in the team", () -> texts(main).contains("进入团队"));
        // While this lock is held, the member list cannot arrive before the help tap.
        synchronized (server.store()) {
            // the server is held: the members have not come yet
            main.findViewById(R.id.tv_create_enter).performClick();
            Activity map = open(next(main));
            map.findViewById(R.id.iv_share_help).performClick();
        }
        // Checked after the lock is released: the early tap must have opened no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * Runs the member's map actions in order: call the leader, send and then revoke a help call,
     * open the lottery, the guide rating and the tickets, then the menu's code and QR items.
     */
    private void callAndHelp(ShareAMapAct map) throws Exception {
        // the guide leads: rating him is offered; the lottery link came
        until("the guide check", () -> map.findViewById(R.id.iv_share_guide).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, map.findViewById(R.id.iv_luck_draw).getVisibility());

        // Tapping the base panel is what makes the call button visible.
        map.findViewById(R.id.ll_base).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.iv_share_call).getVisibility());
        idleFor(1100);
        map.findViewById(R.id.iv_share_call).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打导游老王电话？", ((TextView) call.findViewById(R.id.tv_double_dialog_content)).getText().toString());
        call.findViewById(R.id.tv_double_dialog_sure).performClick();
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The sure button only starts a dial intent with the leader's number; no call is placed.
        assertEquals("tel:13800000002", dial.getDataString());

        idleFor(1100);
        map.findViewById(R.id.iv_share_help).performClick();
        confirm(map.getString(R.string.send_help_message));
        // Both must hold: the server marks the member as calling for help, and the success toast
        // is shown.
        until("the help call", () -> member(TEAM, "13800000003").isHelp
                && map.getString(R.string.send_seek_help_success).equals(toast()));
        idleFor(1100);
        map.findViewById(R.id.iv_share_help).performClick();
        confirm(map.getString(R.string.revoke_help_message));
        until("the call revoked", () -> !member(TEAM, "13800000003").isHelp
                && map.getString(R.string.revoke_seek_help_success).equals(toast()));

        idleFor(1100);
        map.findViewById(R.id.iv_luck_draw).performClick();
        // The lottery link opens the in-app WebAct.
        assertEquals(WebAct.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        idleFor(1100);
        map.findViewById(R.id.iv_share_guide).performClick();
        Intent rate = shadowOf(map).getNextStartedActivity();
        assertEquals(EvaluationGuideActivity.class.getName(), rate.getComponent().getClassName());
        map.findViewById(R.id.iv_order).performClick();
        assertEquals(TicketListAct.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        menu(map, R.id.action_check_team_code);
        // The menu's code item shows the team code as a toast, not a screen.
        assertEquals("团队码 XH2024", toast());
        menu(map, R.id.action_qr);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLeaderSetsAndDeletesTheGatheringPoint() throws Exception {
        // The seeded team's leader, so the gathering-point controls are his.
        ShareAMapAct map = (ShareAMapAct) teamMap("13800000002", true);
        // the flag shows for the leader with the first poll of tips and gathering point
        waitLong("the first poll", () -> texts(map).contains("阿青打赏了队长"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.iv_share_point).getVisibility());

        // The first tap opens the bottom panel. Its sure button turns enabled only once the
        // address came. The first sure reveals the time row, and the second submits the point.
        map.findViewById(R.id.iv_share_point).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.share_bottom).getVisibility());
        until("the address", () -> map.findViewById(R.id.share_tv_bottom_sure).isEnabled());
        idleFor(1100);
        map.findViewById(R.id.share_tv_bottom_sure).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.share_ll_bottom_time).getVisibility());
        idleFor(1100);
        map.findViewById(R.id.share_tv_bottom_sure).performClick();
        until("the point set", () -> gather(TEAM) != null && map.findViewById(R.id.share_bottom).getVisibility() == View.GONE);
        // The stored time has one or two digit hour and minute and zero seconds; "9:5:00" and
        // "14:30:00" both match.
        assertTrue(gather(TEAM).getString("gatherDate").matches("\\d{1,2}:\\d{1,2}:00"));

        idleFor(1100);
        map.findViewById(R.id.iv_share_point).performClick();
        // With a point already set, the same flag asks to delete it instead.
        Dialog del = ShadowDialog.getLatestDialog();
        assertEquals("是否删除集合点", ((TextView) del.findViewById(R.id.tv_double_dialog_content)).getText().toString());
        del.findViewById(R.id.tv_double_dialog_sure).performClick();
        until("the point deleted", () -> gather(TEAM) == null);
    }

    @Test
    public void onTheBaiduTeamMapTheLeaderSetsAndDeletesTheGatheringPoint() throws Exception {
        // The same steps on the Baidu map; only the delete dialog's text is left unchecked.
        Activity map = teamMap("13800000002", false);
        assertTrue(map instanceof ShareBaiduMapAct);
        waitLong("the first poll", () -> texts(map).contains("阿青打赏了队长"));
        map.findViewById(R.id.iv_share_point).performClick();
        until("the address", () -> map.findViewById(R.id.share_tv_bottom_sure).isEnabled());
        idleFor(1100);
        map.findViewById(R.id.share_tv_bottom_sure).performClick();
        idleFor(1100);
        map.findViewById(R.id.share_tv_bottom_sure).performClick();
        until("the point set", () -> gather(TEAM) != null && map.findViewById(R.id.share_bottom).getVisibility() == View.GONE);
        idleFor(1100);
        map.findViewById(R.id.iv_share_point).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_double_dialog_sure).performClick();
        until("the point deleted", () -> gather(TEAM) == null);
    }

    // ---- tips ----

    @Test
    public void aMemberTipsTheLeaderAndThePaymentEndsUnpaid() throws Exception {
        Activity map = teamMap("13800000003", true);
        map.findViewById(R.id.iv_share_money).performClick();
        Activity money = open(next(map));
        assertTrue(money instanceof ShareAMapMoneyAct);
        ((EditText) money.findViewById(R.id.pay_et_money)).setText("5");
        money.findViewById(R.id.pay_btn).performClick();
        until("the payment", () -> "请先安装微信".equals(toast()));
        // The order exists on the server before the payment step fails. It records the leader as
        // recipient, the team, payType 2 for the default choice, the amount with two decimals ("5"
        // becomes "5.00") and status 0, and the screen stays open.
        JSONObject order = lastOrder("13800000003");
        assertEquals((long) user("13800000002").userid, order.getLongValue("objUserId"));
        assertEquals(TEAM, order.getLongValue("gNumber"));
        assertEquals(2, order.getIntValue("payType"));
        assertEquals("5.00", order.getString("amount"));
        assertEquals(0, order.getIntValue("status"));
        assertFalse(money.isFinishing());

        idleFor(1100);
        ((android.widget.CheckBox) money.findViewById(R.id.pay_cb_ali)).setChecked(true);
        money.findViewById(R.id.pay_btn).performClick();
        waitLong("the Alipay answer", () -> "打赏失败".equals(toast()));
        assertEquals(1, lastOrder("13800000003").getIntValue("payType"));
        assertEquals(0, lastOrder("13800000003").getIntValue("status"));
        assertFalse(money.isFinishing());
    }

    @Test
    public void anEmptyAmountSendsNoOrderAndNobodyTipsHimself() throws Exception {
        Activity map = teamMap("13800000003", true);
        // The order count is taken first, so any order the empty submit might send would show as a
        // difference.
        int orders = orders().size();
        map.findViewById(R.id.iv_share_money).performClick();
        Activity money = open(next(map));
        money.findViewById(R.id.pay_btn).performClick();
        assertEquals("请输入金额", toast());
        // A short idle gives any stray request time to reach the server before counting again.
        idleFor(300);
        assertEquals(orders, orders().size());

        // Sent straight to the server with the user's own id as recipient, which the app's screens
        // never offer.
        JSONObject self = post("/reward/createOrders.do", DataStorageUtils.getUserInfo().getToken(),
                "objUserId", "" + user("13800000003").userid, "gId", "" + TEAM);
        assertFalse(self.getBooleanValue("status"));
        assertEquals("不能打赏自己", self.getString("errorMsg"));
    }

    @Test
    public void theLeaderSeesTheTipsList() throws Exception {
        Activity map = teamMap("13800000002", true);
        map.findViewById(R.id.iv_share_money).performClick();
        Activity list = open(next(map));
        assertTrue(list instanceof ShareAMapMoneyListAct);
        // The list shows the seeded tip: its giver, the amount as "5.0元" and the channel.
        until("the tips", () -> texts(list).containsAll(Arrays.asList("红包来源：阿青", "5.0元", "微信")));
    }

    // ---- notices ----

    @Test
    public void aMemberReadsATeamNoticeFromTheMapMenu() throws Exception {
        Activity map = teamMap("13800000003", true);
        menu(map, R.id.action_news_notify);
        Activity messages = open(next(map));
        // Both seeded notices start unread, and the read page is empty.
        until("the unread notices", () -> page(messages, false).containsAll(Arrays.asList("集合通知", "午餐安排")));
        messages.findViewById(R.id.message_rl_read).performClick();
        until("the read page", () -> page(messages, true).contains("暂无已读消息"));

        click(messages, R.id.item_message, "午餐安排");
        Activity info = open(next(messages));
        assertTrue(info instanceof MessageInfoAct);
        assertTrue(texts(info).contains("中午在楼外楼用餐，费用自理。"));
        // Opening the notice marks nId 2 as read by this user on the server.
        until("the notice read", () -> readBy(TEAM, 2, "13800000003"));

        menu(map, R.id.action_news_notify);
        Activity again = open(next(map));
        until("the unread page", () -> page(again, false).contains("集合通知"));
        again.findViewById(R.id.message_rl_read).performClick();
        until("the read notice", () -> page(again, true).contains("午餐安排"));
        // After reopening, the notice has moved from the unread page to the read one.
        assertFalse(page(again, false).contains("午餐安排"));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void theNoticeListLoadsItsNextPage() throws Exception {
        synchronized (server.store()) {
            // a leader whose team has 25 notices (20 a page)
            Store.User u = new Store.User();
            u.tel = "13900000093";
            u.nickname = "小队长";
            server.store().addUser(u);
            Store.Group g = new Store.Group();
            g.gNumber = 300003;
            g.gCode = "PAGE03";
            g.managerId = u.userid;
            Store.Member m = new Store.Member();
            m.uId = u.userid;
            g.members.add(m);
            for (int i = 1; i <= 25; i++) {
                JSONObject n = new JSONObject();
                n.put("nId", i);
                n.put("title", "通知" + i);
                n.put("content", "内容" + i);
                // Minutes run from 11 to 35, so each notice gets its own time; i = 1 gives
                // "08:11:00".
                n.put("createdate", "2024-05-02 08:" + (10 + i) + ":00");
                g.notices.add(n);
            }
            server.store().groups.put(g.gNumber, g);
        }
        Activity map = teamMap("13900000093", true);
        menu(map, R.id.action_news_notify);
        Activity messages = open(next(map));
        until("the first page", () -> page(messages, false).contains("通知25"));
        RecyclerView list = list(messages, false);
        // The first page holds 20 of the 25 notices.
        assertEquals(20, list.getAdapter().getItemCount());
        // the user scrolls to the end of the list
        until("the next page", () -> {
            // Each waiting round scrolls to the last row again, since the rows may change while
            // loading.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() > 20;
        });
        idleFor(1000);
        // Exactly 25 after a further wait, so the last page of 5 was added once and nothing was
        // appended twice.
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void aMemberOnTheBaiduMapSeesTheTeamDismissed() throws Exception {
        long number;
        synchronized (server.store()) {
            // 13800000004 leads a team 13800000001 belongs to
            Store.Group g = new Store.Group();
            // Both members sit at the coordinates teamTab reports for the phone.
            g.gNumber = number = 300001;
            g.gCode = "DISM01";
            g.managerId = user("13800000004").userid;
            for (String tel : new String[]{"13800000004", "13800000001"}) {
                Store.Member m = new Store.Member();
                m.uId = user(tel).userid;
                m.lat = 30.2425;
                m.lng = 120.15;
                g.members.add(m);
            }
            server.store().groups.put(number, g);
        }
        Activity map = teamMap("13800000001", false);
        // Entry 0 is the main screen teamTab opened.
        MainAct main = (MainAct) opened.get(0);
        assertTrue(map instanceof ShareBaiduMapAct);

        String leader;
        synchronized (server.store()) {
            // A token of the leader's own, for requests sent as his other phone.
            leader = server.store().newToken(user("13800000004"));
        }
        JSONObject byMember = post("/group/delGroup.do", DataStorageUtils.getUserInfo().getToken(),
                "gNumber", "" + number, "type", "1");
        assertEquals("只有队长可以解散团队", byMember.getString("errorMsg"));
        // type 1 dismisses the team; only the leader's token succeeds.
        assertTrue(post("/group/delGroup.do", leader, "gNumber", "" + number, "type", "1").getBooleanValue("status"));

        // the next poll finds the team gone: the map closes and the tab offers a new team
        waitLong("the next poll", map::isFinishing);
        until("the team tab", () -> texts(main).contains("创建队伍"));
        // The app's own group state must also say it is no longer in a team.
        assertFalse(MyApplication.getInstance().getIsGroupInfo().getIsjionGroup());
    }

    @Test
    public void teamRulesOnTheServer() throws Exception {
        teamTab("13800000003");
        String token = DataStorageUtils.getUserInfo().getToken();
        // a member can't create another team, nor leave as a leader, nor revoke a call never sent
        assertEquals("您已在其他团队中，请先退出", post("/group/createGroup.do", token).getString("errorMsg"));
        // The member never sent a help call, so revoking one is refused.
        assertEquals("您没有发出求救信息", post("/group/revokeSeekhelp.do", token, "gNumber", "" + TEAM).getString("errorMsg"));
        String leader;
        synchronized (server.store()) {
            leader = server.store().newToken(user("13800000002"));
        }
        // type 2 means leaving, which the server refuses to the leader.
        assertEquals("队长不能离开团队，请解散团队",
                post("/group/delGroup.do", leader, "gNumber", "" + TEAM, "type", "2").getString("errorMsg"));
        // only the leader sets the gathering point
        assertEquals("只有队长可以设置集合点", post("/gather/addGather.do", token, "gNumber", "" + TEAM,
                "lat", "30.2", "lng", "120.1", "gatherdate", "2024-05-01 9:5:00").getString("errorMsg"));
    }

    // ---- helpers ----

    /** Logs tel in (its phone placed at the lake) and shows the team tab once the team state came. */
    private MainAct teamTab(String tel) throws Exception {
        // Placed before logging in, so the position is ready when the screens ask for it.
        locateAt(30.2425, 120.15);
        Activity a = logIn(tel);
        // When logIn does not end on the main screen, a fresh launch is expected to reach it.
        if (!(a instanceof MainAct)) {
            a = next(launch());
        }
        MainAct main = (MainAct) open(a);
        // Waits for the group info and its join flag to be non-null, so the tab shows the server's
        // team state before it is opened.
        until("the team state", () -> MyApplication.getInstance().getIsGroupInfo() != null
                && MyApplication.getInstance().getIsGroupInfo().getIsjionGroup() != null);
        main.findViewById(R.id.view_tab_target).performClick();
        idleFor(1100);
        return main;
    }

    /** The team map of a member, entered from the team tab ("进入团队"), once the members came. */
    private Activity teamMap(String tel, boolean amap) throws Exception {
        MainAct main = teamTab(tel);
        // Set before entering, because the click chooses the map family from it.
        MyApplication.isCN = amap;
        until("in the team", () -> texts(main).contains("进入团队"));
        main.findViewById(R.id.tv_create_enter).performClick();
        Activity map = open(next(main));
        until("the members", () -> {
            for (String t : texts(map)) {
                // The members header is "我的团队  ( " followed by the count, e.g. "我的团队  ( 3人 )"; any
                // count is accepted here.
                if (t.startsWith("我的团队  ( ")) {
                    return true;
                }
            }
            return false;
        });
        idleFor(1100);
        return map;
    }

    private Activity open(Activity a) {
        // Every screen a test reaches must pass through here to be destroyed in closeScreens.
        opened.add(a);
        return a;
    }

    /** The map's "more" button, then an item of its popup menu. */
    private static void menu(Activity map, int item) throws Exception {
        idleFor(1100);
        map.findViewById(R.id.btn_menu).performClick();
        // getDeclaredField sees only the map class's own fields, so the menu must be a field named
        // popupMenu declared in that class.
        Field f = map.getClass().getDeclaredField("popupMenu");
        f.setAccessible(true);
        ((PopupMenu) f.get(map)).getMenu().performIdentifierAction(item, 0);
    }

    /** Answers the shown AlertDialog, which must ask message, with its positive button. */
    private static void confirm(String message) {
        // The cast fails if the latest dialog is not an AlertDialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The texts of MessageAct's read or unread page. */
    private static List<String> page(Activity messages, boolean read) {
        for (Fragment f : ((FragmentActivity) messages).getSupportFragmentManager().getFragments()) {
            // Read and unread pages are told apart by their isRead argument. A page with no view
            // yet is skipped, so until keeps waiting instead of failing.
            if (f.getArguments() != null && f.getArguments().getBoolean("isRead") == read && f.getView() != null) {
                List<String> out = new ArrayList<>();
                collect(f.getView(), out);
                return out;
            }
        }
        // Empty when neither page is built yet.
        return new ArrayList<>();
    }

    /** The list of MessageAct's read or unread page. */
    private static RecyclerView list(Activity messages, boolean read) {
        for (Fragment f : ((FragmentActivity) messages).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getBoolean("isRead") == read) {
                // Unlike page, this needs the fragment's view to exist already, or it throws.
                return (RecyclerView) f.getView().findViewById(R.id.rl_list);
            }
        }
        throw new AssertionError("no list");
    }

    /** Clicks the row (view id) that shows text. */
    private static void click(Activity a, int id, String text) {
        // Searches the whole window, dialogs' views aside.
        View row = find(a.getWindow().getDecorView(), id, text);
        if (row == null) {
            fail("no row showing " + text);
        }
        row.performClick();
    }

    private static View find(View v, int id, String text) {
        // The id must be on the row itself; its texts include all visible descendants.
        if (v.getId() == id) {
            List<String> t = new ArrayList<>();
            collect(v, t);
            if (t.contains(text)) {
                return v;
            }
        }
        // Depth first in child order, so the first matching row in the tree wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        // Hidden or gone subtrees are skipped whole, so their texts never count.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank fields add nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Like until, for what comes with MainAct's 10 s poll. */
    private static void waitLong(String what, Callable<Boolean> cond) throws Exception {
        // Waits up to 25 s in real time, not in looper time.
        long end = System.currentTimeMillis() + 25000;
        while (System.currentTimeMillis() < end) {
            // Each round idles the looper, checks, then sleeps 50 ms so the server and network
            // threads can progress.
            idleFor(100);
            if (cond.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    private static void locateAt(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        // Sets both the last known fix and a live update, so code reading either way gets the same
        // point.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        shadowOf(lm).simulateLocation(l);
    }

    // ---- the server's state ----

    private static Store.User user(String tel) {
        synchronized (server.store()) {
            // Every read of the Store holds its lock, as the server writes to it from its own
            // threads.
            return server.store().userByTel(tel);
        }
    }

    private static Store.Group teamOf(String tel) {
        synchronized (server.store()) {
            Store.User u = server.store().userByTel(tel);
            // null when the number has no user, and also when groupOf finds no team; tests read
            // null as "not in a team".
            return u == null ? null : server.store().groupOf(u);
        }
    }

    private static Store.Member member(long team, String tel) {
        synchronized (server.store()) {
            // Throws if the team is no longer in the Store.
            return server.store().groups.get(team).member(user(tel).userid);
        }
    }

    private static JSONObject gather(long team) {
        synchronized (server.store()) {
            return server.store().groups.get(team).gather;
        }
    }

    private static boolean readBy(long team, int nId, String tel) {
        synchronized (server.store()) {
            for (JSONObject n : server.store().groups.get(team).notices) {
                if (n.getIntValue("nId") == nId) {
                    return Store.Group.hasRead(n, user(tel).userid);
                }
            }
            return false;
        }
    }

    private static List<JSONObject> orders() {
        synchronized (server.store()) {
            // A copy taken under the lock, so callers can iterate it while the server adds orders.
            return new ArrayList<>(server.store().table("orders"));
        }
    }

    private static JSONObject lastOrder(String tel) {
        JSONObject last = null;
        for (JSONObject o : orders()) {
            // The last match in table order wins, so after two submits it is the newer order.
            if (o.getLongValue("userId") == user(tel).userid) {
                last = o;
            }
        }
        // Fails the test when this user has no order at all.
        assertNotNull(last);
        return last;
    }

    /** A form POST to the server as another phone (or this one) would send it; the answer's envelope. */
    private static JSONObject post(String path, String token, String... kv) throws Exception {
        // The token goes first; kv holds key, value pairs, and only the values are URL-encoded. An
        // odd kv length throws.
        StringBuilder body = new StringBuilder("token=" + URLEncoder.encode(token, "UTF-8"));
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // NO_PROXY makes the request go straight to the server, ignoring any system proxy.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ugo.server") + path).openConnection(java.net.Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        // The "\\A" delimiter makes next() return the whole body as one token, which is parsed as
        // the answer's envelope with status and errorMsg.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }
}
