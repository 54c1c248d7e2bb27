package com.cydelor.sync;

import com.cydelor.model.SyncId;
import com.cydelor.model.SyncId$;

import java.util.concurrent.ConcurrentHashMap;

import scala.concurrent.Future;
import scala.concurrent.Future$;

/** The account's running sync jobs by id: a job scheduled answers its id, and {@link #await} its end. */
public final class SyncJobs {
    private final ConcurrentHashMap<SyncId, Future<SyncResult>> jobs = new ConcurrentHashMap<>();

    public SyncId schedule(Future<SyncResult> job) {
        SyncId id = SyncId$.MODULE$.apply();
        jobs.put(id, job);
        return id;
    }

    /** The job's result once it ends (an unknown id: a job long done). */
    public Future<SyncResult> await(SyncId id) {
        Future<SyncResult> job = jobs.get(id);
        return job == null ? Future$.MODULE$.successful(SyncResult.Success) : job;
    }
}
