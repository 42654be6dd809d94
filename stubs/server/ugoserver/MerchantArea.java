/*
 * Part of the backend server stand-in: merchants, shops and reviews. The image upload
 * (/sys/uploadImg.do, multipart "file" parts), applying as a merchant and editing the shop
 * (/destination/addDestination.do), shop types and tags, shop search and the shop page, the shop's
 * goods and photos, orders to review and reviews (written, listed, liked) and rating a guide.
 * Tables: "destinations" (shops: dId, uId owner, title, type, tag, tel, introduce, address, city,
 * lat, lng, headIco, identityCard, transactionNumber), "shopTags" (type 1 = shop type, 3 = tag),
 * "products" (pId, dId, title, price, img), "shopPhotos" (drid, dId, img comma list, comment,
 * createDate, starts), "shopOrders" (orderId, uId, dId, amount, createdate: orders that can be
 * reviewed), "comments" (cId, orderId, uId, dId, content, serviceSocre, isanonymous, shareimg,
 * createdate, zan: ids of users who liked), "guideComments" (ratings of guides), "uploads".
 * A merchant's review state is the user's isBusiness (0 none, 1 under review, 2 refused, 3 passed);
 * the UserInfo "business" copy of the shop is kept in step with its row.
 */
package ugoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MerchantArea implements StubServer.Area {

    /** Shop fields the application and the editors send; each is saved only when present. */
    private static final String[] SHOP_FIELDS = {"title", "type", "tag", "tel", "introduce", "address", "city",
            "headIco", "identityCard"};

    @Override
    public void register(StubServer s) {
        s.login("/sys/uploadImg.do", this::upload);
        s.login("/user/getUserisadopt.do", this::reviewStatus);
        s.login("/destination/addDestination.do", this::saveShop);
        s.open("/tag/getTaglist.do", this::tags);
        s.open("/destination/getdestinationList.do", this::searchShops);
        s.open("/destination/v2/getdestinationInfo.do", this::shopInfo);
        s.login("/product/getProductList.do", this::products);
        s.login("/product/addProduct.do", this::addProduct);
        s.login("/product/delProduct.do", this::delProduct);
        s.login("/product/getProductImgList.do", this::photos);
        s.login("/product/addProductImg.do", this::addPhotos);
        s.login("/comments/getMycomments.do", this::myComments);
        s.login("/comments/addComments.do", this::addComment);
        s.login("/comments/v2/addComments.do", this::rateGuide);
        s.login("/comments/getMycommentsInfo.do", this::commentInfo);
        s.login("/business/getUserComment.do", this::shopComments);
        s.login("/zan/addzan.do", this::like);
    }

    // ---- uploads and the application ----

    /** multipart "file" parts -> data: the stored paths, in the order sent */
    private Object upload(Req req) {
        if (req.files().isEmpty()) {
            throw new Fail("请选择图片");
        }
        JSONArray paths = new JSONArray();
        for (Multipart.Part part : req.files()) {
            if (part.bytes.length == 0) {
                throw new Fail("图片为空");
            }
            String path = "/upload/img/" + req.store().nextId() + ".jpg";
            JSONObject row = new JSONObject(true);
            row.put("path", path);
            row.put("uId", req.user().userid);
            row.put("fileName", part.fileName);
            row.put("size", part.bytes.length);
            req.store().table("uploads").add(row);
            paths.add(path);
        }
        req.server().log("user " + req.user().userid + " uploaded " + paths);
        return paths;
    }

    /** -> status (the user's isBusiness) */
    private Object reviewStatus(Req req) {
        JSONObject data = new JSONObject();
        data.put("status", req.user().isBusiness == null ? 0 : req.user().isBusiness);
        return data;
    }

    /**
     * Not yet a merchant (0) or refused (2): the fields sent, with what an earlier application left,
     * make the application; name, type, tags, phone, ID card and address are needed; the user is then
     * under review (1). Under review: refused. A merchant (3): saves just the fields sent (the
     * editors of the seller information and the address). -> dId
     */
    private Object saveShop(Req req) {
        Store.User u = req.user();
        int state = u.isBusiness == null ? 0 : u.isBusiness;
        if (state == 1) {
            throw new Fail("资料审核中，请耐心等待");
        }
        JSONObject shop = shopOf(req.store(), u.userid);
        JSONObject fields = new JSONObject(true);
        for (String key : SHOP_FIELDS) {
            if (req.str(key) != null) {
                fields.put(key, req.str(key));
            }
        }
        if (req.str("lat") != null || req.str("lng") != null) {
            fields.put("lat", req.doubleOr("lat", 0));
            fields.put("lng", req.doubleOr("lng", 0));
        }
        if (state == 3) {
            if (shop == null) {
                throw new Fail("商家不存在");
            }
            if (fields.isEmpty()) {
                throw new Fail("请输入要修改的信息");
            }
            shop.putAll(fields);
        } else {
            JSONObject merged = new JSONObject(true);
            if (shop != null) {
                merged.putAll(shop);
            }
            merged.putAll(fields);
            for (String key : new String[]{"title", "type", "tag", "tel", "identityCard", "address"}) {
                if (merged.getString(key) == null || merged.getString(key).trim().isEmpty()) {
                    throw new Fail("请完善信息");
                }
            }
            if (shop == null) {
                shop = merged;
                shop.put("dId", req.store().nextId());
                shop.put("uId", u.userid);
                shop.put("transactionNumber", 0);
                req.store().table("destinations").add(shop);
            } else {
                shop.putAll(fields);
            }
            u.isBusiness = 1;
            req.server().log("merchant application " + shop.getLong("dId") + " of user " + u.userid + " awaits review");
        }
        u.business = business(shop);
        JSONObject data = new JSONObject();
        data.put("dId", shop.getLong("dId"));
        return data;
    }

    /** The UserInfo copy of a shop (BusinessInfo keys). */
    static JSONObject business(JSONObject shop) {
        JSONObject b = new JSONObject(true);
        b.put("did", shop.getLong("dId"));
        for (String key : SHOP_FIELDS) {
            b.put(key, shop.getString(key));
        }
        return b;
    }

    static JSONObject shopOf(Store store, long uId) {
        for (JSONObject d : store.table("destinations")) {
            if (d.getLong("uId") != null && d.getLong("uId") == uId) {
                return d;
            }
        }
        return null;
    }

    static JSONObject shop(Store store, long dId) {
        for (JSONObject d : store.table("destinations")) {
            if (d.getLongValue("dId") == dId) {
                return d;
            }
        }
        return null;
    }

    /** A shop shows to others once its owner passed review (seed shops without an owner always do). */
    private static boolean listed(Store store, JSONObject shop) {
        Long owner = shop.getLong("uId");
        if (owner == null) {
            return true;
        }
        Store.User u = store.users.get(owner);
        return u != null && u.isBusiness != null && u.isBusiness == 3;
    }

    /** The caller's shop, or Fail. */
    private static JSONObject ownShop(Req req, String dIdParam) {
        JSONObject shop = shopOf(req.store(), req.user().userid);
        if (shop == null) {
            throw new Fail("您还不是商家");
        }
        if (dIdParam != null && req.str(dIdParam) != null
                && req.needLong(dIdParam, "商家不存在") != shop.getLongValue("dId")) {
            throw new Fail("只能管理自己的店铺");
        }
        return shop;
    }

    /** type (1 shop types, 3 tags) -> tag[] (tag) */
    private Object tags(Req req) {
        String type = req.need("type", "缺少参数type");
        JSONArray list = new JSONArray();
        for (JSONObject t : req.store().table("shopTags")) {
            if (type.equals(t.getString("type"))) {
                JSONObject o = new JSONObject(true);
                o.put("tag", t.getString("tag"));
                list.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("tag", list);
        return data;
    }

    // ---- shop search and page ----

    /** key (in name, type, tags or address; empty = all), page, limit -> destination[] (dId, title, type, address, headIco) */
    private Object searchShops(Req req) {
        String key = req.str("key");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : req.store().table("destinations")) {
            if (!listed(req.store(), d)) {
                continue;
            }
            if (key == null || contains(d, "title", key) || contains(d, "type", key) || contains(d, "tag", key)
                    || contains(d, "address", key)) {
                JSONObject o = new JSONObject(true);
                o.put("dId", d.getLong("dId"));
                o.put("title", d.getString("title"));
                o.put("type", d.getString("type"));
                o.put("address", d.getString("address"));
                o.put("headIco", d.getString("headIco"));
                found.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("destination", req.page(found));
        return data;
    }

    private static boolean contains(JSONObject row, String field, String key) {
        String v = row.getString(field);
        return v != null && v.contains(key);
    }

    /** dId -> destination: the shop with product[], comment[], iscollections, cAmount */
    private Object shopInfo(Req req) {
        long dId = req.needLong("dId", "商家不存在");
        JSONObject d = shop(req.store(), dId);
        if (d == null || (!listed(req.store(), d) && (req.user() == null || d.getLongValue("uId") != req.user().userid))) {
            throw new Fail("商家不存在");
        }
        JSONObject o = new JSONObject(true);
        o.putAll(d);
        o.remove("identityCard");
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject p : req.store().table("products")) {
            if (p.getLongValue("dId") == dId) {
                goods.add(product(p));
            }
        }
        o.put("product", goods);
        List<JSONObject> rates = new ArrayList<>();
        for (JSONObject c : newestFirst(req.store().table("comments"))) {
            if (c.getLongValue("dId") == dId) {
                Store.User writer = req.store().users.get(c.getLong("uId"));
                boolean anonymous = "1".equals(c.getString("isanonymous")) || writer == null;
                JSONObject r = new JSONObject(true);
                r.put("nickName", anonymous ? "匿名用户" : writer.nickname);
                r.put("headIco", anonymous ? "" : writer.headico);
                r.put("content", c.getString("content"));
                r.put("createdate", c.getString("createdate"));
                r.put("img", c.getString("shareimg"));
                r.put("serviceSocre", c.getDouble("serviceSocre"));
                rates.add(r);
            }
        }
        o.put("comment", rates);
        o.put("cAmount", rates.size());
        boolean collected = false;
        if (req.user() != null) {
            for (JSONObject c : req.store().table("collections")) {
                if (c.getLongValue("userId") == req.user().userid && c.getLongValue("objId") == dId
                        && "2".equals(c.getString("type"))) {
                    collected = true;
                }
            }
        }
        o.put("iscollections", collected);
        JSONObject data = new JSONObject();
        data.put("destination", o);
        return data;
    }

    // ---- goods and photos ----

    private static JSONObject product(JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("pId", p.getString("pId"));
        o.put("title", p.getString("title"));
        o.put("price", p.getString("price"));
        o.put("img", p.getString("img"));
        return o;
    }

    /** dId -> product[] (pId, title, price, img) */
    private Object products(Req req) {
        long dId = req.needLong("dId", "商家不存在");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : req.store().table("products")) {
            if (p.getLongValue("dId") == dId) {
                list.add(product(p));
            }
        }
        JSONObject data = new JSONObject();
        data.put("product", list);
        return data;
    }

    /** dId (own shop), img, title, price -> pId */
    private Object addProduct(Req req) {
        JSONObject shop = ownShop(req, "dId");
        String title = req.need("title", "请输入商品介绍");
        String price = req.need("price", "请输入商品价格");
        try {
            if (Double.parseDouble(price) < 0) {
                throw new Fail("商品价格不正确");
            }
        } catch (NumberFormatException e) {
            throw new Fail("商品价格不正确");
        }
        JSONObject p = new JSONObject(true);
        p.put("pId", String.valueOf(req.store().nextId()));
        p.put("dId", shop.getLongValue("dId"));
        p.put("title", title);
        p.put("price", price);
        p.put("img", req.need("img", "请上传商品图片"));
        req.store().table("products").add(p);
        JSONObject data = new JSONObject();
        data.put("pId", p.getString("pId"));
        return data;
    }

    /** dId (own shop), pId */
    private Object delProduct(Req req) {
        JSONObject shop = ownShop(req, "dId");
        String pId = req.need("pId", "商品不存在");
        for (Iterator<JSONObject> it = req.store().table("products").iterator(); it.hasNext(); ) {
            JSONObject p = it.next();
            if (pId.equals(p.getString("pId")) && p.getLongValue("dId") == shop.getLongValue("dId")) {
                it.remove();
                return null;
            }
        }
        throw new Fail("商品不存在");
    }

    /** dId -> img[]: every photo path of the shop, oldest first */
    private Object photos(Req req) {
        long dId = req.needLong("dId", "商家不存在");
        JSONArray imgs = new JSONArray();
        for (JSONObject p : req.store().table("shopPhotos")) {
            if (p.getLongValue("dId") == dId) {
                for (String img : p.getString("img").split(",")) {
                    if (!img.isEmpty()) {
                        imgs.add(img);
                    }
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("img", imgs);
        return data;
    }

    /** dId (own shop), img (comma list), comment -> drid */
    private Object addPhotos(Req req) {
        JSONObject shop = ownShop(req, "dId");
        JSONObject p = new JSONObject(true);
        p.put("drid", req.store().nextId());
        p.put("dId", shop.getLongValue("dId"));
        p.put("img", req.need("img", "请添加图片"));
        p.put("comment", req.str("comment") == null ? "" : req.str("comment"));
        p.put("createDate", Store.now());
        p.put("starts", 1);
        req.store().table("shopPhotos").add(p);
        JSONObject data = new JSONObject();
        data.put("drid", p.getLong("drid"));
        return data;
    }

    // ---- reviews ----

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>(rows);
        list.sort((a, b) -> String.valueOf(b.getString("createdate")).compareTo(String.valueOf(a.getString("createdate"))));
        return list;
    }

    private static JSONObject commentOfOrder(Store store, long orderId) {
        for (JSONObject c : store.table("comments")) {
            if (c.getLong("orderId") != null && c.getLongValue("orderId") == orderId) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject comment(Store store, long cId) {
        for (JSONObject c : store.table("comments")) {
            if (c.getLongValue("cId") == cId) {
                return c;
            }
        }
        return null;
    }

    private static boolean liked(JSONObject c, long uId) {
        return likeIndex(c.getJSONArray("zan"), uId) >= 0;
    }

    /** Where the user is in the list of likers, or -1 (ids may be read back as Integer or Long). */
    private static int likeIndex(JSONArray zan, long uId) {
        for (int i = 0; zan != null && i < zan.size(); i++) {
            if (zan.getLongValue(i) == uId) {
                return i;
            }
        }
        return -1;
    }

    private static int likes(JSONObject c) {
        JSONArray zan = c.getJSONArray("zan");
        return zan == null ? 0 : zan.size();
    }

    /**
     * type 1: the caller's orders not reviewed yet (createdate = the order's); type 2: the caller's
     * reviews (createdate = the review's). page, limit -> comment[] (orderId, merchantname, createdate, Coverimg)
     */
    private Object myComments(Req req) {
        String type = req.need("type", "缺少参数type");
        long uId = req.user().userid;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : newestFirst(req.store().table("shopOrders"))) {
            if (order.getLongValue("uId") != uId) {
                continue;
            }
            JSONObject c = commentOfOrder(req.store(), order.getLongValue("orderId"));
            if ("1".equals(type) ? c == null : c != null) {
                JSONObject shop = shop(req.store(), order.getLongValue("dId"));
                JSONObject o = new JSONObject(true);
                o.put("orderId", order.getLong("orderId"));
                o.put("merchantname", shop == null ? "" : shop.getString("title"));
                o.put("createdate", c == null ? order.getString("createdate") : c.getString("createdate"));
                o.put("Coverimg", shop == null ? "" : shop.getString("headIco"));
                list.add(o);
            }
        }
        if ("2".equals(type)) {
            list.sort((a, b) -> b.getString("createdate").compareTo(a.getString("createdate")));
        }
        JSONObject data = new JSONObject();
        data.put("comment", req.page(list));
        return data;
    }

    /**
     * With orderId: a review of that order of the caller's (once), comment, serviceSocre 1..5,
     * isanonymous (1 yes, 2 no), shareimg -> cId. Without: type 4, a rating of the guide targetId
     * (comment, serviceSocre, food, route).
     */
    private Object addComment(Req req) {
        if (req.str("orderId") == null) {
            return guideComment(req);
        }
        long orderId = req.needLong("orderId", "订单不存在");
        JSONObject order = null;
        for (JSONObject o : req.store().table("shopOrders")) {
            if (o.getLongValue("orderId") == orderId && o.getLongValue("uId") == req.user().userid) {
                order = o;
            }
        }
        if (order == null) {
            throw new Fail("订单不存在");
        }
        if (commentOfOrder(req.store(), orderId) != null) {
            throw new Fail("该订单已评价");
        }
        int score = req.intOr("serviceSocre", 0);
        if (score < 1 || score > 5) {
            throw new Fail("请给商家评分");
        }
        JSONObject c = new JSONObject(true);
        c.put("cId", req.store().nextId());
        c.put("orderId", orderId);
        c.put("uId", req.user().userid);
        c.put("dId", order.getLongValue("dId"));
        c.put("content", req.need("comment", "请输入评价内容"));
        c.put("serviceSocre", score);
        c.put("isanonymous", "1".equals(req.str("isanonymous")) ? "1" : "2");
        c.put("shareimg", req.str("shareimg") == null ? "" : req.str("shareimg"));
        c.put("createdate", Store.now());
        c.put("zan", new JSONArray());
        req.store().table("comments").add(c);
        JSONObject data = new JSONObject();
        data.put("cId", c.getLong("cId"));
        return data;
    }

    private static Store.User guide(Req req) {
        if (!"4".equals(req.str("type"))) {
            throw new Fail("评价类型错误");
        }
        long gId = req.needLong("targetId", "导游不存在");
        for (Store.User u : req.store().users.values()) {
            if (u.guide != null && u.guide.getLongValue("gId") == gId) {
                return u;
            }
        }
        throw new Fail("导游不存在");
    }

    private Object guideComment(Req req) {
        Store.User g = guide(req);
        JSONObject c = new JSONObject(true);
        c.put("uId", req.user().userid);
        c.put("targetId", g.guide.getLongValue("gId"));
        c.put("comment", req.str("comment") == null ? "" : req.str("comment"));
        for (String key : new String[]{"serviceSocre", "food", "route"}) {
            c.put(key, req.intOr(key, 0));
        }
        c.put("createdate", Store.now());
        req.store().table("guideComments").add(c);
        return null;
    }

    /**
     * type 4, targetId (gId), gNumber, comment, 7 star scores 0..4 (stars - 1) and 7 answers
     * (0 yes, 1 no); one rating per member and trip.
     */
    private Object rateGuide(Req req) {
        Store.User g = guide(req);
        long gNumber = req.needLong("gNumber", "团队不存在");
        for (JSONObject c : req.store().table("guideComments")) {
            if (c.getLongValue("uId") == req.user().userid && c.getLongValue("targetId") == g.guide.getLongValue("gId")
                    && c.getLongValue("gNumber") == gNumber) {
                throw new Fail("您已评价过该导游");
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("uId", req.user().userid);
        c.put("targetId", g.guide.getLongValue("gId"));
        c.put("gNumber", gNumber);
        c.put("comment", req.str("comment") == null ? "" : req.str("comment"));
        c.put("isanonymous", req.str("isanonymous"));
        for (String key : new String[]{"travelSchedule", "food", "arrangeAccommodation", "vehicleCondition",
                "serviceSocre", "driverService", "overallEvaluation"}) {
            int v = req.intOr(key, -1);
            if (v < 0 || v > 4) {
                throw new Fail("请完成评价");
            }
            c.put(key, v);
        }
        for (String key : new String[]{"signContract", "forcedShopping", "omissionScenic", "secretCommission",
                "wearDocument", "securityHint", "travelWay"}) {
            String v = req.str(key);
            if (!"0".equals(v) && !"1".equals(v)) {
                throw new Fail("请完成评价");
            }
            c.put(key, v);
        }
        c.put("createdate", Store.now());
        req.store().table("guideComments").add(c);
        return null;
    }

    /** orderId (the caller's review) -> comment (cId, merchantname, servicesocre, number, iszan, createdate, content, Coverimg, shareimg) */
    private Object commentInfo(Req req) {
        JSONObject c = commentOfOrder(req.store(), req.needLong("orderId", "评价不存在"));
        if (c == null || c.getLongValue("uId") != req.user().userid) {
            throw new Fail("评价不存在");
        }
        JSONObject shop = shop(req.store(), c.getLongValue("dId"));
        JSONObject o = new JSONObject(true);
        o.put("cId", c.getLong("cId"));
        o.put("merchantname", shop == null ? "" : shop.getString("title"));
        o.put("servicesocre", c.getIntValue("serviceSocre"));
        o.put("number", likes(c));
        o.put("iszan", liked(c, req.user().userid));
        o.put("createdate", c.getString("createdate"));
        o.put("content", c.getString("content"));
        o.put("Coverimg", shop == null ? "" : shop.getString("headIco"));
        o.put("shareimg", c.getString("shareimg"));
        JSONObject data = new JSONObject();
        data.put("comment", o);
        return data;
    }

    /** The reviews of the caller's shop, newest first; page, limit -> comment[] */
    private Object shopComments(Req req) {
        JSONObject shop = ownShop(req, null);
        long uId = req.user().userid;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : newestFirst(req.store().table("comments"))) {
            if (c.getLongValue("dId") != shop.getLongValue("dId")) {
                continue;
            }
            Store.User writer = req.store().users.get(c.getLong("uId"));
            boolean anonymous = "1".equals(c.getString("isanonymous")) || writer == null;
            JSONObject o = new JSONObject(true);
            o.put("cId", c.getLong("cId"));
            o.put("iszan", liked(c, uId));
            o.put("number", likes(c));
            o.put("headico", anonymous ? "" : writer.headico);
            o.put("nickname", anonymous ? "匿名用户" : writer.nickname);
            o.put("createdate", c.getString("createdate"));
            o.put("content", c.getString("content"));
            o.put("shareimg", c.getString("shareimg"));
            o.put("serviceSocre", c.getIntValue("serviceSocre"));
            list.add(o);
        }
        JSONObject data = new JSONObject();
        data.put("comment", req.page(list));
        return data;
    }

    /** type 4 (a review), objId (cId), zantype 1 like / 2 take back -> number */
    private Object like(Req req) {
        if (!"4".equals(req.str("type"))) {
            throw new Fail("点赞类型错误");
        }
        JSONObject c = comment(req.store(), req.needLong("objId", "评价不存在"));
        if (c == null) {
            throw new Fail("评价不存在");
        }
        JSONArray zan = c.getJSONArray("zan");
        if (zan == null) {
            zan = new JSONArray();
            c.put("zan", zan);
        }
        long uId = req.user().userid;
        String zantype = req.need("zantype", "缺少参数zantype");
        if ("1".equals(zantype)) {
            if (likeIndex(zan, uId) >= 0) {
                throw new Fail("您已经点过赞了");
            }
            zan.add(uId);
        } else if ("2".equals(zantype)) {
            int at = likeIndex(zan, uId);
            if (at < 0) {
                throw new Fail("您还没有点赞");
            }
            zan.remove(at);
        } else {
            throw new Fail("参数错误：zantype");
        }
        JSONObject data = new JSONObject();
        data.put("number", zan.size());
        return data;
    }
}
