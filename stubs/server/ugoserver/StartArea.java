/*
 * Part of the backend server stand-in: the start of the app. Version check (LoadAct), SMS code and
 * sign-in by phone or WeChat (LoginAct, ChangePhoneAct), invite code (InviteCodeAct).
 */
package ugoserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

class StartArea implements StubServer.Area {

    /** An SMS code may be used within 5 minutes. */
    static final long SMS_VALID_MS = 5 * 60 * 1000;

    @Override
    public void register(StubServer s) {
        s.open("/version/getVersion.do", this::getVersion);
        s.open("/sys/smscode.do", this::smsCode);
        s.open("/user/registAndlogin.do", this::registAndLogin);
        s.open("/user/wxlogin.do", this::wxLogin);
        s.login("/user/getinviteCode.do", this::inviteCode);
        s.login("/other/getTravelUrl.do", this::travelUrl);
    }

    /** type (1 = the Android app) -> the newest version: version, versioncode, url, isforce */
    private Object getVersion(Req req) {
        String type = req.need("type", "缺少参数type");
        JSONObject newest = null;
        for (JSONObject v : req.store().table("versions")) {
            if (type.equals(v.getString("type"))
                    && (newest == null || v.getIntValue("versioncode") > newest.getIntValue("versioncode"))) {
                newest = v;
            }
        }
        if (newest == null) {
            throw new Fail("暂无版本信息");
        }
        return newest;
    }

    /** type (1 sign-in, 2 new phone), tel -> status: the phone already belongs to a user. The code goes out by SMS (the log). */
    private Object smsCode(Req req) {
        String tel = phone(req);
        Store.Sms sms = new Store.Sms();
        sms.code = req.store().randomCode("0123456789", 6);
        sms.type = req.need("type", "缺少参数type");
        sms.time = System.currentTimeMillis();
        req.store().smsCodes.put(tel, sms);
        req.server().sendSms(tel, sms.code);
        JSONObject data = new JSONObject();
        data.put("status", req.store().userByTel(tel) != null);
        return data;
    }

    /** tel, code -> user: signs in, registering the phone on its first sign-in */
    private Object registAndLogin(Req req) {
        String tel = phone(req);
        String code = req.need("code", "请输入正确验证码");
        Store.Sms sms = req.store().smsCodes.get(tel);
        if (sms == null || !sms.code.equals(code)) {
            throw new Fail("验证码错误");
        }
        if (System.currentTimeMillis() - sms.time > SMS_VALID_MS) {
            req.store().smsCodes.remove(tel);
            throw new Fail("验证码已过期，请重新获取");
        }
        req.store().smsCodes.remove(tel);
        Store.User user = req.store().userByTel(tel);
        if (user == null) {
            user = new Store.User();
            user.tel = tel;
            user.nickname = "游客" + tel.substring(tel.length() - 4);
            user.headico = "";
            user.sex = "3";
            req.store().addUser(user);
            req.server().log("registered user " + user.userid + " tel " + tel);
        }
        return signedIn(req, user);
    }

    /** head, username, sex (1 man, 2 woman, 3 unknown), uuid (WeChat union id), openid -> user */
    private Object wxLogin(Req req) {
        String uuid = req.need("uuid", "微信授权失败");
        Store.User user = null;
        for (Store.User u : req.store().users.values()) {
            if (uuid.equals(u.wxUnionId)) {
                user = u;
            }
        }
        if (user == null) {
            user = new Store.User();
            user.wxUnionId = uuid;
            user.nickname = req.str("username") != null ? req.str("username") : "微信用户";
            user.headico = req.str("head") != null ? req.str("head") : "";
            user.sex = req.str("sex") != null ? req.str("sex") : "3";
            req.store().addUser(user);
            req.server().log("registered WeChat user " + user.userid);
        }
        return signedIn(req, user);
    }

    private Object signedIn(Req req, Store.User user) {
        req.store().newToken(user);
        JSONObject data = new JSONObject();
        data.put("user", user.info());
        return data;
    }

    /** inviteCode: another user's invite code or a travel agency's code, entered once */
    private Object inviteCode(Req req) {
        Store.User me = req.user();
        String code = req.need("inviteCode", "请输入邀请码");
        if (me.invitedBy != null) {
            throw new Fail("您已填写过邀请码");
        }
        if (code.equalsIgnoreCase(me.inviteCode)) {
            throw new Fail("不能填写自己的邀请码");
        }
        boolean known = agency(req.store().table("travelAgencies"), code) != null;
        for (Store.User u : req.store().users.values()) {
            known |= code.equalsIgnoreCase(u.inviteCode);
        }
        if (!known) {
            throw new Fail("邀请码不存在");
        }
        me.invitedBy = code;
        return null;
    }

    /** code -> url: the page of the travel agency the code belongs to, "" for a user's code */
    private Object travelUrl(Req req) {
        JSONObject agency = agency(req.store().table("travelAgencies"), req.need("code", "请输入邀请码"));
        JSONObject data = new JSONObject();
        data.put("url", agency == null || agency.getString("url") == null ? "" : agency.getString("url"));
        return data;
    }

    private static JSONObject agency(List<JSONObject> agencies, String code) {
        for (JSONObject a : agencies) {
            if (code.equalsIgnoreCase(a.getString("code"))) {
                return a;
            }
        }
        return null;
    }

    private static String phone(Req req) {
        String tel = req.need("tel", "请输入正确的手机号");
        if (!tel.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return tel;
    }
}
