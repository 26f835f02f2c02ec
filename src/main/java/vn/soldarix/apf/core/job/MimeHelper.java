package vn.soldarix.apf.core.job;

import android.content.Context;

import java.util.ArrayList;

import vn.soldarix.apf.core.JNI;
import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.download.RegexUtils;

/**
 * Calls native MIME functions.
 */
public class MimeHelper {
  /** TAG is to trace in logs */
  private static final String TAG = MimeHelper.class.getSimpleName();

  /** Instance of this class */
  private static MimeHelper instance = null;

  /**
   * Constructor. Calls mimeInit.
   *
   * @param configPath Path to the MIME configuration.
   */
  private MimeHelper(String configPath) {
    // The init result is only logged, so the instance is created even when native init fails.
    int result = JNI.mimeInit(PrintingService.getAppContext(), configPath);
    Logger2.debug(TAG, "Init result: " + result);
  }

  /**
   * Initialize the only instance of this helper class.
   *
   * @param configPath Path to the MIME configuration.
   */
  public static void init(String configPath) {
    // Only the first call counts. A later configPath is ignored.
    if (instance == null) {
      instance = new MimeHelper(configPath);
    }
  }

  /**
   * Get instance of MimeHelper.
   *
   * @return MimeHelper instance.
   */
  public static MimeHelper getInstance() {
    return instance;
  }

  /**
   * Calls mimeGetType to retrieves MIME types of input file document.
   *
   * @param inputPath Absolute path to input file.
   *
   * @return An array of MIME types.
   */
  public static String[] getMimeTypes(String inputPath) {
    if (inputPath == null || inputPath.length() == 0 || instance == null) {
      return null;
    }

    // Native MIME calls are serialized on the single instance.
    synchronized (instance) {
      return JNI.mimeGetType(inputPath);
    }
  }

  /**
   * Retrieves the filter chain of given document with defined options to transform it
   * to MIME "filterMime" or target printer.
   *
   * @param file       Input file absolute path.
   * @param fileMime   MIME type of input file. If null MIME type is resolved.
   * @param filterMime MIME type to transform to. If null MIME type is resolved.
   * @param filterCode Code passed to the native filter chain lookup.
   * @param mode       Filter chain type.
   * @param optsStr    Printing options.
   *
   * @return An array of ordered filters involved in transformation of document to target MIME.
   */
  public static ArrayList<String> getFilterChain(String file, String fileMime, String filterMime, int filterCode,
                                                 int mode, String optsStr) {
    if (instance == null) {
      return null;
    }

    final Context context = PrintingService.getAppContext();
    String temp[] = null;
    synchronized (instance) {
      if (file == null || file.length() == 0) {
        Logger2.debug(TAG, "Input file path is empty");
        return null;
      }
      String[] filterMimeSplit = null;
      if (filterMime != null) {
        // filterMime must split into exactly two parts. "image/jpeg" passes, while "image" or
        // "a/b/c" returns null.
        filterMimeSplit = filterMime.split("/");
        // Check filterMime format include type and sub type
        if (filterMimeSplit.length != 2) {
          Logger2.debug(TAG, "Invalid filter MIME: " + filterMime);
          return null;
        }
      }

      if (filterMimeSplit != null) {
        temp = JNI.mimeGetFilterChain(context, file, fileMime, filterMimeSplit[0], filterMimeSplit[1], filterCode, mode);
      } else {
        temp = JNI.mimeGetFilterChain(context, file, fileMime, null, null, filterCode, mode);
      }

      if (temp == null || temp.length == 0) {
        Logger2.errorMessage(MimeHelper.TAG, "Can not find filter chain");
        return null;
      }

      ArrayList<String> result = new ArrayList<String>();
      int count = temp.length;
      for (int i = 0; i < count; i++) {
        String aux = temp[i];
        // Null and empty entries from native code are dropped, so the list can be shorter than the
        // array.
        if (aux != null && aux.length() > 0) {
          result.add(aux);
        }
      }

      // The first filter is replaced with "ixts" only when the options hold aPrIm=1 ending at
      // whitespace or the string end. "media=A4 aPrIm=1" matches, "aPrIm=10" does not, and an
      // extraction error counts as no match.
      if (!"ixts".equals(result.get(0))) {
        boolean prlimLevel = false;
        try {
          prlimLevel = "1".equals(RegexUtils.extractBetween(optsStr, "aPrIm=", "\\s|$"));
        } catch (Exception e) {
          prlimLevel = false;
        }

        if (prlimLevel) {
          result.set(0, "ixts");
        }
      }

      return result;
    }
  }
}
