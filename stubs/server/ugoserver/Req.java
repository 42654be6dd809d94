/*
 * Part of the backend server stand-in: one call's form parameters, the caller (from "token") and
 * helpers handlers share: reading parameters, paging a list by the request's page parameters.
 */
package ugoserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Req {

    final StubServer server;
    final String path;
    final Map<String, String> params;
    private final Store.User user;
    /** The files of a multipart upload, in the order sent; empty for a form post. */
    final List<Multipart.Part> files = new ArrayList<>();

    Req(StubServer server, String path, Map<String, String> params, Store.User user) {
        this.server = server;
        this.path = path;
        this.params = params;
        this.user = user;
    }

    public StubServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** The caller: never null on a login path; on an open path null without a valid token. */
    public Store.User user() {
        return user;
    }

    public List<Multipart.Part> files() {
        return files;
    }

    /** The trimmed parameter, or null when absent or empty. */
    public String str(String key) {
        String v = params.get(key);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        return v.trim();
    }

    /** The parameter, or Fail(msg) when absent or empty. */
    public String need(String key, String msg) {
        String v = str(key);
        if (v == null) {
            throw new Fail(msg);
        }
        return v;
    }

    public int intOr(String key, int def) {
        String v = str(key);
        try {
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误：" + key);
        }
    }

    public long needLong(String key, String msg) {
        try {
            return Long.parseLong(need(key, msg));
        } catch (NumberFormatException e) {
            throw new Fail(msg);
        }
    }

    /** The parameter as a number; def when absent or not a number (e.g. "null"). */
    public double doubleOr(String key, double def) {
        String v = str(key);
        try {
            return v == null ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * One page of the list: page number from "page" (else "pageCurrent"), 1-based; page size from
     * "limit" (else "pageSize"), default 20. A page past the end is empty.
     */
    public <T> List<T> page(List<T> all) {
        int page = str("page") != null ? intOr("page", 1) : intOr("pageCurrent", 1);
        int size = str("limit") != null ? intOr("limit", 20) : intOr("pageSize", 20);
        if (page < 1 || size < 1) {
            throw new Fail("分页参数错误");
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }
}
