/*
 * Part of the backend server stand-in: tickets (TicketListAct, TicketInfoAct) and booking them
 * (BuyTicketAct). Tickets come from the seed's "tickets" table (ticketId, agId, title, scenicName,
 * areaId, address, cover, currentPrice, regularPrice, details, ...); each booking becomes a row of
 * the "reservations" table: rId, ticketId, userId, name, mobile, credentials, quantity, amount,
 * gNumber (the team that booked, null outside a team), createDate.
 */
package ugoserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class TicketArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.open("/ticket/list.do", this::list);
        s.open("/ticket/detail.do", this::detail);
        s.login("/reserve/reserve.do", this::reserve);
    }

    /** areaId (empty = every area), page/limit or pageCurrent/pageSize -> ticketList */
    private Object list(Req req) {
        String areaId = req.str("areaId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : req.store().table("tickets")) {
            if (areaId == null || areaId.equals(t.getString("areaId"))) {
                list.add(t);
            }
        }
        JSONObject data = new JSONObject();
        data.put("ticketList", req.page(list));
        return data;
    }

    /** ticketId -> ticket */
    private Object detail(Req req) {
        JSONObject data = new JSONObject();
        data.put("ticket", ticket(req));
        return data;
    }

    /** ticketId, name, mobile, credentials (ID number), quantity, gNumber -> reservation */
    private Object reserve(Req req) {
        JSONObject ticket = ticket(req);
        String name = req.need("name", "请填写姓名");
        String mobile = req.need("mobile", "请填写手机号");
        String credentials = req.need("credentials", "请填写身份证号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        if (!credentials.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new Fail("身份证号格式不正确");
        }
        int quantity = req.intOr("quantity", 1);
        if (quantity < 1) {
            throw new Fail("购买数量至少为1");
        }
        // the app sends the text "null" when the user is in no team
        String gNumber = req.str("gNumber");
        JSONObject r = new JSONObject(true);
        r.put("rId", req.store().nextId());
        r.put("ticketId", ticket.getIntValue("ticketId"));
        r.put("userId", req.user().userid);
        r.put("name", name);
        r.put("mobile", mobile);
        r.put("credentials", credentials);
        r.put("quantity", quantity);
        r.put("amount", quantity * ticket.getIntValue("currentPrice"));
        r.put("gNumber", gNumber == null || "null".equals(gNumber) ? null : gNumber);
        r.put("createDate", Store.now());
        req.store().table("reservations").add(r);
        req.server().log("reservation " + r.getLongValue("rId") + ": " + quantity + " x " + ticket.getString("title"));
        return r;
    }

    private static JSONObject ticket(Req req) {
        String ticketId = req.need("ticketId", "缺少参数ticketId");
        for (JSONObject t : req.store().table("tickets")) {
            if (ticketId.equals(t.getString("ticketId"))) {
                return t;
            }
        }
        throw new Fail("门票不存在");
    }
}
