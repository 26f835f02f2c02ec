/*
 * Runs the print jobs of one printer, one at a time, on a worker thread. addJob appends job ids
 * under this object's monitor. start sets running and launches a QueueRunnable thread that calls
 * processJobs. For each polled id, processJobs loads the record, resolves a filter chain from the
 * job options and the printer's PPD, and builds per-stage argument lists and an environment map.
 * It runs them through a ProcessChain and stores the final job state. printJobs holds the chain of
 * the running job so that stopJob, called from another thread, can force-stop it. When the id list
 * runs dry, the loop removes this queue from QueueManager while holding the manager's lock.
 */
package vn.soldarix.apf.core.queue;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.backend.DeviceInfo;
import vn.soldarix.apf.core.driver.DriverCatalog;
import vn.soldarix.apf.core.driver.DriverSource;
import vn.soldarix.apf.core.driver.DriverUtils;
import vn.soldarix.apf.core.driver.SourceType;
import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.job.MimeHelper;
import vn.soldarix.apf.core.job.PrintManager;
import vn.soldarix.apf.core.logging.LogUtils;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.core.printer.PrinterRecord;
import vn.soldarix.apf.core.process.EnvironmentBuilder;
import vn.soldarix.apf.core.process.ProcessChain;
import vn.soldarix.apf.core.storage.CoreInstaller;

public class JobQueue {

    /**
     * Log tag, also used by QueueRunnable for its own messages.
     */
    static final String tag = JobQueue.class.getSimpleName();

    /**
     * FIFO of waiting job ids, touched only by the synchronized methods addJob, pollJobId and
     * size.
     */
    private LinkedList<Long> jobIds = new LinkedList<Long>();
    /**
     * Key of this queue in QueueManager; the printer record is looked up again by this id for
     * every job.
     */
    private long printerId = -1;
    /**
     * Current loop thread; start joins it if it is still alive before starting a replacement.
     */
    private Thread worker = null;
    /**
     * Set by start and cleared by processJobs on an empty queue or a paused job, or by
     * QueueRunnable on an exception; every read and write holds runLock.
     */
    boolean running = false;
    /**
     * Cleared only when the queue empties, under activeLock.
     */
    private boolean active = true;
    Object runLock = new Object();
    private Object activeLock = new Object();

    /**
     * Format taking a job id and a message, used for every per-job log line and for the chain
     * label.
     */
    private String logFormat = null;
    private PrinterManager printerManager = null;
    private PrintManager jobDatabase = null;
    private CoreInstaller printerStore = null;
    /**
     * Job id to running chain; an entry is added before the job is marked processing and removed
     * after its final state is saved, always under this object's monitor.
     */
    private HashMap<Long, ProcessChain> printJobs = null;
    /**
     * QueueManager's handler; QueueRunnable posts message 0 to it when the loop ends.
     */
    Handler callback = null;

    /**
     * Only gathers the shared managers and a CoreInstaller; no thread runs until start is called.
     */
    public JobQueue(final long printerId, final Handler callback) {
        super();
        this.printerId = printerId;

        logFormat = PrintManager.getJobTitleFormat();
        printerManager = PrinterManager.getInstance((Context) null);
        jobDatabase = PrintManager.getInstance((Context) null);
        printerStore = new CoreInstaller(PrintingService.getAppContext());
        printJobs = new HashMap<Long, ProcessChain>();
        this.callback = callback;
    }

    /**
     * Generate command lines and their arguments for each filter.
     * 
     * @param job
     *            a <code>JobRecord</code>
     * @param filterChain
     *            the filters order need for the job
     * @return a list of <code>ArrayList</code> of command arguments, or
     *         <code>null</code> in case of errors.
     */
    private static ArrayList<ArrayList<String>> buildArgs(JobRecord job, ArrayList<String> filterChain) {
        // A null result here reaches ProcessChain.setConfig unchanged, because the caller does not
        // check it.
        if (null == filterChain || filterChain.isEmpty() || job == null)
            return null;

        // unchanged arguments for all filters
        ArrayList<String> cmArgs = new ArrayList<String>();
        // Arguments shared by every stage, in this order: job id, "APF", "title", copies, options.
        cmArgs.add(String.valueOf(job.jobId));
        cmArgs.add("APF");
        cmArgs.add("title");
        cmArgs.add(String.valueOf(job.copies));
        // Raw flags only steer resolveFilterChain, so they are stripped; for example, "raw=true
        // media=A4" becomes " media=A4".
        cmArgs.add(job.options.replace("raw=true", "").replace("raw=false", ""));

        String filters = CoreInstaller.getFilterBinary();
        String backend = CoreInstaller.getBackendBinary();

        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
        // Example: the chain [a, b, conn] gives [filters, a, common..., file], [filters, b,
        // common...] and [backend, conn, common...].
        final int last = filterChain.size();
        for (int i = 0; i < last; i++) {
            ArrayList<String> filter = new ArrayList<String>();

            // resolveFilterChain always puts the printer connection last, so the last stage is run
            // by the backend binary.
            if (i + 1 == last) {
                filter.add(backend);
            } else {
                filter.add(filters);
            }

            filter.add(filterChain.get(i));
            filter.addAll(cmArgs);

            // the first filter also gets the job file
            if (i == 0) {
                // Only the first stage is given the job file; the later stages get no file
                // argument.
                filter.add(job.filePath);
            }

            result.add(filter);
        }

        return result;
    }

