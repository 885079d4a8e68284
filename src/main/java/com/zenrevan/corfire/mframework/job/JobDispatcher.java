/*
 * Runs one job through JobScheduler, passing its own Handler as the place where results come back.
 * Each finished job arrives in msg.obj, and dispatch routes it by result code. Depending on the
 * code, it is passed to the callback, its inner job is enqueued, or a CheckInRequest is enqueued
 * first.
 */
package com.zenrevan.corfire.mframework.job;

import android.os.Handler;
import android.os.Message;

import com.zenrevan.corfire.dd.request.CheckInRequest;

public class JobDispatcher {

    private JobCallback callback;
    private BaseJob job;

    public JobDispatcher(JobCallback callback, BaseJob job){
        super();

        this.callback = callback;
        this.job = job;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the dispatcher, and the callbacks run on that thread.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            BaseJob taskHandler = (BaseJob)msg.obj;

            dispatch(taskHandler);
        }
    };

    private void dispatch(BaseJob task){

        // A result code of 100 is success. A type-4 job does not finish here: its inner job is
        // enqueued with the same handler, and its result later comes back through this method.
        if( task.getResultCode() == 100 ){

        	// Type 4 jobs pass their inner job on to the scheduler
        	if( task.getType() == 4)
        	{
                JobScheduler.getInstance().enqueue(task.getInnerJob(), handler);
                return;
        	}
        	else
        	{
        		callback.handleResult( task );
        	}

        }else if( task.getResultCode() == 104 ){

            // For 104, and for -5 (a 401 as mapped by BaseJob), a CheckInRequest is enqueued with
            // the failed task as its parent. Neither onFailure nor onFinished fires yet.
            CheckInRequest cir = new CheckInRequest();
            cir.setParent(task);

            JobScheduler.getInstance().enqueue( cir, handler );
            return;
        }
        else if( task.getResultCode() == -5 ){

            CheckInRequest cir = new CheckInRequest();
            cir.setParent(task);

            JobScheduler.getInstance().enqueue( cir, handler );
            return;
        }
        else
        {
            callback.onFailure( task );
        }

        // Reached only after handleResult or onFailure; the paths that re-enqueue a job return
        // before this line.
        callback.onFinished();
    }

    /**
     * onStart2 fires after the job is queued, and the job may already be running on another thread
     * by then.
     */
    public void execute(){
        JobScheduler.getInstance().enqueue( job, handler );
        callback.onStart2();
    }

}
