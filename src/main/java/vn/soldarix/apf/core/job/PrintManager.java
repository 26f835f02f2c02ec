package vn.soldarix.apf.core.job;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import vn.soldarix.apf.aidl.IPreviewListener;
import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.capability.JobStore;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.core.printer.PrinterRecord;
import vn.soldarix.apf.core.queue.QueueManager;
import vn.soldarix.apf.core.storage.CoreInstaller;

/**
 * The print manager is the main class providing functions
 * for cancel, add, preview, ... jobs to printing queues.
 */
public class PrintManager {
  /** TAG is to trace in logs */
  public static final String TAG = PrintManager.class.getSimpleName();
  /** The cross-session preview map */
  private static HashMap<String, PreviewSession> previewSessions = null;
  /** Holds the instance of the singleton class */
  private static PrintManager instance = null;
  /** Message format used to log with job data */
  private static String jobTitleFormat = "[Job %d] - %s";

  /** The object for accessing job records in database */
  public JobStore jobStore = null;
  /** The object for accessing printer records in printer registry */
  public PrinterManager printerManager = null;

  /**
   * Returns the formatted string of job title.
   *
   * @return Current message format used to log with job data.
   */
  public static final String getJobTitleFormat() {
    return jobTitleFormat;
  }

  /**
   * Constructor. Initializes default values.
   */
  private PrintManager(Context context) {
    jobStore = new JobStore(context);
    printerManager = PrinterManager.getInstance(context);

    // Sets the static singleton and replaces the static preview map. getInstance constructs only
    // while instance is null, so this runs once per process.
    instance = this;
    previewSessions = new HashMap<String, PreviewSession>();
  }

  /**
   * Retrieve the instance of the singleton PrintManager class.
   *
   * @param context The application context. If null no instance is created.
   *
   * @return The one and only instance of this singleton class.
   */
  public static PrintManager getInstance(Context context) {
    // There is no lock here, so two threads calling this for the first time could each build an
    // instance. A null context before the first creation returns null.
    if (instance == null) {
      if (context != null) {
        instance = new PrintManager(context);

        // The instance is already assigned here, so any getInstance(null) call made during MIME
        // setup or queue restore returns it instead of null.
        MimeHelper.init(new CoreInstaller(context).paths.get("C_MIME"));

        QueueManager.restoreQueues();
      }
    }

    return instance;
  }

  /**
   * Prepares default value for given print job so if some value is missing the printing queues
   * still work.
   *
   * @param jobInfo A print job information.
   */
  public static void applyDefaults(JobRecord jobInfo) {
    // Only a zero count is replaced, so negative copies are kept as given. Null or empty options
    // become "media=A4".
    if (jobInfo.copies == 0) {
      jobInfo.copies = 1;
    }

    if (jobInfo.options == null || jobInfo.options.length() == 0) {
      jobInfo.options = "media=A4";
    }
  }

  /**
   * Starts ghostscript to convert an input file to JPEG images.
   *
   * @param callback       Listener to notify directly, or null to notify the clients.
   * @param clientKey      The key that application used to preview
   * @param printerName    Name of the target printer
   * @param inputPath      Absolute path to the input file
   * @param options        Printing options
   * @param outputDir      Output directory of the images
   * @param pageNamePrefix File name pattern of output images, formatted with the page number
   *
   * @return Preview session ID, or null if failed.
   */
  public final String startPreview(IPreviewListener callback, String clientKey, String printerName,
                                   String inputPath, String options, String outputDir,
                                   String pageNamePrefix) {
    if (null == printerName || inputPath == null || outputDir == null || pageNamePrefix == null) {
      return null;
    }

    // Only null is replaced here. An empty options string is passed through, unlike in
    // applyDefaults.
    if (options == null) {
      options = "media=A4";
    }

    PrinterRecord pModel = printerManager.getPrinterByName(printerName);
    if (null == pModel) {
      Logger2.errorMessage(TAG, "Can not find printer with name: " + printerName);
      return null;
    }
    // The session is put in the map before it starts, so the preview thread can remove it by token
    // when it finishes.
    String token = UUID.randomUUID().toString();
    PreviewSession session = new PreviewSession(clientKey,
        token, pModel, inputPath, options, outputDir, pageNamePrefix);
    session.callback = callback;
    synchronized (previewSessions) {
      previewSessions.put(token, session);
    }

    // start2 blocks until the preview thread has begun. A nonzero result makes this return null
    // instead of the token.
    return session.start2() == 0 ? token : null;
  }

  /**
   * Retrieves current print jobs from database with defined states
   * for specified printer.
   *
   * @param printerName Target printed printer.
   * @param jobStateCodes The codes representing the states to retrieve.
   *
   * @return A list of jobs from database.
   */
  public final ArrayList<JobRecord> listJobs(String printerName, int jobStateCodes) {
    return jobStore.findJobs(printerName, jobStateCodes);
  }

