/*
 * Serves the printing service's remote interface by turning incoming Bundles, keyed by short
 * numeric string codes, into calls on PrinterManager and PrintManager, and turning their records
 * back into Bundles through BundleHelper. Adding and deleting printers run inside the monitor
 * returned by PrintingService.getLock(). Job submission stores a JobRecord, checks the printer
 * and, for ordinary jobs, the client's authorization, then enqueues the job in QueueManager and
 * starts the printing service. Device discovery registers a JobQueue under a fresh UUID, starts
 * one TaskThread per selected transport, then tells clients the session token. Several interface
 * methods only throw RemoteException "Not supported".
 */
package vn.soldarix.apf.core;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import vn.soldarix.apf.aidl.IPreviewListener;
import vn.soldarix.apf.aidl.IPrinterStatus;
import vn.soldarix.apf.aidl.PrintingServiceStub;
import vn.soldarix.apf.core.backend.BackendScanner;
import vn.soldarix.apf.core.backend.BluetoothSearch;
import vn.soldarix.apf.core.backend.BonjourDiscoverer;
import vn.soldarix.apf.core.backend.DeviceDiscovery;
import vn.soldarix.apf.core.backend.DeviceInfo;
import vn.soldarix.apf.core.backend.JobQueue;
import vn.soldarix.apf.core.backend.PrinterBackend;
import vn.soldarix.apf.core.backend.TaskThread;
import vn.soldarix.apf.core.backend.usb.UsbBackend;
import vn.soldarix.apf.core.bundle.BundleHelper;
import vn.soldarix.apf.core.capability.DriverSearcher;
import vn.soldarix.apf.core.driver.DriverCatalog;
import vn.soldarix.apf.core.driver.DriverSource;
import vn.soldarix.apf.core.driver.DriverUtils;
import vn.soldarix.apf.core.driver.OptionName;
import vn.soldarix.apf.core.driver.ValueList;
import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.job.MimeHelper;
import vn.soldarix.apf.core.job.PrintManager;
import vn.soldarix.apf.core.printer.PpdChoice;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.core.printer.PrinterRecord;
import vn.soldarix.apf.core.queue.QueueManager;
import vn.soldarix.apf.core.storage.CoreInstaller;
import vn.soldarix.apf.core.storage.FileUtils;
import vn.soldarix.apf.sdk.EError;
import vn.soldarix.b.status.LicenseChecker;

public final class PrintServiceImpl extends PrintingServiceStub {
    /**
     * Both managers come from singletons. Most methods check them for null before use and return
     * null, false, -1 or 0 when they are missing.
     */
    private PrintManager printManager = null;
    private PrinterManager printerManager = null;

    /**
     * Both singletons are resolved from the application context of the given context, not from the
     * context itself.
     */
    public PrintServiceImpl(Context context) {
        Context appContext = context.getApplicationContext();
        this.printManager = PrintManager.getInstance(appContext);
        this.printerManager = PrinterManager.getInstance(appContext);
    }

