package vn.soldarix.apf.core.job;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import vn.soldarix.apf.aidl.IPreviewListener;
import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.driver.DriverUtils;
import vn.soldarix.apf.core.driver.OptionName;
import vn.soldarix.apf.core.logging.LogUtils;
import vn.soldarix.apf.core.printer.PpdOption;
import vn.soldarix.apf.core.printer.PrinterManager;
import vn.soldarix.apf.core.printer.PrinterRecord;
import vn.soldarix.apf.core.process.EnvironmentBuilder;
import vn.soldarix.apf.core.process.ProcessChain;
import vn.soldarix.apf.core.storage.CoreInstaller;

/**
 * Represents a preview session.
 */
public class PreviewSession {
  /** Session Tag */
  static final String TAG = PreviewSession.class.getSimpleName();
  /** Global counter for the number of preview sessions created up to now */
  static int sessionCounter = 1;
  /** Identification of print session. */
  String token = null;
  /** Target printer record */
  private PrinterRecord printer = null;
  /** Input file absolute path */
  private String inputPath = null;
  /** Printing options */
  private String mediaOptions = null;
  /** JPEG preview images output directory */
  String outputDir = null;
  /** Image file name pattern, formatted with the page number */
  String outputNamePattern = null;
  /** The key that application used to preview */
  String clientKey = null;
  /** The current process chain */
  ProcessChain renderTask = null;
  /** The callback in case application wants to get data directly */
  IPreviewListener callback = null;

  /**
   * Constructor.
   *
   * @param clientKey         The key that application used to preview.
   * @param token             ID of preview session.
   * @param printer           Printer record containing printer driver (PPD file)
   *                          absolute path.
   * @param inputPath         Input file absolute path.
   * @param options           Printing options.
   * @param outputDir         JPEG preview images output directory.
   * @param outputNamePattern Image file name pattern.
   */
  public PreviewSession(String clientKey, String token, PrinterRecord printer, String inputPath,
                        String options, String outputDir, String outputNamePattern) {
    // The session is created by PrintManager.startPreview, which registers it under token before
    // start2 runs.
    super();

    this.token = token;
    this.printer = printer;
    this.inputPath = inputPath;
    this.mediaOptions = options;
    this.outputDir = outputDir;
    this.outputNamePattern = outputNamePattern;
    this.clientKey = clientKey;
  }

  /**
   * Build arguments to execute filters.
   *
   * @param filterChain Filter chain of source document.
   *
   * @return Arguments to execute filter in filter chain.
   */
  private ArrayList<ArrayList<String>> buildJobArgs(ArrayList<String> filterChain) {
    final String filterBinary = CoreInstaller.getFilterBinary();
    final int size = filterChain.size();
    final ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();

    String filter;
    // Every filter gets the binary, its name, then the fixed "1", "title", "user", "1" and the
    // options. Only the first filter also gets the input path. For example, chain [a, b] gives
    // [bin, a, 1, title, user, 1, opts, input] and [bin, b, 1, title, user, 1, opts].
    for (int i = 0; i < size; i++) {
      ArrayList<String> filterArgs = new ArrayList<String>();
      filterArgs.add(filterBinary);
      filter = filterChain.get(i);
      filterArgs.add(filter);
      filterArgs.add("1");
      filterArgs.add("title");
      filterArgs.add("user");
      filterArgs.add("1");
      filterArgs.add(mediaOptions);
      if (i == 0) {
        filterArgs.add(inputPath);
      }
      result.add(filterArgs);
    }

    return result;
  }

  /**
   * Checks that the output directory is a file system location rather than a Ghostscript
   * device or pipe, and that the name pattern is a single file name inside that directory.
   */
  private static boolean isPlainOutputLocation(String dir, String pattern) {
    // Rejects "%" and "|" prefixes on the directory. The pattern must be a bare file name: not
    // empty, ".", "..", or anything containing '/'.
    if (dir.startsWith("%") || dir.startsWith("|")) {
      return false;
    }
    return pattern.length() != 0 && !".".equals(pattern) && !"..".equals(pattern)
        && pattern.indexOf('/') < 0 && pattern.equals(new File(pattern).getName());
  }

