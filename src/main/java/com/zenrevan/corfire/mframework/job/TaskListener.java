/*
 * Callbacks a TaskRunner reports to, each given the integer task id it was built with.
 */
package com.zenrevan.corfire.mframework.job;

public interface TaskListener 
{
    public void onComplete(int taskId);
    public void onStart(int taskId);
    public void onRelease(int taskId);
    public void onFinish(int taskId);
    public void onError(int taskId);
}
