/*
 * Callbacks a JobDispatcher invokes as one job starts, succeeds, fails and finishes.
 */
package com.zenrevan.corfire.mframework.job;

public interface JobCallback {

    public void handleResult(BaseJob result);
    public void onFailure(BaseJob result);
    public void onStart2();

    public void onFinished();
}
