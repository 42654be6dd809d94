/*
 * Part of the backend server stand-in: what the map screens ask for. The map announcements
 * (seed "publicize"), the address search of the search popup and the address pickers (seed
 * "places": title, address, province, city, district, lat, lng), the tags along a planned route
 * and the number of shops it passes (seed "cityPoints": the map's points as in
 * stubs/amap/amap-data.json, with their city's adcode), the city's recommended scenic spots (the
 * "scenic" table) and the route names of a travel agency (seed "agencyRoutes": code, routeName).
 * Saving a shop's address (/destination/addDestination.do) is MerchantArea's.
 */
package ugoserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class MapArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.open("/publicize/getPublicize.do", this::publicize);
        s.open("/search/getSearchList.do", this::searchList);
        s.open("/tag/getCityTaglist.do", this::cityTags);
        s.open("/scenery/getscenerylist.do", this::sceneryList);
        s.login("/groupmanagement/getRouteName.do", this::routeNames);
    }

    /** -> publicize (content), newest first */
    private Object publicize(Req req) {
        List<JSONObject> list = new ArrayList<>(req.store().table("publicize"));
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed());
        JSONObject data = new JSONObject();
        data.put("publicize", list);
        return data;
    }

    /**
     * key, citylimit ("true" with city: only that city's places) -> searsh (title, address, city,
     * lat, lng). The key may begin with the province, city and district the user picked
     * (AddressSelAct); those parts must then match the place, and the rest must be part of its
     * title or address.
     */
    private Object searchList(Req req) {
        String key = req.need("key", "请输入搜索内容");
        String city = "true".equals(req.str("citylimit")) ? req.str("city") : null;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : req.store().table("places")) {
            if (city != null && !HomeArea.sameCity(city, p.getString("city"))) {
                continue;
            }
            String rest = key.replace(" ", "");
            rest = cut(rest, p.getString("province"));
            rest = cut(rest, p.getString("city"));
            rest = cut(rest, p.getString("district"));
            if (rest.isEmpty() ? !rest.equals(key) : p.getString("title").contains(rest) || p.getString("address").contains(rest)) {
                JSONObject o = new JSONObject(true);
                o.put("title", p.getString("title"));
                o.put("address", p.getString("address"));
                o.put("city", p.getString("city"));
                o.put("lat", p.getDoubleValue("lat"));
                o.put("lng", p.getDoubleValue("lng"));
                list.add(o);
            }
        }
        JSONObject data = new JSONObject();
        data.put("searsh", list);
        return data;
    }

    /** The key without a leading region name ("浙江省" or "浙江"). */
    private static String cut(String key, String region) {
        if (region == null || region.isEmpty()) {
            return key;
        }
        if (key.startsWith(region)) {
            return key.substring(region.length());
        }
        String bare = region.substring(0, region.length() - 1);
        if (bare.length() >= 2 && key.startsWith(bare)) {
            return key.substring(bare.length());
        }
        return key;
    }

    /**
     * city: the adcodes a route passes, comma separated -> tag: the tags of the points in those
     * cities (each once, comma separated), snumber: how many shops are there
     */
    private Object cityTags(Req req) {
        Set<String> adcodes = new LinkedHashSet<>(Arrays.asList(req.need("city", "缺少参数city").split(",")));
        Set<String> tags = new LinkedHashSet<>();
        int shops = 0;
        for (String adcode : adcodes) {
            for (JSONObject p : req.store().table("cityPoints")) {
                if (!adcode.trim().equals(p.getString("adcode"))) {
                    continue;
                }
                for (String tag : p.getString("tags").split(",")) {
                    if (!tag.trim().isEmpty()) {
                        tags.add(tag.trim());
                    }
                }
                String did = p.getString("did");
                if (did != null && !did.isEmpty()) {
                    shops++;
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("tag", String.join(",", tags));
        data.put("snumber", shops);
        return data;
    }

    /**
     * type (1 scenic spots), city, optional lat/lng (nearest first, else most visited first),
     * page, limit -> scenery (sid, title, subtitle, introduce, imgurl list, address, grade,
     * priceMin, camount, zanamount)
     */
    private Object sceneryList(Req req) {
        String type = req.str("type");
        if (type != null && !"1".equals(type)) {
            throw new Fail("类型错误");
        }
        String city = req.str("city");
        final double lat = req.doubleOr("lat", -1);
        final double lng = req.doubleOr("lng", -1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : req.store().table("scenic")) {
            if (city == null || HomeArea.sameCity(city, row.getString("city"))) {
                rows.add(row);
            }
        }
        if (lat > 0 && lng > 0) {
            rows.sort(Comparator.comparingDouble(r -> Math.hypot(r.getDoubleValue("lat") - lat, r.getDoubleValue("lon") - lng)));
        } else {
            rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("camount")).reversed());
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : req.page(rows)) {
            JSONObject o = new JSONObject(true);
            o.put("sid", row.getIntValue("sid"));
            o.put("title", row.getString("title"));
            o.put("subtitle", row.containsKey("subtitle") ? row.getString("subtitle") : row.getString("address"));
            o.put("introduce", row.getString("introduce"));
            JSONArray imgs = new JSONArray();
            String imgurl = row.getString("imgurl");
            if (imgurl != null && !imgurl.isEmpty()) {
                imgs.addAll(Arrays.asList(imgurl.split(",")));
            }
            o.put("imgurl", imgs);
            o.put("address", row.getString("address"));
            o.put("grade", row.getString("grade"));
            o.put("priceMin", row.getString("priceMin"));
            o.put("camount", row.getIntValue("camount"));
            o.put("zanamount", row.getIntValue("number"));
            list.add(o);
        }
        JSONObject data = new JSONObject();
        data.put("scenery", list);
        return data;
    }

    /** code (a travel agency's code) -> routeName: the agency's route names */
    private Object routeNames(Req req) {
        String code = req.need("code", "请先选择旅行社");
        List<String> names = new ArrayList<>();
        for (JSONObject r : req.store().table("agencyRoutes")) {
            if (code.equals(r.getString("code"))) {
                names.add(r.getString("routeName"));
            }
        }
        JSONObject data = new JSONObject();
        data.put("routeName", names);
        return data;
    }
}
