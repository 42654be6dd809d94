/*
 * Drives the merchant, shop, review, guide-rating and tour-trip screens end to end under
 * Robolectric, against a test server reached over HTTP whose Store the tests seed and read
 * directly. Each test logs in through AppTest helpers, walks screens by clicking views and handing
 * results back with back() or receiveResult, polls with until() for asynchronous answers, and then
 * checks both the screen and the store's tables. Store access is wrapped in
 * synchronized(server.store()). Tests that add rows or change seeded objects undo this in finally
 * blocks, except the under-review test, which resets its user at the end. Some checks call
 * endpoints through post() to test the server's own rules.
 */
package com.zenrino.wir.ugoproject;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.act.AddEvaluateAct;
import com.zenrino.wir.ugoproject.act.ApplyBusinessAct;
import com.zenrino.wir.ugoproject.act.ChangeMesAct;
import com.zenrino.wir.ugoproject.act.ChangeTelAct;
import com.zenrino.wir.ugoproject.act.ClipPhotoActivity;
import com.zenrino.wir.ugoproject.act.CommentInfoAct;
import com.zenrino.wir.ugoproject.act.EvaluateListAct;
import com.zenrino.wir.ugoproject.act.EvaluationGuideActivity;
import com.zenrino.wir.ugoproject.act.MainAct;
import com.zenrino.wir.ugoproject.act.PayMoneyAct;
import com.zenrino.wir.ugoproject.act.SearchShopAct;
import com.zenrino.wir.ugoproject.act.SelfDAMapAct;
import com.zenrino.wir.ugoproject.act.SelfDBaiduMapAct;
import com.zenrino.wir.ugoproject.act.SellerIdCardAct;
import com.zenrino.wir.ugoproject.act.SellerInformationAct;
import com.zenrino.wir.ugoproject.act.SellerIntroduceAct;
import com.zenrino.wir.ugoproject.act.SellerTagAct;
import com.zenrino.wir.ugoproject.act.SellerTypeAct;
import com.zenrino.wir.ugoproject.act.ShopAddGoodsAct2;
import com.zenrino.wir.ugoproject.act.ShopCommentAct;
import com.zenrino.wir.ugoproject.act.ShopDetailAct;
import com.zenrino.wir.ugoproject.act.ShopDetailEditAct;
import com.zenrino.wir.ugoproject.act.TripGroupAct;
import com.zenrino.wir.ugoproject.act.TripGroupDetailAct;
import com.zenrino.wir.ugoproject.act.TripGroupListAct;
import com.zenrino.wir.ugoproject.act.TripManagerAct;
import com.zenrino.wir.ugoproject.act.UserRatingAct;
import com.zenrino.wir.ugoproject.data.AddressInfo;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FileUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import ugoserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Merchants, shops, reviews and tour trips: applying as a merchant, the shop page and search, the
 * merchant's goods, reviews (write, read, like; the merchant's list paged), a guide's trips.
 */
public class MerchantJobsTest extends AppTest {

