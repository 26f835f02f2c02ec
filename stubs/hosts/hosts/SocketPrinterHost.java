// Stand-in for a network printer that takes raw jobs on a socket (JetDirect, port 9100: the
// app's socket:// printers): listens on 127.0.0.1 and saves each job it receives to
// <folder>/job-<n>.prn. A connection that sends nothing (the engine checking that the printer
// answers) is no job. While held, the printer keeps a job's connection open after the data, as a
// printer still printing does, so the sender waits until it is let go or the job is cancelled.
// Start: SocketPrinterHost <folder> [port, default 9100]; add the printer as
// socket://127.0.0.1:<port>.
package hosts;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SocketPrinterHost implements Closeable {
    private final File folder;
    private final ServerSocket server;
    private final List<File> jobs = new ArrayList<File>();
    private boolean held;

    public SocketPrinterHost(File folder, int port) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "socket-printer");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public synchronized void hold(boolean hold) {
        held = hold;
        notifyAll();
    }

    /** The jobs saved so far, oldest first. */
    public synchronized List<File> jobs() {
        return new ArrayList<File>(jobs);
    }

    /** Waits until count jobs are saved; the jobs then, which may be fewer after the time-out. */
    public synchronized List<File> awaitJobs(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (jobs.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return jobs();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                Thread t = new Thread(() -> receive(client), "socket-printer-job");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void receive(Socket client) {
        try (Socket s = client; InputStream in = s.getInputStream()) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                data.write(buf, 0, n);
            }
            if (data.size() == 0) {
                return;
            }
            synchronized (this) {
                File job = new File(folder, "job-" + (jobs.size() + 1) + ".prn");
                Files.write(job.toPath(), data.toByteArray());
                jobs.add(job);
                notifyAll();
                while (held && !server.isClosed()) {
                    wait(200);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the sender went away
        }
    }

    @Override
    public synchronized void close() throws IOException {
        server.close();
        notifyAll();
    }

    public static void main(String[] args) throws Exception {
        SocketPrinterHost host = new SocketPrinterHost(new File(args[0]),
                args.length > 1 ? Integer.parseInt(args[1]) : 9100);
        System.out.println("Socket printer on socket://127.0.0.1:" + host.port() + ", jobs in " + args[0]);
        Thread.currentThread().join();
    }
}
