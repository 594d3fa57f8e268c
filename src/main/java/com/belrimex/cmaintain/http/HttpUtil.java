/*
 * Sets up and sends one HTTPS POST that presents a client certificate. initKeyStore loads a
 * keystore file, initKeyManagerFactory turns it into key managers, and initSSLContext wraps those
 * in an SSLContext; send calls them in that order because each result feeds the next. send then
 * reads the whole response body, prints it to standard output, and always closes the reader and
 * disconnects.
 */
package com.belrimex.cmaintain.http;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpUtil {
  public void send() throws Exception{
    KeyManagerFactory keyManagerFactory = initKeyManagerFactory(initKeyStore("你的证书密码","你的证书地址"),"你的证书密码");
    // Passing null trust managers makes SSLContext.init use the platform's default trust store, so
    // only the client key material is customised here.
    SSLContext ssf = initSSLContext(keyManagerFactory.getKeyManagers(),null, new SecureRandom());
    URL url = new URL("你的https地址");
    HttpsURLConnection httpsConn=(HttpsURLConnection)url.openConnection();
    httpsConn.setSSLSocketFactory(ssf.getSocketFactory());
    //设置连接方式：post
    httpsConn.setRequestMethod("POST");
    //发送POST请求必须设置为true
    httpsConn.setDoOutput(true);
    httpsConn.setDoInput(true);
    //获取请求响应信息

    InputStreamReader insr = null;
    try {
      insr = new InputStreamReader(httpsConn.getInputStream());
      //取得请求响应信息后循环读取内容信息
      StringBuffer result = new StringBuffer();
      // Reads one char at a time until read returns -1 at end of stream, casting each int back to
      // char before appending.
      int respInt = insr.read();
      while (respInt!=-1){
        result.append((char)respInt);
        respInt = insr.read();
      }
      System.out.println(result.toString());
    } finally {
      if (insr != null) {
        insr.close();
      }
      httpsConn.disconnect();
    }
  }

  /**
   * 初始化证书上下文
   */
  public static SSLContext initSSLContext(KeyManager[] keyManager, TrustManager[] trustManager, SecureRandom secureRandom) throws Exception {
    SSLContext sslContext = SSLContext.getInstance("SSL");
    sslContext.init(keyManager, trustManager, secureRandom);
    return sslContext;
  }
  /**
   * 初始化证书数据
   */
  public static KeyManagerFactory initKeyManagerFactory(KeyStore ks, String keyPwd) throws Exception {
    KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    // The password given here unlocks the private keys inside the store; send passes the same
    // value as the keystore password.
    keyManagerFactory.init(ks, keyPwd.toCharArray());
    return keyManagerFactory;
  }
  /**
   * 初始化证书KEY
   */
  public static KeyStore initKeyStore(String password,String keyStorePath) throws Exception {
    KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
    // The file stream is closed in finally, so a failed load such as a wrong password still
    // releases the file before the exception propagates.
    FileInputStream is = new FileInputStream(keyStorePath);
    try {
      ks.load(is, password.toCharArray());
    } finally {
      is.close();
    }
    return ks;
  }
}
