// The jobs a device printer stand-in (USB, Bluetooth) has received, one byte array a connection.
package hosts;

import java.util.ArrayList;
import java.util.List;

public class ReceivedJobs {
    private final List<byte[]> jobs = new ArrayList<byte[]>();

    synchronized void addJob(byte[] job) {
        jobs.add(job);
        notifyAll();
    }

    /** The jobs received so far, oldest first. */
    public synchronized List<byte[]> jobs() {
        return new ArrayList<byte[]>(jobs);
    }

    /** Waits until count jobs have arrived; the jobs then, which may be fewer after the time-out. */
    public synchronized List<byte[]> awaitJobs(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (jobs.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return jobs();
    }
}
