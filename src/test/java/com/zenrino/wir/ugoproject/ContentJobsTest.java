/*
 * Drives the app end to end under Robolectric against the server that AppTest starts in the same
 * JVM. Most tests log a phone number in through home, move from screen to screen with next, tap
 * views, and then check what a person sees: screen texts, popup texts and toasts. They also read
 * the server's store tables to check what the app sent. A test that needs extra rows adds them to
 * a store table while holding the store's lock and removes them in finally, because the store
 * lasts for the whole class and the server's threads read the same lists. Gallery answers
 * media-store queries for the picker test, and weChatAnswer hands a payment result straight to the
 * pay entry screen.
 */
package com.zenrino.wir.ugoproject;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenrino.wir.ugoproject.act.BigPhotoAct;
import com.zenrino.wir.ugoproject.act.BuyTicketAct;
import com.zenrino.wir.ugoproject.act.ConsumeDetailAct;
import com.zenrino.wir.ugoproject.act.ImageListAct;
import com.zenrino.wir.ugoproject.act.InviteCodeAct;
import com.zenrino.wir.ugoproject.act.MainAct;
import com.zenrino.wir.ugoproject.act.PayMoneyAct;
import com.zenrino.wir.ugoproject.act.SceneryAMpAct2;
import com.zenrino.wir.ugoproject.act.SceneryDetailAct;
import com.zenrino.wir.ugoproject.act.SearchScenicAct;
import com.zenrino.wir.ugoproject.act.SelfDAMapAct;
import com.zenrino.wir.ugoproject.act.TicketInfoAct;
import com.zenrino.wir.ugoproject.act.TicketListAct;
import com.zenrino.wir.ugoproject.act.TravelAgencyActivity;
import com.zenrino.wir.ugoproject.act.TravelAgencyDetailActivity;
import com.zenrino.wir.ugoproject.act.WebAct;
import com.zenrino.wir.ugoproject.act.YouGoAct;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scenic spots, web pages, images, tickets, paying a seller, travel agencies, the in-season page. */
public class ContentJobsTest extends AppTest {

    @Test
    public void scenicDetailCollectAndNavigate() throws Exception {
        // The collection checks below look for user id 1, so this test expects this number to be
        // user 1 in the server's seed data.
        Activity main = home("13800000001");
        main.findViewById(R.id.home_rl_scenery).performClick();
        RecyclerView hot = main.findViewById(R.id.rv_home_scenery_hot);
        until("the hot spots", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        idleFor(100);
        // The idle after the adapter fills lets the RecyclerView lay out its rows, so that
        // findViewHolderForAdapterPosition finds row 0 instead of returning null.
        hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_scenic_img).performClick();
        Activity detail = next(main);
        assertEquals(SceneryDetailAct.class, detail.getClass());
        until("the spot", () -> texts(detail).contains("5级景区"));
        assertTrue(texts(detail).contains("西湖"));
        assertTrue(texts(detail).contains("100人喜爱"));

        ((CheckBox) detail.findViewById(R.id.iv_map_scenery_like)).performClick();
        // This is checked right after the tap, with no wait, so the count changes on the screen
        // before the server answers; the stored collection row is awaited separately just below.
        assertTrue(texts(detail).contains("101人喜爱"));
        until("the collection", () -> collected(1, "1"));
        ((CheckBox) detail.findViewById(R.id.iv_map_scenery_like)).performClick();
        // A second tap on the same checkbox undoes the like: the count goes back from 101 to 100
        // and the collection row must disappear from the server.
        assertTrue(texts(detail).contains("100人喜爱"));
        until("the collection removed", () -> !collected(1, "1"));

        detail.findViewById(R.id.tv_map_scenery_address).performClick();
        Activity map = next(detail);
        assertEquals(SelfDAMapAct.class, map.getClass());
        // The map screen gets the spot's coordinates as intent extras, compared to within 1e-6.
        assertEquals(30.2425, map.getIntent().getDoubleExtra("lat", 0), 1e-6);
        assertEquals(120.15, map.getIntent().getDoubleExtra("lon", 0), 1e-6);
    }

