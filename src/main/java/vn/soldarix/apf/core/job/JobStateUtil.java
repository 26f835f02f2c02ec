package vn.soldarix.apf.core.job;

public final class JobStateUtil {

  /**
   * Checks whether the given value is one of the known job state codes.
   */
  public static final boolean isValidState(int state) {
    // The six codes are single bits, 1 through 32. Their sum, 63, is the value PrintManager uses
    // to list jobs in any state.
    return state == 1 || state == 2 || state == 4 ||
        state == 8 || state == 16 || state == 32;
  }
}
