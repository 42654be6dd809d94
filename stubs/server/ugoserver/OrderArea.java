/*
 * Part of the backend server stand-in: creating an order (PayMoneyAct pays a seller; a withdrawal
 * creates one without a seller). Orders are rows of the "orders" table that TeamArea's
 * /order/pay.do pays: traceNo, kind ("pay"), userId (who pays), sellerUserId (null without a
 * seller), pId, pname, status (0 unpaid, 1 paid), payType and amount (set by /order/pay.do),
 * createDate.
 */
package ugoserver;

import com.alibaba.fastjson.JSONObject;

class OrderArea implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        s.login("/order/createOrders.do", this::createOrder);
    }

    /** pId, pname, sellerUserId (empty: no seller) -> orders (traceNo ...) */
    private Object createOrder(Req req) {
        Long sellerUserId = null;
        if (req.str("sellerUserId") != null) {
            sellerUserId = req.needLong("sellerUserId", "商家不存在");
            if (!req.store().users.containsKey(sellerUserId)) {
                throw new Fail("商家不存在");
            }
            if (sellerUserId == req.user().userid) {
                throw new Fail("不能向自己付款");
            }
        }
        JSONObject order = new JSONObject(true);
        long id = req.store().nextId();
        order.put("id", id);
        order.put("traceNo", "P" + System.currentTimeMillis() + id);
        order.put("kind", "pay");
        order.put("userId", req.user().userid);
        order.put("sellerUserId", sellerUserId);
        order.put("pId", req.str("pId"));
        order.put("pname", req.str("pname"));
        order.put("status", 0);
        order.put("createDate", Store.now());
        req.store().table("orders").add(order);
        JSONObject data = new JSONObject();
        data.put("orders", order);
        return data;
    }
}
