/*
 * Sends JSON POST requests and multipart file uploads through one shared OkHttpClient whose cookie
 * jar persists cookies in shared preferences. Each entry point builds its Call on the calling
 * thread, queues a task that runs call.execute() on the pool from ThreadPoolFactory, and returns
 * the Call, except the progress upload, which returns nothing. getUrl joins interface names to the
 * root from getConfigurator(). JSON replies are decoded with FastJsonUtil and passed through
 * DefaultJsonHttpCallable and SimpleJsonHttpCallable to the caller's ISimpleJsonCallable. Uploads
 * report to IHttpUploadCallable or IHttpUploadResumeCallable along with the local file path.
 */
package com.belmevio.app.logic.newbase.net.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.newbase.net.http.persistentcookiejar.ClearableCookieJar;
import com.belmevio.app.logic.newbase.net.http.persistentcookiejar.PersistentCookieJar;
import com.belmevio.app.logic.newbase.net.http.persistentcookiejar.cache.SetCookieCache;
import com.belmevio.app.logic.newbase.net.http.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.belmevio.app.logic.newbase.net.upload.HttpUploadAPIRsp;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadCallable;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadResumeCallable;
import com.belmevio.app.logic.newbase.net.upload.UploadInfo;
import com.belmevio.app.service.entity.BaseResponse;
import com.belmevio.app.ui.app.BelmeVioApplication;
import com.belmevio.service.net.http.expand.json.DefaultJsonHttpCallable;
import com.belmevio.service.pool.core.RunnableTask;
import com.belmevio.service.pool.core.ServiceTask;
import com.belmevio.service.pool.core.ThreadPoolFactory;
import com.belmevio.service.utils.json.FastJsonUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class BelmeVioHttpUtil {
    /**
     * Built in the static initializer, so BelmeVioApplication.getInstance() must already return an
     * instance the first time this class is touched. Because it is public, other code can clear
     * the same jar the client uses.
     */
    public static final ClearableCookieJar cookieJar=new PersistentCookieJar(new SetCookieCache(),
            new SharedPrefsCookiePersistor(BelmeVioApplication.getInstance().getApplicationContext()));
    private static final String TAG=BelmeVioHttpUtil.class.getSimpleName();
    /**
     * Created by getClient on first use and then reused, so every request shares the one cookie
     * jar and OkHttp's connection pool.
     */
    private static OkHttpClient client;//全局OkHttpClient

    private static String loginurl="http://api-host.example//mobile/api.php?commend=login";

    /**
     * Cancelling the returned Call makes execute throw IOException, which reaches
     * httpCallable.onFailed with -1.
     */
    public static <T extends Serializable, M extends BaseResponse<M>> Call sendRequest(final T requestInfo,
                                                                                       final String url, final Class<M> responseClass, final ISimpleJsonCallable<M> httpCallable) {
        // The Call is built before the task is queued, so the auth and Gongzhong values are read
        // now, on the calling thread, not when the request runs.
        final Call call=request(FastJsonUtil.toJson(requestInfo),url);
        RunnableTask task=new RunnableTask() {
            @Override
            public void run() {
                // Only a successful HTTP reply goes through this wrapper chain. HTTP errors and
                // exceptions below go straight to httpCallable, so SimpleJsonHttpCallable's
                // code-20 event is never posted for them.
                final DefaultJsonHttpCallable<M> callable=new DefaultJsonHttpCallable<M>(
                        responseClass,new SimpleJsonHttpCallable<M>(httpCallable));
                try {
                    Response response=call.execute();
                    if(response.isSuccessful()) {
                        // The whole body is read into memory and decoded as responseClass; a
                        // malformed body throws JSONException, which is reported below.
                        M resultData=FastJsonUtil.fromJson(response.body().bytes(),responseClass);
                        callable.onHandleResponseData(resultData);
                    }else{
                        // A non-2xx status is passed on with its HTTP code and status message,
                        // e.g. 500 and the server's reason text.
                        httpCallable.onFailed(response.code(), response.message());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network errors and parse errors both use code -1 and differ only in the
                    // message.
                    httpCallable.onFailed(-1,"网络请求出错");
                } catch (JSONException e) {
                    e.printStackTrace();
                    httpCallable.onFailed(-1,"数据解析出错");
                }
            }
        };
        // Every callback above is invoked from this pooled task, not from the thread that called
        // sendRequest.
        ThreadPoolFactory.getIThreadPoolManager().execute(new ServiceTask<Integer>(task));
        return call;
    }

    public static <M extends BaseResponse<M>> Call sendRequest(final String url, final Class<M> responseClass, final ISimpleJsonCallable<M> httpCallable) {
        // requestInfo is null here, so the body is whatever FastJsonUtil.toJson returns for null.
        return sendRequest(null,url,responseClass,httpCallable);
    }

    public static <T extends Serializable, M extends BaseResponse<M>> Call callInterface(final T requestInfo,
                                                                                         final String interfaceName, final Class<M> responseClass, final ISimpleJsonCallable<M> httpCallable) {
        String url=getUrl(interfaceName);
        return sendRequest(requestInfo,url,responseClass,httpCallable);
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(cookieJar);;
            client = builder.build();
        }
        return client;
    }

    private static Call request(String json,String url){
        // With no current user or an empty app value, the header is still sent, carrying an empty
        // string.
        String auth="";
        String gongzhong="";
        if(UserFactory.getInstance().getCurrentUser() != null){
            auth = UserFactory.getInstance().getCurrentUser().getAuth();
        }
        if(!TextUtils.isEmpty(BelmeVioApplication.getInstance().getGongZhong())){
            gongzhong=BelmeVioApplication.getInstance().getGongZhong();
        }
        // Every JSON call is a POST with a UTF-8 JSON body, even when the caller has nothing to
        // send.
        Request request = new Request.Builder().addHeader("Gongzhong",gongzhong)
                .header("User-Agent","belmevio_android")
                .url(url)
                .addHeader("auth",auth)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json))
                .build();
        Call call=getClient().newCall(request);
        return call;
    }
    public static <M extends BaseResponse<M>> Call callInterface(final String interfaceName,
                                                                 final Class<M> responseClass, final ISimpleJsonCallable<M> httpCallable) {
        String url=getUrl(interfaceName);
        return sendRequest(url,responseClass,httpCallable);
    }
    /**
     * 获取公共配置器(接口根地址)
     */
    public static String getConfigurator() {
        // Setting the system property belmevio.server before a URL is built overrides the root.
        return System.getProperty("belmevio.server", "http://api-host.example/");
    }

    /**
     * 根地址与接口名之间只留一个"/"(接口名有的以"/"开头)
     */
    private static String getUrl(String interfaceName) {
        return getConfigurator().replaceAll("/+$", "") + "/" + interfaceName.replaceAll("^/+", "");
    }

    /**
     * 图片上传，uploadParams作为Head信息
     */
    public static Call upload(final String interfaceName, final File file, final Map<String,String> uploadParams, final IHttpUploadCallable uploadCallable) {
        String url=getUrl(interfaceName);
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/*"), file.getAbsoluteFile()));
        Request.Builder request = new Request.Builder()
                .url(url)
                .post(requestBody.build());
        // Each map entry becomes a header, and these are the only headers set; the auth and
        // Gongzhong headers from request are not added.
        if (uploadParams != null) {
            request.headers(Headers.of(uploadParams));
        }
        final Call call = getClient().newCall(request.build());
        RunnableTask runnableTask = new RunnableTask() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        HttpUploadAPIRsp httpUploadAPIRsp = FastJsonUtil.fromJson(response.body().bytes(), HttpUploadAPIRsp.class);
                        // The server's result code is compared as the string "200". Any other code
                        // goes through Integer.valueOf, so a non-numeric code throws and is
                        // reported by the catch below as -1.
                        if (httpUploadAPIRsp.getServerResult().getResultCode().equals("200")) {
                            // getUpdateInfo returns null when the reply has no URL, so onSuccess
                            // can receive null even with result code 200.
                            uploadCallable.onSuccess(getUpdateInfo(httpUploadAPIRsp, file.getPath()));
                        } else {
                            uploadCallable.onFailed(Integer.valueOf(httpUploadAPIRsp.getServerResult().getResultCode()),
                                    httpUploadAPIRsp.getServerResult().getResultMessage(),
                                    file.getPath());
                        }
                    } else {
                        uploadCallable.onFailed(response.code(), response.message(), file.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadCallable.onFailed(-1, e.toString(), file.getPath());
                }
            }
        };
        ThreadPoolFactory.getIThreadPoolManager().execute(new ServiceTask<Integer>(runnableTask));
        return call;
    }

    public static Call upload(final String interfaceName, final File file, final IHttpUploadCallable uploadCallable) {
        return upload(interfaceName, file, null, uploadCallable);
    }

    /**
     * Handles the reply the same way as upload, but the body streams the file and reports
     * progress. No Call is returned, so the caller cannot cancel the upload.
     */
    public static <T extends Serializable, M extends BaseResponse<M>> void callForUploadRandomAccessFile(final String interfaceName,
                                                                                                         final File file,
                                                                                                         final IHttpUploadResumeCallable uploadCallable) {
        RequestBody requestBody = new RequestBody() {
            // This is only an upper bound per step: Source.read may return fewer bytes.
            private static final int SEGMENT_SIZE=2048;
            @Override
            public MediaType contentType() {
                return MediaType.parse("image/*");
            }

            @Override
            public long contentLength() throws IOException {
                // The file's length is both the declared part length and the divisor for progress.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source=Okio.source(file);
                    long total=0;
                    long read;
                    // 分段写入并回调上传进度
                    while ((read=source.read(sink.buffer(),SEGMENT_SIZE)) != -1) {
                        total+=read;
                        sink.flush();
                        uploadCallable.onSizeChange((total+0.0)/contentLength());
                    }

                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
        String url=getUrl(interfaceName);

        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.jpg", requestBody);
        Request.Builder request = new Request.Builder()
                .url(url)
                .post(multipartBody.build());
        final Call call = getClient().newCall(request.build());
        RunnableTask task = new RunnableTask() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        HttpUploadAPIRsp httpUploadAPIRsp = FastJsonUtil.fromJson(response.body().bytes(), HttpUploadAPIRsp.class);
                        if (httpUploadAPIRsp.getServerResult().getResultCode().equals("200")) {
                            uploadCallable.onSuccess(getUpdateInfo(httpUploadAPIRsp, file.getPath()));
                        } else {
                            uploadCallable.onFailed(Integer.valueOf(httpUploadAPIRsp.getServerResult().getResultCode()),
                                    httpUploadAPIRsp.getServerResult().getResultMessage(),
                                    file.getPath());
                        }
                    } else {
                        uploadCallable.onFailed(response.code(), response.message(), file.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadCallable.onFailed(-1, e.toString(), file.getPath());
                }
            }
        };
        // onSizeChange fires inside execute on this pooled task, always before onSuccess or
        // onFailed.
        ThreadPoolFactory.getIThreadPoolManager().execute(new ServiceTask<>(task));
    }

    /**
     * The result is null unless the reply carries a non-empty URL, which is paired with the local
     * path.
     */
    private static UploadInfo getUpdateInfo(HttpUploadAPIRsp httpUploadAPIRsp, String filePath) {
        UploadInfo uploadInfo = null;
        if (httpUploadAPIRsp != null && !TextUtils.isEmpty(httpUploadAPIRsp.getUrl())) {
            uploadInfo = new UploadInfo();
            uploadInfo.setRemoteURL(httpUploadAPIRsp.getUrl());
            uploadInfo.setFilePath(filePath);
        }
        return uploadInfo;
    }


}
