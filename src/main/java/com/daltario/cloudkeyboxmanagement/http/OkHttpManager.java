/*
 * Wraps one OkHttpClient with 10 s connect and write timeouts and a 30 s read timeout, and sends
 * POST requests. Every request but postFile carries a 'token' header, built fresh for each call by
 * RSA-encrypting Constant.api with the current time. The JSON and form post methods run
 * asynchronously and hop back to the main thread through mainHandler before calling the
 * IRequestCallBack. postSync blocks and calls back on the caller's thread, and the upload methods
 * call back on OkHttp's worker thread. get, put and delete are empty, so their callbacks are never
 * called.
 */
package com.daltario.cloudkeyboxmanagement.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.daltario.cloudkeyboxmanagement.common.Constant;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.utils.RSAUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHTTP的请求封装类
 */

public class OkHttpManager implements IRequestManager {
    private static final String TAG = "OkHttpManager";
    /**
     * Content type for the JSON bodies of post, postSync and postFi.
     */
    MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built once in init and reused by every request, so all calls share its timeouts and
     * connection pool.
     */
    private OkHttpClient okHttpClient;
    /**
     * Kept after build; changing it later does not alter okHttpClient, which is a separate built
     * instance.
     */
    private OkHttpClient.Builder mBuilder;
    /**
     * Bound to the main looper, so the Runnables posted in the two post(...) methods run on the UI
     * thread rather than on OkHttp's worker threads.
     */
    private Handler mainHandler;