    @Test
    public void searchScenicSpotByNameAndOpenIt() throws Exception {
        Activity main = home("13800000001");
        main.findViewById(R.id.ll_home_tour_spot).performClick();
        Activity map = next(main);
        assertEquals(SceneryAMpAct2.class, map.getClass());
        View banner = map.findViewById(R.id.mv_tv_banner);
        // The banner gets its click listener only once the notice data has arrived, so the test
        // waits for the listener rather than tapping an empty banner.
        until("the notice banner", banner::hasOnClickListeners);
        banner.performClick();
        Activity search = next(map);
        assertEquals(SearchScenicAct.class, search.getClass());
        EditText field = search.findViewById(R.id.choose_address_et_mes);
        field.setText("灵隐");
        // The appended surrogate-pair character is refused by the field, because the assertion
        // below finds only the typed name.
        field.append("\uD83D\uDE00");
        assertEquals("灵隐", field.getText().toString());
        RecyclerView results = search.findViewById(R.id.choose_address_rv_address);
        until("the results", () -> results.getAdapter().getItemCount() == 1);
        idleFor(100);
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.venue_base).performClick();
        // Picking a result finishes the search screen, and the map that opened it then shows the
        // chosen spot's name.
        assertTrue(search.isFinishing());
        idleFor(100);
        assertTrue(texts(map).contains("灵隐寺"));
        // Lets 1.1 s of the looper's clock pass before the next tap, the same pause the helpers
        // put before each tap that follows another.
        idleFor(1100);
        map.findViewById(R.id.ll_map_tourist_up).performClick();
        // The spot's detail opens in a PopupWindow rather than in a new activity, so its texts are
        // read through popupTexts.
        until("the spot's detail", () -> popupTexts().contains("137人喜爱"));
    }

    @Test
    public void webPageSharedAndBackThroughItsHistory() throws Exception {
        Activity main = home("13800000001");
        RecyclerView feed = main.findViewById(R.id.rv_home);
        until("the articles", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        idleFor(100);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Activity web = next(main);
        assertEquals(WebAct.class, web.getClass());
        // The WebView is not found by id: it is the first child of the ll_web container.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.ll_web)).getChildAt(0);
        String first = web.getIntent().getStringExtra("url");
        assertEquals(first, page.getUrl());

        shadowOf(web).clickMenuItem(R.id.menu_share);
        // The share menu item opens a dialog; it is closed here so that later key events go to the
        // activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // a link tapped in the page opens inside it (the shadow WebView keeps no history of its
        // own: the pages are entered as a WebView records them); back returns to the first page,
        // then leaves
        shadowOf(page).pushEntryToHistory(first);
        String second = "http://www.travel-app.example/article/2.html";
        // Calling the page's own WebViewClient with a link acts like a tap inside the page, and
        // the page's url shows that the link loaded in the same view.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, second);
        assertEquals(second, page.getUrl());
        shadowOf(page).pushEntryToHistory(second);
        // With two history entries, the first back press goes back to the first page and leaves
        // the activity running.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(first, page.getUrl());
        assertFalse(web.isFinishing());
        // Android calls onBackPressed when the back key is released, so this press sends both down
        // and up; with no history left to go back to, the activity finishes.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void ticketBookedFromTheTeamMap() throws Exception {
        // The list loads three tickets, so for this number three seed tickets are visible.
        Activity list = tickets(home("13800000003"));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        until("the tickets", () -> rows.getAdapter().getItemCount() == 3);
        idleFor(100);
        assertTrue(texts(list).contains("西溪湿地门票（成人）"));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ticket).performClick();
        Activity info = next(list);
        assertEquals(TicketInfoAct.class, info.getClass());
        until("the detail", () -> texts(info).contains("70元"));
        assertTrue(texts(info).contains("西溪国家湿地公园"));
        info.findViewById(R.id.btn_map_scenery_buy_ticket).performClick();
        Activity buy = next(info);
        assertEquals(BuyTicketAct.class, buy.getClass());
        buy.findViewById(R.id.ticket_order_count_add_btn).performClick();
        buy.findViewById(R.id.ticket_order_count_add_btn).performClick();
        buy.findViewById(R.id.ticket_order_count_sub_btn).performClick();
        // Two taps on add and one on subtract leave a count of 2, and that count is what the
        // reservation must carry.
        assertEquals("2", ((TextView) buy.findViewById(R.id.ticket_order_count_text)).getText().toString());

        // each of name, ID number and phone is needed
        ((EditText) buy.findViewById(R.id.ticket_order_id_num_edit)).setText("330102199001011234");
        ((EditText) buy.findViewById(R.id.ticket_order_phone_edit)).setText("13800000003");
        // The name is still empty, so submitting is refused with a toast and nothing is sent.
        buy.findViewById(R.id.ticket_order_submit_btn).performClick();
        assertEquals("请完善信息", toast());
        ((EditText) buy.findViewById(R.id.ticket_order_name_edit)).setText("阿青");
        buy.findViewById(R.id.ticket_order_submit_btn).performClick();
        // The success toast and the done view both mark the booking; the stored reservation is
        // checked after them.
        until("the booking", () -> "该页面3秒后自动关闭".equals(toast()));
        assertTrue(buy.findViewById(R.id.ticket_order_done_view).isShown());
        JSONObject r = last("reservations");
        assertEquals(1, r.getIntValue("ticketId"));
        assertEquals(2, r.getIntValue("quantity"));
        // The amount is quantity times the price the detail showed: 2 × 70 = 140.
        assertEquals(140, r.getIntValue("amount"));
        assertEquals("阿青", r.getString("name"));
        assertEquals("100001", r.getString("gNumber"));
        // The done screen closes itself once 3000 ms of the looper's clock have passed.
        idleFor(3000);
        assertTrue(buy.isFinishing());
    }

    /**
     * The list can only show 25 rows if a page is appended exactly once: 22 added tickets plus the
     * 3 seed ones is 25, fetched as a first page of at least 20 and then the rest.
     */
    @Test
    public void ticketPagesAppendOnce() throws Exception {
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            JSONObject t = new JSONObject();
            t.put("ticketId", 200 + i);
            t.put("title", "示例门票" + i);
            t.put("scenicName", "示例景区" + i);
            t.put("cover", "/upload/ticket/x.jpg");
            t.put("currentPrice", 10);
            t.put("regularPrice", 20);
            added.add(t);
        }
        // The lock is held because the server's request threads read the same list.
        synchronized (server.store()) {
            server.store().table("tickets").addAll(added);
        }
        try {
            Activity list = tickets(home("13800000002"));
            RecyclerView rows = list.findViewById(R.id.rv_list);
            until("the first page", () -> rows.getAdapter().getItemCount() >= 20);
            rows.scrollToPosition(19);
            until("the second page", () -> {
                // The scroll is repeated on every poll, since reaching the end of the list is what
                // asks for the next page.
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
                return rows.getAdapter().getItemCount() > 20;
            });
            // After the extra idle the count must still be exactly 25, which shows that repeated
            // scrolls to the end did not append a page twice.
            idleFor(500);
            assertEquals(25, rows.getAdapter().getItemCount());
        } finally {
            synchronized (server.store()) {
                server.store().table("tickets").removeAll(added);
            }
        }
    }

    @Test
    public void ticketShownWhileItsDetailFailsAndBookingRefused() throws Exception {
        Activity list = tickets(home("13800000003"));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        until("the tickets", () -> rows.getAdapter().getItemCount() == 3);
        idleFor(100);
        JSONObject gone;
        synchronized (server.store()) {
            // The third ticket is removed on the server only after the list has loaded, so the
            // list still shows it while its detail request and its booking both fail.
            gone = server.store().table("tickets").remove(2);
        }
        try {
            rows.scrollToPosition(2);
            idleFor(100);
            rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_ticket).performClick();
            Activity info = next(list);
            until("the refusal", () -> "门票不存在".equals(toast()));
            // The name and the price still appear although the detail request failed, so the info
            // screen fills them from the data it was opened with.
            assertTrue(texts(info).contains("乌镇"));
            assertTrue(texts(info).contains("190元"));
            info.findViewById(R.id.btn_map_scenery_buy_ticket).performClick();
            Activity buy = next(info);
            ((EditText) buy.findViewById(R.id.ticket_order_name_edit)).setText("阿青");
            ((EditText) buy.findViewById(R.id.ticket_order_id_num_edit)).setText("330102199001011234");
            ((EditText) buy.findViewById(R.id.ticket_order_phone_edit)).setText("13800000003");
            int before = server.store().table("reservations").size();
            buy.findViewById(R.id.ticket_order_submit_btn).performClick();
            until("the failure", () -> "预定门票失败".equals(toast()));
            assertFalse(buy.findViewById(R.id.ticket_order_done_view).isShown());
            // A refused booking must add no row to the reservations table.
            assertEquals(before, server.store().table("reservations").size());
        } finally {
            synchronized (server.store()) {
                // The ticket is put back at index 2, so the seed tickets keep their order for
                // other tests.
                server.store().table("tickets").add(2, gone);
            }
        }
    }

    @Test
    public void payingASellerByAlipayEndsUnpaidWithoutTheApp() throws Exception {
        Activity pay = payScreen(home("13800000001"));
        pay.findViewById(R.id.pay_btn).performClick();
        // With no amount typed, paying is refused before any order is made.
        assertEquals("请输入金额", toast());
        int before = server.store().table("orders").size();

        ((CheckBox) pay.findViewById(R.id.pay_cb_ali)).performClick();
        // Ticking the Alipay box clears the WeChat box, so only one pay method is chosen at a
        // time.
        assertFalse(((CheckBox) pay.findViewById(R.id.pay_cb_wx)).isChecked());
        ((EditText) pay.findViewById(R.id.pay_et_money)).setText("12.5");
        idleFor(1100);
        pay.findViewById(R.id.pay_btn).performClick();
        until("the payment's end", () -> "支付失败".equals(toast()));
        // The order is stored before the payment is tried, so one row is added even though the
        // payment then fails.
        assertEquals(before + 1, server.store().table("orders").size());
        JSONObject order = last("orders");
        assertEquals(4L, order.getLongValue("sellerUserId"));
        assertEquals(1, order.getIntValue("payType"));
        // "12.5" is stored with two decimals as "12.50"; payType 1 is the Alipay choice here and 2
        // the WeChat one in the next test, and status 0 means unpaid.
        assertEquals("12.50", order.getString("amount"));
        assertEquals(0, order.getIntValue("status"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payingASellerByWeChatWithoutTheAppAndTheAgreement() throws Exception {
        Activity pay = payScreen(home("13800000001"));
        // WeChat is the method ticked when the screen opens.
        assertTrue(((CheckBox) pay.findViewById(R.id.pay_cb_wx)).isChecked());
        ((EditText) pay.findViewById(R.id.pay_et_money)).setText("19.99");
        idleFor(1100);
        pay.findViewById(R.id.pay_btn).performClick();
        String notInstalled = pay.getString(R.string.wechat_not_installed);
        // The not-installed toast comes only after the order exists, as the order check below
        // shows.
        until("the refusal", () -> notInstalled.equals(toast()));
        JSONObject order = last("orders");
        assertEquals(2, order.getIntValue("payType"));
        assertEquals("19.99", order.getString("amount"));
        assertEquals(0, order.getIntValue("status"));

        idleFor(1100);
        pay.findViewById(R.id.pay_tv_protocol).performClick();
        Activity web = next(pay);
        assertEquals(WebAct.class, web.getClass());
        // getBooleanExtra defaults to true here, so reading false proves that the screen set
        // isShare to false on purpose.
        assertEquals(pay.getString(R.string.PayBook), web.getIntent().getStringExtra("url"));
        assertFalse(web.getIntent().getBooleanExtra("isShare", true));
    }

    @Test
    public void travelAgencyOfTheInviteCodeWithItsArticles() throws Exception {
        locateAt(30.2590, 120.1300);
        // This number has never logged in on this device, so login leads to the invite-code screen
        // instead of the main screen.
        Activity invite = logIn("13900000071");
        assertEquals(InviteCodeAct.class, invite.getClass());
        ((EditText) invite.findViewById(R.id.etPwd)).setText("XHLX01");
        idleFor(1100);
        invite.findViewById(R.id.btn_sure).performClick();
        Activity agencyPage = next(invite);
        assertEquals(WebAct.class, agencyPage.getClass());
        // A valid invite code first opens the agency's web page; after going back, the skip menu
        // item leads on to the main screen.
        assertEquals("http://www.travel-app.example/agency/1.html", agencyPage.getIntent().getStringExtra("url"));
        agencyPage.onBackPressed();
        shadowOf(invite).clickMenuItem(R.id.menu_jump);
        Activity main = next(invite);
        assertEquals(MainAct.class, main.getClass());

        Activity list = agencies(main);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The list holds only the one agency tied to the invite code just entered.
        until("the agencies", () -> rows.getAdapter().getItemCount() == 1);
        idleFor(100);
        assertTrue(texts(list).contains("西湖示例旅行社"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next(list);
        assertEquals(TravelAgencyDetailActivity.class, detail.getClass());
        until("the agency", () -> texts(detail).contains("地址:杭州市西湖区北山街1号"));
        assertTrue(texts(detail).contains("西湖示例旅行社"));
        until("its articles", () -> texts(detail).containsAll(Arrays.asList("旅行社文章1", "旅行社文章2", "旅行社文章3")));
        // an article opens its page
        View row = ((RecyclerView) detail.findViewById(R.id.rv_article)).findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        row.findViewById(R.id.rl_item).performClick();
        Activity article = next(detail);
        assertEquals(WebAct.class, article.getClass());
        // The url is derived from the tapped row's title: for a title such as 旅行社文章2, substring(5)
        // drops the first five characters and leaves "2", so the url ends in article/32.html.
        assertEquals("http://www.travel-app.example/article/3" + title.substring(5) + ".html", article.getIntent().getStringExtra("url"));
        assertEquals(title, article.getIntent().getStringExtra("title"));
    }

    @Test
    public void aListSaysSoWhenTheServerCantBeReached() throws Exception {
        Activity main = home("13800000002");
        // The server address is read from a system property when a request is made, so pointing it
        // at port 1, where nothing listens, makes the next list request fail.
        String address = System.getProperty(ActionHelper.SERVER_KEY);
        System.setProperty(ActionHelper.SERVER_KEY, "http://127.0.0.1:1");
        try {
            Activity list = agencies(main);
            until("the error", () -> texts(list).contains("加载失败，请检查网络后重试"));
        } finally {
            // The old address is restored even on failure, because the other tests share the
            // property.
            System.setProperty(ActionHelper.SERVER_KEY, address);
        }
    }

    @Test
    public void noTravelAgencyWithoutItsCode() throws Exception {
        // This number has no invite code, so the agency list comes back empty and says so.
        Activity list = agencies(home("13800000004"));
        until("the empty list", () -> texts(list).contains("暂无旅行社"));
    }

    @Test
    public void agencyArticlePagesAppend() throws Exception {
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            JSONObject a = new JSONObject();
            a.put("id", 900 + i);
            a.put("type", "8");
            a.put("agId", "1");
            a.put("title", "旅行社示例文章" + i);
            a.put("subtitle", "副标题" + i);
            a.put("img", "/upload/article/x.jpg");
            added.add(a);
        }
        synchronized (server.store()) {
            server.store().table("articles").addAll(added);
        }
        try {
            // Giving this user the invite code makes the one agency appear for them; it is reset
            // in finally.
            server.store().userByTel("13800000002").invitedBy = "XHLX01";
            Activity list = agencies(home("13800000002"));
            RecyclerView agencies = list.findViewById(R.id.rv_list);
            until("the agencies", () -> agencies.getAdapter().getItemCount() == 1);
            idleFor(100);
            agencies.findViewHolderForAdapterPosition(0).itemView.performClick();
            Activity detail = next(list);
            RecyclerView rows = detail.findViewById(R.id.rv_article);
            until("the first page", () -> rows.getAdapter().getItemCount() >= 20);
            // The header text is awaited separately, since it can arrive after the first page of
            // articles.
            until("the header", () -> texts(detail).contains("西湖示例旅行社"));
            until("the second page", () -> {
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
                return rows.getAdapter().getItemCount() > 20;
            });
            idleFor(500);
            assertEquals(25, rows.getAdapter().getItemCount());
            // After the pages are appended, the top of the list must still show the agency's first
            // seed article.
            rows.scrollToPosition(0);
            idleFor(100);
            assertTrue(texts(detail).contains("旅行社文章1"));
        } finally {
            synchronized (server.store()) {
                server.store().table("articles").removeAll(added);
                server.store().userByTel("13800000002").invitedBy = null;
            }
        }
    }

    @Test
    public void imagesPickedFromTheGalleryAndABigPhotoRemoved() throws Exception {
        // Registers Gallery under the media authority, so media-store queries go to it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity main = home("13800000001");
        // as the review and goods editors ask for photos
        ImageListAct.startForResult(main, new ArrayList<String>());
        Activity picker = next(main);
        RecyclerView grid = picker.findViewById(R.id.rv_image);
        // Of Gallery's 12 rows, 11 show, so the gif is left out of the grid.
        until("the gallery", () -> grid.getAdapter().getItemCount() == 11);
        for (int i = 0; i < 10; i++) {
            tap(grid, i);
        }
        // Ten taps on different photos: the tenth is refused because at most 9 may be chosen.
        assertEquals("只能选择9张图片", toast());
        // Tapping photo 0 again deselects it, leaving 8.
        tap(grid, 0);
        shadowOf(picker).clickMenuItem(R.id.menu_finish);
        assertTrue(picker.isFinishing());
        assertEquals(ImageListAct.IMAGELISTACT, shadowOf(picker).getResultCode());
        List<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("paths");
        assertEquals(8, paths.size());
        // Rows come newest first (DATE_ADDED falls as i rises), and with p0 deselected p1 is the
        // first path.
        assertEquals("/sdcard/DCIM/p1.jpg", paths.get(0));
        assertFalse(paths.contains("/sdcard/DCIM/p0.jpg"));

        // a chosen photo seen big and removed
        BigPhotoAct.startForResult(main, paths.get(0));
        Activity big = next(main);
        assertTrue(texts(big).contains("查看大图"));
        RoboMenu menu = new RoboMenu(big);
        // Options menus are not built automatically here, so the menu is filled into a RoboMenu to
        // look at its items.
        big.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_cancel) != null);
        shadowOf(big).clickMenuItem(R.id.menu_cancel);
        // Removing the photo returns the BIGPHOTOACT result code together with the removed path.
        assertEquals(BigPhotoAct.BIGPHOTOACT, shadowOf(big).getResultCode());
        assertEquals("/sdcard/DCIM/p1.jpg", shadowOf(big).getResultIntent().getStringExtra("path"));

        // only looked at: nothing to remove
        BigPhotoAct.start(main, paths.get(1));
        Activity view = next(main);
        RoboMenu none = new RoboMenu(view);
        view.onCreateOptionsMenu(none);
        // A photo opened with start, not startForResult, gets no remove item.
        assertEquals(null, none.findItem(R.id.menu_cancel));
    }

    @Test
    public void weChatPayResultReachesThePayScreen() throws Exception {
        Activity pay = payScreen(home("13800000001"));
        ((EditText) pay.findViewById(R.id.pay_et_money)).setText("20");
        idleFor(1100);
        pay.findViewById(R.id.pay_btn).performClick();
        // The failed WeChat launch still leaves an order whose traceNo the answers below are tied
        // to.
        until("the order", () -> pay.getString(R.string.wechat_not_installed).equals(toast()));

        // a failed payment: the pay screen stays
        WXPayEntryActivity result = weChatAnswer(BaseResp.ErrCode.ERR_COMM);
        assertTrue(result.isFinishing());
        assertEquals("支付失败", toast());
        idleFor(2500);
        // After 2.5 s nothing has been started from the pay screen and it is still open: a failed
        // answer only shows a toast.
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());
        assertFalse(pay.isFinishing());

        // a payment made: the consume detail follows
        result = weChatAnswer(BaseResp.ErrCode.ERR_OK);
        assertTrue(result.isFinishing());
        // A successful answer starts the consume detail for the last order's traceNo and finishes
        // the pay screen.
        Activity detail = next(pay);
        assertEquals(ConsumeDetailAct.class, detail.getClass());
        assertEquals(last("orders").getString("traceNo"), detail.getIntent().getStringExtra("traceNo"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void inSeasonPage() throws Exception {
        Activity main = home("13800000001");
        main.findViewById(R.id.ll_home_yougo).performClick();
        Activity page = next(main);
        assertEquals(YouGoAct.class, page.getClass());
        // The in-season screen is checked only for its heading text.
        assertTrue(texts(page).contains("正当季"));
    }

    // ---- helpers ----

    /** The texts of the popup window showing now. */
    private static List<String> popupTexts() {
        // Takes the application's latest popup window; an empty list means none is showing.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> out = new ArrayList<>();
        if (pop != null && pop.isShowing()) {
            collectTexts(pop.getContentView(), out);
        }
        return out;
    }

    /**
     * Depth first, in child order: an invisible or gone view hides its whole subtree, and empty
     * texts are skipped.
     */
    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Logs tel in (skipping the invite code) and returns the main screen on the home tab. */
    private static Activity home(String tel) throws Exception {
        // Sets the device location before launch, because the splash asks for location.
        locateAt(30.2590, 120.1300);
        MyApplication.isCN = true;
        Activity screen = logIn(tel);
        // A first login on this device lands on the invite-code screen; its skip menu item leads
        // on to the main screen.
        if (screen instanceof InviteCodeAct) {
            idleFor(1100);
            shadowOf(screen).clickMenuItem(R.id.menu_jump);
            screen = next(screen);
        }
        assertEquals(MainAct.class, screen.getClass());
        // isCN is set again once the main screen is up, so it is true whatever ran during the
        // launch.
        MyApplication.isCN = true;
        // The pause lets a tap on the home screen come right after login.
        idleFor(1100);
        return screen;
    }

    /** The device's media store: eleven photos and a gif, newest first. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has exactly the columns asked for, so projection must not be null;
            // selection, arguments and sortOrder are ignored, and all 12 rows are always returned.
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < 12; i++) {
                // Row 5 is the one gif among the 12; every other row is p<i>.jpg.
                String name = i == 5 ? "anim.gif" : "p" + i + ".jpg";
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    switch (projection[k]) {
                        case MediaStore.Images.Media.DATA: row[k] = "/sdcard/DCIM/" + name; break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[k] = name; break;
                        // DATE_ADDED falls by one per row, so p0 is the newest; any other column
                        // gets i + 1, which gives ids 1 to 12.
                        case MediaStore.Images.Media.DATE_ADDED: row[k] = 1700000000L - i; break;
                        default: row[k] = i + 1;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Scrolls first so that the row has a view holder, idles so layout runs, then taps and waits
     * 1.1 s before the next tap.
     */
    private static void tap(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        idleFor(100);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.srl_base).performClick();
        idleFor(1100);
    }

    /** From the team tab to the team map, then its ticket entry. */
    private static Activity tickets(Activity main) throws Exception {
        main.findViewById(R.id.view_tab_target).performClick();
        // The team tab fills in after a delay, so the create entry is tapped again on each poll
        // until some activity has been started.
        until("the team map", () -> {
            idleFor(1100);
            main.findViewById(R.id.tv_create_enter).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Activity team = next(main);
        idleFor(1100);
        team.findViewById(R.id.iv_order).performClick();
        Activity list = next(team);
        assertEquals(TicketListAct.class, list.getClass());
        return list;
    }

    /** The pay screen as the shop page opens it for the seed merchant (user 4, shop 1). */
    private static Activity payScreen(Activity main) throws Exception {
        // The pay screen is opened for seller user 4 and shop 1, which the Alipay test checks as
        // sellerUserId 4.
        PayMoneyAct.start(main, 4L, 1L, "楼外楼", "/upload/head/u4.png");
        Activity pay = next(main);
        assertEquals(PayMoneyAct.class, pay.getClass());
        return pay;
    }

    /** The Me tab's "my travel agencies" entry (MeFrg2's mine_rl_track; MainAct shows MeFrg). */
    private static Activity agencies(Activity main) throws Exception {
        // The screen is started directly from main, as this entry's comment explains.
        main.startActivity(new Intent(main, TravelAgencyActivity.class));
        Activity list = next(main);
        assertEquals(TravelAgencyActivity.class, list.getClass());
        return list;
    }

    /**
     * WeChat's answer arriving at the app's pay entry. The SDK hands an answer to onResp only for
     * an intent the signed WeChat app sent ("intent not from weixin msg" otherwise), so the entry
     * is opened as WeChat opens it and given the answer the SDK would pass on.
     */
    private static WXPayEntryActivity weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The prepay id is built from the last order's traceNo, and the success case checks that
        // the same traceNo reaches the consume detail.
        resp.prepayId = "wx" + last("orders").getString("traceNo");
        // The entry is built with no intent from WeChat, so onResp is called by hand instead of
        // through the SDK.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        return entry;
    }

    /**
     * Returns the table's newest row, or null when the table is empty; the lock keeps the server
     * from changing the list while it is read.
     */
    private static JSONObject last(String table) {
        synchronized (server.store()) {
            List<JSONObject> rows = server.store().table(table);
            return rows.isEmpty() ? null : rows.get(rows.size() - 1);
        }
    }

    /**
     * Looks for a collection row with this user id and with objId equal to sid as a string; the
     * scan runs under the store's lock.
     */
    private static boolean collected(long userId, String sid) {
        synchronized (server.store()) {
            for (JSONObject c : server.store().table("collections")) {
                if (c.getLongValue("userId") == userId && sid.equals(c.getString("objId"))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The location is both stored as the last known GPS fix and sent as an update, so code that
     * reads the last fix and code that listens for updates both get it.
     */
    private static void locateAt(double lat, double lon) {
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
}
