/*
 * Robolectric tests that drive the app's Me tab and each screen it opens, checking the visible
 * texts against the records of the in-process `server` store. Each test logs in a fixture user by
 * phone number through `meTab`, then clicks through screens. Each click is checked either by the
 * class of the next started intent or by the activity returned from `open`/`next`. The static
 * `server` store and the user kept by `DataStorageUtils` persist across the steps of a test, so
 * later assertions depend on the earlier steps. Examples are the stored nickname, the wallet
 * balance and the subscriber flag. Editors follow one fixed order: `finishAndConfirm`, then
 * `backTo`, then assertions on the parent.
 */
package com.zenrino.wir.ugoproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.act.AboutUsAct;
import com.zenrino.wir.ugoproject.act.AccountDetailAct;
import com.zenrino.wir.ugoproject.act.ApplyBusinessAct;
import com.zenrino.wir.ugoproject.act.CashFirstAct;
import com.zenrino.wir.ugoproject.act.CashSecondAct;
import com.zenrino.wir.ugoproject.act.ChangeIntroduceAct;
import com.zenrino.wir.ugoproject.act.ChangeNameAct;
import com.zenrino.wir.ugoproject.act.ChangePhoneAct;
import com.zenrino.wir.ugoproject.act.ChangeSexAct;
import com.zenrino.wir.ugoproject.act.ChangeVersionAct;
import com.zenrino.wir.ugoproject.act.ConsumeDetailAct;
import com.zenrino.wir.ugoproject.act.EvaluateListAct;
import com.zenrino.wir.ugoproject.act.FeedBackAct;
import com.zenrino.wir.ugoproject.act.InviteCodeAct;
import com.zenrino.wir.ugoproject.act.LoginAct;
import com.zenrino.wir.ugoproject.act.MainAct;
import com.zenrino.wir.ugoproject.act.MeFrg2;
import com.zenrino.wir.ugoproject.act.MineListConsumeAct;
import com.zenrino.wir.ugoproject.act.MyCollectAct;
import com.zenrino.wir.ugoproject.act.PersonalAct;
import com.zenrino.wir.ugoproject.act.QRCodeAct;
import com.zenrino.wir.ugoproject.act.SceneryDetailAct;
import com.zenrino.wir.ugoproject.act.SellerInformationAct;
import com.zenrino.wir.ugoproject.act.SettingAct;
import com.zenrino.wir.ugoproject.act.ShopDetailAct;
import com.zenrino.wir.ugoproject.act.ShopDetailEditAct;
import com.zenrino.wir.ugoproject.act.TripGroupListAct;
import com.zenrino.wir.ugoproject.act.TripManagerAct;
import com.zenrino.wir.ugoproject.act.UserRatingAct;
import com.zenrino.wir.ugoproject.act.WalletAct;
import com.zenrino.wir.ugoproject.data.AccountDetailInfo;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ugoserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab (MeFrg) and what it opens: profile, guide, version, settings, feedback, collections, wallet, records. */
public class MeJobsTest extends AppTest {

    // ---- the tab ----

