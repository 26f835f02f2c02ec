package com.soldarix.starprint.preview;

/**
 * Callback for print job
 * 
 */
public interface JobListener {

    /**
     * the job has been updated
     * 
     * @param jobId
     *            job id which has been updated
     * @param status
     *            updated job status
     */
    void onJobUpdate(long jobId, int status);

    /**
     * The job has been cleared
     */
    void onJobCleared();

}