    /**
     * Returns the ordered stage names, ending with printer.connection. A raw job or a printer
     * without a PPD gives just the connection, and a PPD printer gets MimeHelper's conversion
     * filters first. The result is null for a null job or printer or a missing MIME helper, and
     * can be null or empty when MimeHelper finds no chain.
     */
    private ArrayList<String> resolveFilterChain(final JobRecord job,
            final PrinterRecord printer) {
        ArrayList<String> chain = null;
        if (job == null || printer == null)
            return null;
        // get filter chain order
        if (job.options != null) {
            boolean bfound = false;
            String[] params = job.options.split(" ");
            for (int j = 0, s = params.length; j < s; ++j) {
                // Any space-separated option token starting with "raw", in any case, counts as
                // raw, except "raw=false".
                if (params[j].toLowerCase().startsWith("raw")
                        && !params[j].equalsIgnoreCase("raw=false")) {
                    bfound = true;
                    break;
                }
            }

            if (bfound) {
                // raw jobs go straight to the printer connection
                chain = new ArrayList<String>();
                // With only the connection, buildArgs makes a single backend stage that also
                // receives the job file.
                chain.add(printer.connection);
                return chain;
            }
        }

        // Only a non-empty PPD path brings in conversion filters; the chain is chosen from the
        // file and the PPD's language, model and flags.
        if (printer.ppdPath != null && printer.ppdPath.length() != 0) {
            // get filter chain for the PPD
            if (MimeHelper.getInstance() == null) {
                Logger2.errorMessage(tag, String.format(Locale.US, logFormat, job.jobId,
                        "Can not initial MIME manager module"));
            } else {
                chain = MimeHelper.getFilterChain(job.filePath,
                        printer.ppdLanguage, printer.ppdModel,
                        printer.ppdFlags, 0, job.options);
                if (chain == null || chain.size() == 0) {
                    Logger2.errorMessage(tag, String.format(Locale.US, logFormat, job.jobId,
                            "Can not get filter chain"));
                } else {
                    // Appended so that the connection is the final stage, which buildArgs runs
                    // through the backend binary.
                    chain.add(printer.connection);
                }
            }
        } else {
            // Without a PPD the job goes to the backend as is, the same as a raw job.
            chain = new ArrayList<String>();
            chain.add(printer.connection);
        }

        return chain;
    }