    /**
     * ToastUtil keeps one Toast and FileProvider its folders for the process's life; a new test has
     * a new app with new folders.
     */
    @Before
    public void freshApp() throws Exception {
        // Both statics are cleared so that toast() reads only toasts raised by this test's app,
        // not a Toast or view left from a previous test's application.
        ToastUtil.mToast = null;
        ToastUtil.view = null;
        // sCache is FileProvider's private static cache of path roots per authority, reachable
        // only by reflection. Clearing it makes the next Uri lookup build its roots from this
        // test's fresh folders instead of an earlier app's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    // ---- apply as a merchant ----

    @Test
    public void applyingAsAMerchantUploadsThePhotosAndWaitsForReview() throws Exception {
        // Logs in as the seeded user whose id is 1; the status request below is matched on
        // userId=1.
        Activity main = logIn("13800000001");
        // row() switches to the Me tab and taps the given row. In this mode the version row leads
        // to the merchant application screen.
        Activity apply = row(main, R.id.mine_rl_version);
        assertTrue(apply instanceof ApplyBusinessAct);
        // Polls the server's request log until the status request has arrived. settle() then gives
        // its answer time to come back and reach the button.
        until("the review status", () -> answered("/user/getUserisadopt.do", "userId=1"));
        settle();
        assertEquals("申请成为商家", text(apply, R.id.seller_btn_apply));

        // nothing filled in yet
        click(apply, R.id.seller_btn_apply);
        // The empty-form check happens before any request, so the toast is already there without
        // polling.
        assertEquals("请完善信息", toast());

        Activity name = open(apply, R.id.seller_rl_name);
        assertTrue(name instanceof ChangeMesAct);
        ((EditText) name.findViewById(R.id.change_et_mes)).setText("湖畔茶室");
        // The menu's finish item makes the child screen set its result and finish; back() then
        // delivers that result to the form.
        shadowOf(name).clickMenuItem(R.id.menu_finish);
        back(apply, name);

        Activity type = open(apply, R.id.seller_rl_type);
        assertTrue(type instanceof SellerTypeAct);
        RecyclerView types = type.findViewById(R.id.seller_rv_type);
        // The seven types come from the server, so the adapter is polled until all rows exist
        // before a cell is taken.
        until("the shop types", () -> count(types) == 7);
        // tap() and click() both advance the clock 1100 ms first, so no two clicks in a test land
        // closer together than that.
        tap(cell(types, 0).findViewById(R.id.tv_item_recommend));
        click(type, R.id.id_card_tv_finish);
        back(apply, type);

        Activity tag = open(apply, R.id.seller_rl_tag);
        assertTrue(tag instanceof SellerTagAct);
        RecyclerView tags = tag.findViewById(R.id.seller_rv_type);
        until("the tags", () -> count(tags) == 8);
        // Cells 1 and 4 are chosen; the tag row checked below shows them comma-joined as 老字号,亲子.
        tap(cell(tags, 1).findViewById(R.id.tv_item_recommend));
        tap(cell(tags, 4).findViewById(R.id.tv_item_recommend));
        click(tag, R.id.id_card_tv_finish);
        back(apply, tag);

        Activity tel = open(apply, R.id.seller_rl_call);
        assertTrue(tel instanceof ChangeTelAct);
        ((EditText) tel.findViewById(R.id.change_et_mes)).setText("0571-88886666");
        shadowOf(tel).clickMenuItem(R.id.menu_finish);
        back(apply, tel);

        // the ID card screen hands back the photo's path, the address screen the place picked
        Activity idCard = open(apply, R.id.seller_rl_id);
        assertTrue(idCard instanceof SellerIdCardAct);
        // The ID card screen is not run. Its starting intent is answered directly with result code
        // 71 and a "Message" extra holding the path of a real JPEG, so the later upload has bytes
        // to send.
        shadowOf(apply).receiveResult(idCard.getIntent(), 71, new Intent().putExtra("Message", jpeg("id_front.jpg")));
        AddressInfo place = new AddressInfo();
        place.setTitle("北山街84号");
        place.setAddress("杭州市西湖区北山街84号");
        place.setCity("杭州市");
        place.setLat(30.2590);
        place.setLng(120.1450);
        // Clicking the address row only records the map screen's intent. It is taken with
        // getNextStartedActivity and answered with result code 55 carrying the AddressInfo built
        // above.
        click(apply, R.id.seller_rl_address);
        Intent address = shadowOf(apply).getNextStartedActivity();
        shadowOf(apply).receiveResult(address, 55, new Intent().putExtra("Message", place));

        // the avatar: a photo, cropped square
        takePhoto(apply, R.id.seller_rl_avatar);
        Activity clip = next(apply);
        assertTrue(clip instanceof ClipPhotoActivity);
        click(clip, R.id.tv_crop_sure);
        // Each pass idles 50 ms so the crop can complete and the clip screen can finish itself;
        // only then does back() have a result to deliver.
        until("the crop", () -> {
            idleFor(50);
            return clip.isFinishing();
        });
        back(apply, clip);
        // Once an avatar is set, its placeholder text is hidden.
        assertEquals(View.GONE, apply.findViewById(R.id.seller_tv_avatar).getVisibility());

        assertEquals("湖畔茶室", text(apply, R.id.seller_tv_name));
        assertEquals("美食", text(apply, R.id.seller_tv_type));
        assertEquals("老字号,亲子", text(apply, R.id.seller_tv_tag));
        assertEquals("已上传", text(apply, R.id.seller_tv_id));
        assertEquals("北山街84号", text(apply, R.id.seller_tv_address));

        // Waits a further 1100 ms before the submit, on top of the wait inside click().
        idleFor(1100);
        click(apply, R.id.seller_btn_apply);
        until("the application", () -> {
            idleFor(50); // the form goes 200 ms after the upload
            return "提交成功".equals(toast());
        });
        assertTrue(apply.isFinishing());
        // After the application, the server's user has isBusiness 1. The next test shows that
        // value displayed as 审核中 with the form locked.
        Store.User user = server.store().users.get(1L);
        assertEquals(Integer.valueOf(1), user.isBusiness);
        assertEquals(Integer.valueOf(1), DataStorageUtils.getUserInfo().getIsBusiness());
        // shopOf() finds the destination row by its owner's uId, since the new shop's dId is not
        // known to the test.
        JSONObject shop = shopOf(1);
        assertEquals("湖畔茶室", shop.getString("title"));
        assertEquals("老字号,亲子", shop.getString("tag"));
        assertEquals("杭州市西湖区北山街84号", shop.getString("address"));
        // Both images must exist in the uploads table with a non-zero size, under different paths,
        // so the avatar and the ID card were sent as separate files.
        assertTrue(shop.getString("identityCard").startsWith("/upload/img/"));
        assertTrue(uploaded(shop.getString("identityCard")));
        assertTrue(uploaded(shop.getString("headIco")));
        assertFalse(shop.getString("headIco").equals(shop.getString("identityCard")));
        // under review: not found by others yet
        assertTrue(searchTitles("湖畔").isEmpty());
    }

    @Test
    public void anApplicationUnderReviewLocksTheForm() throws Exception {
        Activity main = logIn("13800000003");
        // The flag is set before the screen opens so that its first status request already returns
        // under review. The lock keeps this write from racing the server's reads.
        synchronized (server.store()) {
            server.store().users.get(3L).isBusiness = 1;
        }
        Activity apply = row(main, R.id.mine_rl_version);
        // Polls the button text rather than the request log, because the lock-down is what the
        // test checks.
        until("the review status", () -> "审核中".equals(text(apply, R.id.seller_btn_apply)));
        assertFalse(apply.findViewById(R.id.seller_btn_apply).isEnabled());
        assertFalse(apply.findViewById(R.id.seller_rl_name).isEnabled());
        // the stored user follows the server
        assertEquals(Integer.valueOf(1), DataStorageUtils.getUserInfo().getIsBusiness());
        // Puts user 3 back to isBusiness 0 so later tests with this user do not see an application
        // under review.
        synchronized (server.store()) {
            server.store().users.get(3L).isBusiness = 0;
        }
    }


    // ---- seller information ----

    @Test
    public void aMerchantEditsTheShopFieldByField() throws Exception {
        // asSeller() opens the app in merchant mode for user 4, the owner of seeded shop 1 (楼外楼),
        // which is why shop(1) is checked below.
        Activity main = asSeller("13800000004");
        Activity info = row(main, R.id.mine_rl_seller);
        assertTrue(info instanceof SellerInformationAct);
        assertEquals("楼外楼", text(info, R.id.seller_tv_name));
        assertEquals("已上传", text(info, R.id.seller_tv_id));

        Activity intro = open(info, R.id.seller_rl_introduce);
        assertTrue(intro instanceof SellerIntroduceAct);
        ((EditText) intro.findViewById(R.id.introduce_et_mes)).setText("临湖雅座，提供西湖醋鱼。");
        shadowOf(intro).clickMenuItem(R.id.menu_finish);
        // Each field edit asks a two-button confirmation; only its sure button sends the update to
        // the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_double_dialog_sure).performClick();
        until("the new introduction", () -> "更新介绍成功".equals(toast()));
        back(info, intro);
        assertEquals("临湖雅座，提供西湖醋鱼。", text(info, R.id.seller_tv_introduce));
        // The new introduction is checked in three places: on screen, in the server's shop row,
        // and in the locally stored user's business.
        assertEquals("临湖雅座，提供西湖醋鱼。", shop(1).getString("introduce"));
        assertEquals("临湖雅座，提供西湖醋鱼。", DataStorageUtils.getUserInfo().getBusiness().getIntroduce());

        Activity type = open(info, R.id.seller_rl_type);
        RecyclerView types = type.findViewById(R.id.seller_rv_type);
        until("the shop types", () -> count(types) == 7);
        // Cell 1 of the type list is 住宿, which the three checks below expect.
        tap(cell(types, 1).findViewById(R.id.tv_item_recommend));
        click(type, R.id.id_card_tv_finish);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_double_dialog_sure).performClick();
        until("the new type", () -> "更新类型成功".equals(toast()));
        back(info, type);
        assertEquals("住宿", text(info, R.id.seller_tv_type));
        assertEquals("住宿", shop(1).getString("type"));
        // The server also keeps a copy of the shop inside the user record, and that copy must
        // change along with the destination row.
        assertEquals("住宿", server.store().users.get(4L).business.getString("type"));

        Activity idCard = open(info, R.id.seller_rl_id);
        assertTrue(idCard instanceof SellerIdCardAct);
        // Here the photo is taken on the ID card screen itself; its finish button then asks for
        // confirmation before uploading.
        takePhoto(idCard, R.id.id_card_iv_face);
        click(idCard, R.id.id_card_tv_finish);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_double_dialog_sure).performClick();
        until("the new ID card", () -> "更新身份证照片成功".equals(toast()));
        String card = shop(1).getString("identityCard");
        assertTrue(uploaded(card));
        // The path the server stored must equal the path kept in the local user's business record.
        assertEquals(card, DataStorageUtils.getUserInfo().getBusiness().getIdentityCard());
    }

    // ---- shop search and page ----

    @Test
    public void aShopFoundBySearchCanBeFollowedAndPaid() throws Exception {
        Activity main = logIn("13800000001");
        // The home title bar opens the shop search.
        main.findViewById(R.id.tv_home_title_notop).performClick();
        Activity search = next(main);
        assertTrue(search instanceof SearchShopAct);
        ((EditText) search.findViewById(R.id.choose_address_et_mes)).setText("老字号");
        RecyclerView found = search.findViewById(R.id.choose_address_rv_address);
        // The key 老字号 matches three shops in the seed data; the first row is 楼外楼, shop 1.
        until("the shops", () -> count(found) == 3);
        assertEquals("楼外楼", ((TextView) cell(found, 0).findViewById(R.id.tv_venue_name)).getText().toString());

        cell(found, 0).findViewById(R.id.venue_base).performClick();
        Activity shop = next(search);
        assertTrue(shop instanceof ShopDetailAct);
        until("the shop", () -> "楼外楼".equals(text(shop, R.id.shop_tv_title)));
        assertEquals("成交量128", text(shop, R.id.shop_tv_volume));
        // The goods list must hold exactly as many rows as the store has products with dId 1; the
        // second list has two seeded rows.
        assertEquals(products(1), count(shop.findViewById(R.id.shop_detail_rv_list)));
        assertEquals(2, count(shop.findViewById(R.id.shop_detail_rv_list2)));

        // The collect menu item toggles: the first click adds a type "2" collection with objId "1"
        // for user 1, and the second click, 1100 ms later, removes it.
        shadowOf(shop).clickMenuItem(R.id.menu_collect);
        until("the follow", () -> collected(1, "1"));
        idleFor(1100);
        shadowOf(shop).clickMenuItem(R.id.menu_collect);
        until("the unfollow", () -> !collected(1, "1"));

        idleFor(1100);
        click(shop, R.id.shop_tv_pay);
        // Pay only starts PayMoneyAct; the intent is checked without running that screen.
        Intent pay = shadowOf(shop).getNextStartedActivity();
        assertEquals(PayMoneyAct.class.getName(), pay.getComponent().getClassName());
    }


    @Test
    public void theShopPageCallsNavigatesAndShowsAllReviews() throws Exception {
        // JSONObject(true) keeps insertion order. The extra review on shop 1 brings its seeded
        // count of two up to the three checked below.
        JSONObject third = new JSONObject(true);
        third.put("cId", 8001);
        third.put("uId", 1);
        third.put("dId", 1);
        third.put("content", "第三条评价");
        third.put("serviceSocre", 4);
        third.put("isanonymous", "2");
        third.put("shareimg", "");
        third.put("createdate", "2024-05-05 10:00:00");
        // The row is added under the store lock and removed in finally, so other tests see the
        // seeded count.
        synchronized (server.store()) {
            server.store().table("comments").add(third);
        }
        try {
            Activity main = logIn("13800000001");
            main.findViewById(R.id.tv_home_title_notop).performClick();
            Activity search = next(main);
            ((EditText) search.findViewById(R.id.choose_address_et_mes)).setText("特产");
            RecyclerView found = search.findViewById(R.id.choose_address_rv_address);
            until("the shop", () -> count(found) == 1);
            cell(found, 0).findViewById(R.id.venue_base).performClick();
            Activity plain = next(search);
            until("the shop", () -> "河坊街特产店".equals(text(plain, R.id.shop_tv_title)));
            click(plain, R.id.shop_detail_iv_call);
            assertEquals("该商家未提供电话", toast());

            // Opens shop 1 directly, without a search.
            ShopDetailAct.start(main, 1);
            Activity shop;
            synchronized (server.store()) {
                // the server is held: follow and call before the shop arrives do nothing
                shop = next(main);
                shadowOf(shop).clickMenuItem(R.id.menu_collect);
                shop.findViewById(R.id.shop_detail_iv_call).performClick();
            }
            until("the shop", () -> "楼外楼".equals(text(shop, R.id.shop_tv_title)));
            // Two seeded reviews plus the one added above make 评价(3).
            assertEquals("评价(3)", text(shop, R.id.shop_tv_rate_num));
            click(shop, R.id.shop_detail_iv_call);
            // Calling asks for confirmation and then starts ACTION_DIAL with a tel: URI. Dial only
            // fills in the dialer, so no call permission is needed.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_double_dialog_sure).performClick();
            Intent dial = shadowOf(shop).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:0571-00000001", dial.getDataString());

            click(shop, R.id.shop_detail_tv_loc);
            // Which map screen opens depends on MyApplication.isCN.
            assertEquals((MyApplication.isCN ? SelfDAMapAct.class : SelfDBaiduMapAct.class).getName(),
                    shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

            assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_tv_look_all).getVisibility());
            Activity all = open(shop, R.id.shop_tv_look_all);
            assertTrue(all instanceof ShopCommentAct);
            RecyclerView comments = all.findViewById(R.id.rv_list);
            // The full list holds all three reviews, the added one included.
            assertEquals(3, count(comments));

            // opened from a map for its place: the coordinates go back
            ShopDetailAct.start(main, 1, 2);
            Activity pick = next(main);
            until("the shop", () -> "楼外楼".equals(text(pick, R.id.shop_tv_title)));
            click(pick, R.id.shop_detail_tv_loc);
            assertTrue(pick.isFinishing());
            assertEquals(852, shadowOf(pick).getResultCode());
            assertEquals(30.2531, shadowOf(pick).getResultIntent().getDoubleExtra("lat", 0), 1e-6);
            assertEquals(120.1432, shadowOf(pick).getResultIntent().getDoubleExtra("lng", 0), 1e-6);
        } finally {
            // Removes the same object that was added, leaving the comments table as seeded.
            synchronized (server.store()) {
                server.store().table("comments").remove(third);
            }
        }
    }

    @Test
    public void aShopUnderReviewIsNotShown() throws Exception {
        // the owner of shop 3 (seeded without one) is taken to be a user still under review
        synchronized (server.store()) {
            // Shop 3 is given user 3 as owner only for this test. With an empty key the search
            // lists every shown shop, so shop 3 must be missing while 知味观 still appears.
            shop(3).put("uId", 3L);
        }
        try {
            assertFalse(searchTitles("").contains("河坊街特产店"));
            assertTrue(searchTitles("").contains("知味观"));
        } finally {
            synchronized (server.store()) {
                // Removing uId puts shop 3 back to having no owner, which the search test above
                // relies on.
                shop(3).remove("uId");
            }
        }
    }

    // ---- shop editing ----

    @Test
    public void aMerchantDeletesOneOfTheGoods() throws Exception {
        Activity main = asSeller("13800000004");
        // In merchant mode the order row opens the shop editor.
        Activity edit = row(main, R.id.mine_rl_order);
        assertTrue(edit instanceof ShopDetailEditAct);
        RecyclerView goods = edit.findViewById(R.id.shop_goods_rv_list);
        until("the goods", () -> count(goods) == products(1));
        int before = count(goods);
        // A long press on a goods row asks for confirmation before deleting.
        cell(goods, 0).findViewById(R.id.ll_base).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_double_dialog_sure).performClick();
        // Waits for the server's product count to drop by one; the list must then show the same
        // number.
        until("the delete", () -> products(1) == before - 1);
        assertEquals(before - 1, count(goods));
    }


    @Test
    public void aMerchantAddsAGoodWithItsPhoto() throws Exception {
        Activity main = asSeller("13800000004");
        Activity edit = row(main, R.id.mine_rl_order);
        RecyclerView goods = edit.findViewById(R.id.shop_goods_rv_list);
        until("the goods", () -> count(goods) == products(1));
        int before = count(goods);

        Activity add = open(edit, R.id.shop_goods_iv_add);
        assertTrue(add instanceof ShopAddGoodsAct2);
        ((EditText) add.findViewById(R.id.et_add_introduce)).setText("龙井虾仁");
        ((EditText) add.findViewById(R.id.et_add_price)).setText("98");
        // Without a photo the add is refused before any request, so the toast is already shown.
        click(add, R.id.btn_add_good);
        assertEquals("请添加商品图片", toast());
        takePhoto(add, R.id.iv_add_photo);
        click(add, R.id.btn_add_good);
        until("the new good", () -> "添加商品成功".equals(toast()));
        assertTrue(add.isFinishing());
        // After the add screen finishes, the editor's goods list reloads and gains one row.
        until("the row", () -> count(goods) == before + 1);
        JSONObject good = null;
        synchronized (server.store()) {
            // Scans all products for the new title; the last match is kept.
            for (JSONObject p : server.store().table("products")) {
                if ("龙井虾仁".equals(p.getString("title"))) {
                    good = p;
                }
            }
        }
        assertNotNull(good);
        assertEquals("98", good.getString("price"));
        assertTrue(uploaded(good.getString("img")));

        // the photos tab
        click(edit, R.id.evaluate_rl_photo);
        RecyclerView photos = edit.findViewById(R.id.shop_photo_rv_list);
        until("the photos", () -> count(photos) == 2);
    }

    // ---- reviews ----

    @Test
    public void aReviewIsWrittenReadAndLiked() throws Exception {
        Activity main = logIn("13800000001");
        Activity list = row(main, R.id.mine_rl_evaluate);
        assertTrue(list instanceof EvaluateListAct);
        RecyclerView unrated = list.findViewById(R.id.rl_list);
        // User 1 starts with two orders waiting for a review.
        until("the orders to review", () -> count(unrated) == 2);

        cell(unrated, 0).findViewById(R.id.rl_base).performClick();
        Activity write = next(list);
        assertTrue(write instanceof AddEvaluateAct);
        // the stars start empty: a review needs a rating
        click(write, R.id.evaluate_tv_save);
        assertEquals("请给商家评分", toast());
        ((RatingBar) write.findViewById(R.id.evaluate_rb_rate)).setRating(4);
        ((EditText) write.findViewById(R.id.evaluate_et_msg)).setText("小笼包皮薄汁多。");
        click(write, R.id.evaluate_tv_save);
        until("the review", () -> "评价成功".equals(toast()));
        // A short idle lets the list drop the order just reviewed, leaving one row.
        idleFor(100);
        assertEquals(1, count(unrated));

        idleFor(1100);
        // The rated tab is page 1 of the pager; list() finds that page's RecyclerView through the
        // fragment manager.
        click(list, R.id.evaluate_rl_rate);
        RecyclerView rated = list(list, 1);
        until("the written review", () -> count(rated) == 1);
        cell(rated, 0).findViewById(R.id.rl_base).performClick();
        Activity info;
        // The lock is held while the detail screen starts and like is tapped, so the review cannot
        // have arrived yet.
        synchronized (server.store()) {
            // the server is held: a tap on like before the review arrives does nothing
            info = next(list);
            info.findViewById(R.id.comment_info_ll_like).performClick();
        }
        assertTrue(info instanceof CommentInfoAct);
        until("the review", () -> "小笼包皮薄汁多。".equals(text(info, R.id.comment_info_tv_msg)));
        RatingBar stars = info.findViewById(R.id.comment_info_rb_star);
        // Four of five stars, as rated above.
        assertEquals(4f, stars.getRating(), 0.01);
        assertEquals(5, stars.getNumStars());

        click(info, R.id.comment_info_ll_like);
        // The like count on screen changes at once, while the server's zan array is polled for
        // afterward.
        assertEquals("1", text(info, R.id.comment_info_tv_like));
        // The review written above is stored against order 5002, the first row of the unrated
        // list.
        JSONObject review = reviewOf(5002);
        until("the like", () -> likes(review) == 1);
    }

    @Test
    public void aReviewIsWrittenOncePerOrder() throws Exception {
        Activity main = logIn("13800000003");
        Activity list = row(main, R.id.mine_rl_evaluate);
        RecyclerView unrated = list.findViewById(R.id.rl_list);
        // both of this user's orders are reviewed already
        idleFor(1000);
        until("the empty list", () -> count(unrated) == 0);
        // Order 5003 already has a review from this user. Order 5001 is answered as not found for
        // this user.
        assertTrue(post("/comments/addComments.do", "orderId=5003&comment=again&serviceSocre=5&isanonymous=2", "13800000003")
                .contains("该订单已评价"));
        assertTrue(post("/comments/addComments.do", "orderId=5001&comment=x&serviceSocre=5", "13800000003")
                .contains("订单不存在"));
    }

    @Test
    public void ordersToReviewArePagedEachOnce() throws Exception {
        List<JSONObject> added = new ArrayList<>();
        synchronized (server.store()) {
            // User 3's own orders are all reviewed, so these 23 are the only ones waiting. The
            // first page shows 20 and the second 3. dId cycles through 1 to 6 (for i = 7, 1 + 7 %
            // 6 = 2), and each order gets a different day, so each row's time is distinct.
            for (int i = 0; i < 23; i++) {
                JSONObject o = new JSONObject(true);
                o.put("orderId", 7000 + i);
                o.put("uId", 3);
                o.put("dId", 1 + i % 6);
                o.put("amount", "10.00");
                o.put("createdate", String.format("2024-07-%02d 12:00:00", i + 1));
                added.add(o);
            }
            server.store().table("shopOrders").addAll(added);
        }
        try {
            Activity main = logIn("13800000003");
            Activity list = row(main, R.id.mine_rl_evaluate);
            RecyclerView unrated = list.findViewById(R.id.rl_list);
            until("page 1", () -> count(unrated) == 20);
            // Scrolling to the last row of page 1 asks for the next page. cell() inside the loop
            // lays the list out again so that the scroll handling runs.
            unrated.scrollToPosition(19);
            until("page 2", () -> {
                cell(unrated, 0);
                return count(unrated) == 23;
            });
            // After a further idle the count must still be 23, so no page was loaded twice.
            idleFor(1000);
            assertEquals(23, count(unrated));
            HashSet<String> seen = new HashSet<>();
            // Every row's time must be new to the set; a repeated page would show a time twice.
            for (int i = 0; i < count(unrated); i++) {
                String time = ((TextView) cell(unrated, i).findViewById(R.id.evaluate_item_tv_time)).getText().toString();
                assertTrue("twice: " + time, seen.add(time));
            }
        } finally {
            synchronized (server.store()) {
                server.store().table("shopOrders").removeAll(added);
            }
        }
    }

    @Test
    public void theMerchantPagesThroughReviewsAndLikesOne() throws Exception {
        List<JSONObject> added = new ArrayList<>();
        synchronized (server.store()) {
            for (int i = 0; i < 23; i++) {
                // The 23 reviews join shop 1's two seeded ones, giving 25 rows: a page of 20 and
                // then 5. Each has an empty zan array, so likes count from zero.
                JSONObject c = new JSONObject(true);
                c.put("cId", 9000 + i);
                c.put("uId", 1);
                c.put("dId", 1);
                c.put("content", "评价" + i);
                c.put("serviceSocre", 4);
                c.put("isanonymous", "2");
                c.put("shareimg", "");
                c.put("createdate", String.format("2024-06-%02d 10:00:00", i + 1));
                c.put("zan", new JSONArray());
                added.add(c);
            }
            server.store().table("comments").addAll(added);
        }
        try {
            Activity main = asSeller("13800000004");
            Activity ratings = row(main, R.id.mine_rl_user_order);
            assertTrue(ratings instanceof UserRatingAct);
            RecyclerView list = ratings.findViewById(R.id.rv_list);
            until("page 1", () -> count(list) == 20);
            list.scrollToPosition(19);
            until("page 2", () -> {
                // This list is measured with zero specs and then laid out 100000 pixels tall, so
                // rows beyond the first page get bound and the next page is requested.
                list.measure(0, 0);
                list.layout(0, 0, 480, 100000);
                return count(list) == 25;
            });
            idleFor(1000);
            assertEquals(25, count(list));
            HashSet<String> seen = new HashSet<>();
            // Each row's text must be new to the set, so no review is listed twice.
            for (int i = 0; i < count(list); i++) {
                String message = ((TextView) cell(list, i).findViewById(R.id.item_rating_tv_message)).getText().toString();
                assertTrue("twice: " + message, seen.add(message));
            }

            // the newest review (评价22) gets a like; a second like is refused
            cell(list, 0).findViewById(R.id.item_rating_ll_like).performClick();
            // added.get(22) is the review with cId 9022, the one with the latest date, shown first
            // in the list.
            until("the like", () -> likes(added.get(22)) == 1);
            // A second like on the same review by the same user is refused by the server.
            assertTrue(post("/zan/addzan.do", "type=4&objId=9022&zantype=1", "13800000004").contains("您已经点过赞了"));
        } finally {
            synchronized (server.store()) {
                server.store().table("comments").removeAll(added);
            }
        }
    }


    // ---- rating the guide ----

    @Test
    public void aMemberRatesTheGuideOnce() throws Exception {
        Activity main = logIn("13800000003");
        idleFor(1100);
        main.findViewById(R.id.view_tab_target).performClick();
        // User 3 belongs to a team, so the target tab offers 进入团队.
        until("in the team", () -> texts(main).contains("进入团队"));
        main.findViewById(R.id.tv_create_enter).performClick();
        Activity map = next(main);
        // The share-guide button becomes visible only once the team's guide is known.
        until("the guide", () -> map.findViewById(R.id.iv_share_guide).getVisibility() == View.VISIBLE);
        Activity rate = open(map, R.id.iv_share_guide);
        assertTrue(rate instanceof EvaluationGuideActivity);

        click(rate, R.id.tv_submit);
        // Submitting before every item is answered gives a toast and no request.
        assertEquals("请完成评价", toast());
        // Clicks iv4 in each of the seven star rows; the stored overallEvaluation then reads 3.
        int[] stars = {R.id.ev1, R.id.ev2, R.id.ev3, R.id.ev4, R.id.ev5, R.id.ev6, R.id.ev7};
        for (int id : stars) {
            rate.findViewById(id).findViewById(R.id.iv4).performClick();
        }
        int[] answers = {R.id.cv1, R.id.cv2, R.id.cv3, R.id.cv4, R.id.cv5, R.id.cv6, R.id.cv7};
        for (int i = 0; i < answers.length; i++) {
            // The second question is answered with tv_no and all the others with tv_yes; the
            // stored forcedShopping then reads "1".
            rate.findViewById(answers[i]).findViewById(i == 1 ? R.id.tv_no : R.id.tv_yes).performClick();
        }
        ((EditText) rate.findViewById(R.id.et_comment)).setText("讲解细致");
        click(rate, R.id.tv_submit);
        until("the rating", () -> "评价成功".equals(toast()));
        // The local flag records that this guide has been rated.
        assertTrue(DataStorageUtils.isRateGuide());
        JSONObject rating = null;
        synchronized (server.store()) {
            // Finds the rating by rater uId 3 and team number 100001.
            for (JSONObject c : server.store().table("guideComments")) {
                if (c.getLongValue("uId") == 3 && c.getLongValue("gNumber") == 100001L) {
                    rating = c;
                }
            }
        }
        assertNotNull(rating);
        assertEquals(3, rating.getIntValue("overallEvaluation"));
        assertEquals("1", rating.getString("forcedShopping"));
        assertEquals("讲解细致", rating.getString("comment"));
        // once per trip
        assertTrue(post("/comments/v2/addComments.do", "type=4&targetId=1&gNumber=100001&travelSchedule=3&food=3"
                + "&arrangeAccommodation=3&vehicleCondition=3&serviceSocre=3&driverService=3&overallEvaluation=3"
                + "&signContract=0&forcedShopping=0&omissionScenic=0&secretCommission=0&wearDocument=0"
                + "&securityHint=0&travelWay=0", "13800000003").contains("您已评价过该导游"));
    }

    // ---- tour trips ----

    @Test
    public void aGuideRegistersATripAndClosesIt() throws Exception {
        // Keeps team 100001's Group, because the flow below dismisses that team; the finally block
        // puts it back.
        Store.Group team = server.store().groups.get(100001L);
        try {
            Activity main = logIn("13800000002");
            Activity trip = row(main, R.id.mine_rl_trip_manager);
            assertTrue(trip instanceof TripManagerAct);
            // The guide, user 2, starts with no open trip, so the no-trip view is shown; tapping
            // it opens the trip form.
            until("no trip yet", () -> trip.findViewById(R.id.ll_no_group).getVisibility() == View.VISIBLE);
            click(trip, R.id.ll_no_group);

            Activity agency = open(trip, R.id.et_trip_group);
            assertTrue(agency instanceof TripGroupAct);
            ((EditText) agency.findViewById(R.id.et_trip_group)).setText("西湖");
            RecyclerView agencies = agency.findViewById(R.id.rv_trip_group);
            until("the agencies", () -> count(agencies) == 1);
            // Only 西湖示例旅行社 matches 西湖.
            cell(agencies, 0).findViewById(R.id.ll_base).performClick();
            back(trip, agency);
            assertEquals("西湖示例旅行社", text(trip, R.id.et_trip_group));

            Activity route = open(trip, R.id.et_trip_line);
            RecyclerView routes = route.findViewById(R.id.rv_trip_group);
            until("the routes", () -> count(routes) == 3);
            // Route 1 of the three is 灵隐禅意半日游.
            cell(routes, 1).findViewById(R.id.ll_base).performClick();
            back(trip, route);
            assertEquals("灵隐禅意半日游", text(trip, R.id.et_trip_line));
            // no emoji in the places
            ((EditText) trip.findViewById(R.id.et_trip_start)).setText("灵隐寺\uD83D\uDE00");
            // Text containing an emoji is cleared entirely rather than having the emoji stripped.
            assertEquals("", text(trip, R.id.et_trip_start));
            ((EditText) trip.findViewById(R.id.et_trip_start)).setText("灵隐寺");
            ((EditText) trip.findViewById(R.id.et_trip_end)).setText("飞来峰");
            ((EditText) trip.findViewById(R.id.et_trip_number)).setText("12");

            // the guide still leads a team: it is dismissed first, then the trip confirmed
            idleFor(1100);
            click(trip, R.id.btn_trip);
            // alert() returns the newest AlertDialog still showing; the first question is about
            // dismissing the guide's current team.
            until("the team question", () -> alert() != null);
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The second question appears only after the server has removed team 100001, so both
            // conditions are polled together.
            until("the trip question", () -> server.store().groups.get(100001L) == null && alert() != null);
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            until("the trip", () -> "收团".equals(text(trip, R.id.btn_trip)));
            // openTrip() finds user 2's trip whose status is 1.
            JSONObject open = openTrip(2);
            assertEquals("灵隐禅意半日游", open.getString("routeName"));
            Store.Group newTeam = server.store().groups.get(open.getLong("gNumber"));
            // The trip creates a new team, and its gCode is shown as the team code.
            until("the team code", () -> ("团队码：" + newTeam.gCode).equals(text(trip, R.id.tv_team_code)));

            idleFor(1100);
            click(trip, R.id.btn_trip);
            // Closing the trip sets its status away from 1 and deletes its new team from the
            // store.
            until("the close", () -> openTrip(2) == null);
            assertNull(server.store().groups.get(newTeam.gNumber));

            // the record lists both trips, newest first
            Activity records = next(launch());
            Activity history = row(records, R.id.mine_rl_trip_list);
            assertTrue(history instanceof TripGroupListAct);
            RecyclerView rows = history.findViewById(R.id.rv_list);
            until("the records", () -> count(rows) == 2);
            // Newest first: the trip just closed is row 0, ahead of the seeded trip.
            assertEquals("灵隐禅意半日游", ((TextView) cell(rows, 0).findViewById(R.id.tv_routeName)).getText().toString());
            cell(rows, 0).findViewById(R.id.ll_base).performClick();
            Activity detail = next(history);
            assertTrue(detail instanceof TripGroupDetailAct);
            assertEquals("飞来峰", text(detail, R.id.tv_trip_end));
            assertEquals("12", text(detail, R.id.tv_trip_number));
        } finally {
            synchronized (server.store()) {
                // Restores the original team even when an assertion above fails.
                server.store().groups.put(100001L, team);
            }
        }
    }


    @Test
    public void agenciesPageAndATypedOneIsAdded() throws Exception {
        List<JSONObject> added = new ArrayList<>();
        synchronized (server.store()) {
            // 25 agencies named 远方旅行社 0 to 24 all match 远方, giving a first page of 20 and a second
            // of 5.
            for (int i = 0; i < 25; i++) {
                JSONObject a = new JSONObject(true);
                a.put("tid", "t" + i);
                a.put("travelagencyname", "远方旅行社" + i);
                a.put("code", "YF" + i);
                added.add(a);
            }
            server.store().table("travelAgencies").addAll(added);
        }
        try {
            Activity main = logIn("13800000002");
            Activity trip = row(main, R.id.mine_rl_trip_manager);
            until("no trip yet", () -> trip.findViewById(R.id.ll_no_group).getVisibility() == View.VISIBLE);
            click(trip, R.id.ll_no_group);
            Activity agency = open(trip, R.id.et_trip_group);
            ((EditText) agency.findViewById(R.id.et_trip_group)).setText("远方\uD83D\uDE00");
            // As in the trip form, text with an emoji is cleared.
            assertEquals("", text(agency, R.id.et_trip_group));
            ((EditText) agency.findViewById(R.id.et_trip_group)).setText("远方");
            RecyclerView list = agency.findViewById(R.id.rv_trip_group);
            until("page 1", () -> count(list) == 20);
            list.scrollToPosition(19);
            until("page 2", () -> {
                cell(list, 0);
                return count(list) == 25;
            });
            idleFor(1000);
            HashSet<String> seen = new HashSet<>();
            // Every agency name must appear only once across both pages.
            for (int i = 0; i < count(list); i++) {
                String name = ((TextView) cell(list, i).findViewById(R.id.tv_trip)).getText().toString();
                assertTrue("twice: " + name, seen.add(name));
            }

            // an agency not listed is added by its name
            ((EditText) agency.findViewById(R.id.et_trip_group)).setText("近郊旅行社");
            // With an unlisted name typed in, finish returns that name as the result and the
            // server gains an agency by that name, which is polled for.
            shadowOf(agency).clickMenuItem(R.id.menu_finish);
            assertTrue(agency.isFinishing());
            assertEquals("近郊旅行社", shadowOf(agency).getResultIntent().getStringExtra("Message"));
            until("the new agency", () -> {
                synchronized (server.store()) {
                    for (JSONObject a : server.store().table("travelAgencies")) {
                        if ("近郊旅行社".equals(a.getString("travelagencyname"))) {
                            return true;
                        }
                    }
                }
                return false;
            });
        } finally {
            synchronized (server.store()) {
                server.store().table("travelAgencies").removeAll(added);
            }
        }
    }

    @Test
    public void aTripNeedsAKnownAgencyAndAHeadCount() throws Exception {
        logIn("13800000002");
        // Shared form fields. The first post fails on an agency code the server does not know, the
        // second on a head count of 0.
        String base = "guideId=1&routeName=r&travelAgency=a&startpoint=s&endpoint=e";
        assertTrue(post("/groupmanagement/addTGM.do", base + "&number=3&code=NOPE", "13800000002").contains("旅行社选择错误"));
        assertTrue(post("/groupmanagement/addTGM.do", base + "&number=0&code=XHLX01", "13800000002").contains("出团人数不正确"));
    }

    // ---- helpers ----

    private static boolean answered(String path, String param) {
        // Matches any logged request whose line starts with the path and contains the parameter
        // text anywhere.
        for (String line : server.logLines()) {
            if (line.startsWith(path) && line.contains(param)) {
                return true;
            }
        }
        return false;
    }

    /** Lets an answer already sent reach the screen. */
    private static void settle() throws Exception {
        // Fifteen rounds of a 20 ms real sleep followed by an idle with no clock advance, about
        // 300 ms in all. Work posted by another thread during a sleep runs in the next idle.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            idleFor(0);
        }
    }

    /** Logs in and opens the app again in merchant mode (as ChangeVersionAct leaves it). */
    private static Activity asSeller(String tel) throws Exception {
        logIn(tel);
        // Both stored flags are cleared before launch(), so the new MainAct starts in merchant
        // mode.
        DataStorageUtils.saveSubscriber(false);
        DataStorageUtils.saveTeachBusiness(false);
        Activity main = next(launch());
        assertTrue(main instanceof MainAct);
        return main;
    }

    /** Opens the Me tab and one of its rows. */
    private static Activity row(Activity main, int id) throws Exception {
        // The idles keep the tab click and the row click 1100 ms apart from earlier clicks.
        idleFor(1100);
        main.findViewById(R.id.view_tab_me).performClick();
        idleFor(1100);
        main.findViewById(id).performClick();
        return next(main);
    }

    private static Activity open(Activity from, int id) throws Exception {
        // click() waits first; next() then takes the screen that the click started.
        click(from, id);
        return next(from);
    }

    /** The question showing, or null. */
    private static AlertDialog alert() {
        // Scans from the newest shown dialog back, skipping dismissed ones, so an answered
        // question is never returned.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    private static void tap(View v) {
        idleFor(1100);
        v.performClick();
    }

    private static void click(Activity activity, int id) {
        idleFor(1100);
        activity.findViewById(id).performClick();
    }

    /** Hands what the child screen set as its result back to the screen that started it. */
    private static void back(Activity parent, Activity child) {
        // The child must have finished; its result code and intent are then delivered to the
        // parent as if the child had closed.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so polls on count() just keep waiting.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row view at position (laid out first). */
    private static View cell(RecyclerView list, int position) {
        // Exactly 480 wide and at most 100000 tall, so every row gets bound.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // fails the check below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 100000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The list of the pager's page index (fragments of frg_base_list). */
    private static RecyclerView list(Activity activity, int index) {
        // The index is the row's position in the fragment manager's list of fragments.
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(index);
        return f.getView().findViewById(R.id.rl_list);
    }

    /** Takes a photo with the camera for the screen's photo row: the camera leaves a JPEG where asked. */
    private static void takePhoto(Activity activity, int rowId) throws Exception {
        // Granting the camera and storage permissions lets the camera path run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, rowId);
        // The photo row opens a chooser dialog; its camera option starts the capture intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is named by the output Uri's last path segment and placed in the app's disk
        // cache folder.
        File shot = new File(FileUtils.getDiskCacheDir(activity), out.getLastPathSegment());
        // A 64 by 40 black JPEG is enough for the upload to record a size above zero.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** A small real JPEG in the app's files, as a camera leaves it. */
    private static String jpeg(String name) throws Exception {
        // Written under the app's files folder; the absolute path is what the ID card result
        // carries.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }

    private static JSONObject shopOf(long uId) {
        synchronized (server.store()) {
            for (JSONObject d : server.store().table("destinations")) {
                // Shops seeded without an owner have no uId. getLongValue alone would read them as
                // 0, so absent values are skipped.
                if (d.getLong("uId") != null && d.getLongValue("uId") == uId) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Linear search by dId; returns null when no shop has it.
     */
    private static JSONObject shop(long dId) {
        for (JSONObject d : server.store().table("destinations")) {
            if (d.getLongValue("dId") == dId) {
                return d;
            }
        }
        return null;
    }

    private static boolean uploaded(String path) {
        synchronized (server.store()) {
            for (JSONObject u : server.store().table("uploads")) {
                // An upload counts only when it is recorded under exactly this path and its size
                // is positive.
                if (path.equals(u.getString("path")) && u.getIntValue("size") > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean collected(long uId, String objId) {
        synchronized (server.store()) {
            for (JSONObject c : server.store().table("collections")) {
                // Only collections of type "2" count, the kind the shop page's follow creates.
                if (c.getLongValue("userId") == uId && objId.equals(c.getString("objId")) && "2".equals(c.getString("type"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int products(long dId) {
        int n = 0;
        synchronized (server.store()) {
            for (JSONObject p : server.store().table("products")) {
                // Adds one for every product whose dId equals the shop's id.
                n += p.getLongValue("dId") == dId ? 1 : 0;
            }
        }
        return n;
    }

    private static JSONObject reviewOf(long orderId) {
        synchronized (server.store()) {
            for (JSONObject c : server.store().table("comments")) {
                // Reviews without an orderId, such as those the tests add directly, are skipped.
                if (c.getLong("orderId") != null && c.getLongValue("orderId") == orderId) {
                    return c;
                }
            }
        }
        return null;
    }

    private static int likes(JSONObject review) {
        synchronized (server.store()) {
            JSONArray zan = review.getJSONArray("zan");
            // A review with no zan array has zero likes.
            return zan == null ? 0 : zan.size();
        }
    }

    private static JSONObject openTrip(long uId) {
        synchronized (server.store()) {
            for (JSONObject t : server.store().table("tripGroups")) {
                // Status 1 marks an open trip; a closed trip no longer matches.
                if (t.getLongValue("uId") == uId && t.getIntValue("status") == 1) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The shop titles the search answers for key. */
    private static List<String> searchTitles(String key) throws Exception {
        // The key is URL-encoded as UTF-8 and no token is sent. One page of up to 30 covers every
        // shop these tests expect.
        JSONObject reply = JSONObject.parseObject(post("/destination/getdestinationList.do", "key=" + java.net.URLEncoder.encode(key, "UTF-8") + "&page=1&limit=30", null));
        List<String> titles = new ArrayList<>();
        for (Object o : reply.getJSONObject("data").getJSONArray("destination")) {
            titles.add(((JSONObject) o).getString("title"));
        }
        return titles;
    }

    /** A direct call as the given phone's user (its current token), for the server's own rules. */
    private static String post(String path, String form, String tel) throws Exception {
        String body = form;
        // When a phone is given, the token currently stored for that user is appended; a null
        // phone posts without one.
        if (tel != null) {
            body += "&token=" + server.store().userByTel(tel).token;
        }
        // The server's base URL comes from the ugo.server system property.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("ugo.server") + path)
                .openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // A refusal still answers with status 200, so callers look for the error text in the body.
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads in 4 KB chunks until read reports the end of the stream, then decodes the
            // whole body as UTF-8.
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