    /**
     * Applies one printer option taken from the bundle: "0900" is the printer name, "0901" the
     * option index and "0902" the value. Index 2 replaces the printer's driver and PPD, and index
     * 3 replaces its device URI. Indices 1 and 4 build a request but match neither case below, so
     * they return false. The result is true only when the catalog row update succeeds.
     */
    @Override
    public final boolean checkBundle(Bundle bundle) {
        PpdChoice opt;
        PrinterRecord device;
        String[] mimeInfo = null;
        String tempPath = null;
        boolean status = false;
        if(this.printerManager == null)
            status = false;
        else{
            if(bundle != null){
                // A missing "0901" reads as 0, which reaches the default branch and leaves opt
                // null, so the call returns false.
                int index = bundle.getInt("0901");
                switch(index){
                case 1:
                case 2:
                case 3:
                case 4: opt = new PpdChoice(); break;
                default: opt = null; break;
                }
                if(opt != null){
                    opt.index = index;
                    opt.value = bundle.getString("0902");
                    opt.name = bundle.getString("0900");
                }
            }else
            opt = null;
            if(opt != null){
                // check printer by name
                device = this.printerManager.getPrinterByName(opt.name);
                if(device != null){
                    switch(opt.index){
                    // A null value clears the driver: DRV_KEY, DRV_PATH, MIME_TYP and FILTER are
                    // stored as null, and MIME_CST as -1.
                    case 2: {
                        PrinterManager manager = this.printerManager;
                        long printerId = device.id;
                        String driverKey = opt.value;
                        PrinterRecord printer = manager.getPrinterById(printerId);
                        // Every failure below breaks out of this labeled block with status still
                        // false. The temp file cleanup after the block still runs.
                        update: {
                            if(printer == null){
                                Logger2.errorMessage(PrinterManager.TAG, "Can not get printer with id: " + printerId);
                                break update;
                            }
                            String ppdPath;
                            if(driverKey != null){
                                // The key must decode to a non-empty driver file name, and that
                                // name is what the catalog lookup and the CUPS check use.
                                String driverFile = DriverUtils.decodeSource(driverKey);
                                if(driverFile == null || driverFile.length() == 0){
                                    Logger2.errorMessage(PrinterManager.TAG, "Invalid driver key: " + driverKey);
                                    break update;
                                }
                                // Reapplying the key the printer already has, compared
                                // case-insensitively, is a no-op that returns false.
                                if(printer.driverKey != null && printer.driverKey.equalsIgnoreCase(driverKey)){
                                    Logger2.debug(PrinterManager.TAG, "Current printer driver is same as updating, skip...");
                                    break update;
                                }
                                DriverSource driver = new DriverCatalog(manager.context).findByName(driverFile, false);
                                if(driver == null){
                                    Logger2.errorMessage(PrinterManager.TAG, "Can not query driver info for key: " + driverKey);
                                    break update;
                                }
                                // The PPD is staged in the settings temp directory under the
                                // encoded printer name, for example the temp path plus "/" plus
                                // FileUtils.encodeName("Office").
                                tempPath = manager.settings.getTempPath() + "/" + FileUtils.encodeName(printer.name);
                                // verify must produce the staged file at tempPath. The filter
                                // lookup and the copy below read from it.
                                if(!driver.verify(manager.settings, tempPath)){
                                    Logger2.errorMessage(PrinterManager.TAG, "Can not create temp file");
                                    break update;
                                }
                                // The returned array is used by position below: [0] is the MIME
                                // type, [1] the cost parsed as an Integer, and [2] the filter.
                                mimeInfo = DriverUtils.readCupsFilters(tempPath);
                                // For CUPS-keyed drivers, color options from the printer's device
                                // request are written into the staged PPD before it is copied into
                                // place.
                                if(DriverSource.isCupsKey(driverFile))
                                    PrinterManager.writeColorOptions(printer.toDeviceRequest(), tempPath);
                                ppdPath = manager.getPpdPath(printer.name);
                            }else{
                                ppdPath = null;
                                tempPath = null;
                            }
                            // put the new PPD in its place, then drop the old one
                            if((tempPath == null || ppdPath == null || FileUtils.copyFile(tempPath, ppdPath))
                                    && (printer.ppdPath == null || printer.ppdPath.equals(ppdPath)
                                    || !new File(printer.ppdPath).exists() || new File(printer.ppdPath).delete())){
                                // This is reached only when the copy succeeded, or there was
                                // nothing to copy, and the old PPD is gone, is the same path, or
                                // no longer exists. Otherwise the row is left unchanged.
                                ContentValues values = new ContentValues();
                                if(driverKey != null){
                                    values.put("DRV_KEY", driverKey);
                                    values.put("DRV_PATH", ppdPath);
                                }else{
                                    values.putNull("DRV_KEY");
                                    values.putNull("DRV_PATH");
                                }
                                if(mimeInfo != null){
                                    values.put("MIME_TYP", mimeInfo[0]);
                                    values.put("MIME_CST", Integer.valueOf(mimeInfo[1]));
                                    values.put("FILTER", mimeInfo[2]);
                                }else{
                                    values.putNull("MIME_TYP");
                                    values.put("MIME_CST", Integer.valueOf(-1));
                                    values.putNull("FILTER");
                                }
                                status = manager.catalog.updateById(printer.id, values);
                            }
                        }
                        // This runs after both success and early breaks, so any staged file that
                        // was created is removed.
                        if(tempPath != null)
                            new File(tempPath).delete();
                        break;
                    }
                    case 3: {
                        PrinterManager manager = this.printerManager;
                        long printerId = device.id;
                        String uri = opt.value;
                        if(printerId > 0 && uri != null && uri.length() != 0 && !uri.contains(" ") && uri.contains(":")){
                            ContentValues values = new ContentValues();
                            values.put("URI", uri);
                            values.put("BACKEND", uri.substring(0, uri.indexOf(":")));
                            status = manager.catalog.updateById(printerId, values);
                            break;
                        }
                        status = false;
                        break;
                    }
                    }
                }
            }
        }
        return status;
    }
    
