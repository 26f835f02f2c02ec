package vn.soldarix.apf.core.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.soldarix.starprint.AppHost;

import vn.soldarix.apf.core.CorePrintingService;
import vn.soldarix.apf.core.backend.DeviceInfo;
import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.job.PrintManager;
import vn.soldarix.apf.core.printer.PrinterManager;

@RunWith(RobolectricTestRunner.class)
public class JobQueueTest {

    /**
     * A queued job is run by its printer's queue, which first checks that the printer answers, and
     * ends in a final state; the queue goes when it runs empty. A printer added with no driver
     * (no key, no model) has no driver to print with: the job ends in error (16).
     */
    @Test(timeout = 60000)
    public void queuedJobEndsInAFinalStateAndItsQueueGoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.newProcess();
        Robolectric.buildService(CorePrintingService.class).create();
        ServerSocket device = new ServerSocket(0);
        DeviceInfo info = new DeviceInfo();
        info.uri = "socket://127.0.0.1:" + device.getLocalPort();
        info.formats = "pdf";
        long printerId = PrinterManager.getInstance(app).addPrinter(info, "Queue", null);
        File input = File.createTempFile("job", ".pdf");

        PrintManager jobs = PrintManager.getInstance(app);
        JobRecord job = new JobRecord();
        job.filePath = input.getPath();
        job.printerId = printerId;
        job.state = 1;
        PrintManager.applyDefaults(job);
        job.jobId = jobs.jobStore.insertJob(job);
        QueueManager queues = QueueManager.getInstance();
        assertTrue(queues.enqueue(job));
        device.setSoTimeout(30000);
        device.accept().close();

        while (jobs.getJob(job.jobId).state < 8) {
            Thread.sleep(20);
        }
        assertEquals(16, jobs.getJob(job.jobId).state);
        while (queues.queues.containsKey(printerId)) {
            Thread.sleep(20);
        }
        device.close();
    }
}
