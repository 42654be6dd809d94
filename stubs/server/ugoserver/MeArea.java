/*
 * Part of the backend server stand-in: the Me tab. Changing one's profile (/user/update.do),
 * applying as a tour guide and editing the guide introduction, feedback, the list of one's
 * collections (ScenicArea adds and removes them), the wallet (balance, withdrawal, account
 * detail, one payment's detail) and the consumption records.
 * Tables: "feedbacks" (userId, content, createdate), "wallet" (one row per money movement of a
 * user: userId, type 1 in / 2 out, price, balance after it, createdate, traceNo, nickName the
 * other side, payType 1 Alipay / 2 WeChat, payAccount), "accounts" (a user's payments, MineConsumeInfo
 * keys: id, userId, type, businessType 1 Alipay / 2 WeChat, orderId, price, payType, payAccount,
 * payNo, remark, createDate). Withdrawals use an order of OrderArea's "orders" table.
 */
package ugoserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MeArea implements StubServer.Area {

    /** A payment or withdrawal the app asks about that the caller has no record of. */
    static final int NO_ORDER = 200203;

    @Override
    public void register(StubServer s) {
        s.login("/user/update.do", this::update);
        s.login("/guide/applyGuide.do", this::applyGuide);
        s.login("/guide/updateGuide.do", this::updateGuide);
        s.login("/feedback/addFeedback.do", this::feedback);
        s.login("/collections/getcollectionsList.do", this::collections);
        s.login("/user/getaccountBalance.do", this::balance);
        s.login("/order/withdrawals.do", this::withdraw);
        s.login("/wallet/getWalletDetail.do", this::walletDetail);
        s.login("/order/paySuccess.do", this::payDetail);
        s.login("/accounts/getMyAccountslist.do", this::accounts);
    }

    /**
     * Any of nikeName, sex (1 man, 2 woman, 3 secret), birthdate (yyyy-MM-dd), tel (a phone no other
     * user has), headico -> user
     */
    private Object update(Req req) {
        Store.User me = req.user();
        String name = req.str("nikeName");
        String sex = req.str("sex");
        String birth = req.str("birthdate");
        String tel = req.str("tel");
        String head = req.str("headico");
        if (name == null && sex == null && birth == null && tel == null && head == null) {
            throw new Fail("没有要修改的信息");
        }
        if (sex != null && !sex.matches("[123]")) {
            throw new Fail("性别错误");
        }
        if (birth != null && !birth.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            throw new Fail("生日格式错误");
        }
        if (tel != null) {
            if (!tel.matches("1\\d{10}")) {
                throw new Fail("请输入正确的手机号");
            }
            Store.User owner = req.store().userByTel(tel);
            if (owner != null && owner != me) {
                throw new Fail("该手机号已被使用");
            }
        }
        if (name != null) {
            me.nickname = name;
        }
        if (sex != null) {
            me.sex = sex;
        }
        if (birth != null) {
            me.birthdate = birth;
        }
        if (tel != null) {
            me.tel = tel;
        }
        if (head != null) {
            me.headico = head;
        }
        return me.info();
    }

    /** language, guidecard, grade, RegistrationInstitution, introduce -> the guide (GuideInfo keys) */
    private Object applyGuide(Req req) {
        Store.User me = req.user();
        if (Boolean.TRUE.equals(me.isguide) && me.guide != null) {
            throw new Fail("您已经是导游了");
        }
        JSONObject guide = new JSONObject(true);
        int gId = 0;
        for (Store.User u : req.store().users.values()) {
            if (u.guide != null) {
                gId = Math.max(gId, u.guide.getIntValue("gId"));
            }
        }
        guide.put("gId", gId + 1);
        guide.put("score", 0);
        guide.put("rewardNumber", 0);
        guide.put("introduce", req.need("introduce", "请输入导游介绍"));
        guide.put("language", req.need("language", "请输入语言"));
        guide.put("guidecard", req.need("guidecard", "请输入导游证号"));
        guide.put("grade", req.need("grade", "请输入导游等级"));
        guide.put("RegistrationInstitution", req.need("RegistrationInstitution", "请输入注册地"));
        me.guide = guide;
        me.isguide = true;
        req.server().log("user " + me.userid + " is now guide " + guide.getIntValue("gId"));
        return guide;
    }

    /** introduce, gId (the caller's) -> the guide */
    private Object updateGuide(Req req) {
        Store.User me = req.user();
        if (!Boolean.TRUE.equals(me.isguide) || me.guide == null) {
            throw new Fail("您还不是导游");
        }
        if (req.intOr("gId", -1) != me.guide.getIntValue("gId")) {
            throw new Fail("导游信息不存在");
        }
        me.guide.put("introduce", req.need("introduce", "请输入导游介绍"));
        return me.guide;
    }

    /** content -> nothing */
    private Object feedback(Req req) {
        JSONObject row = new JSONObject(true);
        row.put("userId", req.user().userid);
        row.put("content", req.need("content", "请输入您的意见"));
        row.put("createdate", Store.now());
        req.store().table("feedbacks").add(row);
        return null;
    }

    /**
     * type (1 scenic spots, 2 shops), page, limit -> collections, newest first (MyCollectInfo keys:
     * id = the spot's sid or the shop's dId, title, imgurl, tag, introduce, price, address, grade,
     * camount, zanamount, type)
     */
    private Object collections(Req req) {
        String type = req.need("type", "缺少参数type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : req.store().table("collections")) {
            if (c.getLongValue("userId") != req.user().userid || !type.equals(c.getString("type"))) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            if ("1".equals(type)) {
                JSONObject spot = ScenicArea.scenic(req.store(), c.getString("objId"));
                if (spot == null) {
                    continue;
                }
                o.put("id", spot.getLong("sid"));
                o.put("title", spot.getString("title"));
                o.put("imgurl", spot.getString("imgurl"));
                o.put("tag", spot.getString("tag"));
                o.put("introduce", spot.getString("introduce"));
                o.put("price", spot.getString("priceMin"));
                o.put("address", spot.getString("address"));
                o.put("grade", spot.getString("grade"));
                o.put("camount", spot.getInteger("camount"));
                o.put("zanamount", spot.getInteger("number"));
            } else {
                JSONObject shop = MerchantArea.shop(req.store(), c.getLongValue("objId"));
                if (shop == null) {
                    continue;
                }
                o.put("id", shop.getLong("dId"));
                o.put("title", shop.getString("title"));
                o.put("imgurl", shop.getString("headIco"));
                o.put("tag", shop.getString("tag"));
                o.put("introduce", shop.getString("introduce"));
                o.put("address", shop.getString("address"));
                o.put("camount", shop.getInteger("transactionNumber"));
            }
            o.put("type", type);
            list.add(o);
        }
        Collections.reverse(list);
        JSONObject data = new JSONObject();
        data.put("collections", req.page(list));
        return data;
    }

    /** -> balance */
    private Object balance(Req req) {
        JSONObject data = new JSONObject();
        data.put("balance", req.user().accountbalance);
        return data;
    }

    /**
     * payType (1 Alipay, 2 WeChat), traceNo (an unpaid order of the caller's without a seller), name,
     * amount (at most the balance), objamount (the account paid to) -> the wallet row
     */
    private Object withdraw(Req req) {
        Store.User me = req.user();
        String traceNo = req.need("traceNo", "订单不存在");
        JSONObject order = null;
        for (JSONObject o : req.store().table("orders")) {
            if (traceNo.equals(o.getString("traceNo"))) {
                order = o;
            }
        }
        if (order == null || order.getLongValue("userId") != me.userid || order.get("sellerUserId") != null) {
            throw new Fail(NO_ORDER, "订单不存在");
        }
        if (order.getIntValue("status") != 0) {
            throw new Fail("订单已处理");
        }
        String payType = req.need("payType", "请选择提现方式");
        if (!payType.matches("[12]")) {
            throw new Fail("请选择提现方式");
        }
        String name = req.need("name", "请输入全部信息");
        String account = req.need("objamount", "请输入全部信息");
        double amount = req.doubleOr("amount", 0);
        if (amount <= 0) {
            throw new Fail("请输入正确的金额");
        }
        double balance = me.accountbalance == null ? 0 : me.accountbalance;
        if (amount > balance) {
            throw new Fail("余额不足");
        }
        me.accountbalance = Math.round((balance - amount) * 100) / 100.0;
        order.put("status", 1);
        order.put("kind", "withdraw");
        order.put("payType", Integer.parseInt(payType));
        order.put("amount", String.format("%.2f", amount));
        JSONObject row = new JSONObject(true);
        row.put("userId", me.userid);
        row.put("type", 2);
        row.put("price", amount);
        row.put("balance", me.accountbalance);
        row.put("createdate", Store.now());
        row.put("traceNo", traceNo);
        row.put("nickName", name);
        row.put("payType", Integer.parseInt(payType));
        row.put("payAccount", account);
        req.store().table("wallet").add(row);
        req.server().log("user " + me.userid + " withdrew " + amount + " to " + account);
        return row;
    }

    /** type (1 in, 2 out, 3 all), page, limit -> wallet, newest first */
    private Object walletDetail(Req req) {
        int type = req.intOr("type", 3);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject w : req.store().table("wallet")) {
            if (w.getLongValue("userId") == req.user().userid && (type == 3 || w.getIntValue("type") == type)) {
                list.add(w);
            }
        }
        Collections.reverse(list);
        JSONObject data = new JSONObject();
        data.put("wallet", req.page(list));
        return data;
    }

    /**
     * traceNo (of one of the caller's wallet rows or payments), payType, amount -> the payment
     * (PayResultInfo keys); errorCode 200203 when the caller has none with that trace number
     */
    private Object payDetail(Req req) {
        String traceNo = req.need("traceNo", "订单不存在");
        long me = req.user().userid;
        for (JSONObject w : req.store().table("wallet")) {
            if (w.getLongValue("userId") == me && traceNo.equals(w.getString("traceNo"))) {
                JSONObject o = new JSONObject(true);
                o.put("userId", me);
                o.put("type", w.getInteger("type"));
                o.put("businessType", w.getInteger("payType"));
                o.put("price", w.getDouble("price"));
                o.put("payAccount", w.getString("payAccount"));
                o.put("payNo", traceNo);
                o.put("createDate", w.getString("createdate"));
                return o;
            }
        }
        for (JSONObject a : req.store().table("accounts")) {
            if (a.getLongValue("userId") == me && traceNo.equals(a.getString("payNo"))) {
                return a;
            }
        }
        throw new Fail(NO_ORDER, "订单不存在");
    }

    /** page, limit -> accounts: the caller's payments, newest first */
    private Object accounts(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : req.store().table("accounts")) {
            if (a.getLongValue("userId") == req.user().userid) {
                list.add(a);
            }
        }
        Collections.reverse(list);
        JSONObject data = new JSONObject();
        data.put("accounts", req.page(list));
        return data;
    }
}
