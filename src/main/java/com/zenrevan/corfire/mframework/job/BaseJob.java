/*
 * Abstract base for network jobs, holding the state that JobScheduler, WorkerPool workers and
 * JobDispatcher read and write during a run. The scheduler sets the handler and the start time,
 * and the start time also serves as the job's id. A result code is set after the run and read by
 * the dispatcher to choose what happens next. Subclasses supply the path and type, and the request
 * URL is the configured client id followed by that path. Cancelling is passed on to the assigned
 * RequestWorker, if there is one.
 */
package com.zenrevan.corfire.mframework.job;

import android.os.Handler;

import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.network.RequestWorker;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;

import org.w3c.dom.Document;

public abstract class BaseJob implements Job, JobResult
{
    private Handler handler;
    private long startTime;
    /**
     * -3 until setResultCode is called, so a job read before it has run shows this value.
     */
    private int resultCode = -3;
    private Exception exception = null;

    private boolean retryable;
    private static Logger LOG = new Logger(BaseJob.class.getSimpleName());

    /**
     * Null until a worker is assigned; until then cancel() does nothing.
     */
    protected RequestWorker worker = null;

    public BaseJob()
    {
        this.retryable = true;
    }

    public BaseJob(boolean retryable)
    {
        this.retryable = retryable;
    }

    /**
     * Maps HTTP status codes to job result codes: 404 gives -1 and 401 gives -5. Any other code
     * gives -2, so a 500 maps to -2. The document argument is not read.
     */
    public int mapHttpError(int responseCode, Document doc)
    {
        int retcode = -2;
        LOG.debug("HTTP response error code="+responseCode);

        if (responseCode == 404)
        {
            LOG.debug("HTTP 404 error. URI Not Found");
            retcode = -1;
        }
        else if( responseCode == 401){
            retcode = -5;
        }

        return retcode;

    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public void cancel()
    {
        if (worker != null)
        {
            worker.cancel();
        }
    }

    /**
     * The id is the start time, so it holds a real value only after JobScheduler.enqueue has
     * called setStartTime. It is also the key under which the job is stored in the scheduler's
     * table.
     */
    public long getId()
    {
        return this.startTime;
    }

    public Handler getHandler()
    {
        return handler;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public Exception getException()
    {
        return exception;
    }

    public boolean isRetryable()
    {
        return retryable;
    }

    public String getRequestUrl(){
        // The path is appended with no separator, so any slash must come from getClientId() or
        // getPath().
        String requestUrlString = ApplicationContext.getSettings().getClientId() + getPath();
        return requestUrlString;
    }

    public RequestConfig getRequestConfig() {
        return RequestConfig.getInstance();
    }

}