    /**
     * Leaves the loop on a missing manager, an empty queue, a paused job or a cleared running
     * flag, and always returns false. A missing job record is skipped. Only an empty queue clears active and
     * removes this queue from QueueManager.
     */
    final boolean processJobs() {
        String inputFile = null; // job file path.
        PrinterRecord printer = null; // Destination printer.

        long nextId;

        // Each pass takes one job id; the loop ends only through the breaks below.
        while (true) {
            if (printerManager == null) {
                Logger2.errorMessage(tag, "Can not get prt manager instance");
                break;
            }

            if (jobDatabase == null) {
                Logger2.errorMessage(tag, "Can not get jb manager instance");
                break;
            }

            // On -1, running and active are cleared and the queue leaves QueueManager, under the
            // manager's lock that enqueue holds, so a job enqueued meanwhile gets a new queue.
            final QueueManager queueManager = QueueManager.getInstance();
            synchronized (queueManager) {
                nextId = pollJobId();
                if (nextId == -1) {
                    synchronized (runLock) {
                        running = false;
                    }
                    synchronized (activeLock) {
                        active = false;
                    }
                    queueManager.removeQueue(this.printerId);
                }
            }
            if (nextId == -1) {
                break;
            }

            // A missing record skips the running check at the bottom; the loop simply polls the
            // next id.
            JobRecord jobDetail = jobDatabase.getJob(nextId);
            if (jobDetail == null) {
                Logger2.errorMessage(tag, "Can not get job from db");
                continue;
            }

            // dispatch on the job state
            switch (jobDetail.state) {
            case 1: // pending
                Logger2.debug(tag, String.format(Locale.US, logFormat, jobDetail.jobId, "is PENDING"));
                // Stays -1 unless runChain runs, so any early exit ends the job as error (16), or
                // as canceled if its chain was stopped.
                int result = -1; // process result code

                // The label lets a failed "processing" update leave the block without running the
                // chain, going straight to the final-state step.
                process:
                if (jobDetail != null) {
                    inputFile = jobDetail.filePath; // for checking
                                                       // temporary job file
                    ProcessChain processChain = null;

                    // "break prepare" leaves processChain null, so the job ends with state 16 and
                    // "Unknown error!".
                    prepare:
                    if (jobDetail != null && printerManager != null &&
                            jobDatabase != null) {
                        Context context = PrintingService.getAppContext();

                        // log job options ...
                        LogUtils.logOption(null, jobDetail.jobId, jobDetail.options);
                        LogUtils.logMemoryUsage(jobDetail.jobId);
                        LogUtils.logTaskInfo(context, jobDetail);

                        // get destination printer
                        printer = printerManager.getPrinterById(printerId);

                        if (printerManager.savePrinter(printer) == false) {
                            Logger2.debug(tag, "Printer is not active");
                        } else if (printer == null) {
                            Logger2.errorMessage(tag, String.format(Locale.US, logFormat, jobDetail.jobId, "Printer " + jobDetail.printerId +
                                    " is null"));
                        } else {
                            // log printer information ...
                            LogUtils.logPrinterInfo(null, context, jobDetail.jobId, printer);

                            // Without a PPD, a printer that has a driverKey is rejected, while one
                            // with no driverKey carries on with a warning and a backend-only
                            // chain.
                            if (printer.ppdPath == null || printer.ppdPath.length() == 0) {
                                // no driver case
                                if (printer.driverKey != null) {
                                    Logger2.errorMessage(tag, String.format(Locale.US, logFormat, jobDetail.jobId, "Printer " +
                                            jobDetail.printerId +
                                            " --> Invalid driver!"));
                                    break prepare;
                                } else {
                                    Logger2.errorMessage(tag, String.format(Locale.US, logFormat, jobDetail.jobId, "Warning: Printer " +
                                            jobDetail.printerId +
                                            " --> has no driver!"));
                                }
                            }

                            // check printer URI
                            if (printer.deviceUri != null &&
                                    printer.deviceUri.length() != 0) {
                                // get filter chain
                                final ArrayList<String> chain = resolveFilterChain(jobDetail, printer);
                                // log filter chain information
                                LogUtils.logProcessChain(null, jobDetail.jobId, chain);

                                // create config
                                HashMap<String, String> config = EnvironmentBuilder
                                        .buildEnvironment(printerStore);

                                if (printer.ppdPath != null) {
                                    // The PPD path reaches the stages through the PPD environment
                                    // variable.
                                    config.put("PPD", printer.ppdPath);
                                }

                                DeviceInfo deviceRequest = printer.toDeviceRequest();

                                String uri = null;
                                String mimeType = null;
                                uri = printer.deviceUri;

                                if (deviceRequest.isAirPrintCapable()) {
                                    uri = uri.replaceFirst("airprint", "ipp");
                                    final String t = DriverUtils.decodeSource(printer.driverKey);
                                    // For a CUPS driver key, the content type comes from the
                                    // printer's advertised formats, and PDF is preferred over
                                    // JPEG.
                                    if (DriverSource.isCupsKey(t)) {
                                        if (deviceRequest.isAirPrintCapable()) {
                                            // MIME type from the printer's formats
                                            String f = deviceRequest.formats
                                                    .toLowerCase(Locale.US);
                                            if (f.contains("pdf")) {
                                                mimeType = "application/pdf";
                                            } else if (f.contains("jpeg")) {
                                                mimeType = "image/jpeg";
                                            }
                                        }
                                    }
                                }

                                // try to get mime type from File Name
                                if (TextUtils.isEmpty(printer.driverKey) &&
                                        (MimeHelper.getInstance() != null)) {
                                    final String[] mt = MimeHelper
                                            .getMimeTypes(jobDetail.filePath);
                                    if (mt != null && mt.length == 2) {
                                        mimeType = String.format(Locale.US, "%s/%s", mt[0], mt[1]);
                                    }
                                }

                                config.put("DEVICE_URI", uri);
                                // CONTENT_TYPE is set only when a type is known; otherwise it is
                                // left out of the environment.
                                if (!TextUtils.isEmpty(mimeType)) {
                                    config.put("CONTENT_TYPE", mimeType);
                                }

                                config.put("APF_PRINTER", printer.name);

                                DriverCatalog driverCatalog = new DriverCatalog(context);
                                DriverSource rsDriver = driverCatalog.findByName(
                                        printer.driverKey, true);
                                // Looked up by driverKey; a missing driver aborts the job through
                                // "break prepare".
                                if (rsDriver == null) {
                                    Logger2.errorMessage(tag, "Can not get driver object for printer " +
                                            printer.name);
                                    break prepare;
                                }

                                // Online drivers also pass the model subtitle and the driver id to
                                // the stages.
                                if (rsDriver.type == SourceType.RS_ONLINE) {
                                    config.put("PTR_MODEL", rsDriver.subtitle);
                                    config.put("DRIVER_KEY",
                                            String.valueOf(rsDriver.id));
                                }
                                ArrayList<ArrayList<String>> chainArg = buildArgs(jobDetail, chain);

                                // create the process chain
                                processChain = new ProcessChain();
                                processChain.setConfig(config, chainArg);
                                // The empty message makes the label the format applied to the job
                                // id alone.
                                processChain.label = String.format(Locale.US, logFormat, jobDetail.jobId, "");
                                processChain.printerNotifier = printerManager
                                        .getDriverManager();
                            } else {
                                Logger2.errorMessage(tag,
                                        String.format(Locale.US, logFormat, jobDetail.jobId, "Printer " +
                                                jobDetail.printerId +
                                                " --> Invalid URI"));
                            }
                        }
                    } else {
                        Logger2.errorMessage(tag, "Manager objects contain null!");
                    }

                    if (processChain == null) {
                        Logger2.errorMessage(tag, "Can not process job");
                    } else {
                        final QueueManager manager = QueueManager.getInstance();
                        if (manager != null) {
                            // Registered before runChain, so stopJob on another thread can find
                            // and force-stop this chain while it runs.
                            synchronized (this) {
                                printJobs.put(jobDetail.jobId, processChain);
                            }
                            // The processing state is written under the manager lock that enqueue,
                            // cancel and the queue-removal step also take.
                            synchronized (manager) {
                                // 4: processing
                                if (!jobDatabase.updateJobState(jobDetail.jobId,
                                        4)) {
                                    Logger2.errorMessage(tag,
                                            String.format(Locale.US, logFormat, jobDetail.jobId,
                                                    "Can not update job state"));
                                    break process;
                                }
                            }

                            Logger2.debug(tag, String.format(Locale.US, logFormat, jobDetail.jobId, "is PROCESSING"));
                            // The returned code decides the final state below: 0 means success and
                            // anything else means error.
                            result = processChain.runChain();
                        }
                    }
                }

                // update database setState
                if (jobDetail != null) {
                    // Final state: no registered chain gives 16; a chain whose isStopped is true
                    // gives 8 whatever the result; otherwise a result of 0 gives 32 and any other
                    // value gives 16.
                    int state;
                    final ProcessChain processChain;
                    synchronized (this) {
                        processChain = printJobs.get(jobDetail.jobId);
                    }
                    if (processChain == null) {
                        state = 16; // error
                        Logger2.errorMessage(tag,
                                String.format(Locale.US, logFormat, jobDetail.jobId,
                                        "Unknown error!"));
                    } else if (processChain.isStopped()) {
                        state = 8; // canceled
                        Logger2.debug(tag,
                                String.format(Locale.US, logFormat, jobDetail.jobId,
                                        "is CANCELED"));
                    } else {
                        if (result == 0) {
                            state = 32; // success
                        } else {
                            state = 16; // error
                            Logger2.debug(tag,
                                    String.format(Locale.US, logFormat, jobDetail.jobId,
                                            "is STOPPED"));
                        }
                    }

                    // save the final state
                    jobDatabase.updateJobState(jobDetail.jobId, state);
                    Logger2.debug(tag, String.format(Locale.US, logFormat, jobDetail.jobId,
                            "Final job state: " + state));
                    synchronized (this) {
                        // Once removed, a later stopJob for this job finds nothing and returns
                        // true without acting.
                        printJobs.remove(Long.valueOf(jobDetail.jobId));
                    }
                }

                // cleanup
                if (inputFile != null && !inputFile.equals(jobDetail.filePath)) {
                    new File(jobDetail.filePath).delete();
                }

                try {
                    // An expired job's input file is deleted after the run, whatever the outcome.
                    if (jobDetail.expired == true) {
                        boolean resultd = false;
                        resultd = (new File(jobDetail.filePath)).delete();
                        Logger2.debug(tag,
                                String.format(Locale.US, logFormat, jobDetail.jobId,
                                        " auto removed input file result: " + resultd));
                    }
                } catch (Exception e) {
                    // This break leaves only the switch; the running check below still decides
                    // whether the loop goes on.
                    break;
                }

                break;

            // A paused job is not run or re-queued. Clearing running ends the loop while the queue
            // stays registered in QueueManager and the other ids stay in jobIds.
            case 2: // paused
                Logger2.debug(tag,
                        String.format(Locale.US, logFormat, jobDetail.jobId,
                                "is PAUSED"));

                synchronized (runLock) {
                    running = false; // stop the loop of this queue
                }
                break;
            }

            // stop when this queue is no longer running
            synchronized (runLock) {
                if (!running) {
                    Logger2.debug(tag, "Next thread state == DIED");
                    break;
                }
            }
        }

        return false;
    }