    /**
     * Deletes a printer under the service lock. The steps short-circuit in order: remove the
     * catalog row, delete its PPD file if there is one, then delete its jobs. The result is true
     * only if the last step runs and succeeds, and it is false when no lock is available.
     */
    @Override
    public final boolean deleteItem(String printerName) {
        Object lock = PrintingService.getLock();
        boolean status = false;
        if(lock != null){
            synchronized (lock) {
                PrinterManager manager = this.printerManager;
                if(printerName != null && printerName.length() != 0){
                    PrinterRecord printer = manager.catalog.findByName(printerName);
                    if(printer != null && manager.catalog.delete(printer)
                            && (printer.ppdPath == null || new File(printer.ppdPath).delete())){
                        PrintManager jobs = PrintManager.getInstance(manager.context);
                        if(jobs != null)
                            status = jobs.jobStore.deleteByPrinter(printer.id);
                    }
                }
            }
        }
        return status;
    }

    /**
     * Submits a print job described by the bundle and returns the new job id, or -1 on any
     * failure.
     */
    @Override
    public final long measure(Bundle bundle) {
        long jobResult = -1;
        JobRecord job;
        if(bundle == null || this.printManager == null)
            jobResult = -1;
        else{
            job = new JobRecord();
            // The key map is: "0500" id, "0501" test page flag, "0502" file, "0503" error, "0504"
            // printer, "0505" options, "0506" copies, "0507" title, "0508" state, "0509" expired,
            // "xTTx" client, "0100" user.
            job.jobId = bundle.getLong("0500", 0);
            job.errorCode = bundle.getInt("0503", 0);
            job.filePath = bundle.getString("0502");
            job.printerName = bundle.getString("0504");
            job.options = bundle.getString("0505");
            job.copies = bundle.getInt("0506");
            job.title = bundle.getString("0507");
            job.state = bundle.getInt("0508", 0);
            job.isTestPage = bundle.getBoolean("0501");
            job.expired = bundle.getBoolean("0509", false);
            job.clientId = bundle.getString("xTTx");
            job.userName = bundle.getString("0100");
            PrintManager manager = this.printManager;
            submit: {
                if(manager.printerManager == null){
                    Logger2.errorMessage(PrintManager.TAG, "Prt manager is null");
                    jobResult = -1;
                    break submit;
                }
                // For test pages, any client-supplied file path is replaced by the DATA directory
                // path joined with the bundled test page file name.
                if(job.isTestPage){
                    CoreInstaller installer = new CoreInstaller(PrintingService.getAppContext());
                    job.filePath = new StringBuffer(installer.paths.get("DATA")).append(ResourceFile.TEST_PAGE.fileName).toString();
                }
                PrinterRecord printer = manager.printerManager.getPrinterByName(job.printerName);
                if(printer == null){
                    Logger2.errorMessage(PrintManager.TAG, "Can not find printer with name: " + job.printerName);
                    jobResult = -1;
                    break submit;
                }
                job.printerId = printer.id;
                // Defaults are filled in before insertion, and the state from "0508" is
                // overwritten with 1.
                PrintManager.applyDefaults(job);
                job.state = 1;
                // insertJob reports failure as -1, and the caller receives that same value.
                job.jobId = manager.jobStore.insertJob(job);
                if(job.jobId == -1){
                    Logger2.errorMessage(PrintManager.TAG, "Add job to database fail");
                    jobResult = -1;
                    break submit;
                }
                // If the printer is not active, the job row just inserted is deleted, so no stored
                // job is left without a queue entry.
                if(!manager.printerManager.savePrinter(printer)){
                    Logger2.errorMessage(PrintManager.TAG, "Printer [" + printer.name + "] not active");
                    manager.jobStore.deleteJob(job.jobId);
                    jobResult = -1;
                    break submit;
                }
                Logger2.debug(PrintManager.TAG, "Printer [" + printer.name + "] is active...");
                // The license check applies only to non-test jobs whose client is registered and
                // reports an error for this user. In that case checkAuthentication must return
                // NONE, or the job is deleted and -1 returned.
                if(!job.isTestPage){
                    ClientRecord client = PrintingService.getClient(job.clientId);
                    if(client != null && client.getError(job.userName) != EError.NONE){
                        new LicenseChecker();
                        if(LicenseChecker.checkAuthentication(job.clientId) != EError.NONE){
                            manager.jobStore.deleteJob(job.jobId);
                            Logger2.debug(PrintManager.TAG, "Ignored job request ...");
                            jobResult = -1;
                            break submit;
                        }
                    }
                }
                // The id is returned even if enqueueing fails. The stored job row stays in place.
                jobResult = job.jobId;
                if(!QueueManager.getInstance().enqueue(job))
                    Logger2.errorMessage(PrintManager.TAG, "Add job to queue fail");
            }
            // The printing service is started only after a successful submission.
            if(jobResult > 0)
                PrintingService.startPrintingService();
        }
        return jobResult;
    }

