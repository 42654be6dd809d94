/*
 * Part of the backend server stand-in: one scenic spot's detail (SceneryDetailAct) and the user's
 * collections (scenic spots and shops). Spots come from the seed's "scenic" table; a collection is
 * a row of the "collections" table: cId, userId, objId, type (1 scenic spot, 2 shop), createdate.
 * A spot's "number" (people who like it) rises and falls with its collections.
 */
package ugoserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.List;

class ScenicArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.open("/scenery/v2/getscenicInfo.do", this::scenicInfo);
        s.login("/collections/addCollections.do", this::addCollection);
        s.login("/collections/delCollections.do", this::delCollection);
    }

    /** sid -> scenery: the spot's row with iscollections for the caller */
    private Object scenicInfo(Req req) {
        JSONObject row = scenic(req.store(), req.need("sid", "缺少参数sid"));
        if (row == null) {
            throw new Fail("景区不存在");
        }
        JSONObject scenery = row.clone();
        scenery.put("iscollections", req.user() != null && find(req, req.user().userid, row.getString("sid")) != null);
        JSONObject data = new JSONObject();
        data.put("scenery", scenery);
        return data;
    }

    /** objId, type (1 scenic spot, 2 shop) -> the new collection; a second time is refused */
    private Object addCollection(Req req) {
        String objId = req.need("objId", "缺少参数objId");
        String type = req.need("type", "缺少参数type");
        JSONObject spot = null;
        if ("1".equals(type)) {
            spot = scenic(req.store(), objId);
            if (spot == null) {
                throw new Fail("景区不存在");
            }
        } else if (!"2".equals(type)) {
            throw new Fail("收藏类型错误");
        }
        long userId = req.user().userid;
        for (JSONObject c : req.store().table("collections")) {
            if (c.getLongValue("userId") == userId && objId.equals(c.getString("objId")) && type.equals(c.getString("type"))) {
                throw new Fail("已收藏");
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("cId", req.store().nextId());
        c.put("userId", userId);
        c.put("objId", objId);
        c.put("type", type);
        c.put("createdate", Store.now());
        req.store().table("collections").add(c);
        if (spot != null) {
            spot.put("number", spot.getIntValue("number") + 1);
        }
        return c;
    }

    /** cId: the collected object's id (the app sends the spot's or shop's id, no type) -> removed; not collected is refused */
    private Object delCollection(Req req) {
        String objId = req.need("cId", "缺少参数cId");
        boolean removed = false;
        for (Iterator<JSONObject> it = req.store().table("collections").iterator(); it.hasNext(); ) {
            JSONObject c = it.next();
            if (c.getLongValue("userId") == req.user().userid && objId.equals(c.getString("objId"))) {
                it.remove();
                removed = true;
                JSONObject spot = "1".equals(c.getString("type")) ? scenic(req.store(), objId) : null;
                if (spot != null && spot.getIntValue("number") > 0) {
                    spot.put("number", spot.getIntValue("number") - 1);
                }
            }
        }
        if (!removed) {
            throw new Fail("未收藏");
        }
        return null;
    }

    private static JSONObject find(Req req, long userId, String sid) {
        for (JSONObject c : req.store().table("collections")) {
            if (c.getLongValue("userId") == userId && "1".equals(c.getString("type")) && sid.equals(c.getString("objId"))) {
                return c;
            }
        }
        return null;
    }

    static JSONObject scenic(Store store, String sid) {
        List<JSONObject> rows = store.table("scenic");
        for (JSONObject row : rows) {
            if (sid.equals(row.getString("sid"))) {
                return row;
            }
        }
        return null;
    }
}
