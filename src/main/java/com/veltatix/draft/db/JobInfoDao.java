/*
 * Declares the operations on cloud-compile job records: varargs insert, delete and update,
 * deletion by project uuid or job id, clearing all records, listing, and lookup by job id with or
 * without the project uuid.
 */
package com.veltatix.draft.db;

import java.util.List;

/**
 * Cloud-compile job records; JobInfoDao_Impl holds the SQL.
 */
public interface JobInfoDao {
    void insert(JobInfoEntity... jobInfoEntity);

    void deleteJob(JobInfoEntity... jobInfoEntity);

    void update(JobInfoEntity... jobInfoEntity);

    void deleteJob(String projectUuid);

    void deleteByJobId(String jobId);

    void deleteAll();

    List<JobInfoEntity> getJob();

    JobInfoEntity getJobInfo(String projectUuid, String jobId);

    JobInfoEntity getJobInfo(String jobId);
}