	/**
	 * Returns null when the manager is missing or no job has this id.
	 */
	@Override
	public final Bundle getBundle(long id) {
        Bundle task = null;
        if(this.printManager != null){
	        JobRecord job = this.printManager.getJob(id);
	        if(job != null){
	            task = BundleHelper.toTaskBundle(job);
	        }
        }
        return task;
	}

	/**
	 * Adds a printer from the bundle and returns its stored form as a device bundle, or null. A
	 * non-empty name ("0401") and URI ("0404") are required. Only model, URI, driver name, name
	 * and driver key are passed to addPrinter.
	 */
	@Override
	public final Bundle sendBundle(Bundle bundle) {
        Bundle device = null;
        PrinterRecord deviceInfo;
        if(bundle != null && this.printerManager != null){
            // parse bundle into device record
            deviceInfo = new PrinterRecord();
            deviceInfo.id = bundle.getLong("0400", 0);
            deviceInfo.name = bundle.getString("0401");
            deviceInfo.isDefault = bundle.getBoolean("0402", false);
            deviceInfo.model = bundle.getString("0403");
            deviceInfo.driverName = bundle.getString("0405");
            deviceInfo.deviceUri = bundle.getString("0404");
            deviceInfo.connection = bundle.getString("0406");
            deviceInfo.driverKey = bundle.getString("0407");
            deviceInfo.note = bundle.getString("0408");
            if(deviceInfo.name != null && deviceInfo.name.length() != 0)
				if(deviceInfo.deviceUri != null && deviceInfo.deviceUri.length() != 0){
					Object lock = PrintingService.getLock();
					if(lock != null){
						synchronized (lock) {
							DeviceInfo info = new DeviceInfo();
							info.model = deviceInfo.model;
							info.uri = deviceInfo.deviceUri;
							// The driver name from "0405" is carried in the formats field of
							// DeviceInfo.
							info.formats = deviceInfo.driverName;
							long printerId = this.printerManager.addPrinter(info,
									deviceInfo.name, deviceInfo.driverKey);
							// The record is re-read by the returned id, so the reply reflects what
							// was stored. It is null if the add failed.
							deviceInfo = this.printerManager.getPrinterById(printerId);
							if(deviceInfo != null)
								device = BundleHelper.toDeviceBundle(deviceInfo);
						}
            		}
				}
        }
        return device;
	}

