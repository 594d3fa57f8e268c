/*
 * Builds Retrofit service proxies that decode JSON with Gson and send requests through one shared
 * OkHttpClient. Each createServiceInstance call makes a fresh Retrofit and first passes the base
 * URL through getRealBaseUrl. The system property redirect therefore applies to every service
 * created after the property is set, while services created earlier keep their old host.
 */
package com.melbenia.baselibrary.http;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit网络接口实例（Gson解析，OkHttp请求）
 * <br>
 * 设置系统属性 {@value #SERVER_PROPERTY}（例如 "http://127.0.0.1:12345"）时，所有baseUrl的scheme、host、port
 * 都换成它的，path保持不变；未设置时baseUrl不变。
 */
public class BaseNetworkFactory {

    // 指向替代服务器的系统属性
    public static final String SERVER_PROPERTY = "cmaintain.server";

    private static final long TIMEOUT_SECONDS = 20;

    /**
     * Created lazily on first use and then reused by every Retrofit instance, so all services
     * share one connection pool and the same 20-second timeouts.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * synchronized so that concurrent first calls build only one client.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * 创建网络接口的实例
     *
     * @param baseUrl 接口的基础地址，需以"/"结尾
     * @param service Retrofit接口类
     */
    public static <T> T createServiceInstance(String baseUrl, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getRealBaseUrl(baseUrl))
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * 按系统属性 {@value #SERVER_PROPERTY} 替换baseUrl的scheme、host、port，path不变
     */
    static String getRealBaseUrl(String baseUrl) {
        // The property is read on every call, so changing it affects only services created
        // afterwards.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return baseUrl;
        }
        HttpUrl original = HttpUrl.parse(baseUrl);
        HttpUrl target = HttpUrl.parse(server.trim());
        // HttpUrl.parse returns null for text it cannot read, including text without an http or
        // https scheme; the message reports the untrimmed property.
        if (original == null || target == null) {
            throw new IllegalArgumentException("Bad base url \"" + baseUrl + "\" or " + SERVER_PROPERTY + " \"" + server + "\"");
        }
        // Only scheme, host and port are copied, and path, query and fragment of the base URL are
        // kept. A base URL with path /v1/ keeps /v1/ and takes everything before it from the
        // property. A property without a port gets the scheme's default port from HttpUrl, for
        // example 80 for http.
        return original.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }
}
