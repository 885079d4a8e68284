/*
 * Opens a connection for a URL string and, for https, configures how the server is checked. For
 * https the optional cert string is decoded into a BKS keystore. If one is loaded, a TLS context
 * whose trust managers come from that keystore supplies the socket factory; otherwise the platform
 * default trust applies. Every https connection gets the strict hostname verifier, and every
 * connection is passed through HttpInstrumentation.openConnection.
 */
package com.zenrevan.corfire.mframework.network;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.zenrevan.corfire.mframework.logging.Crypto2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ConnectionFactory {
	
	public static HttpURLConnection openConnection( String urlStr, String cert ) throws MalformedURLException, IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, CertificateException  {
	    HttpURLConnection connection = null;	    

	    URL url = new URL(urlStr);
	    
		
	    // The protocol string is compared exactly, so only the lowercase "https" that URL reports
	    // takes the TLS path; anything else is cast to a plain HttpURLConnection.
	    if (url.getProtocol().equals("https")) {
	        
	    	KeyStore keystore = loadKeyStore(cert);
	        
	        // A null keystore, from a null or empty cert, leaves the platform's default socket
	        // factory in place.
	        if (keystore != null) {
	        	
	        	TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	        
	        	tmf.init(keystore);
	
	            SSLContext ctx = SSLContext.getInstance("TLS");
	            
	            // Null key managers mean no client certificate is offered; only the server's chain
	            // is checked, against the certificates in the loaded keystore.
	            ctx.init(null, tmf.getTrustManagers(), null);
	
	            connection = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
	
	            ((HttpsURLConnection) connection).setSSLSocketFactory(ctx.getSocketFactory());
	            
	        }
	        else {
	        	
	        	connection = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
	        }
	        
	        ((HttpsURLConnection) connection).setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
	    }
	    
	    else {
	    	
	        connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
	    }

	    return connection;
	}
	
	/**
	 * Returns null for a null or empty cert, so no keystore type lookup or decoding happens in
	 * that case; otherwise the bytes from Crypto2.decode are loaded as a BKS keystore.
	 */
	private static KeyStore loadKeyStore(String cert) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		
		KeyStore localTrustStore = null;
        
        if (!TextUtils.isEmpty(cert)) {
   
	        localTrustStore = KeyStore.getInstance("BKS");
	
	        InputStream in = new ByteArrayInputStream(Crypto2.decode(cert));
	
	        // The finally closes the in-memory stream even when load throws on bad data.
	        try {
	        	
	            localTrustStore.load(in, "KEYSTORE_PASSWORD".toCharArray());
	            
	        } finally {
	        	
	            in.close();
	        }
        }
        
        return localTrustStore;
	}
}
