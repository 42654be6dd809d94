/*
 * Part of the backend server stand-in: the home tab's content. Banners (HomeStrategyFrag: bannerType
 * 1 top banner, 101 card stack), the paged article feed, hot scenic spots of a city and the article
 * lists by type (HomeSceneryFrag: 5 recommended, 6 special). Rows come from the seed's "banners",
 * "articles" and "scenic" tables as the app reads them; whether a spot is collected comes from the
 * "collections" table (rows userId, objId, type; type 1 = scenic spot).
 */
package ugoserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.open("/banner/getBanner.do", this::banner);
        s.open("/article/getArticlelist.do", this::articleFeed);
        s.open("/scenery/v2/getScenicList.do", this::scenicList);
        s.open("/article/getArticleListByType.do", this::articlesByType);
    }

    /** bannerType -> bannerList (imgUrl, tarGetId, pageUrl, type) */
    private Object banner(Req req) {
        String bannerType = req.need("bannerType", "缺少参数bannerType");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : req.store().table("banners")) {
            if (bannerType.equals(b.getString("bannerType"))) {
                list.add(b);
            }
        }
        JSONObject data = new JSONObject();
        data.put("bannerList", list);
        return data;
    }

    /** type, page, limit, optional lng/lat (nearest first) -> article (img, title, subtitle, url) */
    private Object articleFeed(Req req) {
        List<JSONObject> list = ofType(req);
        final double lng = req.doubleOr("lng", 0);
        final double lat = req.doubleOr("lat", 0);
        if (lng != 0 || lat != 0) {
            // stable sort: articles without a place keep their order after the placed ones
            list.sort(Comparator.comparingDouble(a -> a.containsKey("lat")
                    ? Math.hypot(a.getDoubleValue("lat") - lat, a.getDoubleValue("lng") - lng) : Double.MAX_VALUE));
        }
        JSONObject data = new JSONObject();
        data.put("article", req.page(list));
        return data;
    }

    /** type (5 recommended, 6 special) -> articleList (img, title, subtitle, url); paged when page params come */
    private Object articlesByType(Req req) {
        List<JSONObject> list = ofType(req);
        boolean paged = req.str("page") != null || req.str("pageCurrent") != null;
        JSONObject data = new JSONObject();
        data.put("articleList", paged ? req.page(list) : list);
        return data;
    }

    /** city -> scenic: the city's spots, most visited first, with iscollections for the caller */
    private Object scenicList(Req req) {
        String city = req.str("city");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : req.store().table("scenic")) {
            if (city == null || sameCity(city, row.getString("city"))) {
                JSONObject o = row.clone();
                o.put("iscollections", collected(req, row.getString("sid")));
                list.add(o);
            }
        }
        list.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("camount")).reversed());
        JSONObject data = new JSONObject();
        data.put("scenic", list);
        return data;
    }

    private static List<JSONObject> ofType(Req req) {
        String type = req.need("type", "缺少参数type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : req.store().table("articles")) {
            if (type.equals(a.getString("type"))) {
                list.add(a);
            }
        }
        return list;
    }

    private static boolean collected(Req req, String sid) {
        if (req.user() == null) {
            return false;
        }
        for (JSONObject c : req.store().table("collections")) {
            if (c.getLongValue("userId") == req.user().userid && "1".equals(c.getString("type"))
                    && sid.equals(c.getString("objId"))) {
                return true;
            }
        }
        return false;
    }

    /** "杭州" and "杭州市" are the same city. */
    static boolean sameCity(String a, String b) {
        return b != null && strip(a).equals(strip(b));
    }

    private static String strip(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
