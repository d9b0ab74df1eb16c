/*
 * Sends GET requests through one shared OkHttp client and answers on the main thread. The public
 * helpers build a URL with an encoded query and call HttpGet with a result class, or downloadFile
 * with a target file. Both go through get, which builds and enqueues the request, treats a non-2xx
 * status as failure, reads the body with the given reader and posts onSuccess or onFail to the
 * main looper. Each request, including OkHttpUtils' requests through client(), passes the
 * interceptor that may send it to another server.
 */
package com.plugin.safety.tool.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.plugin.safety.bean.air;
import com.plugin.safety.bean.cityid;
import com.plugin.safety.bean.feature;
import com.plugin.safety.bean.now;
import com.plugin.safety.bean.purhour;
import com.plugin.safety.bean.suggest;
import com.plugin.safety.tool.Tool;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests over OkHttp, answered on the main thread: onSuccess with the parsed body, onFail
 * on any failure. The weather calls use QWeather's v7 API.
 *
 * The system property "safety.server" (e.g. http://127.0.0.1:8099) sends every request for the
 * hosts the code names, QWeather's and the track server's, to that address instead.
 */
public class HttpClient {
    private static final String WEATHER = "https://devapi.qweather.com/v7/";
    /**
     * A request for any host outside this set passes unchanged, even when the property is set.
     */
    private static final Set<String> SERVER_HOSTS =
            new HashSet<>(Arrays.asList("geoapi.qweather.com", "devapi.qweather.com", "203.0.113.10"));
    /**
     * Posting through the main looper's handler moves every callback onto the UI thread, whichever
     * OkHttp thread finished the call.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
            .build();

    /** The client of the project's requests, for OkHttpUtils too. */
    public static OkHttpClient client() {
        return CLIENT;
    }

    private static Request toServer(Request request) {
        // The property is read on each request, so setting or clearing it affects later calls
        // without a new client.
        String server = System.getProperty("safety.server");
        if (server == null || !SERVER_HOSTS.contains(request.url().host())) {
            return request;
        }
        HttpUrl to = HttpUrl.get(server);
        return request.newBuilder()
                .url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build())
                .build();
    }

    /**
     * Gson maps the whole body into the given class; a body that is not fitting JSON throws inside
     * the reader and reaches onFail.
     */
    public static <T> void HttpGet(String url, Class<T> type, HttpCallback<T> callback) {
        get(url, callback, response -> new Gson().fromJson(response.body().string(), type));
    }

    /** Saves the body as dir/fileName. */
    public static void downloadFile(String url, String dir, String fileName, HttpCallback<File> callback) {
        get(url, callback, response -> {
            File file = new File(dir, fileName);
            // dir must already exist; an existing file of that name is replaced, and a failed copy
            // reaches onFail.
            Files.copy(response.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file;
        });
    }

    /** Looks a city up by name. */
    public static void getcityid(String url, String location, HttpCallback<cityid> callback) {
        // Only the encoded "?location=" query is appended, so url must be a full endpoint with no
        // query of its own.
        HttpGet(url + location(location), cityid.class, callback);
    }

    public static void getnow(String url, String id, HttpCallback<now> callback) {
        HttpGet(url + location(id), now.class, callback);
    }

    /** The next 24 hours. */
    public static void getpurhour(String id, HttpCallback<purhour> callback) {
        HttpGet(WEATHER + "weather/24h" + location(id), purhour.class, callback);
    }

    /** The next days, by QWeather's count such as "7d". */
    public static void getfeature(String days, String id, HttpCallback<feature> callback) {
        // days goes into the path unencoded, so it must be a plain segment such as "7d".
        HttpGet(WEATHER + "weather/" + days + location(id), feature.class, callback);
    }

    /** The air quality now. */
    public static void getair(String id, HttpCallback<air> callback) {
        HttpGet(WEATHER + "air/now" + location(id), air.class, callback);
    }

    /** Today's life indices, all types. */
    public static void getsuggest(String id, HttpCallback<suggest> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // The LinkedHashMap keeps insertion order, giving "?type=0&location=" followed by the
        // encoded id.
        params.put("type", "0");
        params.put("location", id);
        HttpGet(WEATHER + "indices/1d" + Tool.getParamsStr(params), suggest.class, callback);
    }

    private static String location(String location) {
        // E.g. "北京" becomes "?location=%E5%8C%97%E4%BA%AC".
        return Tool.getParamsStr(Collections.singletonMap("location", location));
    }

    /**
     * Turns a successful response into the callback's value; anything it throws is reported
     * through onFail.
     */
    private interface Reader<T> {
        T read(Response response) throws IOException;
    }

    private static <T> void get(String url, HttpCallback<T> callback, Reader<T> reader) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // Even a malformed URL is answered later on the main thread, like every other failure,
            // not thrown to the caller.
            MAIN.post(() -> callback.onFail(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response and its body on every path, which frees
                // the connection.
                try (Response closing = response) {
                    if (!closing.isSuccessful()) {
                        // A non-2xx status takes the same onFail path as a network error, and its
                        // body is never parsed.
                        throw new IOException("HTTP " + closing.code() + " from " + url);
                    }
                    // The body is read and parsed on OkHttp's background thread; only the finished
                    // result crosses to the main thread.
                    T result = reader.read(closing);
                    MAIN.post(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onFail(e));
                }
            }
        });
    }
}
