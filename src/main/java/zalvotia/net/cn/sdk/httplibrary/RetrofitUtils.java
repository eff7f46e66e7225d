/*
 * Builds a new Retrofit instance for a given base URL on every call. Its OkHttp client takes its
 * TLS socket factory, trust manager and hostname verifier from SSLSocketClient and uses 10-second
 * connect, read and write timeouts. Responses are parsed with Gson.
 */
package zalvotia.net.cn.sdk.httplibrary;

import zalvotia.net.cn.sdk.httplibrary.utils.SSLSocketClient;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    public static Retrofit getRetrofit(String url) {
        // TextUtils.isEmpty covers both null and "", so either input fails here before any client
        // is built.
        if(TextUtils.isEmpty(url)){
            throw new NullPointerException("请先设置服务器地址");
        }
        //使用KeyStoreUtils中的证书
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())//解析方法
                .build();
    }
}
