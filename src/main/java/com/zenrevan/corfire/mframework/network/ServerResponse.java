package com.zenrevan.corfire.mframework.network;

import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.JobResult;

import org.w3c.dom.Document;

/**
 * A finished job's result as the older screens read it: the request type (getRequestType or
 * getAction, the job's getType) and the parsed data (getData, the job's getPayload). It is
 * itself a JobResult, so the JobResult error handling takes it as it is.
 */
public class ServerResponse implements JobResult
{
	private JobResult result;

	private final int type;
	private final int resultCode;
	private final String errorMessage;
	private final Exception exception;

	/**
	 * Takes the type, code, message and exception of the result now; its payload stays readable
	 * until close.
	 */
	public ServerResponse(JobResult result)
	{
		this.result = result;
		this.type = result.getType();
		this.resultCode = result.getResultCode();
		this.errorMessage = result.getErrorMessage();
		this.exception = result.getException();
	}

	public int getRequestType()
	{
		return type;
	}

	/**
	 * Same as getRequestType.
	 */
	public int getAction()
	{
		return type;
	}

	/**
	 * The parsed data, or null once closed.
	 */
	public Object getData()
	{
		return getPayload();
	}

	/**
	 * Lets go of the job and its data. Type, code and message stay readable.
	 */
	public void close()
	{
		result = null;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Passed to the job while open.
	 */
	public int parseResponse(Document doc) throws WrappedException
	{
		if (result == null)
		{
			throw new IllegalStateException("closed");
		}

		return result.parseResponse(doc);
	}

	public Object getPayload()
	{
		return result == null ? null : result.getPayload();
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public int getResultCode()
	{
		return resultCode;
	}

	public Exception getException()
	{
		return exception;
	}
}