    /**
     * Starts a preview with the listener and the strings under "0600"–"0604", passing null as the
     * client id. Returns the preview token, or null for a null or empty bundle.
     */
    @Override
    public final String submitBundle(Bundle bundle, IPreviewListener callback) {
        String taskToken = null;
        if(bundle != null && !bundle.isEmpty()){
            bundle.getString("0605");
            bundle.getString("0606");
            taskToken = this.printManager.startPreview(callback, null,
                    bundle.getString("0600"),
                    bundle.getString("0602"),
                    bundle.getString("0601"),
                    bundle.getString("0603"),
                    bundle.getString("0604"));
        }
        return taskToken;
    }

	/**
	 * Returns null when the manager or the catalog result is null. With no printers it returns an
	 * empty list.
	 */
	@Override
	public final List<Bundle> getBundles() {
		List<Bundle> list = null;
		List<PrinterRecord> devices;
		if(this.printerManager != null){
			devices = this.printerManager.catalog.findAll();
			if(devices != null){
				list = new ArrayList<Bundle>();
				for(PrinterRecord device: devices)
		            list.add(BundleHelper.toDeviceBundle(device));
			}
		}
		return list;
	}

	/**
	 * Runs discovery synchronously for the given type. Returns null rather than an empty list when
	 * nothing is found.
	 */
	@Override
	public final List<Bundle> getBundlesByType(int what) {
        List<Bundle> list = null;
        if(this.printerManager != null){
            DeviceDiscovery dev = new DeviceDiscovery(this.printerManager.context, this.printerManager.settings);
            List<DeviceInfo> devices = dev.discoverDevices(what);
            if(!devices.isEmpty()){
                list = new ArrayList<Bundle>();
                for(DeviceInfo device: devices)
                    list.add(BundleHelper.toHeaderBundle(device));
            }
        }
        return list;
    }
	
	/**
	 * Returns null instead of an empty list when no job matches the key and state.
	 */
	@Override
	public final List<Bundle> getBundlesByName(String key,
            int state) {
        List<Bundle> list = null;
        if(this.printManager != null){
            ArrayList<JobRecord> tasks = this.printManager.listJobs(key, state);
            if(tasks != null && tasks.size() != 0){
                list = new ArrayList<Bundle>();
                for(JobRecord task: tasks)
                    list.add(BundleHelper.toTaskBundle(task));
            }
        }
        return list;
	}

	/**
	 * Replaces any earlier listener on the manager while holding the monitor of
	 * PrinterManager.instance.
	 */
	@Override
	public final void registerStatusListener(IPrinterStatus provider) {
		if(this.printerManager != null){
            PrinterManager manager = this.printerManager;
            synchronized (PrinterManager.instance) {
                manager.driverManager = provider;
            }
		}
	}

	@Override
	public final boolean setOption(int key, String optionValues) {
		// Delegates directly to the service's shared device profile.
		return PrintingService.deviceProfile.exportTo(key, optionValues);
	}

