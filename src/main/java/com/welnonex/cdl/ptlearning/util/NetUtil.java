/*
 * Performs the app's HTTP work with one shared OkHttp client: blocking form POSTs to a JSON API,
 * file downloads and Gson parsing. Replies carry msg and action, plus optional propertys paging
 * data and errorCode, and handleResult turns that shape into calls on a
 * SimpleHandleResultCallback. Every endpoint goes through server(), so one system property
 * redirects all of them to another host. sendCrashLogs and saveClient move their requests off the
 * calling thread with ThreadUtils.execute; the other methods block and belong on a worker thread.
 */
package com.welnonex.cdl.ptlearning.util;

import android.accounts.NetworkErrorException;
import android.os.Build;
import android.text.TextUtils;

import com.britetix.util.LogUtils;
import com.britetix.util.SPUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.britetix.util.androidUtilCode.utilcode.NetworkUtils;
import com.welnonex.cdl.ptlearning.impl.OnDownloadListener;
import com.welnonex.cdl.ptlearning.impl.SimpleHandleResultCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {

    public static final String PAGE_LIMIT = "10";
    /**
     * Shared by every request and download here; each waits up to 60 seconds to connect, write and
     * read, and the interceptor logs the URL and each form field before sending.
     */
    private static OkHttpClient sOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    LogUtils.net(request.url().toString());
                    // Only form bodies are logged field by field; downloads are GETs with no body.
                    if (request.body() instanceof FormBody) {
                        FormBody body = (FormBody) request.body();
                        for (int i = 0; i < body.size(); i++) {
                            LogUtils.net("key = " + body.name(i) + " & value = " + body.value(i));
                        }
                    }
                    return chain.proceed(request);
                }
            }).build();
    private static Gson sGson = new Gson();
    /**
     * Resolved once at class load, so cdl.server must be set before NetUtil is first used.
     */
    private static final String DOMAIN = server("https://appext2.edu-office.example/cdlapp");
    public static final String APP_INDEX_URL = DOMAIN + "/api/appIndex";
    private static String PUSH_URL = DOMAIN + "/service/client/saveClient";
    public static final String SendCrashUrl = server("http://appcrash.crash-vendor.example/appCrash/send");

    public static final String PushHistoryUrl = server("https://appext2.edu-office.example/cdlapp/service/client/messageList");

    public static final String JsonpListPageUrl = server("https://portal.edu-office.example/webspace/api/jsonp/gen/JSONP_list_page.jsp");

    public static final String AdUrl = server("https://portal.edu-office.example/webspace/api/jsonp/gen/JSONP_mobilelist_page.jsp");

    public static final String TermsPrivacyUrl = server("https://portal.edu-office.example/webspace/api/jsonp/gen/JSONP_msg_page.jsp?id=18518");

    public static final String AboutUsUrl = server("https://appext2.edu-office.example/cdlapp/api/aboutUs/get");

    public static final String Msg_funclink = server("https://portal.edu-office.example/webspace/addon/allmain/msgfunc/Msg_funclink_page.jsp?msg_id=");
    public static final String PT_RADIO_WEB = server("https://portal.edu-office.example/webspace/addon/msg/radioMsg_main_page.jsp?msg_id=%s&langsel=C");

    /**
     * With the system property cdl.server set, e.g. http://127.0.0.1:8080, its scheme and host
     * replace those of the url and the path stays; unset, the url stays as written.
     */
    private static String server(String url) {
        String server = System.getProperty("cdl.server");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        // With https as the scheme and a one-letter host, indexOf("//") gives 6, the search starts
        // at 8 and finds the slash at 9, so the result is the server value followed by the path
        // from that slash.
        return server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    public static void sendCrashLogs(String crashMsg) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Crash report fields; String.valueOf sends a null crash text as the word null.
                Map<String, String> map = new HashMap<>();
                map.put("app_name", "CDL_PtLearning");
                map.put("app_version", "1.2");
                map.put("client_type", "android");
                map.put("client_version", String.valueOf(Build.VERSION.SDK_INT));
                map.put("message", String.valueOf(crashMsg));
                map.put("create_date", TimeUtils.getNowString());
                handleResuleWithException(SendCrashUrl, map, new SimpleHandleResultCallback() {
                    @Override
                    public void onSuccess(String msg) throws Exception {
                        // The stored crash text is cleared only when the server reports action
                        // true, so a failed send leaves it stored.
                        SPUtils.remove(TagUtil.TAG_CRASH_MESSAGE);
                    }
                });
            }
        });
    }

    public static void saveClient() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String deviceToken = SPUtils.getString(TagUtil.TAG_TOKEN);
                // Without a token saved by MessagingService.onNewToken there is nothing to
                // register, so no request is made.
                if (TextUtils.isEmpty(deviceToken))
                    return;
                // Push counts as enabled when the preference was never set, and it is sent as 1 or
                // 0.
                boolean pushEnabled = SPUtils.getBoolean(TagUtil.TAG_PUSH_ENABLED, true);
                Map<String, String> map = new HashMap<>();
                map.put("app_id", "cdl");
                map.put("client_type", "android");
                map.put("device_token", deviceToken);
                // The token doubles as the device id.
                map.put("device_id", deviceToken);
                map.put("open_push", pushEnabled ? "1" : "0");
                map.put("language", LanguageUtil.getPushLanguageCode());
                map.put("client_version", Build.VERSION.RELEASE);
                map.put("app_version", String.valueOf(6));
                map.put("client_brand", Build.BRAND + " " + Build.MODEL);
                map.put("android_send_type", "firebase");
                // The base callback only toasts failures, so the reply is otherwise ignored.
                handleResuleWithException(PUSH_URL, map, new SimpleHandleResultCallback());
            }
        });
    }

    public static OkHttpClient getOkhttpClient() {
        return sOkHttpClient;
    }

    public static Gson getGson() {
        return sGson;
    }

    /**
     * 同步的post请求，一般用于访问异步任务中
     *
     * @param url      请求地址
     * @param paraMap  请求参数
     * @param callback 请求结束的回调
     */
    public static void handleResuleWithException(String url, Map<String, String> paraMap, SimpleHandleResultCallback callback) {
        // When offline only onCatchException runs: the return comes before the try, so neither
        // loadMoreFail nor onFinally fires.
        if (!NetworkUtils.isConnected()) {
            callback.onCatchException(new NetworkErrorException("network is not connected"));
            return;
        }
        try {
            String jsonStr = syncPostForm(url, paraMap);
            handleResult(jsonStr, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCatchException(e);
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    callback.loadMoreFail();
                }
            });
        } finally {
            // Runs on the calling thread once the request was attempted, whatever its outcome.
            callback.onFinally();
        }
    }

    public static void handleResult(String jsonStr, SimpleHandleResultCallback callback) throws Exception {
        // Stored first so that onSuccess overrides and the paging getters can read the reply; a
        // missing msg or action throws JSONException to the caller.
        callback.result = new JSONObject(jsonStr);
        String message = callback.result.getString("msg");
        if (callback.result.getBoolean("action")) {
            callback.onSuccess(message);
            // Paging signals follow onSuccess only when the reply carries propertys: current 2 of
            // 5 pages posts loadMoreComplete, and current 5 of 5 posts loadMoreEnd.
            if (callback.result.has("propertys")) {
                if (callback.getPage() < callback.getPages()) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.loadMoreComplete() ;
                        }
                    });
                } else {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.loadMoreEnd() ;
                        }
                    });
                }
            }
        } else {
            // On failure, the presence of errorCode, whatever its value, chooses
            // onDeviceKeyNotFound over onFail.
            if (callback.result.has("errorCode")) {
                callback.onDeviceKeyNotFound();
            } else {
                callback.onFail(message);
            }
        }
    }

    public static String syncPostForm(String url, Map<String, String> paraMap) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map sends an empty form body.
        if (paraMap != null) {
            for (Map.Entry<String, String> entry : paraMap.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody body = builder.build();

        Request request = new Request.Builder().post(body).url(url).build();

        // execute() blocks until the reply arrives or a 60-second timeout fires.
        Response response = sOkHttpClient.newCall(request).execute();

        if (response.isSuccessful()) {
            // string() reads the whole body and closes it, so this path needs no separate close.
            String string = response.body().string();

            LogUtils.net(string);

            return string;
        } else {
            // Non-2xx replies are closed before throwing, so callers only see an IOException
            // naming the status.
            response.close();
            throw new IOException("Unexpected code " + response);
        }
    }

    /**
     * Blocks the calling thread; the listener gets onDownloadSuccess or onDownloadFailed, then
     * onDownloadFinally in every case. FileOutputStream truncates any existing file at savePath.
     */
    public static void downloadInThread(String url, String savePath, OnDownloadListener listener) {
        Response response = null;
        FileOutputStream outputStream = null;
        try {
            Request request = new Request.Builder().url(url).build();
            response = sOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            // Copies in 2048-byte chunks, writing exactly the len bytes each read returned.
            byte[] buf = new byte[2048];
            InputStream inputStream = response.body().byteStream();
            File file = new File(savePath);
            outputStream = new FileOutputStream(file);
            int len = 0;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();
            // Success is reported only after the whole body is written and the file closed; an
            // exception thrown by onDownloadSuccess itself also leads to onDownloadFailed.
            listener.onDownloadSuccess(savePath);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onDownloadFailed();
        }finally {
            // Closing the response also closes its stream; both closes are no-ops after success.
            if (response != null) {
                response.close();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            listener.onDownloadFinally();
        }
    }

    public static <T> T analyzeObject(String jsonStr, Class<T> clazz) throws JSONException {
        return sGson.fromJson(jsonStr, clazz);
    }

    /**
     * Erasure hides the element type, so a runtime ParameterizedType describing ArrayList of clazz
     * tells Gson what to build for each element.
     */
    public static <T> List<T> analyzeList(String jsonStr, Class<T> clazz) throws JSONException {
        ListParameterizedType listParameterizedType = new ListParameterizedType(clazz);
        return sGson.fromJson(jsonStr, listParameterizedType);
    }

    /**
     * Minimal ParameterizedType for an ArrayList with one type argument.
     */
    private static class ListParameterizedType implements ParameterizedType {

        private Type type;

        private ListParameterizedType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            // ArrayList is a top-level class, so it has no owner type.
            return null;
        }
    }
}
