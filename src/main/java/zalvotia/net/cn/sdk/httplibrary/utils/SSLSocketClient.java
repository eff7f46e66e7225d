/*
 * Builds TLS objects from the keystore returned by KeyStoreUtils.getKeyStore for the HTTP client.
 * getTrustManagerAll initialises the platform's default TrustManagerFactory with that keystore;
 * the socket factory and the public trust manager are both derived from its result. Checked
 * exceptions are rethrown wrapped in RuntimeException. EasyX509TrustManager wraps a standard
 * manager with extra checks on single-certificate chains.
 */
package zalvotia.net.cn.sdk.httplibrary.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketClient {


    /**
     * 获取这个SSLSocketFactory
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered; the null random
            // source lets the platform pick its default.
            sslContext.init(null, getTrustManagerAll(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取TrustManager
     */
    public static X509TrustManager getTrustManager() {
        try {
            // Assumes the first manager is an X509TrustManager. Each call builds a fresh factory,
            // so this manager and the one inside the socket factory are separate instances over
            // the same keystore.
            return (X509TrustManager) getTrustManagerAll()[0];
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 初始化所有的证书
     */
    private static TrustManager[] getTrustManagerAll() throws NoSuchAlgorithmException, KeyStoreException {

        // The keystore is reloaded through KeyStoreUtils on every call; a failure there or in the
        // lookup propagates to the two public wrappers.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(KeyStoreUtils.getKeyStore());
        return trustManagerFactory.getTrustManagers();
    }


    /**
     * 使用默认的主机名验证
     */
    public static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            /*
			有关验证主机名的类，默认实现是拒绝所有绑定不匹配的主机名，不过TrustManager也执行检查
			当当前主机不能被认定为合适的机器时（可能是主机入侵了，又或者证书不正确），就调用此方法。
			如果方法总是 返回true，那么SSL连接还是会被创建，尽管主机名验证失败了。在这种情况下，SSL连接不安全！
			一般用户应该重载这个方法，去实现自己想要做的事，或者总是返回true（实现了忽略主机名验证）。
			*/
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // Each check is handed to the platform's default hostname verifier at the moment
                // of verification, so its result decides.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }


    /**
     * Trust manager that delegates to the default-algorithm manager for the given keystore and
     * adds argument and validity checks before server validation.
     */
    public static class EasyX509TrustManager implements X509TrustManager {
        /**
         * Left null when the factory lookup or init throws, because the constructor catches those
         * exceptions and only prints them.
         */
        private X509TrustManager standardTrustManager = null;

        /**
         * Constructor for EasyX509TrustManager.
         */
        public EasyX509TrustManager(KeyStore keystore) {
            super();
            TrustManagerFactory tmf;
            try {
                tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keystore);
                standardTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            standardTrustManager.checkClientTrusted(chain, authType);

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Null or empty chains and auth types raise IllegalArgumentException rather than
            // CertificateException.
            if (chain == null || chain.length == 0) {
                throw new IllegalArgumentException("Certificate is null or empty");
            }

            if (authType == null || authType.length() == 0) {
                throw new IllegalArgumentException("Authtype is null or empty");
            }

            // A one-certificate chain must use one of four auth types (any letter case) and be
            // within its validity dates, and it must still pass the standard check. For example,
            // "DHE_RSA" with one certificate is rejected, while longer chains go straight to the
            // standard manager.
            if (chain.length == 1) {
                if (authType.equalsIgnoreCase("ECDHE_RSA") || authType.equalsIgnoreCase("ECDHE_ECDSA")
                        || authType.equalsIgnoreCase("RSA") || authType.equalsIgnoreCase("ECDSA")) {
                    try {
                        //验证自签名不过期
                        chain[0].checkValidity();
                    } catch (Exception ex) {
                        // Any exception from checkValidity, whether the certificate is expired or
                        // not yet valid, is reported as one CertificateException.
                        throw new CertificateException("Certificate is not valid or trusted");
                    }
                    //证书还必须在信任的KeyStore中
                    standardTrustManager.checkServerTrusted(chain, authType);
                } else {
                    throw new CertificateException("Certificate is not trust");
                }
            } else {
                standardTrustManager.checkServerTrusted(chain, authType);
            }

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns whatever issuers the wrapped standard manager accepts from the keystore.
            return standardTrustManager.getAcceptedIssuers();
        }


    }
}