	/**
	 * Starts an asynchronous discovery session over the transports selected by the bitmask.
	 * Returns true once the threads are started and clients are notified, even when no transport
	 * matched.
	 */
	@Override
	public final boolean saveBundle(Bundle bundle, int transport) {
        boolean status = false;
        Bundle event;
        ArrayList<Thread> threads;
        DeviceDiscovery discover;
        String uuid, clientId;
        if(this.printerManager != null){
            clientId = bundle.getString("xTTx");
            discover = new DeviceDiscovery(this.printerManager.context, this.printerManager.settings);
            int[] supportedTypesArray = DeviceDiscovery.getSearchTypes();
            uuid = UUID.randomUUID().toString();
            JobQueue queue = new JobQueue();
            int[] allTransTypes  = DeviceDiscovery.getSearchTypes();
            queue.pending = 0;
            // The first pass counts the results the session waits for: type 1 counts 2 and the
            // others 1 each. For transport 3 (1|2), pending is 3 and counts is {1:2, 2:1}.
            for(int i=0;i<4;i++){
                if((allTransTypes[i] & transport) == allTransTypes[i]){
                    switch(allTransTypes[i]){
                        case 1:
                        queue.pending += 2;
                        queue.counts.put(1, 2);
                        break;
                        case 2:
                        queue.pending ++;
                        queue.counts.put(2, 1);
                        break;
                        case 4:
                        queue.pending ++;
                        queue.counts.put(4, 1);
                        break;
                        case 8:
                        queue.pending ++;
                        queue.counts.put(8, 1);
                    }
                }
            }
            // The queue is registered under the uuid before any thread starts, so the session
            // exists before any backend created with this uuid can run.
            DeviceDiscovery.pendingSearches.put(uuid, queue);
            threads = new ArrayList<Thread>();
            PrinterBackend dev = null;
            int priority = 5;
            for(int i=0;i<4;i++){
                // A type is selected only when all of its bits are set in transport.
                int en = supportedTypesArray[i] & transport;
                if(en == supportedTypesArray[i]){
                    switch(supportedTypesArray[i]){
                    case 1:
                        dev = new BackendScanner(
                                discover.settings,
                                clientId, uuid);
                        priority = Thread.NORM_PRIORITY;
                        break;
                    case 2:
                        dev = new BonjourDiscoverer(discover.context, clientId, uuid);
                        // Bonjour runs at maximum thread priority, Bluetooth at minimum, and the
                        // others at normal.
                        priority = Thread.MAX_PRIORITY;
                        break;
                    case 4:
                        try {
                            dev = new UsbBackend(discover.context, clientId, uuid);
                        } catch (Exception ex) {
                            Logger2.errorMessage(DeviceDiscovery.TAG,
                                    "Search USB failed: " + ex.getMessage());
                            DeviceDiscovery.finishSession(clientId, uuid);
                            dev = null;
                        }
                        priority = Thread.NORM_PRIORITY;
                        break;
                    case 8:
                        try {
                            dev = new BluetoothSearch(discover.context, clientId, uuid);
                            priority = Thread.MIN_PRIORITY;
                        } catch (Exception ex) {
                            Logger2.errorMessage(DeviceDiscovery.TAG,
                                    "Search bluetooth failed: " + ex.getMessage());
                            DeviceDiscovery.finishSession(clientId, uuid);
                            dev = null;
                            priority = Thread.NORM_PRIORITY;
                        }
                        break;
                    default:
                        priority = Thread.NORM_PRIORITY;
                        dev = null;
                    }
                    // Each backend built is added to the session queue and wrapped in its own
                    // TaskThread at the chosen priority.
                    if(dev != null){
                        queue.addJob(dev);
                        threads.add(new TaskThread(discover, dev, priority));
                    }
                    // The reset keeps a backend from a previous type from being added again when
                    // the current type yields none.
                    dev = null;
                }
            }
            // initiate threads
            for(Thread thread: threads)
                thread.start();
            // notify new session
            event = new Bundle();
            // Clients receive code 3 with SC_GO, the session TOKEN and the requesting client id.
            event.putBoolean("SC_GO", true);
            event.putString("TOKEN", uuid);
            event.putString("xTTx", clientId);
            PrintingService.notifyClients(event, 3);
            status = true;
        }else
            status = false;
        return status;
	}

	/**
	 * Forwards options 1–3 to DriverSearcher.sendDriverOption along with the printer's model and
	 * driver key. Any other option, an empty name or an unknown printer returns false.
	 */
	@Override
	public final boolean setValue(String name, int option, String value) {
        boolean status = false;
        PrinterRecord printer;
        PrinterManager printManager = this.printerManager;
        if(name == null || name.length() == 0)
            status = false;
        else{
            printer = printManager.catalog.findByName(name);
            if(printer == null)
                status = false;
            else{
                boolean supported;
                switch(option){
                case 1:
                case 2:
                case 3: supported = true; break;
                default: supported = false;
                }
                if(supported){
                    new DriverCatalog(printManager.context);
                    status = DriverSearcher.sendDriverOption(printer.model, printer.driverKey, option);
                }
            }
        }
        return status;
	}

	@Override
	public final boolean setLongValue(String name, long value) throws RemoteException {
        throw new RemoteException("Not supported");
	}

	/**
	 * Disabling unregisters the client and returns true. Enabling does nothing and returns false.
	 */
	@Override
	public final boolean setFlag(String transactionId, boolean isEnabled) {
		boolean status = true;
        if(!isEnabled)
            PrintingService.unregisterClient(transactionId);
        else
            status = false;
        return status;
	}

