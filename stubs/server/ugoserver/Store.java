/*
 * Part of the backend server stand-in: everything the server knows, in memory, seeded from one plain
 * JSON file. "users" and "groups" become User and Group objects; every other top-level array of
 * the file (scenic, articles, banners, tickets, travelAgencies, versions, ...) becomes a table: a
 * mutable list of JSONObject rows whose keys are the keys the app reads. Areas that need a table the
 * seed doesn't hold (collections, reviews, orders, ...) get an empty one from table(name) and fill it.
 * Handlers run one at a time (the server locks the Store around each call).
 */
package ugoserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public static final String SEED_FILE = "stubs/server/seed.json";

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Group> groups = new LinkedHashMap<>();
    /** Codes sent by SMS and not used yet, by phone number. */
    public final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Random random = new Random();
    private long lastId = 10000;

    /** A user as the server keeps it; info() is the UserInfo JSON the app stores. */
    public static class User {
        public Long userid;
        public String tel;
        public String nickname;
        public String headico;
        public String sex;
        public String birthdate;
        public String city;
        public Integer usertype = 1;
        public Integer status = 1;
        public Integer isBusiness = 0;
        public JSONObject business;
        public String inviteCode;
        public Boolean isguide = false;
        /** GuideInfo keys (gId, score, rewardNumber, introduce, language, guidecard, grade, RegistrationInstitution) */
        public JSONObject guide;
        public Double accountbalance = 0.0;
        public String token;
        /** WeChat union id of a WeChat sign-in, the invite code this user entered */
        public String wxUnionId;
        public String invitedBy;

        public JSONObject info() {
            JSONObject o = new JSONObject(true);
            o.put("userid", userid);
            o.put("token", token);
            o.put("tel", tel);
            o.put("nickname", nickname);
            o.put("headico", headico);
            o.put("sex", sex);
            o.put("birthdate", birthdate);
            o.put("city", city);
            o.put("usertype", usertype);
            o.put("status", status);
            o.put("isBusiness", isBusiness);
            // the Me tab reads business even for users without a shop: an empty one for them
            o.put("business", business != null ? business : new JSONObject());
            o.put("inviteCode", inviteCode);
            o.put("isguide", isguide);
            o.put("guide", guide);
            o.put("accountbalance", accountbalance);
            return o;
        }
    }

    /** A team: the manager is members.get(0). */
    public static class Group {
        public long gNumber;
        public String gCode;
        public long managerId;
        public List<Member> members = new ArrayList<>();
        /** gather point (gatherId, lat, lng, gatherDate) or null */
        public JSONObject gather;
        /** tips to the manager (nickname, amount, createDate), newest last */
        public List<JSONObject> rewards = new ArrayList<>();
        /** notices (nId, title, content, createdate) and who read them (readBy: user ids) */
        public List<JSONObject> notices = new ArrayList<>();

        /** Whether the notice's readBy list holds the user. */
        public static boolean hasRead(JSONObject notice, long uId) {
            JSONArray readBy = notice.getJSONArray("readBy");
            for (int i = 0; readBy != null && i < readBy.size(); i++) {
                if (readBy.getLongValue(i) == uId) {
                    return true;
                }
            }
            return false;
        }

        public Member member(long uId) {
            for (Member m : members) {
                if (m.uId == uId) {
                    return m;
                }
            }
            return null;
        }
    }

    /** A team member's last reported position (0,0 = none yet), client type and SOS flag. */
    public static class Member {
        public long uId;
        public double lat;
        public double lng;
        public int type;
        public boolean isHelp;
    }

    public static class Sms {
        public String code;
        public String type;
        public long time;
    }

    // ---- loading ----

    /** From the file named by -Dugo.seed, else stubs/server/seed.json, else the classpath /seed.json. */
    public static Store load() {
        String name = System.getProperty("ugo.seed", SEED_FILE);
        try {
            File file = new File(name);
            if (file.isFile()) {
                return fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
            InputStream in = Store.class.getResourceAsStream("/seed.json");
            if (in == null) {
                throw new IllegalStateException("seed data not found: " + file.getAbsolutePath());
            }
            try (InputStream r = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = r.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return fromJson(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed data unreadable: " + name, e);
        }
    }

    public static Store fromJson(String json) {
        Store s = new Store();
        JSONObject seed = JSON.parseObject(json);
        for (String key : seed.keySet()) {
            JSONArray rows = seed.getJSONArray(key);
            if ("users".equals(key)) {
                for (User u : rows.toJavaList(User.class)) {
                    s.users.put(u.userid, u);
                    s.lastId = Math.max(s.lastId, u.userid);
                }
            } else if ("groups".equals(key)) {
                for (Group g : rows.toJavaList(Group.class)) {
                    s.groups.put(g.gNumber, g);
                }
            } else {
                List<JSONObject> table = s.table(key);
                for (int i = 0; i < rows.size(); i++) {
                    table.add(rows.getJSONObject(i));
                }
            }
        }
        return s;
    }

    // ---- lookups ----

    /** The rows of a table; an unknown name gives a new empty table. */
    public List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public User userByTel(String tel) {
        for (User u : users.values()) {
            if (tel.equals(u.tel)) {
                return u;
            }
        }
        return null;
    }

    /** The team the user is a member of, or null. */
    public Group groupOf(User u) {
        for (Group g : groups.values()) {
            if (g.member(u.userid) != null) {
                return g;
            }
        }
        return null;
    }

    public Group groupByCode(String gCode) {
        for (Group g : groups.values()) {
            if (g.gCode.equalsIgnoreCase(gCode)) {
                return g;
            }
        }
        return null;
    }

    // ---- changes ----

    /** A fresh token for the user; the previous one stops working. */
    public String newToken(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    /** Adds a user with a new id and a new invite code. */
    public User addUser(User u) {
        u.userid = nextId();
        do {
            u.inviteCode = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (inviteCodeTaken(u.inviteCode));
        users.put(u.userid, u);
        return u;
    }

    private boolean inviteCodeTaken(String code) {
        for (User u : users.values()) {
            if (code.equals(u.inviteCode)) {
                return true;
            }
        }
        return false;
    }

    public long nextId() {
        return ++lastId;
    }

    public String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
