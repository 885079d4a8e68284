/*
 * The result side of a job: it parses a response Document into a result code and exposes the
 * payload, error message, code and exception.
 */
package com.zenrevan.corfire.mframework.job;

import com.zenrevan.corfire.mframework.exception.WrappedException;

import org.w3c.dom.Document;

public interface JobResult
{
    public int getType();
    public int parseResponse(Document doc) throws WrappedException;
    public Object getPayload();
    public String getErrorMessage();
    public int getResultCode();
    public Exception getException();
}
