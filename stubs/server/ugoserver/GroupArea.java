/*
 * Part of the backend server stand-in: what MainAct asks about teams and guides. My team, joining by
 * team number (QR) or share code, the 10 s poll (positions, unread notices, tips and gather point)
 * and whether a user is a tour guide. Creating, leaving, gather points and SOS belong to the team
 * area and work on the same Store.Group.
 */
package ugoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class GroupArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.login("/group/getmyGroup.do", this::myGroup);
        s.login("/group/addGroup.do", this::addGroup);
        s.login("/group/getGroupPositionV2.do", this::positions);
        s.login("/notice/getUnreadNotice.do", this::unreadNotice);
        s.login("/group/getGroupReward.do", this::reward);
        s.open("/guide/isGuide.do", this::isGuide);
    }

    /** -> isjionGroup, gmunber, gCode, isGroupManager */
    private Object myGroup(Req req) {
        Store.Group g = req.store().groupOf(req.user());
        JSONObject data = new JSONObject();
        data.put("isjionGroup", g != null);
        data.put("isGroupManager", g != null && g.managerId == req.user().userid);
        if (g != null) {
            data.put("gmunber", g.gNumber);
            data.put("gCode", g.gCode);
        }
        return data;
    }

    /** gNumber (from a QR code) or gCode (share code) -> gMunber, gCode */
    private Object addGroup(Req req) {
        Store.Group g;
        if (req.str("gNumber") != null) {
            g = req.store().groups.get(req.needLong("gNumber", "团队不存在"));
        } else {
            g = req.store().groupByCode(req.need("gCode", "请输入分享码"));
        }
        if (g == null) {
            throw new Fail("团队不存在或已解散");
        }
        Store.Group current = req.store().groupOf(req.user());
        if (current != null && current != g) {
            throw new Fail("您已在其他团队中，请先退出");
        }
        if (current == null) {
            Store.Member m = new Store.Member();
            m.uId = req.user().userid;
            g.members.add(m);
            req.server().log("user " + m.uId + " joined team " + g.gNumber);
        }
        JSONObject data = new JSONObject();
        data.put("gMunber", g.gNumber);
        data.put("gCode", g.gCode);
        return data;
    }

    /**
     * gNumber, lng, lat, type: records the caller's position -> group: the members (manager first)
     * with uId, nickname, headico, tel, lat, lng, type, isGuide, isHelp. An empty group means the
     * team is gone or the caller is no longer in it.
     */
    private Object positions(Req req) {
        Store.Group g = req.store().groups.get(number(req));
        JSONArray list = new JSONArray();
        Store.Member me = g == null ? null : g.member(req.user().userid);
        if (me != null) {
            me.lat = req.doubleOr("lat", me.lat);
            me.lng = req.doubleOr("lng", me.lng);
            me.type = req.intOr("type", me.type);
            for (Store.Member m : g.members) {
                Store.User u = req.store().users.get(m.uId);
                JSONObject o = new JSONObject(true);
                o.put("uId", m.uId);
                o.put("nickname", u.nickname);
                o.put("headico", u.headico);
                o.put("tel", u.tel);
                o.put("lat", m.lat);
                o.put("lng", m.lng);
                o.put("type", m.type);
                o.put("isGuide", Boolean.TRUE.equals(u.isguide));
                o.put("isHelp", m.isHelp);
                list.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("group", list);
        return data;
    }

    /** gNumber -> count: the team's notices the caller hasn't read */
    private Object unreadNotice(Req req) {
        Store.Group g = member(req);
        int count = 0;
        for (JSONObject n : g.notices) {
            if (!Store.Group.hasRead(n, req.user().userid)) {
                count++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("count", count);
        return data;
    }

    /** gNumber -> reward (nickname, amount, createDate), gather (gatherId, lat, lng, gatherDate), isgather */
    private Object reward(Req req) {
        Store.Group g = member(req);
        JSONObject data = new JSONObject();
        data.put("reward", g.rewards);
        data.put("gather", g.gather);
        data.put("isgather", g.gather != null);
        return data;
    }

    /** uId -> isGuide and, for a guide, the GuideInfo keys (gId, score, rewardNumber, introduce, ...) */
    private Object isGuide(Req req) {
        Store.User u = req.store().users.get(req.needLong("uId", "用户不存在"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        JSONObject data = new JSONObject();
        boolean guide = Boolean.TRUE.equals(u.isguide) && u.guide != null;
        if (guide) {
            data.putAll(u.guide);
        }
        data.put("isGuide", guide);
        return data;
    }

    private static long number(Req req) {
        return req.needLong("gNumber", "团队不存在");
    }

    /** The team of gNumber, which the caller must be in. */
    private static Store.Group member(Req req) {
        Store.Group g = req.store().groups.get(number(req));
        if (g == null || g.member(req.user().userid) == null) {
            throw new Fail("您不在该团队中");
        }
        return g;
    }
}