    /**
     * Private, so the holder's instance is the only one.
     */
    private OkHttpManager() {

        init();
        mainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Lazy holder: the class loader creates instance exactly once, when getInstance first touches
     * this class.
     */
    private static class OkHttpManagerHolder {
        private static final OkHttpManager instance = new OkHttpManager();
    }

    public static OkHttpManager getInstance() {
        return OkHttpManagerHolder.instance;
    }

    private void init() {
        //初始化OkHttpClient
        mBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        okHttpClient = mBuilder.build();
    }

    /**
     * The plaintext is Constant.api, then '|', then the current epoch milliseconds, so api value
     * 'x' at time t gives 'x|t'; RSAUtils encrypts that with the embedded public key. Any failure
     * propagates as Exception, and each caller turns it into a failure callback or an onFailure
     * call.
     */
    private String getToken() throws Exception {
        // 利用公钥获取token
        String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4IkUX3FKoTTCq+28fX4yWnHRs\n" +
                "    nQk28TlbItArOa0mUgT3Vum3tq2YsyUjmGLBuFrzn1igjoIN7sFitbi+dHXaGYLn\n" +
                "    Vog089Ytd2ME251EeEDgrCN9lxwo056QFkTK/pq0uzhjTLRuQupc68PYMGbv9dSd\n" +
                "    dNJ69WWhpoFBgnclRQIDAQAB";
        long currentTime = System.currentTimeMillis();
        String temp = Constant.api + "|" + currentTime;
        String token = RSAUtils.encryptByPublicKey(temp, pubKey);
        return token;
    }


    @Override
    public void post(final String url, String json, final IRequestCallBack iRequestCallBack) {
// 利用公钥获取token
        try {
            Trace.e("请求url===" + url);
            Trace.e("请求参数===" + (json));
            // A token failure jumps to the outer catch, which calls onFailed at once on the
            // caller's thread and sends nothing.
            String token = getToken();

            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON,json);
            Request request = new Request.Builder()
                    .addHeader("token", token)
                    .url(url)
                    .post(body)
                    .build();
            // OkHttp runs the call on its dispatcher thread; each outcome below is reposted to
            // mainHandler so iRequestCallBack runs on the main thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (iRequestCallBack != null) {
                                Trace.e("请求结果=onFailure=" + (e));
                                iRequestCallBack.onFailed(e.getMessage());
                            }
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The body is read here on the worker thread because string() does I/O and
                        // can be consumed only once; an IOException while reading goes to the
                        // catch below and becomes onFailed with the exception text.
                        final String finalBody = response.body().string();
                        // A 2xx code gives onSuccess with the body. Any other code gives onFailed
                        // with the code and reason phrase joined without a separator, so 404 'Not
                        // Found' gives '404Not Found'.
                        if (response.isSuccessful()) {
                            if (iRequestCallBack != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Trace.e("请求结果==" + (finalBody));
                                        iRequestCallBack.onSuccess(finalBody);
                                    }
                                });
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (iRequestCallBack != null) {
                                        String errorMeg = response.code() + response.message();
                                        iRequestCallBack.onFailed(errorMeg);
                                        Trace.e("onFailed=errorMeg==" + (errorMeg));
                                    }

                                }
                            });

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (iRequestCallBack != null) {
                                    Trace.e("请求结果=onResponse=" + (e));
                                    iRequestCallBack.onFailed(e + "");
                                }
                            }
                        });
                    }

                }
            });
        } catch (Exception e) {
            // Also catches failures while building the request; an unparsable url, for example,
            // makes Request.Builder throw IllegalArgumentException. onFailed then runs
            // synchronously on the caller's thread.
            if (iRequestCallBack != null) {
                iRequestCallBack.onFailed(e.getMessage());
            }
        }
    }


    /**
     * 以表单方式提交请求
     *
     * @param url
     * @param params           请求参数
     * @param iRequestCallBack
     */
    @Override
    public void post(String url, HashMap<String, String> params, final IRequestCallBack iRequestCallBack) {

        // A null or empty url throws on the caller's thread instead of reaching the callback,
        // unlike a token failure below, which reports through onFailed.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url不能为NULL");
        }
        FormBody.Builder builder = new FormBody.Builder();
        // Null params send an empty form; field order follows the HashMap's iteration order.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.add(param.getKey(), param.getValue());
            }
        }
        FormBody body = builder.build();

        String token;
        try {
            token = getToken();
        } catch (Exception e) {
            e.printStackTrace();
            if (iRequestCallBack != null) {
                iRequestCallBack.onFailed(e.getMessage());
            }
            return;
        }
        Request request = new Request.Builder()
                .addHeader("token", token)
                .url(url)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The thread name logged is the main thread's, since this Runnable runs
                        // through mainHandler.
                        Log.e(TAG, "onFailure--执行在 " + Thread.currentThread().getName());
                        if (iRequestCallBack != null) {
                            iRequestCallBack.onFailed(e.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike the JSON post, a non-2xx reply passes the raw body to onFailed instead of
                // the code and message. An IOException while reading propagates out of onResponse,
                // and no callback method is called.
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iRequestCallBack != null) {
                            if (response.isSuccessful()) {
                                Log.e(TAG, "onResponse-onSuccess-执行在 " + Thread.currentThread().getName());
                                iRequestCallBack.onSuccess(body);
                            } else {
                                Log.e(TAG, "onResponse-onFailed-执行在 " + Thread.currentThread().getName());

                                iRequestCallBack.onFailed(body);
                            }
                        }


                    }
                });


            }
        });
    }


    /**
     * 同步获取数据
     *
     * @param url
     * @param json
     * @param
     */
    @Override
    public void postSync(final String url, String json, final IRequestCallBack back) {
        // Blocks in call.execute(), so it cannot run on Android's main thread, where network calls
        // are rejected. A token failure returns after back.onFailed without sending anything.
        String token;
        try {
            token = getToken();
        } catch (Exception e) {
            e.printStackTrace();
            if (back != null) {
                back.onFailed(e.getMessage());
            }
            return;
        }
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);

        Request request = new Request.Builder()
                .addHeader("token", token)
                .url(url)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        Response response = null;
        try {
            response = call.execute();
            // On success the body text is read, and string() closes it. Otherwise only the reason
            // phrase is passed, without the code, and the body is closed explicitly so the
            // connection is released.
            if (response.isSuccessful()) {
                String res = response.body().string();
                if (back != null) {
                    back.onSuccess(res);
                }
            } else {
                String res = response.message();
                response.body().close();
                if (back != null) {
                    back.onFailed(res);
                }
            }
        } catch (IOException e) {
            // Covers both a failed connection in execute() and a failure while reading the body.
            e.printStackTrace();
            if (back != null) {
                back.onFailed(e.getMessage());
            }
        }
    }

    /**
     * 上传文件
     *
     * @param url
     */
    public void postFile(String url, Callback callback) {

        // A null or empty url throws NullPointerException. Sends an empty form with no token
        // header, and the raw OkHttp Callback runs on OkHttp's worker thread.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url不能为NULL");
        }
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 上传文件
     *
     * @param body
     */
    public void postUploadFile(String url, RequestBody body, final Callback callback) {
        // The caller's body is sent as given with a token header, and callback runs on OkHttp's
        // worker thread.
        String token;
        try {
            token = getToken();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // On token failure the Callback gets onFailure with a null Call and a fixed
                // IOException message, synchronously on the caller's thread, so its onFailure must
                // accept a null Call.
                callback.onFailure(null, new IOException("token 错误"));
            }
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 上传文件
     *
     * @param
     */
    public void postFi(String url, String json, final Callback callback) {
        // Same as the JSON post but hands OkHttp's Callback straight to enqueue, so the caller
        // gets the raw Response on a worker thread and must read and close its body.
        String token;
        try {
            token = getToken();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(null, new IOException("token 错误"));
            }
            return;
        }

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
        Request request = new Request.Builder()
                .addHeader("token", token)
                .url(url)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 上传文件
     *
     * @param url
     * @param files            上传的文件
     * @param params           其他参数
     * @param iRequestCallBack 请求回调接口
     */
    public void postUploadFile(String url, File files, HashMap<String, String> params, final IRequestCallBack iRequestCallBack) {
        // Multipart form: each param becomes a text part, then the file goes under the field
        // 'file' with its own name, always typed text/x-markdown whatever its content.
        String token;
        try {
            token = getToken();
        } catch (Exception e) {
            e.printStackTrace();
            if (iRequestCallBack != null) {
                iRequestCallBack.onFailed(e.getMessage());
            }
            return;
        }

        MediaType MEDIA_TYPE_MARKDOWN
                = MediaType.parse("text/x-markdown; charset=utf-8");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }

        }
        // files must be non-null; getName() on null throws NullPointerException here on the
        // caller's thread.
        builder.addFormDataPart("file", files.getName(),
                RequestBody.create(MEDIA_TYPE_MARKDOWN, files));
        MultipartBody body = builder.build();

        Request request = new Request.Builder()
                .addHeader("token", token)
                .url(url)
                .post(body)
                .build();
        // These callbacks run directly on OkHttp's worker thread, not through mainHandler, so any
        // UI work in iRequestCallBack must be posted by the caller.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (iRequestCallBack != null) {
                    iRequestCallBack.onFailed(e.getMessage());
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply passes the raw body to onFailed; an IOException while reading
                // leaves the callback uncalled.
                final String body = response.body().string();
                if (iRequestCallBack != null) {
                    if (response.isSuccessful()) {
                        iRequestCallBack.onSuccess(body);
                    } else {
                        iRequestCallBack.onFailed(body);
                    }
                }

            }
        });
    }

    /**
     * Empty: nothing is sent and back is never called.
     */
    @Override
    public void get(String url, IRequestCallBack back) {

    }

    /**
     * Empty: nothing is sent and back is never called.
     */
    @Override
    public void put(String url, String json, IRequestCallBack back) {

    }


    /**
     * Empty: nothing is sent and back is never called.
     */
    @Override
    public void delete(String url, String json, IRequestCallBack back) {

    }

}
