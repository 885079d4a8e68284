/*
 * Sends one job's XML document as a UTF-8 POST and turns the reply into an int result code.
 * execute opens the connection through ConnectionFactory, choosing the trust data by whether the
 * job is retryable. It then attaches stored cookies, sets headers and timeouts, writes the body
 * and hands the connection to readResponse. That method parses a 200 reply into a DOM for
 * job.parseResponse, or lets job.mapHttpError map any other status. The connection lives in a
 * field so that disconnect and abort can close it from another thread.
 */
package com.zenrevan.corfire.mframework.network;

import android.webkit.CookieManager;

import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlHttpClient {
	/**
	 * Read once when the class is initialised, so a later change to ApplicationContext.userAgent
	 * is not seen here.
	 */
	private static final String userAgent = ApplicationContext.userAgent;

	private HttpURLConnection connection = null;
	private int resultCode = 0;
	private int retryCount = 0;
	private String url = null;
	private boolean aborted = false;
	/**
	 * Static, so the skip-cookies-once decision in execute is shared by every instance in the
	 * process.
	 */
	private static boolean cookiesApplied = false;
	private static Logger log = new Logger(XmlHttpClient.class.getSimpleName());



	private CookieManager cookieManager;

	/// <summary>
	/// Default connect timeout
	/// </summary>
	private int connectTimeout = 45000;

	/// <summary>
	/// Default read timeout
	/// </summary>
	private int readTimeout = 45000;

	public XmlHttpClient() throws ParserConfigurationException, FrameworkException {

	}

	/**
	 * Returns -5 when the status cannot be read at all. A 200 body is read line by line with "\n"
	 * appended to each line, then parsed with external entities resolved to empty input;
	 * job.parseResponse supplies the code. Any other status goes to job.mapHttpError with a null
	 * second argument.
	 */
	private int readResponse(HttpURLConnection connection, BaseJob job) throws IOException, ParserConfigurationException, TransformerException, WrappedException, SAXException {
		
		int statusCode = -5;
		
		try {
			statusCode = connection.getResponseCode();

		} catch (IOException e) {
			return statusCode;
		}
		log.debug("httpStatus Response Code: "+statusCode);
		log.debug("httpStatus : "+connection.getResponseMessage());
		
		if (statusCode == HttpURLConnection.HTTP_OK) {
			
			// Cookies are stored only for a 200 reply, before the body is read.
			ApplicationContext.storeCookies(connection);

			Document resultDoc;
			InputStream in = connection.getInputStream();
			// InputStreamReader without a charset decodes with the platform default, not with any
			// charset the response declares.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));

			String line = "";
			StringBuilder response = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				response.append(line + "\n");
			}
			reader.close();
			
			String data = response.toString();
	
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder   	   builder = factory.newDocumentBuilder();
			// Never resolve external entities referenced by the server response
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			InputSource 		   source  = new InputSource();
			source.setCharacterStream(new StringReader(data));	
			resultDoc = builder.parse(source);
	
			// Serialising the parsed document back to a string happens only when logging is
			// enabled.
			if (ApplicationContext.logEnabled) {
				
				String loggedData = job.getRequestConfig().toXmlString(resultDoc);
			    log.debug( "Response: "+loggedData );
			}
	
			statusCode = job.parseResponse(resultDoc);
			
			in.close();
			connection.disconnect();
		
		} else {
			
			statusCode = job.mapHttpError(statusCode, null);
			
			log.debug("Checking Response here --> else case!!!");
		}

		return statusCode;
	}
	
	/**
	 * Resets resultCode on each call. Any exception inside the try, from opening through parsing,
	 * returns -12, and the finally disconnects in every case.
	 */
	public int execute(BaseJob job) throws IOException, TransformerException, FrameworkException, ParserConfigurationException, WrappedException, SAXException, NoSuchAlgorithmException, KeyManagementException {
		resultCode = 0;

		log.debug("Host: "+job.getRequestUrl());

		try {
			
			String storedCert = ApplicationContext.getSettings().getClientSecret();
			String cert = null;
			
			// Retryable jobs pass the stored client secret as keystore data; others pass "", which
			// makes ConnectionFactory use the default trust.
			if (job.isRetryable()) {
				
				cert = storedCert;
			
			}
			else {
				
				cert = "";
			}

			connection = ConnectionFactory.openConnection(job.getRequestUrl(), cert);
			
			cookieManager = CookieManager.getInstance();

            // The first request made while the secure token is invalid goes out without cookies.
            // Every other request attaches the stored ones.
            if (ApplicationContext.getSettings().isInvalidSecureToken() && cookiesApplied == false) {
            	
				// Nothing in this class clears the flag, so only the first request made while the
				// token is invalid skips cookies, across all instances.
				cookiesApplied = true;
			}
            else {
            	
            	ApplicationContext.attachCookies(connection);
            }

            connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("accept", "application/xml");
			connection.setRequestProperty("http.protocol.content-charset", "UTF-8");
			connection.setRequestProperty("user-agent", XmlHttpClient.userAgent);
			connection.setRequestProperty("message-version", "1");
			connection.setRequestProperty("Accept-Language",ApplicationContext.getAppLanguage());
		    
			// Both timeouts are in milliseconds, 45000 each, so a stalled connect or read fails
			// after 45 seconds.
			connection.setConnectTimeout(connectTimeout);
		    connection.setReadTimeout(readTimeout);

		    connection.setDoOutput(true);
		    connection.setDoInput(true);
			connection.setUseCaches(false);

			// The body is built before the output stream is opened, so a serialisation error
			// happens before anything is sent.
			String requestStr = job.getRequestConfig().toXmlString(job.getDocument());
			log.debug("Accept-Language: "+ApplicationContext.getAppLanguage());
			log.debug("Request: "+requestStr);
			DataOutputStream requestStream = new DataOutputStream(connection.getOutputStream());
			// Encoded as UTF-8 to match the charset in the Content-Type header.
			requestStream.write(requestStr.getBytes(Charset.forName("UTF8")));
			requestStream.flush();
			requestStream.close();
				
			resultCode = readResponse(connection, job);

		} catch( Exception e ) {
			log.debug("exception --> open connection "+e.getMessage());
			resultCode = -12;

		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return resultCode;
	}

	/**
	 * Called from the worker's finally after execute; a second disconnect after execute's own one
	 * is tolerated by the catch.
	 */
	public void disconnect() {
		if( connection != null ) {
			try {
				connection.disconnect();
			} catch( Exception e ) {
				/* This should be expected behavior if the connection is aborted. */
				;
			}
		}
	}
	/**
	 * Called by the worker's cancel, possibly from another thread while a request is in progress.
	 */
	public void abort() {
		if( connection != null ) {
			try {
				connection.disconnect();
			} catch( Exception e ) {
				/* This should be expected behavior if the connection is aborted. */
				;
			} 
		}
	}
}
