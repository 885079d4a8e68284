/*
 * Singleton that queues jobs and hands each one to a borrowed WorkerPool thread from one
 * background loop. enqueue rejects a job whose type matches any job still in the table, apart from
 * types 4 and 21. Accepted jobs go into both a FIFO pending list and a table keyed by id, and the
 * loop is notified. The run loop takes jobs one at a time, waits while the pool is empty, then
 * passes each job and its handler to a worker. onJobFinished removes the job, returns the worker
 * and may resize the pool by result code. The table and pending list are guarded by this object's
 * monitor.
 */
package com.zenrevan.corfire.mframework.job;

import android.os.Handler;

import com.zenrevan.corfire.mframework.network.RequestWorker;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

public class JobScheduler extends Thread
{
    private static Logger LOG = new Logger(JobScheduler.class.getSimpleName());

    //Job container
    private static Hashtable<Long, Job> jobTable = null;
    /**
     * FIFO of jobs not yet given to a worker; the table, by contrast, keeps a job until
     * onJobFinished or clearJobs.
     */
    private static LinkedList<Job> pendingJobs = null;

    private static WorkerPool workerPool = null;

    //Singleton
    private static JobScheduler instance = new JobScheduler();

    private Thread thread = null;
    /**
     * Set when enqueue first starts the loop thread; run keeps looping while it is true.
     */
    private boolean running = false;

    private final String tag = "JobManager";

    private JobScheduler()
    {
    }

    //must use synchronized for the sake of one instance...
    public static synchronized JobScheduler getInstance()
    {
        // The collections are created lazily under the class lock, so getInstance must be called
        // before any instance method uses them.
        if (jobTable == null)
        {
            jobTable = new Hashtable<Long, Job>();
        }

        if (pendingJobs == null)
        {
            pendingJobs = new LinkedList<Job>();
        }

        if (workerPool == null)
        {
            workerPool = WorkerPool.getInstance();
        }

        return instance;
    }

    /**
     * Every finished job is removed and its worker given back; only a true result may resize the
     * pool. This lock is held while the pool's lock is taken, so that order must not be reversed
     * elsewhere.
     */
    public void onJobFinished(boolean result, BaseJob taskHandler, RequestWorker worker)
    {
        synchronized (this)
        {
            if (result)
            {
                // The table is empty after clearJobs. The worker is still returned in that case,
                // but the pool size is not changed.
                if (!jobTable.isEmpty())
                {
                    LOG.debug(""+taskHandler.getId());
                    jobTable.remove(taskHandler.getId());
                    LOG.debug("Removed hashTable size = "+jobTable.size()+taskHandler.getPath());
                    WorkerPool.getInstance().returnWorker(worker);

                    // The worker was just returned, so when setPoolSize runs it cancels that
                    // worker with the other idle ones and replaces them all. A successful type-4
                    // job restores the pool to 5 workers. A result of -5, 104 or 205 cuts it to 1,
                    // but only if it is above 1.
                    if (taskHandler.getResultCode() == 100
                            && taskHandler.getType() == 4
                            )
                    {
                        WorkerPool.getInstance().setPoolSize(5);
                    }
                    else if ((taskHandler.getResultCode() == -5
                            || taskHandler.getResultCode() == 104
                            || taskHandler.getResultCode() == 205)
                            && workerPool.getPoolSize()>1)
                    {
                        LOG.debug("taskHandler.getResultCode() is : "+taskHandler.getResultCode());
                        WorkerPool.getInstance().setPoolSize(1);
                    }
                }
                else
                {
                    WorkerPool.getInstance().returnWorker(worker);
                }
            }
            else
            {
                // A false result skips any pool resizing, but still removes the job and returns
                // its worker.
                jobTable.remove(taskHandler.getId());
                WorkerPool.getInstance().returnWorker(worker);
            }

            return;
        }
    }