  /**
   * Puts Ghostscript parameters into given map.
   *
   * @param paramMap A map of parameters.
   */
  private boolean putGhostscriptArgs(HashMap<String, String> paramMap) {
    if (paramMap != null) {
      ArrayList<String> params = new ArrayList<String>();
      // jpeg is used unless the options are non-empty and the PPD color model option marks them
      // grayscale.
      String device = "jpeg";
      if (mediaOptions != null && mediaOptions.length() != 0) {
        PrinterManager printerManager = PrinterManager.getInstance(null);
        if (printerManager != null) {
          PpdOption option = printerManager.findPpdOption(printer.name, OptionName.COLOR_MODEL);
          if (DriverUtils.isGrayscale(mediaOptions, option)) {
            device = "jpeggray";
            Logger2.debug(TAG, String.format(Locale.US, "[Prw %d] - %s", sessionCounter,
                "Set mono color driver"));
          }
        }
      }

      String arg = "-sDEVICE=" + device;
      params.add(arg);

      // The same pattern is later filled in with String.format and the page number to report the
      // page path. For example, "p%d.jpg" gives "p3.jpg" for page 3, so the pattern must suit both
      // Ghostscript and String.format.
      arg = "-sOutputFile=" + outputDir + "/" + outputNamePattern;
      params.add(arg);

      arg = "-r100";
      params.add(arg);

      final int size = params.size();
      // The count goes first, then GSP0..GSP2. For example, GSP_CNT=3, GSP0=-sDEVICE=jpeg,
      // GSP1=-sOutputFile=dir/p%d.jpg, GSP2=-r100.
      paramMap.put("GSP_CNT", Integer.toString(size));

      for (int i = 0; i < size; ++i) {
        paramMap.put(String.format(Locale.US, "GSP%d", i), params.get(i));
      }

      return true;
    }

    return false;
  }

  /**
   * Starts a preview session.
   *
   * @return 0 If success.
   */
  public final long start2() {
    // Every failure returns -1. Only 0 means the render thread was started.
    if (printer == null || inputPath == null || mediaOptions == null || outputDir == null ||
        outputNamePattern == null) {
      return -1;
    }

    if (!isPlainOutputLocation(outputDir, outputNamePattern)) {
      Logger2.errorMessage(TAG, "Invalid preview output location");
      return -1;
    }

    final MimeHelper mimeHelper = MimeHelper.getInstance();
    final ArrayList<String> filterChain = mimeHelper.getFilterChain(inputPath, null, null,
        0, 1, mediaOptions);
    if (filterChain == null || filterChain.isEmpty()) {
      Logger2.errorMessage(TAG, "Could not get the filter chain for preview");
      return -1;
    }

    LogUtils.logProcessChain("[Prw %d] - %s", sessionCounter, filterChain);
    // The PPD path is checked only after the filter chain lookup, so a missing driver is reported
    // after a chain was found.
    if (printer.ppdPath == null || printer.ppdPath.length() == 0) {
      Logger2.errorMessage(TAG, "Could not find printer driver with name: " + printer.name);
      return -1;
    }

    final Context context = PrintingService.getAppContext();
    LogUtils.logPrinterInfo("[Prw %d] - %s", context, sessionCounter, printer);
    final HashMap<String, String> paramMap = EnvironmentBuilder.buildEnvironment
        (new CoreInstaller(context));

    paramMap.put("PPD", printer.ppdPath);

    if (!putGhostscriptArgs(paramMap)) {
      Logger2.errorMessage(TAG, "Can not init preview param!");
      return -1;
    }

    LogUtils.logOption("[Prw %d] - %s", sessionCounter, mediaOptions);
    final ArrayList<ArrayList<String>> jobArgs = buildJobArgs(filterChain);

    renderTask = new ProcessChain();
    renderTask.setConfig(paramMap, jobArgs);
    renderTask.mode = 2;
    renderTask.filter = new PreviewPageCallback(this);
    renderTask.label = String.format(Locale.US, "[Prw %d] - %s", sessionCounter, "");
    // The counter is incremented after the label is built, so this session's logs and label share
    // one number. It is static and unsynchronized.
    sessionCounter++;

    // Waits for PreviewThread's notifyAll on renderTask. An interrupt here returns -1, but the
    // thread already started keeps running. The thread starts while renderTask is held, so its
    // notifyAll cannot come before the wait.
    synchronized(renderTask) {
      new PreviewThread(this).start();
      try {
        // Wait for process chain to run
        renderTask.wait();
      } catch (Exception e) {
        return -1;
      }
    }

    return 0;
  }
}
