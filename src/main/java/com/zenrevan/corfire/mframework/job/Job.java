/*
 * Contract the scheduler works against: a job has a handler and an id taken from its start time, a
 * type and path used to detect duplicates, may wrap an inner job or parent, and can be cancelled.
 */
package com.zenrevan.corfire.mframework.job;

import android.os.Handler;

import com.zenrevan.corfire.mframework.exception.FrameworkException;

import org.w3c.dom.Document;

public interface Job
{
    public void setHandler(Handler handler);
    public void setStartTime(long startTime);
    public void setParent(Job job);

    public Handler getHandler();
    public String getPath();
    public int getType();

    public boolean isReady();
    public Document getDocument() throws FrameworkException;
    public Job getDelegate();
    public Job getInnerJob();
    public int getPriority();
    public boolean isCancelable();
    public void cancel();
    public long getId();
}