    @Test
    public void subscriberTabShowsProfileAndOpensEachRow() throws Exception {
        // The assertions below need this number to be a plain subscriber with invite code UGO001
        // and no guide role, so the trip and seller rows are hidden and the guide row is shown.
        Activity main = meTab("13800000001");
        List<String> seen = texts(main);
        assertTrue(seen.toString(), seen.contains("小悠"));
        assertTrue(seen.contains("邀请码：UGO001"));
        assertTrue(seen.contains("成为商户"));
        assertFalse(main.findViewById(R.id.mine_rl_trip_manager).isShown());
        assertFalse(main.findViewById(R.id.mine_rl_seller).isShown());
        assertTrue(main.findViewById(R.id.mine_rl_guide).isShown());

        // `rows` and `screens` are parallel arrays: `rows[i]` must start `screens[i]`. For a
        // subscriber the version row opens `ApplyBusinessAct`, while for the merchant below it
        // opens `ChangeVersionAct`.
        int[] rows = {R.id.iv_mine_setting, R.id.mine_tv_personal_subscriber, R.id.mine_rl_wallet, R.id.mine_rl_list,
                R.id.mine_rl_evaluate, R.id.mine_rl_collect, R.id.mine_rl_feedback, R.id.mine_rl_version, R.id.mine_rl_guide};
        Class<?>[] screens = {SettingAct.class, PersonalAct.class, WalletAct.class, MineListConsumeAct.class,
                EvaluateListAct.class, MyCollectAct.class, FeedBackAct.class, ApplyBusinessAct.class, ChangeIntroduceAct.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            // `getNextStartedActivity` takes the next queued intent, so each pass checks exactly
            // the one intent its click started. A row that starts nothing yields null, and
            // `getComponent` then throws.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void guideSeesTripRowsAndTheTabFollowsStoredChanges() throws Exception {
        Activity main = meTab("13800000002");
        // The rating arrives after login, so the test waits for the count text before it checks
        // the score beside it.
        until("the guide's rating", () -> texts(main).contains("12次"));
        assertTrue(texts(main).contains("4.5"));
        assertFalse(main.findViewById(R.id.mine_rl_guide).isShown());
        click(main.findViewById(R.id.mine_rl_trip_manager));
        assertEquals(TripManagerAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.mine_rl_trip_list));
        assertEquals(TripGroupListAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // another screen changes the stored user and posts the events the tab listens to
        UserInfo user = DataStorageUtils.getUserInfo();
        // The stored user is written before the two update calls, so the tab sees the new nickname
        // and the cleared guide flag when it reacts. `idleFor(100)` lets that posted work run
        // before the checks.
        user.setNickname("王导");
        user.setIsguide(false);
        DataStorageUtils.setUserInfo(user);
        MeFrg2.startUpdateUserData();
        MeFrg2.startUpdateUserType();
        idleFor(100);
        assertTrue(texts(main).contains("王导"));
        assertFalse(main.findViewById(R.id.mine_rl_trip_manager).isShown());
        assertTrue(main.findViewById(R.id.mine_rl_guide).isShown());
    }

    @Test
    public void merchantSwitchesVersionAndShowsShopRowsAndQrCode() throws Exception {
        // This number is a merchant, so the version row reads as a switch and opens
        // `ChangeVersionAct` rather than the business application.
        Activity main = meTab("13800000004");
        assertTrue(texts(main).contains("切换版本"));
        Activity version = open(main, R.id.mine_rl_version);
        assertEquals(ChangeVersionAct.class, version.getClass());
        // The subscriber option is disabled because it is the version already in use. Picking
        // business finishes the screen and clears the stored subscriber flag.
        assertFalse(version.findViewById(R.id.change_version_tv_subscriber).isEnabled());
        click(version.findViewById(R.id.change_version_tv_business));
        assertTrue(version.isFinishing());
        assertFalse(DataStorageUtils.isSubscriber());

        List<String> seen = texts(main);
        assertTrue(seen.toString(), seen.contains("楼外楼"));
        assertTrue(seen.contains("已审核"));
        assertFalse(main.findViewById(R.id.mine_rl_collect).isShown());
        // These are parallel arrays again, this time for the merchant-only rows. The collect row
        // checked just above is hidden in this version.
        int[] rows = {R.id.mine_rl_order, R.id.mine_rl_user_order, R.id.mine_rl_seller, R.id.mine_rl_product};
        Class<?>[] screens = {ShopDetailEditAct.class, UserRatingAct.class, SellerInformationAct.class, ShopDetailAct.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Activity qr = open(main, R.id.seller_iv_qr_code);
        assertEquals(QRCodeAct.class, qr.getClass());
        // A non-null drawable means the QR screen put a generated code into its image view.
        assertNotNull(((ImageView) qr.findViewById(R.id.qr_iv_code)).getDrawable());

        // back to the subscriber version
        version = open(main, R.id.mine_rl_version);
        // Switching back sets the subscriber flag again, and the tab restores the collect row
        // without reopening.
        click(version.findViewById(R.id.change_version_tv_subscriber));
        assertTrue(DataStorageUtils.isSubscriber());
        assertTrue(main.findViewById(R.id.mine_rl_collect).isShown());
    }

    // ---- profile ----

    @Test
    public void profileEditorsSaveToTheServerAndShowBack() throws Exception {
        // `user(3)` reads the same person from the store by id. This fixture number and id 3 must
        // therefore belong to one record.
        Activity main = meTab("13800000003");
        Activity personal = open(main, R.id.mine_tv_personal_subscriber);
        assertEquals("阿青", text(personal, R.id.personal_tv_name));
        assertEquals("女", text(personal, R.id.personal_tv_sex));
        assertFalse(personal.findViewById(R.id.personal_rl_guide).isShown());

        // nickname
        Activity name = open(personal, R.id.personal_rl_name);
        ((EditText) name.findViewById(R.id.change_et_mes)).setText(" 青青 ");
        // The entered nickname has spaces on both sides. The checks below expect the trimmed text
        // on the personal screen, in the store and on the tab.
        finishAndConfirm(name);
        // Robolectric does not deliver the editor's result when it finishes. Without `backTo`, the
        // personal screen would keep showing the old value.
        backTo(personal, name);
        assertEquals("青青", text(personal, R.id.personal_tv_name));
        assertEquals("青青", user(3).nickname);
        assertTrue(texts(main).contains("青青"));

        // sex
        Activity sex = open(personal, R.id.personal_rl_sex);
        assertEquals(ChangeSexAct.class, sex.getClass());
        assertTrue(texts(sex).contains("修改用户性别"));
        click(sex.findViewById(R.id.sex_rl_male));
        finishAndConfirm(sex);
        backTo(personal, sex);
        assertEquals("男", text(personal, R.id.personal_tv_sex));
        // The editor shows male as "男" but sends "1" to the server.
        assertEquals("1", user(3).sex);

        // birthday
        click(personal.findViewById(R.id.personal_rl_birth));
        // The birthday uses a dialog, not an activity, so it is taken from `ShadowDialog` instead
        // of `next`.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dp_select_data)).updateDate(1999, 0, 2);
        // The month passed to `updateDate` is zero-based, so 0 becomes "01" in the saved text.
        click(picker.findViewById(R.id.tv_dialog_sure));
        until("the birthday saved", () -> "1999-01-02".equals(text(personal, R.id.personal_tv_birth)));
        assertEquals("1999-01-02", user(3).birthdate);

        // phone, with a code sent to the new number
        Activity phone = openPhone(personal);
        assertEquals(ChangePhoneAct.class, phone.getClass());
        ((EditText) phone.findViewById(R.id.change_phone_et_phone)).setText("13900000003");
        click(phone.findViewById(R.id.change_phone_tv_identifying_code));
        // The code is read back from the server's record for the new number, so the send must
        // reach the server before the field is filled.
        until("the SMS code", () -> server.lastSmsCode("13900000003") != null);
        ((EditText) phone.findViewById(R.id.change_phone_et_identifying_code)).setText(server.lastSmsCode("13900000003"));
        finishAndConfirm(phone);
        backTo(personal, phone);
        until("the phone saved", () -> "13900000003".equals(text(personal, R.id.personal_tv_phone)));
        assertEquals("13900000003", user(3).tel);
        // The change reaches local storage as well as the server, so later screens that read
        // `DataStorageUtils` see the new number.
        assertEquals("13900000003", DataStorageUtils.getUserInfo().getTel());
    }

    @Test
    public void emptyNicknameAndTakenPhoneAreRefused() throws Exception {
        Activity main = meTab("13800000001");
        Activity personal = open(main, R.id.mine_tv_personal_subscriber);
        Activity name = open(personal, R.id.personal_rl_name);
        ((EditText) name.findViewById(R.id.change_et_mes)).setText("   ");
        // A nickname of spaces only trims to empty. The finish item then shows a toast instead of
        // the confirmation dialog, which is why `finishAndConfirm` is not used here.
        shadowOf(name).clickMenuItem(R.id.menu_finish);
        assertEquals("昵称不能为空", toast());
        assertFalse(name.isFinishing());
        assertEquals("小悠", user(1).nickname);

        // The new number belongs to user 2. The editor still closes after confirming, and the
        // refusal arrives later as a toast.
        Activity phone = openPhone(personal);
        ((EditText) phone.findViewById(R.id.change_phone_et_phone)).setText("13800000002");
        finishAndConfirm(phone);
        backTo(personal, phone);
        until("the refusal", () -> "该手机号已被使用".equals(toast()));
        // After the refusal both the store and the personal screen keep the old number.
        assertEquals("13800000001", user(1).tel);
        assertEquals("13800000001", text(personal, R.id.personal_tv_phone));
    }

    // ---- guide, invite code ----

    @Test
    public void newUserEntersInviteCodeAppliesAsGuideAndEditsIntroduction() throws Exception {
        // This number is not in the fixtures, so login leads to `InviteCodeAct` instead of
        // `MainAct`.
        Activity invite = logIn("13900000021");
        assertEquals(InviteCodeAct.class, invite.getClass());
        ((EditText) invite.findViewById(R.id.etPwd)).setText("UGO001");
        click(invite.findViewById(R.id.btn_sure));
        Activity main = next(invite);
        assertEquals(MainAct.class, main.getClass());
        // The invite code entered is stored on the server as `invitedBy` for the new user.
        assertEquals("UGO001", server.store().userByTel("13900000021").invitedBy);
        click(main.findViewById(R.id.view_tab_me));

        Activity apply = open(main, R.id.mine_rl_guide);
        assertTrue(texts(apply).contains("申请成为导游"));
        ((EditText) apply.findViewById(R.id.change_et_introduce)).setText("熟悉杭州的年轻导游");
        ((EditText) apply.findViewById(R.id.et_guide_id)).setText("D-3301-000099");
        ((EditText) apply.findViewById(R.id.et_guide_language)).setText("中文");
        ((EditText) apply.findViewById(R.id.et_guide_site)).setText("杭州市导游服务中心");
        // The level field is still empty here, so the form is refused with a toast and no dialog.
        // Filling it lets the confirmed submit go through.
        shadowOf(apply).clickMenuItem(R.id.menu_finish);
        assertEquals("请完善信息", toast());
        ((EditText) apply.findViewById(R.id.et_guide_level)).setText("初级");
        finishAndConfirm(apply);
        // `u` is fetched once and checked again after the introduction edit. That later assertion
        // relies on the store updating this same object.
        Store.User u = server.store().userByTel("13900000021");
        assertTrue(u.isguide);
        assertEquals("D-3301-000099", u.guide.getString("guidecard"));
        assertEquals("D-3301-000099", DataStorageUtils.getUserInfo().getGuide().getGuidecard());

        // the tab switches at once: the guide's rows, no more 申请导游
        until("the guide rows", () -> main.findViewById(R.id.mine_rl_trip_manager).isShown());
        assertFalse(main.findViewById(R.id.mine_rl_guide).isShown());
        Activity personal = open(main, R.id.mine_tv_personal_subscriber);
        // The guide card number saved by the application shows on the personal screen, where the
        // guide row is now visible.
        assertEquals("D-3301-000099", text(personal, R.id.personal_tv_guide_id));
        Activity edit = open(personal, R.id.personal_rl_guide);
        assertTrue(texts(edit).contains("修改导游介绍"));
        ((EditText) edit.findViewById(R.id.change_et_introduce)).setText("带你逛遍西湖");
        finishAndConfirm(edit);
        backTo(personal, edit);
        assertEquals("带你逛遍西湖", u.guide.getString("introduce"));
        assertEquals("带你逛遍西湖", text(personal, R.id.personal_tv_guide));
        assertEquals("带你逛遍西湖", DataStorageUtils.getUserInfo().getGuide().getIntroduce());
    }

    // ---- settings, about, feedback ----

    @Test
    public void settingsClearCacheCheckVersionAndLogOut() throws Exception {
        Activity main = meTab("13800000001");
        Activity settings = open(main, R.id.iv_mine_setting);
        // The cache size must be non-empty before clearing. After confirming, it reads "0MB".
        assertFalse(text(settings, R.id.setting_tv_clear).isEmpty());
        click(settings.findViewById(R.id.setting_rl_clear));
        sure();
        assertEquals("0MB", text(settings, R.id.setting_tv_clear));

        Activity about = open(settings, R.id.setting_rl_about_us);
        assertEquals(AboutUsAct.class, about.getClass());
        assertTrue(texts(about).contains("版本号：1.5.33"));
        click(about.findViewById(R.id.about_tv_check));
        // With no newer row in `versions`, the check reports that the app is up to date.
        until("the answer", () -> "当前是最新版本".equals(toast()));
        // This row is meant to be newer than the installed build. The `finally` block removes it
        // so the shared table is unchanged even when an assertion fails.
        JSONObject newer = new JSONObject();
        newer.put("type", "1");
        newer.put("version", "1.6.0");
        newer.put("versioncode", 1700);
        newer.put("url", "http://www.travel-app.example/download/ugo-1.6.0.apk");
        server.store().table("versions").add(newer);
        try {
            click(about.findViewById(R.id.about_tv_check));
            until("the upgrade offer", () -> "请下载新版本".equals(toast()));
            Dialog offer = ShadowDialog.getLatestDialog();
            // The offer dialog's text includes the new row's `version` string.
            assertEquals("是否升级到1.6.0？", ((TextView) offer.findViewById(R.id.tv_double_dialog_content)).getText().toString());
        } finally {
            server.store().table("versions").remove(newer);
        }

        // Logging out clears the stored user, so `getUserInfo` returns null and the next screen is
        // login.
        click(settings.findViewById(R.id.setting_tv_logout));
        assertNull(DataStorageUtils.getUserInfo());
        assertEquals(LoginAct.class, next(settings).getClass());
    }

    @Test
    public void feedbackNeedsTextAndIsKept() throws Exception {
        Activity main = meTab("13800000001");
        Activity feed = open(main, R.id.mine_rl_feedback);
        // Submitting with an empty message only shows a toast. The screen stays open and nothing
        // is stored.
        click(feed.findViewById(R.id.feed_btn));
        assertEquals("请输入您的意见", toast());
        ((EditText) feed.findViewById(R.id.feed_et_msg)).setText("地图加载有点慢");
        // The counter shows the number of characters typed over a limit of 200. The
        // seven-character message gives "7/200".
        assertEquals("7/200", text(feed, R.id.feed_tv_num));
        click(feed.findViewById(R.id.feed_btn));
        until("the thanks", () -> "感谢您的宝贵意见".equals(toast()));
        assertTrue(feed.isFinishing());
        // The newest row in `feedbacks` is the one just sent. userId 1 is the logged-in fixture
        // 13800000001.
        JSONObject last = server.store().table("feedbacks").get(server.store().table("feedbacks").size() - 1);
        assertEquals("地图加载有点慢", last.getString("content"));
        assertEquals(1L, last.getLongValue("userId"));
    }

    // ---- collections ----

    @Test
    public void collectionsListUnfollowFollowAgainAndOpen() throws Exception {
        // Collections are inserted straight into the store. Type "1" rows list on the pager's
        // first page, and the type "2" shop rows list on its second.
        for (String sid : new String[]{"1", "2"}) {
            collect(3, sid, "1");
        }
        // The shop must exist in `destinations` so its title can be shown in the shop list.
        JSONObject shop = new JSONObject();
        shop.put("dId", 90001L);
        shop.put("title", "知味观");
        shop.put("tag", "小吃");
        shop.put("introduce", "示例小吃店");
        server.store().table("destinations").add(shop);
        collect(3, "90001", "2");

        Activity main = meTab("13800000003");
        Activity collect = open(main, R.id.mine_rl_collect);
        RecyclerView spots = list(collect, 0);
        until("the spots", () -> rowTexts(spots).contains("西湖"));
        assertEquals(2, spots.getAdapter().getItemCount());
        // newest first
        assertEquals("灵隐寺", titleOf(spots, 0));
        assertEquals("西湖", titleOf(spots, 1));

        // Row 1 is spot "1". The label flips at once, while the store change is awaited through
        // `collected`.
        View like = rowView(spots, 1, R.id.my_collect_cb_like);
        assertEquals("已关注", ((TextView) like).getText().toString());
        click(like);
        assertEquals("未关注", ((TextView) like).getText().toString());
        until("the unfollow", () -> !collected(3, "1", "1"));
        click(like);
        assertEquals("已关注", ((TextView) like).getText().toString());
        until("the follow", () -> collected(3, "1", "1"));

        click(rowView(spots, 1, R.id.rl_base));
        Intent opened = shadowOf(collect).getNextStartedActivity();
        assertEquals(SceneryDetailAct.class.getName(), opened.getComponent().getClassName());

        // Switching to the sellers tab creates the second list, and `list(collect, 1)` waits until
        // that list exists.
        click(collect.findViewById(R.id.collect_rl_seller));
        RecyclerView shops = list(collect, 1);
        until("the shops", () -> rowTexts(shops).contains("知味观"));
        click(rowView(shops, 0, R.id.rl_base));
        assertEquals(ShopDetailAct.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- wallet ----

    @Test
    public void walletShowsBalanceAndWithdrawsWithinIt() throws Exception {
        Activity main = meTab("13800000002");
        Activity wallet = open(main, R.id.mine_rl_wallet);
        // User 2's fixture balance is 120.5. The withdrawal checks below build on that figure.
        until("the balance", () -> "120.5".equals(text(wallet, R.id.wallet_tv_account_no)));
        Activity first = open(wallet, R.id.wallet_rl_cash);
        assertEquals(CashFirstAct.class, first.getClass());
        Activity second = open(first, R.id.cash_rl_ali);
        assertEquals(CashSecondAct.class, second.getClass());
        // Choosing the Alipay channel sets the account hint that the next screen shows.
        assertEquals("支付宝账号", ((EditText) second.findViewById(R.id.cash_et_account)).getHint().toString());

        click(second.findViewById(R.id.cash_tv_next));
        // With all fields empty, the next step is refused with a toast and no request is sent.
        assertEquals("请输入全部信息", toast());
        ((EditText) second.findViewById(R.id.cash_et_name)).setText("王大明");
        ((EditText) second.findViewById(R.id.cash_et_account)).setText("wang@example.com");
        ((EditText) second.findViewById(R.id.cash_et_money)).setText("200");
        click(second.findViewById(R.id.cash_tv_next));
        until("the refusal", () -> "余额不足".equals(toast()));
        assertEquals(120.5, user(2).accountbalance, 0.001);

        ((EditText) second.findViewById(R.id.cash_et_money)).setText("20.5");
        click(second.findViewById(R.id.cash_tv_next));
        until("the withdrawal", () -> "提现成功".equals(toast()));
        assertEquals(100.0, user(2).accountbalance, 0.001);
        // Confirming the success dialog closes both cash screens.
        sure();
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());

        // the wallet opened again shows and keeps the new balance
        Activity wallet2 = open(main, R.id.mine_rl_wallet);
        until("the new balance", () -> "100.0".equals(text(wallet2, R.id.wallet_tv_account_no)));
        assertEquals(100.0, DataStorageUtils.getUserInfo().getAccountbalance(), 0.001);
    }

    @Test
    public void accountDetailTabsPageAndOpenAPayment() throws Exception {
        Activity main = meTab("13800000002");
        Activity wallet = open(main, R.id.mine_rl_wallet);
        Activity detail = open(wallet, R.id.wallet_tv_account_detail);
        assertEquals(AccountDetailAct.class, detail.getClass());
        // This counts user 2's wallet rows: type 1 is income and any other type is outcome. The
        // totals fix how many rows each tab must end with.
        int in = 0, out = 0;
        for (JSONObject w : server.store().table("wallet")) {
            if (w.getLongValue("userId") == 2) {
                if (w.getIntValue("type") == 1) {
                    in++;
                } else {
                    out++;
                }
            }
        }
        // The outcome count is copied into an effectively final variable so the lambda below can
        // use it.
        final int outs = out;
        RecyclerView income = list(detail, 0);
        until("the income", () -> income.getAdapter().getItemCount() > 0);
        // No income row may show a minus sign.
        for (String price : rowTexts(income)) {
            assertFalse(price, price.startsWith("-"));
        }
        click(detail.findViewById(R.id.account_rl_outcome));
        RecyclerView outcome = list(detail, 1);
        until("the outcome", () -> outcome.getAdapter().getItemCount() == outs);

        click(detail.findViewById(R.id.account_rl_all));
        RecyclerView all = list(detail, 2);
        int total = in + out;
        // The first page holds 20 rows. This step assumes the fixture has more rows than one page.
        until("page 1", () -> all.getAdapter().getItemCount() == 20);
        rowTexts(all); // binding the last row asks for page 2
        until("page 2", () -> all.getAdapter().getItemCount() == total);
        // After the second page arrives, the extra idle and recount confirm that no further page
        // was added.
        idleFor(500);
        assertEquals(total, all.getAdapter().getItemCount());
        HashSet<String> traces = new HashSet<>();
        for (int i = 0; i < total; i++) {
            traces.add(((AccountDetailInfo) ((BaseQuickAdapter) all.getAdapter()).getItem(i)).getTraceNo());
        }
        // Every trace number is distinct, so no row was loaded twice across pages.
        assertEquals(total, traces.size());

        // the oldest income row: its payment detail
        click(rowView(income, income.getAdapter().getItemCount() - 1, R.id.rl_base));
        Activity pay = next(detail);
        assertEquals(ConsumeDetailAct.class, pay.getClass());
        until("the payment", () -> "W20240500001".equals(text(pay, R.id.consume_pay_no)));
        assertEquals("收入：", text(pay, R.id.consume_way));
        assertEquals("+45.5", text(pay, R.id.consume_price));
        assertEquals("支付宝", text(pay, R.id.consume_business_type));
    }

    // ---- consumption records ----

    @Test
    public void consumptionRecordsPageAndOpenOne() throws Exception {
        Activity main = meTab("13800000003");
        Activity records = open(main, R.id.mine_rl_list);
        RecyclerView rv = records.findViewById(R.id.rv_list);
        // User 3 has 25 records: 20 arrive with page 1, and `rowTexts` binds the last row, which
        // requests the remaining 5.
        until("page 1", () -> rv.getAdapter().getItemCount() == 20);
        assertTrue(rowTexts(rv).contains("45.0"));
        until("page 2", () -> rv.getAdapter().getItemCount() == 25);
        idleFor(500);
        // Binding the last row again after all 25 have loaded must not add any more rows.
        rowTexts(rv);
        idleFor(500);
        assertEquals(25, rv.getAdapter().getItemCount());

        // Row 0 is the newest record. Its detail screen shows it as a payment with a minus sign
        // and the shop name.
        click(rowView(rv, 0, R.id.rl_base));
        Activity one = next(records);
        assertEquals("A20240400025", text(one, R.id.consume_pay_no));
        assertEquals("-45.0", text(one, R.id.consume_price));
        assertEquals("支付宝", text(one, R.id.consume_business_type));
        assertEquals("楼外楼", text(one, R.id.consume_pay_account));
    }

    // ---- helpers ----

    /** Logs tel in and opens the Me tab. */
    private static Activity meTab(String tel) throws Exception {
        // The assertion fails here when the number leads to the invite screen instead of
        // `MainAct`.
        Activity main = logIn(tel);
        assertEquals(MainAct.class, main.getClass());
        click(main.findViewById(R.id.view_tab_me));
        return main;
    }

    private static void click(View v) {
        // Every click in these tests goes through this helper. It advances the clock 1100 ms
        // before the click and 100 ms after, so work posted by earlier steps runs first.
        idleFor(1100);
        v.performClick();
        idleFor(100);
    }

    private static Activity open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        // `next` returns the activity that the click started from `from`.
        return next(from);
    }

    /** The phone row (the number's whole line). */
    private static Activity openPhone(Activity personal) throws Exception {
        // The click goes to the phone text's parent, which is the whole row.
        click((View) personal.findViewById(R.id.personal_tv_phone).getParent());
        return next(personal);
    }

    /** The toolbar's finish item, then the confirmation's sure button; waits for the answer. */
    private static void finishAndConfirm(Activity editor) throws Exception {
        // The finish item brings up the confirmation dialog, and `sure` presses it. The wait ends
        // once the editor is finishing.
        shadowOf(editor).clickMenuItem(R.id.menu_finish);
        sure();
        until(editor.getClass().getSimpleName() + " to close", editor::isFinishing);
    }

    private static void sure() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // `getLatestDialog` can return a dialog already dismissed, so the helper checks that the
        // dialog is showing before clicking.
        assertTrue(dialog != null && dialog.isShowing());
        click(dialog.findViewById(R.id.tv_double_dialog_sure));
    }

    /** Hands the editor's result to the screen that opened it, as Android does on return. */
    private static void backTo(Activity parent, Activity child) {
        // The child's own starting intent, result code and result intent are passed to the parent,
        // so it handles the result as it would on a real return.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idleFor(100);
    }

    private static Store.User user(long id) {
        // This looks the user up by id in the store's users map, not by phone number.
        return server.store().users.get(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(long userId, String objId, String type) {
        JSONObject c = new JSONObject();
        // Each row gets a new id from `nextId`. The app's collect endpoints are not used to add
        // it.
        c.put("cId", server.store().nextId());
        c.put("userId", userId);
        c.put("objId", objId);
        c.put("type", type);
        server.store().table("collections").add(c);
    }

    private static boolean collected(long userId, String objId, String type) {
        // The scan holds the store's lock, so it cannot overlap other code that synchronizes on
        // the same store.
        synchronized (server.store()) {
            for (JSONObject c : server.store().table("collections")) {
                if (c.getLongValue("userId") == userId && objId.equals(c.getString("objId")) && type.equals(c.getString("type"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list of the pager's page-th fragment. */
    private static RecyclerView list(Activity activity, int page) throws Exception {
        List<RecyclerView> lists = new ArrayList<>();
        // The list is cleared before each attempt so repeated scans do not pile up. The scan waits
        // until at least page + 1 lists exist.
        until("the lists", () -> {
            lists.clear();
            find(activity.getWindow().getDecorView(), lists);
            return lists.size() > page;
        });
        // This relies on the pager's lists appearing in the view tree in page order.
        return lists.get(page);
    }

    private static void find(View v, List<RecyclerView> out) {
        // The scan stops at a RecyclerView and does not go inside it, so lists nested in rows are
        // not counted.
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays the list out tall enough for every row and returns the rows' texts. */
    private static List<String> rowTexts(RecyclerView rv) {
        // An exact 720×8000 px measure and layout makes the list bind every row that fits, not
        // just those on screen. Binding the last row is what triggers loading of the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 8000);
        List<String> out = new ArrayList<>();
        collectTexts(rv, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        // Any non-empty TextView is collected, including EditText, in depth-first order. Unlike
        // `find`, the walk goes inside RecyclerViews.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View rowView(RecyclerView rv, int position, int id) {
        // Layout runs first so the holder exists. `findViewHolderForAdapterPosition` returns null
        // for a row that was not laid out, and the next line then throws.
        rowTexts(rv);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // The row's root view may itself carry the id, as `rl_base` does, so it is checked before
        // searching its children.
        return row.getId() == id ? row : row.findViewById(id);
    }

    private static String titleOf(RecyclerView rv, int position) {
        return ((TextView) rowView(rv, position, R.id.my_collect_tv_name)).getText().toString();
    }
}
