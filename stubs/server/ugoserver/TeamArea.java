/*
 * Part of the backend server stand-in: travelling as a team. Creating a team, leaving or dismissing
 * it, the gathering point, help calls, the lottery link, tips to the leader (reward orders, paying
 * them, the leader's list) and the team's notices (paged list, marking one read). It works on the
 * same Store.Group as GroupArea (members' positions, the poll). Orders live in the "orders" table
 * (traceNo, kind "reward", userId, objUserId, gNumber, status 0 unpaid / 1 paid, payType, amount,
 * createDate); /order/pay.do also pays OrderArea's orders (kind "pay"). The lottery link is the
 * first row of the seed's "luckDraws" table (url).
 */
package ugoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class TeamArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.login("/group/createGroup.do", this::createGroup);
        s.login("/group/delGroup.do", this::delGroup);
        s.login("/gather/addGather.do", this::addGather);
        s.login("/gather/delGather.do", this::delGather);
        s.login("/group/seekhelp.do", req -> seekHelp(req, true));
        s.login("/group/revokeSeekhelp.do", req -> seekHelp(req, false));
        s.login("/other/getUrl.do", this::luckDrawUrl);
        s.login("/reward/createOrders.do", this::createRewardOrder);
        s.login("/order/pay.do", this::pay);
        s.login("/reward/getRewardList.do", this::rewardList);
        s.login("/notice/getNoticeList.do", this::noticeList);
        s.login("/notice/updateNoticeisRead.do", this::readNotice);
    }

    /** -> gMunber, gCode of a new team led by the caller */
    private Object createGroup(Req req) {
        Store store = req.store();
        if (store.groupOf(req.user()) != null) {
            throw new Fail("您已在其他团队中，请先退出");
        }
        Store.Group g = new Store.Group();
        g.gNumber = 100000;
        for (long n : store.groups.keySet()) {
            g.gNumber = Math.max(g.gNumber, n);
        }
        g.gNumber++;
        do {
            g.gCode = store.randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (store.groupByCode(g.gCode) != null);
        g.managerId = req.user().userid;
        Store.Member m = new Store.Member();
        m.uId = req.user().userid;
        g.members.add(m);
        store.groups.put(g.gNumber, g);
        req.server().log("user " + m.uId + " created team " + g.gNumber + " code " + g.gCode);
        JSONObject data = new JSONObject();
        data.put("gMunber", g.gNumber);
        data.put("gCode", g.gCode);
        return data;
    }

    /** gNumber, type: 1 the leader dismisses the team, 2 a member leaves it */
    private Object delGroup(Req req) {
        Store.Group g = member(req);
        long uId = req.user().userid;
        String type = req.need("type", "缺少参数type");
        if ("1".equals(type)) {
            if (g.managerId != uId) {
                throw new Fail("只有队长可以解散团队");
            }
            req.store().groups.remove(g.gNumber);
            req.server().log("team " + g.gNumber + " dismissed");
        } else if ("2".equals(type)) {
            if (g.managerId == uId) {
                throw new Fail("队长不能离开团队，请解散团队");
            }
            g.members.remove(g.member(uId));
            req.server().log("user " + uId + " left team " + g.gNumber);
        } else {
            throw new Fail("参数错误：type");
        }
        return new JSONObject();
    }

    /** gNumber, lat, lng, gatherdate ("yyyy-MM-dd H:m:ss"): the leader sets the point -> gatherId */
    private Object addGather(Req req) {
        Store.Group g = member(req);
        leader(req, g, "只有队长可以设置集合点");
        double lat = req.doubleOr("lat", -1);
        double lng = req.doubleOr("lng", -1);
        if (lat == -1 || lng == -1) {
            throw new Fail("请选择集合点");
        }
        String date = req.need("gatherdate", "请选择集合时间");
        JSONObject gather = new JSONObject(true);
        gather.put("gatherId", (int) req.store().nextId());
        gather.put("lat", lat);
        gather.put("lng", lng);
        // the app shows "<time>在此集合": the time of day, as the app writes it
        gather.put("gatherDate", date.substring(date.indexOf(' ') + 1));
        g.gather = gather;
        JSONObject data = new JSONObject();
        data.put("gatherId", gather.getIntValue("gatherId"));
        return data;
    }

    /** gatherId: the leader removes the team's point */
    private Object delGather(Req req) {
        long gatherId = req.needLong("gatherId", "集合点不存在");
        for (Store.Group g : req.store().groups.values()) {
            if (g.gather != null && g.gather.getLongValue("gatherId") == gatherId) {
                if (g.member(req.user().userid) == null) {
                    throw new Fail("您不在该团队中");
                }
                leader(req, g, "只有队长可以删除集合点");
                g.gather = null;
                return new JSONObject();
            }
        }
        throw new Fail("集合点不存在");
    }

    /** gNumber (lat, lng): the caller's help call on or off; the team sees it as isHelp in the poll */
    private Object seekHelp(Req req, boolean on) {
        Store.Member m = member(req).member(req.user().userid);
        if (m.isHelp == on) {
            throw new Fail(on ? "您已发出求救信息" : "您没有发出求救信息");
        }
        m.isHelp = on;
        req.server().log("user " + m.uId + (on ? " calls for help at " + req.str("lat") + "," + req.str("lng")
                : " revokes the help call"));
        return new JSONObject();
    }

    /** -> url of the lottery page ("" when there is none) */
    private Object luckDrawUrl(Req req) {
        List<JSONObject> rows = req.store().table("luckDraws");
        JSONObject data = new JSONObject();
        data.put("url", rows.isEmpty() ? "" : rows.get(0).getString("url"));
        return data;
    }

    /** objUserId, gId: an unpaid tip order from the caller to a member of the same team -> orders.traceNo */
    private Object createRewardOrder(Req req) {
        Store.Group g = req.store().groups.get(req.needLong("gId", "团队不存在"));
        if (g == null || g.member(req.user().userid) == null) {
            throw new Fail("您不在该团队中");
        }
        long objUserId = req.needLong("objUserId", "打赏对象不存在");
        if (g.member(objUserId) == null) {
            throw new Fail("打赏对象不在该团队中");
        }
        if (objUserId == req.user().userid) {
            throw new Fail("不能打赏自己");
        }
        JSONObject order = new JSONObject(true);
        long id = req.store().nextId();
        order.put("id", id);
        order.put("traceNo", "R" + System.currentTimeMillis() + id);
        order.put("kind", "reward");
        order.put("userId", req.user().userid);
        order.put("objUserId", objUserId);
        order.put("gNumber", g.gNumber);
        order.put("status", 0);
        order.put("createDate", Store.now());
        req.store().table("orders").add(order);
        JSONObject data = new JSONObject();
        data.put("orders", order);
        return data;
    }

    /**
     * payType (1 Alipay, 2 WeChat), traceNo, amount (yuan for Alipay, fen for WeChat): the order
     * waits for the payment app -> aliPaySign or wxPayMap. The order stays unpaid until a payment
     * comes back; no payment app answers here.
     */
    private Object pay(Req req) {
        String traceNo = req.need("traceNo", "订单不存在");
        JSONObject order = null;
        for (JSONObject o : req.store().table("orders")) {
            if (traceNo.equals(o.getString("traceNo"))) {
                order = o;
            }
        }
        if (order == null || order.getLongValue("userId") != req.user().userid) {
            throw new Fail("订单不存在");
        }
        if (order.getIntValue("status") == 1) {
            throw new Fail("订单已支付");
        }
        String payType = req.need("payType", "请选择支付方式");
        double yuan = req.doubleOr("amount", 0) / ("2".equals(payType) ? 100 : 1);
        if (yuan <= 0) {
            throw new Fail("请输入正确的金额");
        }
        order.put("payType", Integer.parseInt(payType));
        order.put("amount", String.format("%.2f", yuan));
        JSONObject data = new JSONObject();
        if ("1".equals(payType)) {
            String subject = "reward".equals(order.getString("kind")) ? "打赏" : order.getString("pname");
            data.put("aliPaySign", "out_trade_no=\"" + traceNo + "\"&subject=\"" + subject + "\"&total_fee=\""
                    + order.getString("amount") + "\"");
        } else if ("2".equals(payType)) {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "wx-ugo");
            wx.put("partnerid", "ugo");
            wx.put("prepayid", "wx" + traceNo);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", req.store().randomCode("abcdefghijklmnopqrstuvwxyz0123456789", 16));
            wx.put("timestamp", "" + System.currentTimeMillis() / 1000);
            wx.put("sign", Integer.toHexString((traceNo + order.getString("amount")).hashCode()));
            data.put("wxPayMap", wx);
        } else {
            throw new Fail("请选择支付方式");
        }
        return data;
    }

    /**
     * gId: the tips the caller received in the team -> reward (id, orderId, userId, nickname, price,
     * payType, businessType 1 Alipay / 2 WeChat, createDate)
     */
    private Object rewardList(Req req) {
        Store.Group g = req.store().groups.get(req.needLong("gId", "团队不存在"));
        if (g == null || g.member(req.user().userid) == null) {
            throw new Fail("您不在该团队中");
        }
        JSONArray list = new JSONArray();
        // the poll's tips go to the leader
        if (g.managerId == req.user().userid) {
            for (int i = g.rewards.size() - 1; i >= 0; i--) {
                JSONObject r = g.rewards.get(i);
                JSONObject o = new JSONObject(true);
                o.put("id", r.getLongValue("orderId"));
                o.put("orderId", r.getLongValue("orderId"));
                o.put("userId", r.getLongValue("userId"));
                o.put("nickname", r.getString("nickname"));
                o.put("price", r.getDoubleValue("amount"));
                o.put("payType", r.getIntValue("payType"));
                o.put("businessType", r.getIntValue("payType"));
                o.put("createDate", r.getString("createDate"));
                list.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("reward", list);
        return data;
    }

    /**
     * gNumber ("0": the caller's team), isRead (1 unread, 2 read), page, limit -> notice (nId,
     * title, content, createdate, isread), newest first
     */
    private Object noticeList(Req req) {
        Store.Group g = noticeGroup(req);
        boolean read = "2".equals(req.need("isRead", "缺少参数isRead"));
        List<JSONObject> list = new ArrayList<>();
        for (int i = g == null ? -1 : g.notices.size() - 1; i >= 0; i--) {
            JSONObject n = g.notices.get(i);
            if (Store.Group.hasRead(n, req.user().userid) == read) {
                JSONObject o = new JSONObject(true);
                o.put("nId", n.getIntValue("nId"));
                o.put("title", n.getString("title"));
                o.put("content", n.getString("content"));
                o.put("createdate", n.getString("createdate"));
                o.put("isread", read ? 2 : 1);
                list.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("notice", req.page(list));
        return data;
    }

    /** gNumber, nId: the caller has read the team's notice */
    private Object readNotice(Req req) {
        Store.Group g = noticeGroup(req);
        int nId = req.intOr("nId", 0);
        for (JSONObject n : g == null ? new ArrayList<JSONObject>() : g.notices) {
            if (n.getIntValue("nId") == nId) {
                if (!Store.Group.hasRead(n, req.user().userid)) {
                    JSONArray readBy = n.getJSONArray("readBy");
                    if (readBy == null) {
                        readBy = new JSONArray();
                        n.put("readBy", readBy);
                    }
                    readBy.add(req.user().userid);
                }
                return new JSONObject();
            }
        }
        throw new Fail("通知不存在");
    }

    /** The team of gNumber, which the caller must be in; "0" (the Me tab) is the caller's team or null. */
    private static Store.Group noticeGroup(Req req) {
        if ("0".equals(req.str("gNumber"))) {
            return req.store().groupOf(req.user());
        }
        return member(req);
    }

    /** The team of gNumber, which the caller must be in. */
    private static Store.Group member(Req req) {
        Store.Group g = req.store().groups.get(req.needLong("gNumber", "团队不存在"));
        if (g == null || g.member(req.user().userid) == null) {
            throw new Fail("您不在该团队中");
        }
        return g;
    }

    private static void leader(Req req, Store.Group g, String msg) {
        if (g.managerId != req.user().userid) {
            throw new Fail(msg);
        }
    }
}
