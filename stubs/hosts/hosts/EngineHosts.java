// Starts the print engine's stand-in hosts on this machine, on fixed ports, and prints the
// settings that point the app at them:
//   socket printer 9100 (jobs in <folder>/printed), report server 8086 (<folder>/reports),
//   licence server 8091 (refuses), render/driver server 8090, ppd-o-matic 8092; the socket
//   printer announced over Bonjour on 127.0.0.1 (BonjourPrinterHost).
// Start: EngineHosts <folder> (README: "Stand-ins").
package hosts;

import java.io.File;

public final class EngineHosts {
    private EngineHosts() {
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "target/hosts");
        SocketPrinterHost printer = new SocketPrinterHost(new File(folder, "printed"), 9100);
        ReportHost reports = new ReportHost(new File(folder, "reports"), 8086);
        LicenceHost licence = new LicenceHost(8091);
        RenderHost render = new RenderHost(8090);
        PpdOMaticHost ppds = new PpdOMaticHost(8092);
        BonjourPrinterHost bonjour = new BonjourPrinterHost("Stand-in Laser", printer.port(), "HP", "LaserJet 4");
        System.out.println("Printer: socket://127.0.0.1:" + printer.port() + " (jobs in " + folder + "/printed)");
        System.out.println("Settings: -Dstarprint.report.url=" + reports.url()
                + " -Dstarprint.licence.url=" + licence.url()
                + " -Dstarprint.render.host=" + render.host()
                + " -Dstarprint.ppdomatic.url=" + ppds.url()
                + " -Dnet.mdns.interface=127.0.0.1");
        Thread.currentThread().join();
    }
}