    /**
     * Get and remove the next job from queue
     *
     * @return the id of the next job, or -1 if there is none
     */
    private synchronized long pollJobId() {

        long nextId = -1; // id nextId = -1 mean no more job
        // On an empty list -1 is returned, which processJobs takes as the signal to shut the queue
        // down.
        if ((jobIds == null) || jobIds.isEmpty()) {
            Logger2.debug(tag, "Queue is null or empty");

        } else {
            // take the next job from queue
            nextId = jobIds.remove().longValue();
        }

        return nextId;
    }

    /**
     * Returns false without doing anything when the loop is already running; otherwise it marks
     * the queue running and starts a new loop thread.
     */
    public final synchronized boolean start() {
        // check if queue thread is running, ignore the request
        synchronized (runLock) {
            if (running) {
                return false; // do not call join
            }
            running = true;
        }

        // An old thread can still be alive after clearing running, because the flag is cleared
        // before processJobs returns. Joining it keeps two threads from draining the same list.
        if (worker != null) {
            if (!worker.isAlive()) {
                // thread is DIED
                worker = null;
            } else {
                // thread is going to END
                try {
                    worker.join(); // wait for the previous thread to end
                    worker = null;
                    Logger2.debug(tag, "QueueThread end");
                } catch (InterruptedException e) {
                    Logger2.errorMessage(tag,
                            "Can not wait for Queue end: " + e.getMessage());
                }
            }
        }

        // start the queue loop thread
        worker = new Thread(new QueueRunnable(this));
        worker.start();

        return true; // start a thread for this queue
    }