	/**
	 * A non-null bundle always yields a query ("0800" count, "0801" values) and a true result. In
	 * async mode the results are sent from a new thread. Otherwise run() executes on the caller's
	 * thread before returning.
	 */
	@Override
	public final boolean update(boolean isAsync, long taskId, Bundle bundle) {
		boolean status = false;
        ValueList query = null;
        Thread t;
        if(bundle != null){
            query = new ValueList();
            query.count = bundle.getInt("0800");
            query.values = bundle.getStringArray("0801");
        }
            
        if(query != null){
            t = new ResultSenderThread(this, query, bundle, isAsync, taskId);
            if(isAsync)
                t.start();
            else
                t.run();
            status = true;
        }else
            status = false;
        return status;
	}

	/**
	 * Reads the named option from the printer's PPD file through JNI. Returns null if the printer
	 * is unknown.
	 */
	@Override
	public final float[] getMeasurements(String printerName,
			String optionName) {
        float[] ranges = null;
        PrinterRecord printer;
        if(this.printerManager != null){
            printer = this.printerManager.getPrinterByName(printerName);
            if(printer != null)
                ranges = JNI.getCommonOption(this.printerManager.context, printer.ppdPath, optionName, 1);
        }
        return ranges;
	}

	@Override
	public final Bundle getBundleByCode(String printerName) {
        PrinterRecord printer;
        Bundle b = null;
        if(printerName != null && printerName.length() != 0){
            if(this.printerManager != null){
                printer = this.printerManager.getPrinterByName(printerName);
                if(printer != null)
                    b = BundleHelper.toDeviceBundle(printer);
            }
        }
        return b;
	}

	@Override
	public final List<String> getNames() {
        // Lists the printer makers known to the driver store.
        return new DriverCatalog(PrintingService.getAppContext()).store.listMakers();
	}

	@Override
	public final EError requestTransaction(String id, String user) {
		// Registers the client id with the user, and the resulting EError is returned to the
		// caller.
		return PrintingService.registerClient(id, user);
	}

	@Override
	public final boolean checkValue(String printerName, long taskId) throws RemoteException {
        throw new RemoteException("Not supported");
	}

	@Override
	public final int count() {
		// Reports 0 when the job manager is missing.
		return (this.printManager != null ? this.printManager.jobStore.count() : 0);
	}

    /**
     * Works like submitBundle but without a listener, and it passes the "xTTx" client id. Returns
     * 0 when a token is produced and -1 otherwise.
     */
    @Override
    @Deprecated
    public final long getTimestamp(Bundle previewData) {
        if(previewData == null || previewData.isEmpty())
            return -1;
        previewData.getString("0605");
        previewData.getString("0606");
		String token = this.printManager.startPreview(null,
				previewData.getString("xTTx"),
				previewData.getString("0600"),
				previewData.getString("0602"),
				previewData.getString("0601"),
				previewData.getString("0603"),
				previewData.getString("0604"));
        return (token != null ? 0 : -1);
    }

	/**
	 * Looks up a driver by key and returns it as a job bundle carrying that key, or null.
	 */
	@Override
	public final Bundle findBundle(String key) {
        Bundle b = null;
        if(key != null && key.length() != 0){
            DriverSource driver = new DriverCatalog(PrintingService.getAppContext()).findByName(key, true);
            if(driver != null)
                b = BundleHelper.toJobBundle(driver, key);
        }
        return b;
	}

	/**
	 * A null clientId skips the ownership check. Otherwise the job must belong to that client
	 * before it is cancelled.
	 */
	@Override
	public final boolean matchesValue(String clientId, long taskId) {
		boolean status = false;
        PrintManager printManager = this.printManager;
        if(printManager != null && (clientId == null || printManager.containsJob(clientId, taskId))){
            status = printManager.cancelJob(taskId);
        }
        return status;
	}

	@Override
	public final boolean exists(String name) {
        return (this.printerManager != null ?
                this.printerManager.savePrinter(this.printerManager.getPrinterByName(name)) : false);
	}

