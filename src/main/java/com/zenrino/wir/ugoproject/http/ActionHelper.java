/*
 * Sends every HTTP request through one shared OkHttpClient and delivers the outcome on the main
 * thread. The first request overload prefixes getServer(); the second takes a full base URL. Both
 * pass through buildRequest, and then the call is enqueued asynchronously. Each callback runs in a
 * posted Runnable that catches and prints listener exceptions, so an exception thrown by a
 * listener never reaches the main looper.
 */
package com.zenrino.wir.ugoproject.http;

import android.os.Handler;
import android.os.Looper;

import com.zenrino.wir.ugoproject.interf.OnActionListener;
import com.zenrino.wir.ugoproject.util.LOG;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 所有网络请求的入口。
 * <p>
 * methodFlag 1：POST，参数按 form-urlencoded（UTF-8）提交；methodFlag 0：GET，参数拼到 query 上。
 * 请求在 okhttp 的线程池里执行，回调统一切回主线程：HTTP 200 回 onActionSuccess，
 * 其它状态码回 onActionFailed，没拿到响应回 onActionException。
 * 值为 null 的参数不提交，其它值用 String.valueOf 转成字符串。
 */
public class ActionHelper {

    /**
     * The only method constant; buildRequest treats any other methodFlag value as POST.
     */
    public static final int GET = 0;

    /**
     * 服务器地址是一项设置（系统属性 ugo.server），每次请求时读取
     */
    public static final String SERVER_KEY = "ugo.server";
    public static final String SERVER_DEFAULT = "http://127.0.0.1:8686";

    /**
     * A single client shared by every request, so all calls share its connection pool and the same
     * 15-second connect and 20-second read and write timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();


    /**
     * Read on each call, so changing the system property affects later requests without a restart.
     */
    public static String getServer() {
        return System.getProperty(SERVER_KEY, SERVER_DEFAULT);
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * 请求 app 服务器，path 为相对路径，如 "/user/registAndlogin.do"
     */
    public static void request(int methodFlag, int what, String path, Map<String, ?> params, OnActionListener l) {
        request(methodFlag, what, getServer(), path, params, l);
    }

    /**
     * 请求 url + path，url 为完整地址（可以不是 app 服务器），params 可以为 null
     */
    public static void request(int methodFlag, final int what, String url, String path, Map<String, ?> params, final OnActionListener l) {
        // A null path leaves the URL unchanged.
        final String address = url + (path == null ? "" : path);
        // 回调切回主线程
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // Both branches of buildRequest throw IllegalArgumentException on a malformed URL, and
            // this catch reports it through onActionException without sending anything.
            request = buildRequest(methodFlag, address, params);
        } catch (IllegalArgumentException e) {
            // 地址不合法，当作没拿到响应处理
            LOG.HTTP("请求地址错误" + address);
            postException(mainHandler, what, e.getMessage(), l);
            return;
        }
        LOG.HTTP("请求" + address + " " + params);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.HTTP("请求异常" + address + " " + e);
                postException(mainHandler, what, e.toString(), l);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String body;
                try {
                    // The body is read fully before close, and the finally block releases the
                    // response on both the success and the IOException path.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    LOG.HTTP("读取响应异常" + address + " " + e);
                    postException(mainHandler, what, e.toString(), l);
                    return;
                } finally {
                    response.close();
                }
                // Only exactly 200 counts as success; for example, 204 or 301 goes to
                // onActionFailed with that code.
                if (code == 200) {
                    final String result = body;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                l.onActionSuccess(what, result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    LOG.HTTP("请求失败" + address + " " + code);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                l.onActionFailed(what, code);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a GET or a POST from the same params map, dropping any entry whose key or value is
     * null. For example, {page=1, name=null} becomes the single pair page=1, either in the query
     * string or in the form body.
     */
    private static Request buildRequest(int methodFlag, String address, Map<String, ?> params) {
        if (methodFlag == GET) {
            // parse returns null rather than throwing for an unparseable URL, so null is turned
            // into an exception here for the caller's catch.
            HttpUrl httpUrl = HttpUrl.parse(address);
            if (httpUrl == null) {
                throw new IllegalArgumentException("bad url: " + address);
            }
            HttpUrl.Builder builder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return new Request.Builder().url(builder.build()).get().build();
        } else {
            // FormBody 按 UTF-8 编码
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            // Request.Builder.url throws IllegalArgumentException for an invalid URL string, so
            // the POST branch is covered by the same catch.
            return new Request.Builder().url(address).post(form.build()).build();
        }
    }

    /**
     * Used both for a bad URL and for network or read failures, so every path that produces no
     * response reaches onActionException on the main thread.
     */
    private static void postException(Handler mainHandler, final int what, final String msg, final OnActionListener l) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    l.onActionException(what, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
