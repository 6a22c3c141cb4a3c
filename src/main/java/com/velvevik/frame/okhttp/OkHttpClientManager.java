/*
 * Sends HTTP requests asynchronously through one shared OkHttpClient and reports each outcome to
 * an OnResponseListener on the thread whose Looper the static handler is bound to. Each sending
 * method builds a Request tagged with its URL, adds headers and passes it to enqueueRequest.
 * OkHttp's background callback packs the body text or the failed Request, together with the target
 * class and the listener, into a Message. OkHttpHandler then parses the JSON with fastjson and
 * picks which callback to call. The int questType travels unchanged through every step, labelling
 * both the logs and the callbacks.
 */
package com.velvevik.frame.okhttp;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.utils.NLog;
import com.velvevik.frame.utils.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpClientManager {

    /**
     * Message.what values that tell handleMessage whether slot 0 of the message array holds
     * response text or a failed Request.
     */
    private static final int SUCCESS = 666666;
    private static final int ERROR = 444444;
    /**
     * Created lazily by getInstance and cleared by destory. It owns the single OkHttpClient.
     */
    private static OkHttpClientManager instance = null;
    /**
     * Handler's no-argument constructor binds to the Looper of the thread that initializes this
     * class. That thread must therefore have a Looper, normally the main thread, and every
     * listener callback runs there. The handler is shared across instances and outlives destory.
     */
    private static OkHttpHandler mHandler = new OkHttpHandler();
    public static final MediaType mJSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * All calls go through this one client's dispatcher, which is what lets cancle find them by
     * tag.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * File parts are always labelled image/png whatever the file contains. InputStream parts are
     * sent as generic binary.
     */
    private final static MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private final static MediaType STREAM = MediaType.parse("application/octet-stream");

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * 获取单例引用
     *
     * @return
     */
    public static OkHttpClientManager getInstance() {
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (OkHttpClientManager.class) {
                if (instance == null) {
                    instance = new OkHttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * 异步发送POST表单请求
     *
     * @param url
     * @param clazz
     */
    public void postRequestKV(final int questType, final String url, final Class clazz,
                              final RequestParams params, final OnResponseListener onResponseListener) {
        //创建一个请求实体对象 RequestBody

        MultipartBuilder mbuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // Never receives a field. It only supplies the empty form body used when params is empty.
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // File values become a png part and InputStream values become a binary part, both with
            // no filename. Anything else becomes a text field through String.valueOf, so a null
            // value is sent as the text "null".
            if (value instanceof File) {
                mbuilder.addFormDataPart(key
                        , null
                        , RequestBody.create(MEDIA_TYPE_PNG, (File) value));
            } else if (value instanceof InputStream) {
                // The whole stream is read into memory. If reading fails, the caller's onFailure
                // is told and nothing is sent.
                try {
                    mbuilder.addFormDataPart(key
                            , null
                            , RequestBody.create(STREAM, toByteArray(((InputStream) value))));
                } catch (IOException e) {
                    e.printStackTrace();
                    onResponseListener.onFailure(questType, null);
                    return;
                }
            } else {
                mbuilder.addFormDataPart(key, String.valueOf(value));
            }
        }

        // A multipart body needs at least one part; with no params an empty form is sent.
        RequestBody formBody = params.isEmpty() ? formEncodingBuilder.build() : mbuilder.build();
        //创建一个请求对象
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(formBody);

        /** 添加请求头 */
        builder.addHeader("version", AppManager.getInstance().getVersionName());

        // The token is re-read from the "patientToken" preference file on every call, so a token
        // saved after login applies to the next request. A stored empty string means no token
        // header is sent.
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        preferenceUtil.init(AppManager.getInstance().applicationContext, "patientToken");
        String patientToken = preferenceUtil.getString("patientToken", "");
        if (!TextUtils.isEmpty(patientToken)) {
            builder.addHeader("token", patientToken);
        }

        // Fixed identification headers. Only postRequestKV, getRequest and upLoadImage add them,
        // and the two JSON senders do not.
        builder.addHeader("apptype", "0");
        builder.addHeader("approle", "0");

        // Tagging with the URL lets cancle stop the call. Every call to the same URL shares that
        // tag.
        Request request = builder
                .tag(url)
                .build();

        enqueueRequest(questType, url, params, clazz, request, onResponseListener);
    }


    /**
     * post请求 内容为json
     */
    public void postRequestJson(final int questType, final String url, final Class clazz,
                                final RequestParams params, final OnResponseListener onResponseListener) {
        //创建一个请求对象
        Request.Builder builder = new Request.Builder();

        //添加请求头
        builder.header("Content-Type", "application/json");

        // The whole params map becomes one JSON object in the body; for example, a map holding
        // phone=123 is sent as {"phone":"123"}.
        RequestBody formBody = RequestBody.create(mJSON, JSON.toJSONString(params));

        Request request = builder
                .url(url)
                .post(formBody)
                .tag(url)
                .build();

        enqueueRequest(questType, url, params, clazz, request, onResponseListener);
    }

    public void postRequestKVJson(final int questType, final String url, final Class clazz, final String JsonKey,
                                  final RequestParams params, final OnResponseListener onResponseListener) {
        //创建一个请求实体对象 RequestBody;
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // Sends a single form field named JsonKey whose value is the JSON text of params. For
        // example, JsonKey "data" with params a=1 is sent as data={"a":1}, URL-encoded.
        formEncodingBuilder.add(JsonKey, com.alibaba.fastjson.JSON.toJSONString(params));

        RequestBody formBody = formEncodingBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .tag(url)
                .build();
        enqueueRequest(questType, url, params, clazz, request, onResponseListener);
    }

    /**
     * get请求
     */
    public void getRequest(final int questType, final String url, final Class clazz, final OnResponseListener onResponseListener) {
        //创建一个请求对象
        Request.Builder builder = new Request.Builder()
                .url(url);

        /** 添加请求头 */

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // Same token lookup as postRequestKV. The header order differs, but the set of headers
        // sent is the same.
        preferenceUtil.init(AppManager.getInstance().applicationContext, "patientToken");
        String patientToken = preferenceUtil.getString("patientToken", "");
        if (!TextUtils.isEmpty(patientToken)) {
            builder.addHeader("token", patientToken);
        }

        builder.addHeader("version", AppManager.getInstance().getVersionName());

        builder.addHeader("apptype", "0");
        builder.addHeader("approle", "0");

        Request request = builder
                .tag(url)
                .build();

        // Passing null params makes enqueueRequest's logs label this call as a GET.
        enqueueRequest(questType, url, null, clazz, request, onResponseListener);
    }

    /**
     * 上传图片
     *
     * @param questType
     * @param url
     * @param clazz
     * @param params
     * @param onResponseListener
     */
    private void upLoadImage(final int questType, final String url, final Class clazz,
                             final RequestParams params, final OnResponseListener onResponseListener) {
        //创建一个请求实体对象 RequestBody;
        MultipartBuilder mbuilder = new MultipartBuilder().type(MultipartBuilder.FORM);

        // Unlike postRequestKV, entries that are neither File nor InputStream are dropped, and
        // there is no empty-form fallback. Callers must therefore supply at least one File or
        // InputStream entry for the multipart build below.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof File) {
                mbuilder.addFormDataPart(key
                        , null
                        , RequestBody.create(MEDIA_TYPE_PNG, (File) value));
            } else if (value instanceof InputStream) {
                try {
                    mbuilder.addFormDataPart(key
                            , null
                            , RequestBody.create(STREAM, toByteArray(((InputStream) value))));
                } catch (IOException e) {
                    e.printStackTrace();
                    onResponseListener.onFailure(questType, null);
                    return;
                }
            }
        }

        RequestBody requestBody = mbuilder.build();

        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(requestBody);

        /** 添加请求头 */
        builder.addHeader("version", AppManager.getInstance().getVersionName());

        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        preferenceUtil.init(AppManager.getInstance().applicationContext, "patientToken");
        String patientToken = preferenceUtil.getString("patientToken", "");
        if (!TextUtils.isEmpty(patientToken)) {
            builder.addHeader("token", patientToken);
        }

        builder.addHeader("apptype", "0");
        builder.addHeader("approle", "0");

        //创建一个请求对象
        Request request = builder
                .tag(url)
                .build();

        // Params are passed on only so that the logs can print the upload map.
        enqueueRequest(questType, url, params, clazz, request, onResponseListener);
    }


    /**
     * Runs the call on OkHttp's dispatcher threads. Both callbacks only log and post a Message, so
     * no listener code runs on a network thread.
     */
    private void enqueueRequest(final int questType, final String url, final RequestParams params,
                                final Class clazz, Request request, final OnResponseListener onResponseListener) {
        //发送请求获取响应
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The success path below logs the same lines, so both outcomes show URL and params
                // under the same questType.
                NLog.i(OkHttpClientManager.class.getSimpleName(), questType + "--->params" + url);
                if (params != null) {
                    NLog.i(OkHttpClientManager.class.getSimpleName(), questType + "--->params" + params.toString());
                } else {
                    NLog.i(OkHttpClientManager.class.getSimpleName(), questType + "--->params = null  --- get请求");
                }

                NLog.i(OkHttpClientManager.class.getSimpleName(), questType + "--->params响应失败" + request.toString());

                // Each message carries its own call's type, class and listener.
                Message msg = Message.obtain();
                msg.arg1 = questType;
                // Slot 0 holds the failed Request here and the response text on the success path.
                // Slots 1 and 2 hold the same values on both paths.
                msg.obj = new Object[]{request, clazz, onResponseListener};
                msg.what = ERROR;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // This placeholder stays in place for any non-2xx status. handleMessage compares
                // against this exact text, so both strings must always change together.
                String result = "请求失败,稍后再试";
                if (response.isSuccessful()) {
                    //回调的方法执行在子线程。
                    result = response.body().string();
                } else {
                    // The unread body is closed so that its connection is released.
                    response.body().close();
                }

                NLog.i(OkHttpClientManager.class.getSimpleName(), questType + "--->params" + url);
                if (params != null) {
                    NLog.i(OkHttpClientManager.class.getSimpleName(), questType + "--->params" + params.toString());
                } else {
                    NLog.i(OkHttpClientManager.class.getSimpleName(), questType + "--->params = null  --- get请求");
                }

                NLog.i(OkHttpClientManager.class.getSimpleName(), questType + "--->params响应成功" + result);

                Message msg = Message.obtain();
                msg.arg1 = questType;
                msg.obj = new Object[]{result, clazz, onResponseListener};
                msg.what = SUCCESS;
                mHandler.sendMessage(msg);
            }

        });
    }

    /**
     * A static nested class, so it keeps no reference to any manager instance.
     */
    private static class OkHttpHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int questType = msg.arg1;
            // The casts depend on the slot order built in enqueueRequest.
            Object[] call = (Object[]) msg.obj;
            Class clazz = (Class) call[1];
            OnResponseListener listener = (OnResponseListener) call[2];
            switch (msg.what) {
                case SUCCESS: {
                    String result = (String) call[0];
                    // Non-2xx, empty and non-JSON bodies land in onSuccessNoJson, not onFailure.
                    // onFailure is used only for transport errors and unreadable stream parts.
                    if (!TextUtils.isEmpty(result) && !result.equals("请求失败,稍后再试")) {
                        // With a null listener the result is silently dropped.
                        if (listener != null) {
                            // With no target class the body is not parsed, and the listener
                            // receives a bare new Object() as a success signal.
                            if (clazz == null) {
                                listener.onSuccess(questType, new Object());
                            } else {
                                Object parsed;
                                try {
                                    // A body that is not valid JSON for clazz makes fastjson throw
                                    // JSONException, which is handled just below.
                                    parsed = JSON.parseObject(result, clazz);
                                } catch (JSONException e) {
                                    listener.onSuccessNoJson(questType, "请求失败,稍后再试");
                                    // break leaves the whole switch, so onSuccess is not also
                                    // called.
                                    break;
                                }
                                listener.onSuccess(questType, parsed);
                            }
                        }
                    } else {
                        if (listener != null) {
                            // For example, a 200 response with an empty body is reported as
                            // "无返回数据！". A 500 response arrives as the placeholder text and is
                            // passed on unchanged.
                            if (TextUtils.isEmpty(result)) {
                                result = "无返回数据！";
                            }
                            listener.onSuccessNoJson(questType, result);
                        }
                    }
                    break;
                }
                case ERROR: {
                    Request request = (Request) call[0];
                    if (listener != null) {
                        // The listener receives the original Request so it can inspect or resend
                        // it.
                        listener.onFailure(questType, request);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Cancels every queued or running call whose tag equals this URL string.
     */
    private void cancle(String url) {
        mOkHttpClient.cancel(url);
    }

    /**
     * Reads in 4096-byte chunks until read returns -1. For example, a 10000-byte stream takes
     * reads of 4096, 4096 and 1808. The stream is not closed here, so closing it stays with the
     * caller.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * Only drops the singleton reference, so the next getInstance builds a new manager and client.
     * Calls already enqueued still complete, and the static handler is kept.
     */
    private void destory() {

        instance = null;

    }
}
