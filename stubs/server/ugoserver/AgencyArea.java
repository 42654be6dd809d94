/*
 * Part of the backend server stand-in: travel agencies (TravelAgencyActivity,
 * TravelAgencyDetailActivity). Agencies come from the seed's "travelAgencies" table (tid,
 * travelagencyname, code, headIcon, cover, address, url). A user's agencies are those whose code
 * the user entered as invite code (/user/getinviteCode.do). An agency's articles are the rows of
 * the "articles" table with its agId.
 */
package ugoserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class AgencyArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.login("/travelAgency/list.do", this::list);
        s.login("/travelAgency/detail.do", this::detail);
        s.open("/article/v2/getArticleListByType.do", this::articles);
    }

    /** page/limit or pageCurrent/pageSize -> list: the caller's agencies */
    private Object list(Req req) {
        String code = req.user().invitedBy;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : req.store().table("travelAgencies")) {
            if (code != null && code.equalsIgnoreCase(a.getString("code"))) {
                list.add(a);
            }
        }
        JSONObject data = new JSONObject();
        data.put("list", req.page(list));
        return data;
    }

    /** tId -> travelAgency */
    private Object detail(Req req) {
        String tId = req.need("tId", "缺少参数tId");
        for (JSONObject a : req.store().table("travelAgencies")) {
            if (tId.equals(a.getString("tid"))) {
                JSONObject data = new JSONObject();
                data.put("travelAgency", a);
                return data;
            }
        }
        throw new Fail("旅行社不存在");
    }

    /** type, agId (absent = any), pageCurrent/pageSize or page/limit -> articleList (img, title, subtitle, url) */
    private Object articles(Req req) {
        String type = req.need("type", "缺少参数type");
        String agId = req.str("agId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : req.store().table("articles")) {
            if (type.equals(a.getString("type")) && (agId == null || agId.equals(a.getString("agId")))) {
                list.add(a);
            }
        }
        JSONObject data = new JSONObject();
        data.put("articleList", req.page(list));
        return data;
    }
}