	/**
	 * Removes the job record itself rather than cancelling it. Negative ids, or jobs owned by
	 * another client, return false.
	 */
	@Override
	public final boolean hasValueAtLeast(String clientId, long taskId) {
		boolean status = false;
        PrintManager printManager = this.printManager;
        if(printManager != null && (clientId == null || printManager.containsJob(clientId, taskId))){
            if(taskId >= 0 && printManager.jobStore != null)
                status = printManager.jobStore.deleteJob(taskId);
        }
        return status;
	}

	/**
	 * Cancels the preview session identified by the token.
	 */
	@Override
	public final boolean isValid(String token) {
		return this.printManager.cancelPreview(token);
	}

	/**
	 * The deprecated methods that follow are kept only to satisfy the interface, and each throws
	 * RemoteException.
	 */
	@Override
	@Deprecated
	public final List<Bundle> queryBundles(String transactionId) throws RemoteException {
        throw new RemoteException("Not supported");
	}

	@Override
	@Deprecated
	public final String getValue(String codeId) throws RemoteException {
        throw new RemoteException("Not supported");
	}

    @Override
    @Deprecated
    public final List<Bundle> listItems(String transactionId) throws RemoteException {
        throw new RemoteException("Not supported");
    }

    @Override
    @Deprecated
    public final List<Bundle> listBundles(String signature) throws RemoteException {
        throw new RemoteException("Not supported");
    }

    @Override
    @Deprecated
    public final List<Bundle> listGroup(String budelId) throws RemoteException {
        throw new RemoteException("Not supported");
    }

    @Override
    @Deprecated
    public final String getLabel(String deviceId) throws RemoteException {
        throw new RemoteException("Not supported");
    }

    @Override
    @Deprecated
    public final String getCode(String deviceId) throws RemoteException {
        throw new RemoteException("Not supported");
    }

    @Override
    @Deprecated
    public final String getDescription(String what) throws RemoteException {
        throw new RemoteException("Not supported");
    }

    @Override
    @Deprecated
    public final String getName(String deviceId) throws RemoteException {
        throw new RemoteException("Not supported");
    }

    @Override
    @Deprecated
    public final List<Bundle> listSection(String printServer) throws RemoteException {
        throw new RemoteException("Not supported");
    }

    /**
     * Only the name is checked, through the static validator. The catalog is not consulted.
     */
    @Override
    public final boolean isPresent(String printerName) {
        return (this.printerManager != null ? PrinterManager.isPrinterNameValid(printerName) : false);
    }

    /**
     * This and the next five methods each read one PPD option of the named printer: media size
     * here, then media type, media source, color model, quality and duplex.
     */
    @Override
    public final List<Bundle> listEntries(String printerName) {
        return BundleHelper.toBundleList(this.printerManager.findPpdOption(printerName, OptionName.MEDIA_SIZE));
    }

    @Override
    public final List<Bundle> listRecords(String printerName) {
        return BundleHelper.toBundleList(
                this.printerManager.findPpdOption(printerName, OptionName.MEDIA_TYPE));
    }

    @Override
    public final List<Bundle> listHistory(String printerName) {
        return BundleHelper.toBundleList(
                this.printerManager.findPpdOption(printerName, OptionName.MEDIA_SOURCE));
    }

    @Override
    public final List<Bundle> listStatus(String printerName) {
        return BundleHelper.toBundleList(
                this.printerManager.findPpdOption(printerName, OptionName.COLOR_MODEL));
    }

    @Override
    public final List<Bundle> listArchive(String printerName) {
        return  BundleHelper.toBundleList(
                this.printerManager.findPpdOption(printerName, OptionName.QUALITY));
    }

    @Override
    public final List<Bundle> listPending(String printerName) {
        return BundleHelper.toBundleList(
                this.printerManager.findPpdOption(printerName, OptionName.DUPLEX));
    }

	/**
	 * The singleton is obtained first, then the static MIME type lookup runs for the given id.
	 */
	@Override
	public final String[] getColumnNames(String transactionId) {
        MimeHelper.getInstance();
        return MimeHelper.getMimeTypes(transactionId);
	}
}