    /**
     * Add a job to the managed queue.
     * 
     * @param jobId
     *            the Id of the job from database (primary key)
     * @return true in case of success and false otherwise
     */
    public final synchronized boolean addJob(final long jobId) {
        if (jobIds == null) {
            Logger2.errorMessage(tag, "Jb queue is null");
            return false;
        }
        // Duplicate ids are not filtered, so the same job can be queued twice.
        boolean result = jobIds.add(Long.valueOf(jobId));
        return result;
    }

    /**
     * Number of jobs waiting in the queue.
     * 
     * @return the count of queued job ids
     */
    public final synchronized int size() {
        return (!jobIds.isEmpty() ? jobIds.size() : 0);
    }

    /**
     * Cancel the job take action to interact with current chain
     * 
     * @param jobId
     *            The id of the job
     * @return true if the job process was cancel success
     */
    public final synchronized boolean stopJob(final long jobId) {
        // The result is also true when the job has no running chain, for example when it is still
        // waiting or already finished; a waiting id is not removed from jobIds.
        if (jobId < 0 || printJobs == null) {
            return false;
        }

        final ProcessChain processChain = printJobs.get(jobId);
        if (processChain == null) {
            return true;
        } else {
            Logger2.debug(tag, "before forceStop");
            // processJobs records the job as canceled (8) when the chain's isStopped reports true
            // afterward.
            processChain.forceStop();
            Logger2.debug(tag, "after forceStop.....");
            return true;
        }
    }
}