  /**
   * Cancels a job in database if it has not ended yet.
   *
   * @param jobId The ID of job to be canceled.
   *
   * @return true if job is canceled successfully, false otherwise.
   */
  public final boolean cancelJob(long jobId) {
    // Negative ids are rejected before any lookup.
    if (jobId < 0 || jobStore == null) {
      return false;
    }

    final QueueManager queueManager = QueueManager.getInstance();
    if (queueManager == null) {
      Logger2.errorMessage(TAG, "Can not get queue manager");
      return false;
    }

    final JobRecord jobInfo;
    // The lookup, stopped check and state update run under the queue manager lock. Other code
    // locking on the queue manager cannot change the job between them.
    synchronized (queueManager) {
      jobInfo = jobStore.findJob(jobId);
      Logger2.debug(TAG, String.format(Locale.US, PrintManager.getJobTitleFormat(),
          jobInfo.jobId, "Current job state: " + jobInfo.state));

      /* If the job had already stopped, then we take no action */
      final int jobState = jobInfo.state;
      // 8, 16 and 32 count as stopped. 8 is also the state written below on cancel, so a second
      // cancel returns false.
      boolean jobStopped = (jobState == 8 || jobState == 16 || jobState == 32);
      if (jobStopped) {
        Logger2.debug(TAG, String.format(Locale.US,
            PrintManager.getJobTitleFormat(), jobInfo.jobId, "Job already completed!"));

        return false;
      }

      final boolean updated = updateJobState(jobId, 8);
      if (!updated) {
        Logger2.errorMessage(TAG, "Can not update job [" + jobId +"] to CANCELED!");
        return false;
      }

      // Only a job that is being processed has to be stopped in its queue
      if (jobInfo.state != 4) {
        return true;
      }
    }

    // jobInfo was read before the update, so its state is the old one. Only jobs that were in
    // state 4 reach the queue cancel, which runs outside the lock.
    return queueManager.cancel(jobInfo);
  }

  /**
   * Updates state of a print job to database.
   * Note: After updating it notify the clients.
   *
   * @param jobId The ID of job which state will be updated.
   * @param state The new state to set to the job.
   *
   * @return true if success, false otherwise.
   */
  public final boolean updateJobState(long jobId, int state) {
    boolean updated = jobStore.updateState(jobId, state);

    // if update DB success, notify to GUI the new state of job
    if (updated) {
      Bundle bundle = new Bundle();
      bundle.putLong("JOB_ID", jobId);
      bundle.putInt("NEW_STATE", state);
      // Job state changes are sent with kind 2, and preview events use kind 1. Clients are told
      // only when the store update succeeded.
      PrintingService.notifyClients(bundle, 2);
    }

    return updated;
  }

  /**
   * Cancel a preview session with given ID.
   *
   * @param token The ID of session which holds the preview task.
   *
   * @return true if task was terminated, false otherwise.
   */
  public final boolean cancelPreview(String token) {
    try {
      if (token != null && previewSessions != null) {
        // The session leaves the map before it is stopped. A session whose render task is already
        // gone is still removed, but the call returns false.
        PreviewSession session = this.removePreview(token);
        if (session != null && session.renderTask != null) {
          session.renderTask.forceStop();
          return true;
        }
      }
    } catch (Exception e) {
      Logger2.errorWithMessage(TAG, e.getMessage(), e);
    }

    return false;
  }

  /**
   * Checks whether a job with given ID exists for the printer in any state.
   *
   * @param printerName Name of the printer.
   * @param jobId The ID of the job to look for.
   *
   * @return true if the job was found, false otherwise.
   */
  public final boolean containsJob(String printerName, long jobId) {
    if (printerManager != null) {
      // 63 is 1+2+4+8+16+32, the sum of all six state codes, so jobs in every state are searched.
      final ArrayList<JobRecord> jobs = listJobs(printerName, 63);
      if (jobs != null) {
        for (JobRecord jobRecord : jobs) {
          if (jobRecord.jobId == jobId) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Returns print job with given ID.
   *
   * @param jobId The ID of print job to retrieve.
   *
   * @return An instance of class JobRecord containing information of print job.
   */
  public final JobRecord getJob(long jobId) {
    return jobStore.findJob(jobId);
  }

  /**
   * Remove out the preview map, and return the removed preview session.
   *
   * @param token ID of preview session to remove.
   *
   * @return An instance of PreviewSession class.
   */
  public final synchronized PreviewSession removePreview(String token) {
    PreviewSession removedSession = null;

    if (!TextUtils.isEmpty(token) && previewSessions != null && !previewSessions.isEmpty()) {
      // Holds both this object's monitor and the map's monitor. Other code touching the map locks
      // only the map.
      synchronized (previewSessions) {
        removedSession = previewSessions.remove(token);
      }
    }

    return removedSession;
  }

  /**
   * Cancel all current preview sessions.
   */
  public final synchronized void cancelAllPreviews() {
    if (null != previewSessions && !previewSessions.isEmpty()) {
      // Both locks are held while cancelPreview calls removePreview. Java monitors are reentrant,
      // so the same thread takes them again without blocking.
      synchronized (previewSessions) {
        Set<String> keys = previewSessions.keySet();
        if (keys != null && !keys.isEmpty()) {
          // Iterate over a copy, as canceling removes the session from the map
          for (String key : new ArrayList<String>(keys)) {
            boolean canceled = cancelPreview(key);
            Logger2.debug(TAG, "Force cancel preview token [" + key + "]: " + canceled);
          }
        }
      }
    }
  }
}
