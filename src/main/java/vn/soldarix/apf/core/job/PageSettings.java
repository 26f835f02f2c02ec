package vn.soldarix.apf.core.job;

/**
 * Holds information of page which can override or customize the default
 * settings of print job, printer and driver.
 */
public final class PageSettings {

  /* PAGE SETTINGS */
  /** Set portrait / landscape */
  public int orientation = 0;
  /** Duplex option */
  public boolean duplex = false;
  /** Language level option */
  public int languageLevel = -1;
  /** Color option */
  public boolean color = false;
  /** Page's physical dimensions. */
  public float pageWidth = -1;
  /**
   * Like pageWidth, this starts at -1 until assigned.
   */
  public float pageHeight = -1;
  /** Page's imageable area margins. */
  public float marginLeft = -1;
  public float marginRight = -1;
  public float marginTop = -1;
  public float marginBottom = -1;

  /**
   * Constructor. Initializes default values.
   */
  public PageSettings() {
    // These repeat the field initializers, so a changed default must be changed in both places.
    this.orientation = 0;
    this.duplex = false;
    this.languageLevel = -1;
    this.color = false;
    this.pageWidth = -1;
    this.pageHeight = -1;
    this.marginLeft = -1;
    this.marginRight = -1;
    this.marginTop = -1;
    this.marginBottom = -1;
  }

  /**
   * Checks if the lowest bit of the orientation value is set.
   *
   * @return true if the bit is set, false otherwise.
   */
  public final boolean isOrientationBitSet() {
    // Any odd orientation returns true. For example, 1 and 3 give true, and 0 and 2 give false.
    return ((this.orientation & 1) == 1);
  }

  @Override
  public final String toString() {
    // Margins are printed in the order top, left, right, bottom, not in field order.
    return "Orientation: " + orientation +
            ", Duplex: " + duplex +
            ", LanguageLevel: " + languageLevel +
            ", IsColor: " + color +
            "\nPage: " + pageWidth + "x" + pageHeight +
            " -->  T: " + marginTop + ", L: " + marginLeft + ", R: " + marginRight + ", B: " +
            marginBottom;
  }
}
