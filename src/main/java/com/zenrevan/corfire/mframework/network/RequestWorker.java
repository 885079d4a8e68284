/*
 * Runs jobs on a dedicated thread: a caller hands a job and an optional Handler to enqueue, and
 * run, waiting on a shared lock, picks the job up. It executes the job through a fresh
 * XmlHttpClient, unless the device reports no network. The outcome is stored as the job's result
 * code. run then reports the job to JobScheduler, posts it to the Handler and clears the slot for
 * the next job. cancel stops the loop, interrupts any wait and aborts the active client.
 */
package com.zenrevan.corfire.mframework.network;

import android.net.ParseException;
import android.os.Handler;
import android.os.Message;

import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.NetworkUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xml.sax.SAXException;

public class RequestWorker extends Thread {
	
	private static Logger LOG = new Logger(RequestWorker.class.getSimpleName());

	/**
	 * Set true in the constructor, so the thread only needs start(); once cancel clears it,
	 * neither the loop nor execute does any further work.
	 */
	private boolean running = false;

	private XmlHttpClient xmlClient = null;
	private BaseJob  request;
	private Handler  handler;

	/**
	 * Guards the request and handler pair shared by enqueue and run.
	 */
	private Object lock	= new Object();

	public RequestWorker() {
		this.running = true;  
		LOG.debug("WorkerThread ceated = " + getName()); 
	}

	/**
	 * Turns every outcome into an int result code on the job: the client's return value on
	 * success, -4 without network, and a fixed negative code per exception family. For example, a
	 * SAXException becomes -6, and any exception not listed becomes -3.
	 */
	private void doRequest(BaseJob request) {

		int resultCode = 0;

		try {
			if (NetworkUtil.isNetworkAvailable(ApplicationContext.getAppContext())) {
				
				xmlClient = new XmlHttpClient();
				// XmlHttpClient.execute turns any exception raised inside its own try block into
				// -12, so those failures arrive here as a code rather than as an exception.
				resultCode = xmlClient.execute(request);
				
			} else {
				resultCode = -4;
			}
			
		} catch (ConnectTimeoutException e) {
			LOG.error(getName() + " = SocketTimeoutException", e);
			resultCode = -8;			
		} catch (UnsupportedEncodingException e) {
			LOG.error(getName() + " = UnsupportedEncodingException", e);
			resultCode = -11;
		} catch (ClientProtocolException e) {
			LOG.error(getName() + " = ClientProthocolException", e);
			resultCode = -11;
		} catch (SAXException e) {
			LOG.error(getName() + " = XML Parsing Error", e);
			resultCode = -6;			
		} catch (ParserConfigurationException e) {
			LOG.error(getName() + " = XML Parsing Error", e);
			resultCode = -6;
		} catch (ParseException e) {
			LOG.error(getName() + " = XML Parsing Error", e);
			resultCode = -6;
		} catch (IOException e) {
			LOG.error(getName() + " = IO Error", e);
			resultCode = -11;
		} catch (TransformerConfigurationException e) {
			LOG.error(getName() + " = XML Build Error", e);
			resultCode = -7;
		} catch (TransformerException e) {
			LOG.error(getName() + " = XML Build Error", e);
			resultCode = -7;
		} catch (Exception e) {
			LOG.error(getName() + " = UNKOWN_ERROR", e);
			resultCode = -3;
		} finally {
			// setResultCode runs in finally, so the job carries a code even when an unlisted
			// exception is thrown.
			if (xmlClient != null) {
				xmlClient.disconnect();
			}

			request.setResultCode(resultCode);
		}
	}

	/**
	 * Clearing running first makes the interrupted run loop exit at its next check instead of
	 * waiting again.
	 */
	public void cancel() {
		running = false;

		if (this != null) {
			try {
				interrupt();
			} catch (Exception e) {
			}
		}

		if (xmlClient != null) {
			xmlClient.abort();
		}
	}

	public void execute(BaseJob request) {
		LOG.debug(getName() + " = doExecute : " + request.getClass().getName());

		// After cancel, the job is not sent and its result code is left as it was.
		if (running) {
			doRequest(request);
		}
	}

	/**
	 * run holds the lock for the whole time it executes a job, so this call blocks until the
	 * worker is between jobs.
	 */
	public void enqueue(BaseJob request, Handler handler) {
		synchronized (lock) {
			this.request	= request;
			this.handler	= handler;

			lock.notifyAll();

			LOG.debug("WorkerThread notify & work = " + this.getName()); 
		}
	}

	@Override
	public void run() {
		while (running) {
			synchronized (lock) {
				try {
					// A timeout alone does not leave this loop; only an enqueue that sets request
					// or an interrupt, for example from cancel, ends the wait.
					while( request == null ) {
						lock.wait(1000l);
					}
				} catch (InterruptedException e) {
				};

				// Still null when the wait was interrupted; execution is then skipped and the
				// outer loop rechecks running.
				if (request != null) {

					execute(request);

					LOG.debug(getName() + " = " + request.getResultCode());

					// The scheduler is told before the Handler message is sent, and both run while
					// the lock is still held.
					JobScheduler.getInstance().onJobFinished(true, request, this);

					if( handler != null ) {
						Message message = Message.obtain();

					   	message.obj		= request;

					   	handler.sendMessage(message);
					}

					// Clearing the slot makes the next pass wait for a fresh enqueue.
					request = null;
				}
			}
		}
	}
}
