/*
 * Each public method builds an OkHttp Request and hands it to execute, which reads the whole body
 * as a string and closes the response in all cases. The shared client waits up to 15 seconds to
 * connect and 30 seconds per read. Its cookie jar keeps one cookie per name, replacing older ones
 * on arrival, and sends back those matching the request URL. Calls block, so they belong on a
 * background thread, since Android forbids network work on the main thread.
 */
package cn.zaldarix.createshare.Http;

import cn.zaldarix.createshare.ntool.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 与服务器通讯：同步的表单 POST、GET 和文件上传，共用一个保存会话 Cookie 的客户端。
 * 出错时返回 null，不抛异常；收到的 Cookie 同时放进 Global.HTTP_COOKIE 供网页使用。
 */
public class DomainCross {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Locking on the list object guards it against concurrent requests; other code
                    // touching Global.HTTP_COOKIE needs the same lock to stay consistent.
                    synchronized (Global.HTTP_COOKIE) {
                        for (Cookie cookie : cookies) {
                            // Walks backwards so removals do not shift unvisited indexes. Matching
                            // is by name only, whatever the domain: for example, [a, sid, b] plus
                            // an incoming sid becomes [a, b, sid].
                            for (int i = Global.HTTP_COOKIE.size() - 1; i >= 0; i--) {
                                if (Global.HTTP_COOKIE.get(i).name().equals(cookie.name())) {
                                    Global.HTTP_COOKIE.remove(i);
                                }
                            }
                            Global.HTTP_COOKIE.add(cookie);
                        }
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> list = new ArrayList<Cookie>();
                    synchronized (Global.HTTP_COOKIE) {
                        for (Cookie cookie : Global.HTTP_COOKIE) {
                            if (cookie.matches(url)) {
                                list.add(cookie);
                            }
                        }
                    }
                    return list;
                }
            })
            .build();

    public static String send(String url, List<NameValuePair> list) {
        FormBody.Builder form = new FormBody.Builder();
        if (list != null) {
            for (NameValuePair pair : list) {
                // A null value is sent as an empty field rather than left out.
                form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        try {
            return execute(new Request.Builder().url(url).post(form.build()).build());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String get(String url) {
        try {
            return execute(new Request.Builder().url(url).get().build());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String upload(String url, File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        try {
            return execute(new Request.Builder().url(url).post(body).build());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String execute(Request request) throws Exception {
        Response response = client.newCall(request).execute();
        try {
            // Non-success HTTP statuses still return their body text here; only exceptions lead to
            // null.
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
