/*
 * Singleton pool of RequestWorker threads. Each worker is started when it is created and kept in
 * an idle queue until JobScheduler borrows it. borrowWorker blocks while the queue is empty.
 * returnWorker puts a worker back unless the idle queue has already reached the pool size, in
 * which case it cancels the worker. setPoolSize cancels every idle worker and starts a fresh set.
 * The size and the queue are static and guarded by the instance's monitor.
 */
package com.zenrevan.corfire.mframework.job;

import com.zenrevan.corfire.mframework.network.RequestWorker;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.LinkedList;
import java.util.Queue;

public class WorkerPool
{
    //Singleton
    private static WorkerPool instance = null;
    private static Logger LOG = new Logger(WorkerPool.class.getSimpleName());

    /**
     * Starts at 5 and is read by the constructor. It limits idle workers only, not workers that
     * are out on loan.
     */
    private static int poolSize = 5;

    private static Queue<RequestWorker> idleWorkers = new LinkedList<RequestWorker>();

    /**
     * Ten minutes, but this deadline is checked only when a notify wakes borrowWorker.
     */
    private long timeoutMillis = 600000L;

    private WorkerPool()
    {
        for (int i=0; i<poolSize; i++)
        {
            RequestWorker worker = new RequestWorker();
            worker.setName(worker.getName()+"_"+i);

            worker.start();
            idleWorkers.offer(worker);
        }

    }

    public static synchronized WorkerPool getInstance()
    {
        if (instance == null)
        {
            instance = new WorkerPool();
        }

        return instance;
    }

    /**
     * Workers that are busy are not touched here. Example: with size 5 and 3 workers out,
     * setPoolSize(1) cancels the 2 idle workers and starts 1 new one. Each of the 3 returned later
     * then finds 1 idle worker, which is not below 1, and is cancelled.
     */
    public void setPoolSize(int _poolSize)
    {
        synchronized (this)
        {
            poolSize = _poolSize;
            LOG.debug("MAX_RESOURCE = "+poolSize);

            if (idleWorkers != null)
            {
                int currSize = idleWorkers.size();

                for (int i = 0; i < currSize; i++)
                {
                    RequestWorker worker = idleWorkers.poll();
                    worker.cancel();
                }

                idleWorkers.clear();
            }

            for (int i=0; i<poolSize; i++)
            {
                RequestWorker worker = new RequestWorker();
                // Indexes restart at 0 on each resize, so worker names can repeat across resizes.
                worker.setName(worker.getName()+"_"+i);

                worker.start();
                idleWorkers.offer(worker);
            }

            return;
        }
    }

    public void returnWorker(RequestWorker thread)
    {
        synchronized (this)
        {
            // A worker returned while the idle queue is already at the limit is cancelled, which
            // is how the pool shrinks after setPoolSize.
            if (idleWorkers.size()<poolSize)
            {
                idleWorkers.offer(thread);
                LOG.debug("workerThread release threadID = "+thread.getName());
                LOG.debug("workerThread release pool count = "+idleWorkers.size());
            }
            else
            {
                thread.cancel();
            }

            // Wakes any borrowWorker call waiting for an idle worker.
            notifyAll();

            return;
        }
    }

    public RequestWorker borrowWorker() throws Exception
    {
        long now = System.currentTimeMillis();
        long etime = now + timeoutMillis;
        long ltime = 0L;

        synchronized (this)
        {
            while (idleWorkers.isEmpty())
            {
                try
                {
                    // wait() has no timeout, so without a returnWorker or other notify this call
                    // blocks with no end.
                    wait();
                }
                catch (Exception e)
                {
                    System.err.println("getPoolObject: awaiked "+e.toString());
                }

                now = System.currentTimeMillis();
                ltime = etime-now;

                // The exception is thrown only when the deadline has passed and the queue is still
                // empty after a wakeup.
                if (ltime<=0L && idleWorkers.isEmpty())
                {
                    throw new Exception("getPoolObject : timeout("+ timeoutMillis + ") exceed");
                }
            }

            RequestWorker worker = idleWorkers.poll();
            LOG.debug("workerThread getPoolObject threadID = "+worker.getName());
            LOG.debug("workerThread getPoolObject pool count = "+idleWorkers.size());

            return worker;
        }
    }

    /**
     * JobScheduler checks this before borrowing, so that it waits in short steps instead of
     * blocking inside borrowWorker.
     */
    public synchronized boolean isExhausted(){
        return idleWorkers.isEmpty();
    }

    public synchronized int getPoolSize(){
        return poolSize;
    }

}
