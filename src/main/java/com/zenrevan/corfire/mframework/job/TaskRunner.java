/*
 * Runs a fixed sequence of listener callbacks for one task id on a new thread. It calls onStart
 * and then onComplete. An exception from either of them leads to onError, and onFinish and
 * onRelease are always called after that.
 */
package com.zenrevan.corfire.mframework.job;

public class TaskRunner extends Thread {

    private TaskListener listener;
    private int taskId;
    private Thread worker;
    
    public TaskRunner(TaskListener listener, int taskId) 
    {
        this.listener = listener;
        this.taskId = taskId;
    }
    /**
     * The work runs on a new Thread that wraps this object; this Thread itself is never started.
     */
    public void execute() 
    {
        worker = new Thread(this);

        worker.start();
    }

    @Override
    public void run() 
    {
        try
        {
            listener.onStart(taskId);
            listener.onComplete(taskId);
        }
        catch(Exception ex)
        {
            listener.onError(taskId);
        }
        finally
        {
            // In finally, so onFinish and then onRelease run after both success and onError.
            listener.onFinish(taskId);
            listener.onRelease(taskId);
        }
    }
}
