package com.zenrevan.corfire.mframework.network;

import android.os.Handler;

import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.job.JobScheduler;

/**
 * Sends requests the way the older screens call it; the work is JobScheduler's.
 */
public class RequestManager
{
	private static RequestManager instance = new RequestManager();

	private RequestManager()
	{
	}

	public static RequestManager getInstance()
	{
		return instance;
	}

	/**
	 * Queues the request; its finished job is posted to the handler as msg.obj. As with
	 * JobScheduler.enqueue, true means the request was dropped as a duplicate of one still queued.
	 */
	public boolean send(Job request, Handler handler)
	{
		return JobScheduler.getInstance().enqueue(request, handler);
	}
}