    /**
     * Returns false when the job is queued, or when it is null; it returns true when the job is
     * rejected as a duplicate.
     */
    public boolean enqueue(Job job, Handler handler)
    {
        synchronized (this)
        {
            if (job == null)
            {
                return false;
            }

            // Jobs being run by a worker are still in the table, so a new job clashes with running
            // jobs as well as queued ones. Only the first job of the same type is checked, because
            // of the break.
            Enumeration<Job> currTasks = jobTable.elements();
            String path = job.getPath();
            boolean duplicated = false;

            while (currTasks.hasMoreElements())
            {
                Job currTask = currTasks.nextElement();
                if (currTask.getType() == job.getType())
                {
                    duplicated = true;

                    // Type 4 jobs are replaced by their inner job
                    if (4 == job.getType())
                    {
                        // Example: if a type-4 job is enqueued while another type-4 job is in the
                        // table, its inner job is queued in its place. The inner job's own type is
                        // not checked against the table again. A type-4 job that finds no type-4
                        // match is queued itself.
                        job = job.getInnerJob();
                        path = job.getPath();
                        duplicated = false;
                    }
                    // Type 21 jobs may be queued more than once
                    else if (21 == job.getType())
                    {
                        duplicated = false;
                    }

                    break;
                }
            }

            if (!duplicated)
            {
                job.setHandler(handler);
                pendingJobs.offer(job);

                // The start time becomes the id, so it must be set before put uses the id as the
                // table key.
                job.setStartTime(System.currentTimeMillis());
                jobTable.put(job.getId(), job);

                LOG.debug(""+job.getId());
                LOG.debug("Add " +path+", hashTable size = "+jobTable.size());
            }
            else
            {
                LOG.debug(path+" already exist in queue!");
                return duplicated;
            }

            // The first accepted job starts the loop on a new Thread wrapping this object; later
            // calls reuse that thread.
            if (!running){
                running = true;
                thread = new Thread(this);
                thread.start();
            }

            // Wakes the run loop, whether it is waiting on an empty queue or in its one-second
            // waits for a worker.
            notifyAll();
            return duplicated;
        }
    }

    /**
     * Only the table is cleared, so jobs already in the pending list still run. The table no
     * longer blocks new jobs of their types.
     */
    public void clearJobs()
    {
        synchronized (this)
        {
            if (!jobTable.isEmpty())
            {
                jobTable.clear();
            }

            return;
        }

    }

    /**
     * Counts both queued and running jobs, because a job leaves the table only through
     * onJobFinished or clearJobs.
     */
    public int getJobCount()
    {
        synchronized (this)
        {
            return jobTable.size();
        }
    }

    private synchronized boolean hasPendingJobs()
    {
        return !pendingJobs.isEmpty();
    }

    public void run()
    {
        RequestWorker worker = null;

        while (running)
        {
            if (hasPendingJobs())
            {
                Job currJob;
                synchronized (this)
                {
                    // Polled under the lock because enqueue adds to the same list from other
                    // threads.
                    currJob = pendingJobs.poll();
                }

                if (currJob != null)
                {
                    try
                    {
                        // WorkerPool notifies on its own monitor, not this one, so this wait gets
                        // no signal from returned workers. It relies on its one-second timeout to
                        // check the pool again.
                        while (workerPool.isExhausted())
                        {
                            synchronized (this)
                            {
                                //wait for 1sec
                                this.wait(1000);
                            }
                        }

                        // Can throw once WorkerPool's 600000 ms deadline has passed; the exception
                        // is printed.
                        worker = workerPool.borrowWorker();

                    }
                    catch (Exception e3)
                    {
                        e3.printStackTrace();
                    }

                    if (worker != null)
                    {
                        // The job is handed to the worker together with the handler that enqueue
                        // stored on it.
                        worker.enqueue((BaseJob)currJob, currJob.getHandler());
                    }
                }
            }
            else
            {
                try
                {
                    synchronized (this)
                    {
                        // The queue is checked again while holding the lock, so that a job added
                        // after hasPendingJobs returned false is not missed during an untimed
                        // wait.
                        if (pendingJobs.isEmpty())
                        {
                            this.wait();
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
