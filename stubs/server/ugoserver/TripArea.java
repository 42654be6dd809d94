/*
 * Part of the backend server stand-in: a guide's tour trips. The current trip, registering one (it
 * opens a team led by the guide, whose code the trip screen shows), closing it (the team is
 * dismissed), the paged trip record, and the travel agencies a trip is registered with (searched by
 * name in the seed's "travelAgencies" table, or added by name). Trips live in the "tripGroups"
 * table (gmId, uId, guideId, routeName, travelAgency, code, startpoint, endpoint, number,
 * createDate, endDate, status 1 open / 2 closed, gNumber of its team).
 */
package ugoserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class TripArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.login("/groupmanagement/getmyTGM.do", this::currentTrip);
        s.login("/groupmanagement/addTGM.do", this::addTrip);
        s.login("/groupmanagement/updatestatus.do", this::closeTrip);
        s.login("/groupmanagement/getTGMList.do", this::trips);
        s.login("/groupmanagement/v2/getTravelAgencyList.do", this::agencies);
        s.login("/groupmanagement/addTravelAgency.do", this::addAgency);
    }

    private static JSONObject openTrip(Store store, long uId) {
        for (JSONObject t : store.table("tripGroups")) {
            if (t.getLongValue("uId") == uId && t.getIntValue("status") == 1) {
                return t;
            }
        }
        return null;
    }

    /** The fields the app reads of a trip (TripGroupInfo). */
    private static JSONObject trip(JSONObject t) {
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"gmId", "travelAgency", "routeName", "startpoint", "endpoint", "number",
                "createDate", "endDate"}) {
            o.put(key, t.getString(key));
        }
        return o;
    }

    /** -> isgroup, groupmanagement (the open trip) */
    private Object currentTrip(Req req) {
        JSONObject t = openTrip(req.store(), req.user().userid);
        JSONObject data = new JSONObject();
        data.put("isgroup", t != null);
        if (t != null) {
            data.put("groupmanagement", trip(t));
        }
        return data;
    }

    /**
     * guideId (the caller's), routeName, travelAgency, code (a known agency), startpoint, endpoint,
     * number; the guide has no open trip and is in no team. Opens a team led by the guide. -> gmId
     */
    private Object addTrip(Req req) {
        Store.User u = req.user();
        if (u.guide == null || !Boolean.TRUE.equals(u.isguide)) {
            throw new Fail("您还不是导游");
        }
        if (req.needLong("guideId", "导游信息错误") != u.guide.getLongValue("gId")) {
            throw new Fail("导游信息错误");
        }
        if (openTrip(req.store(), u.userid) != null) {
            throw new Fail("您还有未收团的行程");
        }
        String code = req.need("code", "旅行社选择错误");
        boolean known = false;
        for (JSONObject a : req.store().table("travelAgencies")) {
            known |= code.equals(a.getString("code"));
        }
        if (!known) {
            throw new Fail("旅行社选择错误");
        }
        String msg = "请完善全部信息";
        JSONObject t = new JSONObject(true);
        t.put("routeName", req.need("routeName", msg));
        t.put("travelAgency", req.need("travelAgency", msg));
        t.put("startpoint", req.need("startpoint", msg));
        t.put("endpoint", req.need("endpoint", msg));
        if (req.intOr("number", 0) < 1) {
            throw new Fail("出团人数不正确");
        }
        t.put("number", String.valueOf(req.intOr("number", 0)));
        if (req.store().groupOf(u) != null) {
            throw new Fail("您已在其他团队中，请先退出");
        }
        Store.Group g = new Store.Group();
        g.gNumber = req.store().nextId();
        do {
            g.gCode = req.store().randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (req.store().groupByCode(g.gCode) != null);
        g.managerId = u.userid;
        Store.Member m = new Store.Member();
        m.uId = u.userid;
        g.members.add(m);
        req.store().groups.put(g.gNumber, g);
        t.put("gmId", String.valueOf(req.store().nextId()));
        t.put("uId", u.userid);
        t.put("guideId", u.guide.getLongValue("gId"));
        t.put("code", code);
        t.put("createDate", Store.now());
        t.put("endDate", "");
        t.put("status", 1);
        t.put("gNumber", g.gNumber);
        req.store().table("tripGroups").add(t);
        req.server().log("guide " + u.userid + " opened trip " + t.getString("gmId") + " with team " + g.gNumber);
        JSONObject data = new JSONObject();
        data.put("gmId", t.getString("gmId"));
        return data;
    }

    /** gmId (the caller's open trip): closed now, its team dismissed */
    private Object closeTrip(Req req) {
        String gmId = req.need("gmId", "行程不存在");
        JSONObject t = openTrip(req.store(), req.user().userid);
        if (t == null || !gmId.equals(t.getString("gmId"))) {
            throw new Fail("行程不存在或已收团");
        }
        t.put("status", 2);
        t.put("endDate", Store.now());
        if (t.getLong("gNumber") != null) {
            req.store().groups.remove(t.getLong("gNumber"));
        }
        return null;
    }

    /** guideId, page, limit -> groupmanagement[]: the guide's trips, newest first */
    private Object trips(Req req) {
        long guideId = req.needLong("guideId", "导游信息错误");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : req.store().table("tripGroups")) {
            if (t.getLongValue("guideId") == guideId) {
                list.add(trip(t));
            }
        }
        list.sort((a, b) -> b.getString("createDate").compareTo(a.getString("createDate")));
        JSONObject data = new JSONObject();
        data.put("groupmanagement", req.page(list));
        return data;
    }

    /** name (part of it), page, limit -> travelagency[] (code, name) */
    private Object agencies(Req req) {
        String name = req.str("name");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : req.store().table("travelAgencies")) {
            String n = a.getString("travelagencyname");
            if (n != null && (name == null || n.contains(name))) {
                JSONObject o = new JSONObject(true);
                o.put("code", a.getString("code"));
                o.put("name", n);
                list.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("travelagency", req.page(list));
        return data;
    }

    /** name -> code: the agency of that name, added when new */
    private Object addAgency(Req req) {
        String name = req.need("name", "请输入旅行社名称");
        JSONObject found = null;
        for (JSONObject a : req.store().table("travelAgencies")) {
            if (name.equals(a.getString("travelagencyname"))) {
                found = a;
            }
        }
        if (found == null) {
            found = new JSONObject(true);
            found.put("tid", String.valueOf(req.store().nextId()));
            found.put("travelagencyname", name);
            found.put("code", "TA" + found.getString("tid"));
            req.store().table("travelAgencies").add(found);
        }
        JSONObject data = new JSONObject();
        data.put("code", found.getString("code"));
        return data;
    }
}
