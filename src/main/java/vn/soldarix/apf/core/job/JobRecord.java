package vn.soldarix.apf.core.job;

/**
 * Holds the information of a print job.
 *
 */
public final class JobRecord {

  /* COMMON JOB INFORMATION */
  /** The id of print job */
  public long jobId = -1;   // long
  /** The target printer name */
  public String printerName = null;
  /** The start timestamp of the job */
  public long startTime = -1;  //long
  /** Absolute path of print file */
  public String filePath = null;
  /** Printing options of the job as one string */
  public String options = null;
  /** Times to print */
  public int copies = 0;
  /** Current title of job */
  public String title = null;
  /** Current state of job */
  public int state = 0;
  /** Is print mode color? */
  public boolean colorEnabled = false;
  /** Error code */
  public int errorCode = -1;
  /** Is this job expired? */
  public boolean expired = false;
  /** Mime-type of this job */
  public String mimeType = null;
  /** Name of user sending this job */
  public String userName = null;
  /** Is this the built-in test page? */
  public boolean isTestPage = false;
  /** Package of the client sending this job */
  public String clientId = null;
  /** Database id of the target printer */
  public long printerId = -1;
  /** Creation time as stored in the job row */
  public String createdTime = null;

  /**
   * Default constructor.
   */
  public JobRecord() {
  }
}
