/*
 * Collects print job settings, checks each value in its setter, and converts the whole set to and
 * from an Android Intent and a space-separated key=value string. Numeric and flag fields use UNSET
 * (-1) for "not given", string fields use null, and both are left out when serializing.
 * readIntent/fromIntent and fromString pass incoming values through the same setters and ignore
 * their rejections, while fromString keeps unrecognised keys as Choice entries. toString and
 * toArray emit the same keys, with flag fields written as true/false. The margin setters and
 * setWatermark share refreshWatermarkMargin, which ties the bottom margin to the presence of QR
 * watermark text.
 */
package vn.soldarix.apf.printoption;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Locale;

public class PrintOptions {
    /**
     * Marks a numeric field as not given; appendOptions and toOptionList skip any value whose text
     * is "-1", so UNSET fields never reach the serialized output.
     */
    public static final int UNSET = -1;
    protected String pageRanges = null;
    protected String outputOrder = null;
    protected String sides = null;
    protected String pageSet = null;
    protected String pageBorder = null;
    protected String numberUpLayout = null;
    /**
     * Stored in sanitized form, with spaces replaced by "__"; getWatermark converts it back.
     */
    protected String watermark = null;
    protected int waterSize = UNSET;
    /**
     * Set together with watermarkExt through setWatermark; while it is non-empty, the bottom
     * margin is held at a floor.
     */
    protected String watermarkQr = null;
    protected String watermarkExt = null;
    protected int backendSize = UNSET;
    protected int backendDuration = UNSET;
    private int txtMarginLeft = UNSET;
    private int txtMarginRight = UNSET;
    private int txtMarginTop = UNSET;
    private int txtMarginBottom = UNSET;
    /**
     * Flag fields here hold 1, 0 or UNSET; the is* getters treat only 1 as true, and toString
     * writes 1 and 0 as true and false.
     */
    protected int fitToPage = UNSET;
    protected int collate = UNSET;
    protected int mirror = UNSET;
    protected int raw = UNSET;
    protected int orientation = UNSET;
    protected int copies = UNSET;
    protected int numberUp = UNSET;
    protected long urlCachedTo = UNSET;
    protected long urlLoadTo = UNSET;
    /**
     * Extra key=value pairs beyond the fixed fields, appended after them in toString and toArray
     * and filled by fromString with any key setOption does not handle.
     */
    protected ArrayList<Choice> choices = null;
    /**
     * Carried through the intent under OptionType, but fromIntent resets it to 0 after reading.
     */
    protected int optionType = 0;

    /**
     * Appends each kept pair as key=value, separated by single spaces, skipping pairs whose value
     * is null or "-1". With checkBool, "1" and "0" become true and false, so {"collate","1"}
     * appends "collate=true". A separator is added only when str is already non-empty, so a second
     * call continues the same line.
     */
    protected static StringBuffer appendOptions(String[][] options,
            boolean checkBool, StringBuffer str) {
        int t = options.length;

        for (int i = 0; i < t; ++i) {
            if (options[i][1] != null && !options[i][1].equals("-1")) {
                String value = options[i][1];

                if (checkBool) {
                    if (value.equals("1"))
                        value = "true";
                    else if (value.equals("0"))
                        value = "false";
                }

                if (str.length() != 0)
                    str.append(' ');

                str.append(options[i][0]).append('=').append(value);
            }
        }

        return str;
    }

    /**
     * Uses the same filtering and boolean mapping as appendOptions, but returns one key=value
     * string per kept pair in a new list instead of joining them.
     */
    protected static ArrayList<String> toOptionList(String[][] options,
            boolean checkBool) {
        ArrayList<String> data = new ArrayList<String>();
        int t = options.length;

        for (int i = 0; i < t; ++i) {
            if (options[i][1] != null && !options[i][1].equals("-1")) {
                String value = options[i][1];

                if (checkBool) {
                    if (value.equals("1"))
                        value = "true";
                    else if (value.equals("0"))
                        value = "false";
                }

                data.add(new StringBuffer().append(options[i][0]).append("=")
                        .append(value).toString());
            }
        }

        return data;
    }

    /**
     * Parses one item between commas: "4" gives 4..4 and "2-6" gives 2..6, while more than one
     * dash gives null. A trailing dash is checked up front because split drops trailing empty
     * strings, so "5-" would otherwise parse as 5..5.
     */
    private PageRange parseRange(String range) {
        if (range == null || range.isEmpty() 
                || range.endsWith("-") || range.startsWith("-"))
            return null;

        PageRange pr = null;
        // A non-numeric part throws after pr was created, and the exception is swallowed, so the
        // range comes back with UNSET in place of the bad bound. For example, "x-3" gives start
        // -1, which validatePageRanges then rejects through its start <= 0 or start > end test.
        try {
            final String[] p = range.trim().split("-");
            if (p.length == 1) {
                pr = new PageRange(this);
                pr.start = Integer.valueOf(p[0]);
                pr.end = pr.start;
            } else if (p.length == 2) {
                pr = new PageRange(this);
                pr.start = Integer.valueOf(p[0]);
                pr.end = Integer.valueOf(p[1]);
            }
        } catch (Exception ex) {
        }

        return pr;
    }

    // keeps a bottom margin of at least 55 while a QR watermark is set
    private void refreshWatermarkMargin() {
        if (watermarkQr != null && watermarkQr.length() != 0) {
            // An UNSET bottom margin (-1) also counts as below the floor and is raised.
            if (txtMarginBottom < 55) {
                txtMarginBottom = 55;
            }
        }
    }

    /**
     * Returns null for null or non-ASCII text, which every caller treats as rejection; empty text
     * is returned unchanged and so is accepted. Spaces become "__" so the value stays a single
     * token in the space-separated string that fromString splits, e.g. "Top Secret" becomes
     * "Top__Secret".
     */
    private static String sanitizeWatermark(String str) {
        if (str == null || str.length() == 0)
            return str;

        try {
            if (!str.matches("^\\p{ASCII}*$"))
                throw new RuntimeException(String.format(Locale.US,
                        "Watermark [%s] contain invalid character. Use ASCII only!",
                        str));
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return null;
        }

        // text made only of white spaces is rejected
        if (str.trim().length() == 0)
            return null;

        return str.replace(" ", "__");
    }

    /**
     * Returns null for a null intent.
     */
    public static PrintOptions fromIntent(Intent i) {
        if (i != null) {
            final PrintOptions op = new PrintOptions();
            op.readIntent(i);
            op.optionType = 0;
            return op;
        }
        return null;
    }

    /**
     * Reads text in the format toString writes: tokens are split on single spaces, then each is
     * split on "=". Tokens without exactly one "=" are skipped, so "copies=" or a value containing
     * "=" is dropped. Keys that setOption does not handle become Choice entries, including awu56,
     * awt56 and the page-* margin keys written by toString. A non-numeric value for copies,
     * number-up or orientation-requested makes Integer.parseInt throw NumberFormatException out of
     * this method.
     */
    public static PrintOptions fromString(String str) {
        if (str != null) {
            PrintOptions op = new PrintOptions();
            ArrayList<Choice> ex = new ArrayList<Choice>();
            String[] opts = str.split(" ");
            for (String opt : opts) {
                final String[] kv = opt.split("=");
                if (kv.length == 2 && kv[0] != null && kv[1] != null) {
                    if (!op.setOption(kv[0], kv[1])) {
                        ex.add(new Choice(kv[0], kv[1], null));
                    }
                }
            }

            if (!ex.isEmpty())
                op.setChoices(ex);
            return op;
        }
        return null;
    }

    public boolean isMirror() {
        return this.mirror == 1;
    }

    public boolean isRaw() {
        return this.raw == 1;
    }

    public ArrayList<Choice> getChoices() {
        return choices;
    }

    /**
     * Both limits must be positive, otherwise nothing changes; this is why readIntent's UNSET
     * defaults leave these fields as they were.
     */
    public boolean setBackendLimits(int size, int duration) {
        if (size <= 0 || duration <= 0)
            return false;

        this.backendSize = size;
        this.backendDuration = duration;

        return true;
    }

    /**
     * Each side goes through its own setter, which may refuse a negative value other than UNSET;
     * the result is true either way.
     */
    public boolean setMargins(int top, int left, int right, int bottom) {
        setTxtMarginBottom(bottom);
        setTxtMarginLeft(left);
        setTxtMarginRight(right);
        setTxtMarginTop(top);

        return true;
    }

    /**
     * Accepts zero, a positive timeout or UNSET; any other negative value is refused and leaves
     * the field unchanged.
     */
    public boolean setUrlCachedTo(long timeout) {
        if (timeout < 0 && timeout != UNSET)
            return false;

        this.urlCachedTo = timeout;
        return true;
    }

    /**
     * Returns true whenever the key is known, even if the setter refused the value, and false only
     * for unknown keys, which fromString then keeps as choices. The boolean keys become 1 only for
     * "true" in any letter case; any other text sets 0.
     */
    protected boolean setOption(String key, String value) {
        if (key.equals("page-ranges"))
            setPageRanges(value);
        else if (key.equals("outputorder"))
            setOutputOrder(value);
        else if (key.equals("sides"))
            setSides(value);
        else if (key.equals("page-set"))
            setPageSet(value);
        else if (key.equals("page-border"))
            setPageBorder(value);
        else if (key.equals("number-up-layout"))
            setNumberUpLayout(value);
        else if (key.equals("aw65"))
            setWatermarkText(value);
        else if (key.equals("orientation-requested"))
            setOrientation(Integer.parseInt(value));
        else if (key.equals("copies"))
            setCopies(Integer.parseInt(value));
        else if (key.equals("number-up"))
            setNumberUp(Integer.parseInt(value));
        else if (key.equals("fit-to-page"))
            setFitToPage(value.equalsIgnoreCase("true"));
        else if (key.equals("collate"))
            setCollate(value.equalsIgnoreCase("true"));
        else if (key.equals("mirror"))
            setMirror(value.equalsIgnoreCase("true"));
        else if (key.equals("raw"))
            setRaw(value.equalsIgnoreCase("true"));
        else if (key.equals("abks20")) {
        	// The field is reset to UNSET first, so an unparseable value clears it; any parseable
        	// integer is kept, without the positivity check that setBackendLimits applies.
        	backendSize = UNSET;
        	try { backendSize = Integer.parseInt(value); } catch (Exception ex) { }
        } else if (key.equals("abkd80")) {
        	backendDuration = UNSET;
        	try { backendDuration = Integer.parseInt(value); } catch (Exception ex) { }
        } else if ("ucdTO".equals(key)) {
        	// The two timeouts use the same reset-then-parse pattern, with no range check.
        	urlCachedTo = UNSET;
        	try { urlCachedTo = Long.parseLong(value); } catch (Exception ex) { }
        } else if ("uldTO".equals(key)) {
        	urlLoadTo = UNSET;
        	try { urlLoadTo = Long.parseLong(value); } catch (Exception ex) { }
        }
        else
            return false;

        return true;
    }

    /**
     * Copies the elements of opts into this object's own list, and null sets choices to null. When
     * opts is already the current list, a new list is made first, because clearing in place would
     * empty opts before addAll runs.
     */
    public boolean setChoices(ArrayList<Choice> opts) {
        if (choices == null || choices == opts) {
            choices = new ArrayList<Choice>();
        }
        choices.clear();

        if (opts == null) {
            choices = null;
        } else
            choices.addAll(opts);

        return true;
    }

    /**
     * Rejects a null choice, value or key. Otherwise it replaces the first entry with an equal key
     * in place, keeping its position, or appends; adding key "tray" twice leaves one "tray" entry
     * holding the newer value.
     */
    public boolean addChoice(Choice choice) {
        if (choice == null || choice.getValue() == null)
            return false;

        final String key = choice.getKey();
        if (key == null)
            return false;

        if (choices == null)
            choices = new ArrayList<Choice>();

        int i = 0;
        String k = null;
        int t = choices.size();

        for (; i < t; ++i) {
            k = choices.get(i).getKey();
            if (k != null && k.equals(key))
                break;
        }

        if (i < t)
            choices.set(i, choice);
        else
            choices.add(choice);

        return true;
    }

    public boolean setCollate(boolean b) {
        collate = b ? 1 : 0;
        return true;
    }

    /**
     * Reads every extra that toIntent writes, under the same names. Missing int and long extras
     * default to UNSET, so setters that accept UNSET reset their field, while setBackendLimits and
     * setWaterSize refuse it and keep the current value. Missing string extras come back null,
     * which clears most string fields but is refused by both watermark setters. choices is
     * replaced by the intent's list as given.
     */
    protected final void readIntent(Intent i) {
        if (i != null) {
            choices = i.getParcelableArrayListExtra("ExOptions");
            collate = i.getIntExtra("Collate", UNSET);
            fitToPage = i.getIntExtra("FitToPage", UNSET);
            mirror = i.getIntExtra("PrintMirror", UNSET);
            raw = i.getIntExtra("PrintRaw", UNSET);
            setCopies(i.getIntExtra("NumCopies", UNSET));
            optionType = i.getIntExtra("OptionType", 0);
            setOrientation(i.getIntExtra("Orientation", UNSET));
            setOutputOrder(i.getStringExtra("OutputOrder"));
            setPageRanges(i.getStringExtra("PageRanges"));
            setPageSet(i.getStringExtra("PageSet"));
            setNumberUp(i.getIntExtra("PagesPerSheet", UNSET));
            setWatermarkText(i.getStringExtra("WaterMark"));
            // WaterSize travels as a string: a missing or non-numeric value throws inside parseInt
            // and is ignored, and the "-1" that toIntent writes for UNSET is refused by
            // setWaterSize.
            try {
                setWaterSize(Integer.parseInt(i.getStringExtra("WaterSize")));
            } catch (Exception ex) {
            }
            setMargins(i.getIntExtra("TxtMarginTop", UNSET),
                    i.getIntExtra("TxtMarginLeft", UNSET),
                    i.getIntExtra("TxtMarginRight", UNSET),
                    i.getIntExtra("TxtMarginBottom", UNSET));
            setWatermark(i.getStringExtra("WaterMarkQR"),
                    i.getStringExtra("WaterMarkExt"));
            setPageBorder(i.getStringExtra("PPSBorder"));
            setNumberUpLayout(i.getStringExtra("PPSLayout"));
            setSides(i.getStringExtra("Side"));
            setBackendLimits(i.getIntExtra("BackendSize", UNSET),
                    i.getIntExtra("BackendDuration", UNSET));
            setUrlCachedTo(i.getLongExtra("UrlCachedTO", UNSET));
            setUrlLoadTo(i.getLongExtra("UrlLoadTO", UNSET));
        }
    }

    /**
     * Follows the same rule as setUrlCachedTo.
     */
    public boolean setUrlLoadTo(long timeout) {
        if (timeout < 0 && timeout != UNSET)
            return false;

        this.urlLoadTo = timeout;
        return true;
    }

    /**
     * Nothing changes unless the QR text survives sanitizing; ext is sanitized separately and may
     * end up null without failing the call. Non-empty QR text then raises the bottom margin.
     */
    public boolean setWatermark(String text, String ext) {
        String str = sanitizeWatermark(text);

        if (str == null)
            return false;

        watermarkQr = str;
        watermarkExt = sanitizeWatermark(ext);
        refreshWatermarkMargin();

        return true;
    }

    public boolean setFitToPage(boolean b) {
        fitToPage = b ? 1 : 0;
        return true;
    }

    /**
     * null clears the ranges; otherwise the string is stored only if validatePageRanges accepts
     * it, and a rejected string keeps the previous value.
     */
    public boolean setPageRanges(String pages) {
        boolean b;

        if (pages == null) {
            this.pageRanges = null;
            b = true;
        } else {
            b = validatePageRanges(pages);
            if (b)
                this.pageRanges = pages;
        }

        return b;
    }

    public boolean setMirror(boolean b) {
        mirror = b ? 1 : 0;
        return true;
    }

    /**
     * Accepts comma-separated items, each a single page or an inclusive start-end range starting
     * at 1 or more, listed in strictly increasing, non-overlapping order. "1-3,5,7-9" passes;
     * "1-3,3-5" fails because 3 >= 3, "5-2" fails on start > end, and "0" fails on start <= 0. Any
     * space, tab or line break fails at once.
     */
    public boolean validatePageRanges(String pages) {
        if (pages == null || pages.isEmpty() || 
                pages.endsWith(",") || pages.startsWith(",") ||
                pages.endsWith("-") || pages.startsWith("-") ||
                pages.indexOf(' ') >= 0 ||
                pages.indexOf('\t') >= 0 ||
                pages.indexOf('\n') >= 0 ||
                pages.indexOf('\r') >= 0)
            return false;

        // An empty item, as from "1,,2", makes parseRange return null and stops the loop.
        final String[] arr = pages.trim().split(",");
        ArrayList<PageRange> pr = new ArrayList<PageRange>();

        for (int i = 0; i < arr.length; ++i) {
            PageRange r = parseRange(arr[i]);
            if (r != null) {
                if (r.start <= 0 || r.start > r.end)
                    break;

                pr.add(r);
            } else
                break;
        }

        // A break leaves fewer ranges than items, which is how one bad item fails the whole
        // string.
        if (pr.size() != arr.length)
            return false;

        // pr holds at least one range here, since the input is non-empty and every item parsed.
        PageRange pre = pr.remove(0);
        while (!pr.isEmpty()) {
            PageRange cur = pr.remove(0);
            if (pre.end >= cur.start)
                return false;
            else
                pre = cur;
        }

        return true;
    }

    public boolean setRaw(boolean b) {
        raw = b ? 1 : 0;
        return true;
    }

    /**
     * Accepts UNSET or a positive count; zero and other negative values are refused.
     */
    public boolean setCopies(int copies) {
        if (copies == UNSET || copies > 0) {
            this.copies = copies;
            return true;
        }

        return false;
    }

    /**
     * Accepts only 1, 2, 4, 6, 9 or 16 pages per sheet, or UNSET.
     */
    public boolean setNumberUp(int nup) {
        if (nup == UNSET || nup == 1 || nup == 2 || nup == 4 || nup == 6
                || nup == 9 || nup == 16) {
            this.numberUp = nup;
            return true;
        }

        return false;
    }

    /**
     * null is accepted and clears the value; any string outside the listed names is refused and
     * the old value kept, the same pattern used by the other string setters.
     */
    public boolean setPageBorder(String str) {
        final boolean b = str == null || str.equals("none")
                || str.equals("double") || str.equals("double-thick")
                || str.equals("single") || str.equals("single-thick");

        if (b)
            this.pageBorder = str;

        return b;
    }

    /**
     * Builds the same key=value entries as toString, as separate strings: fixed fields first, then
     * the four flags as true/false, then choices that have a value. Returns null rather than an
     * empty array when nothing is set.
     */
    public String[] toArray() {
        final String[][] arr = {
                { "page-ranges", pageRanges }, { "outputorder", outputOrder },
                { "sides", sides }, { "page-set", pageSet },
                { "page-border", pageBorder },
                { "number-up-layout", numberUpLayout },
                { "aw65", watermark }, { "awu56", watermarkQr },
                { "awt56", watermarkExt },
                { "abks20", String.valueOf(backendSize) },
                { "abkd80", String.valueOf(backendDuration) },
                { "ucdTO", String.valueOf(urlCachedTo) },
                { "uldTO", String.valueOf(urlLoadTo) },
                { "orientation-requested", String.valueOf(orientation) },
                { "copies", String.valueOf(copies) },
                { "number-up", String.valueOf(numberUp) },
                { "page-bottom", String.valueOf(txtMarginBottom) },
                { "page-left", String.valueOf(txtMarginLeft) },
                { "page-right", String.valueOf(txtMarginRight) },
                { "page-top", String.valueOf(txtMarginTop)}
        };
        final String[][] brr = {
                { "fit-to-page", String.valueOf(fitToPage) },
                { "collate", String.valueOf(collate) },
                { "mirror", String.valueOf(mirror) },
                { "raw", String.valueOf(raw) }
        };
        final ArrayList<String> a1 = toOptionList(arr, false);
        final ArrayList<String> a2 = toOptionList(brr, true);
        final ArrayList<String> arl = new ArrayList<String>();

        arl.addAll(a1);
        arl.addAll(a2);

        if (choices != null) {
            for (Choice choice : choices) {
                if (choice == null || choice.getValue() == null)
                    continue;

                arl.add(new StringBuffer().append(choice.getKey()).append("=")
                        .append(choice.getValue()).toString());
            }
        }

        if (arl.size() == 0)
            return null;

        final String[] s = new String[arl.size()];
        arl.toArray(s);

        return s;
    }

    /**
     * Writes every field under the extra names that readIntent reads, including UNSET and null
     * values, with waterSize sent as a string to match readIntent's parsing.
     */
    public Intent toIntent() {
        final Intent i = new Intent();

        i.putExtra("Collate", collate);
        i.putExtra("FitToPage", fitToPage);
        i.putExtra("NumCopies", copies);
        i.putExtra("OptionType", optionType);
        i.putExtra("Orientation", orientation);
        i.putExtra("OutputOrder", outputOrder);
        i.putExtra("PageRanges", pageRanges);
        i.putExtra("PageSet", pageSet);
        i.putExtra("PagesPerSheet", numberUp);
        i.putExtra("PPSBorder", pageBorder);
        i.putExtra("PPSLayout", numberUpLayout);
        i.putExtra("WaterMark", watermark);
        i.putExtra("WaterSize", String.valueOf(waterSize));
        i.putExtra("WaterMarkQR", watermarkQr);
        i.putExtra("WaterMarkExt", watermarkExt);
        i.putExtra("TxtMarginBottom", txtMarginBottom);
        i.putExtra("TxtMarginLeft", txtMarginLeft);
        i.putExtra("TxtMarginRight", txtMarginRight);
        i.putExtra("TxtMarginTop", txtMarginTop);
        i.putExtra("PrintMirror", mirror);
        i.putExtra("PrintRaw", raw);
        i.putExtra("Side", sides);
        i.putParcelableArrayListExtra("ExOptions", choices);
        i.putExtra("BackendSize", backendSize);
        i.putExtra("BackendDuration", backendDuration);
        i.putExtra("UrlCachedTO", urlCachedTo);
        i.putExtra("UrlLoadTO", urlLoadTo);

        return i;
    }

    /**
     * Accepts UNSET or 3 to 6; other values leave the field unchanged.
     */
    public boolean setOrientation(int orientation) {
        final boolean b = orientation == UNSET || orientation == 4
                || orientation == 3 || orientation == 5 || orientation == 6;

        if (b)
            this.orientation = orientation;

        return b;
    }

    public boolean setNumberUpLayout(String str) {
        final boolean b = str == null || str.equals("btlr")
                || str.equals("btrl") || str.equals("lrbt")
                || str.equals("lrtb") || str.equals("rlbt")
                || str.equals("rltb") || str.equals("tblr")
                || str.equals("tbrl");

        if (b)
            this.numberUpLayout = str;

        return b;
    }

    public int getBackendSize() {
        return backendSize;
    }

    /**
     * Accepts positive sizes only, so this setter cannot reset the field to UNSET.
     */
    public boolean setWaterSize(int size) {
        if (size > 0) {
            this.waterSize = size;
            return true;
        }

        return false;
    }

    public boolean setOutputOrder(String order) {
        final boolean b = order == null || order.equals("reverse")
                || order.equals("normal");

        if (b)
            this.outputOrder = order;

        return b;
    }

    public int getBackendDuration() {
        return backendDuration;
    }

    /**
     * Accepts UNSET or a non-negative value, then reapplies the QR watermark floor, as the other
     * three margin setters also do.
     */
    public boolean setTxtMarginLeft(int margin) {
        boolean b = false;
        if (margin == UNSET || margin >= 0) {
            txtMarginLeft = margin;
            b = true;
        }

        refreshWatermarkMargin();

        return b;
    }

    public boolean setSides(String sides) {
        final boolean b = sides == null || sides.equals("one-sided")
                || sides.equals("two-sided-long-edge")
                || sides.equals("two-sided-short-edge");

        if (b)
            this.sides = sides;

        return b;
    }

    public String getPageRanges() {
        return this.pageRanges;
    }

    public boolean setWatermarkText(String text) {
        final String str = sanitizeWatermark(text);

        if (str == null)
            return false;

        this.watermark = str;
        return true;
    }

    public boolean setTxtMarginRight(int margin) {
        boolean b = false;
        if (margin == UNSET || margin >= 0) {
            txtMarginRight = margin;
            b = true;
        }

        refreshWatermarkMargin();

        return b;
    }

    public int getCopies() {
        return this.copies;
    }

    public boolean setPageSet(String str) {
        final boolean b = str == null || str.equals("even") || str.equals("odd");

        if (b)
            this.pageSet = str;

        return b;
    }

    public boolean setTxtMarginTop(int margin) {
        boolean b = false;
        if (margin == UNSET || margin >= 0) {
            txtMarginTop = margin;
            b = true;
        }

        refreshWatermarkMargin();

        return b;
    }

    public boolean isCollate() {
        return this.collate == 1;
    }

    /**
     * With QR text set, a requested bottom margin below the floor is stored and then lifted, so 20
     * ends as 55 while the call still returns true.
     */
    public boolean setTxtMarginBottom(int margin) {
        boolean b = false;
        if (margin == UNSET || margin >= 0) {
            txtMarginBottom = margin;
            b = true;
        }

        refreshWatermarkMargin();

        return b;
    }

    public int getNumberUp() {
        return this.numberUp;
    }

    public String getPageBorder() {
        return this.pageBorder;
    }

    public String getNumberUpLayout() {
        return this.numberUpLayout;
    }

    public boolean isFitToPage() {
        return this.fitToPage == 1;
    }

    public String getOutputOrder() {
        return this.outputOrder;
    }

    public String getSides() {
        return this.sides;
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Reverses the "__" substitution from sanitizeWatermark, so "Top__Secret" reads back as "Top
     * Secret".
     */
    public String getWatermark() {
        return this.watermark != null ? this.watermark.replace("__", " ") : null;
    }

    public int getWaterSize() {
        return this.waterSize;
    }

    /**
     * Joins every set option into one space-separated key=value line in the format fromString
     * reads. The key order differs from toArray, and with nothing set the result is "" rather than
     * null.
     */
    @Override
    public String toString() {
        final String[][] arr = {
                { "page-ranges", pageRanges }, { "outputorder", outputOrder },
                { "sides", sides }, { "page-set", pageSet },
                { "page-border", pageBorder },
                { "number-up-layout", numberUpLayout },
                { "orientation-requested", String.valueOf(orientation) },
                { "copies", String.valueOf(copies) },
                { "number-up", String.valueOf(numberUp) },
                { "aw65", watermark }, { "awu56", watermarkQr },
                { "awt56", watermarkExt },
                { "abks20", String.valueOf(backendSize) },
                { "abkd80", String.valueOf(backendDuration) },
                { "ucdTO", String.valueOf(urlCachedTo) },
                { "uldTO", String.valueOf(urlLoadTo) },
                { "page-bottom", String.valueOf(txtMarginBottom) },
                { "page-left", String.valueOf(txtMarginLeft) },
                { "page-right", String.valueOf(txtMarginRight) },
                { "page-top", String.valueOf(txtMarginTop) }
        };
        final String[][] brr = {
                { "fit-to-page", String.valueOf(fitToPage) },
                { "collate", String.valueOf(collate) },
                { "mirror", String.valueOf(mirror) },
                { "raw", String.valueOf(raw) }
        };
        final StringBuffer str = new StringBuffer();

        appendOptions(arr, false, str);
        appendOptions(brr, true, str);

        if (choices != null) {
            for (Choice choice : choices) {
                if (choice == null || choice.getValue() == null)
                    continue;
                if (str.length() != 0)
                    str.append(' ');
                str.append(choice.getKey()).append('=')
                        .append(choice.getValue());
            }
        }

        return str.toString();
    }

    /**
     * Returns null unless both QR text and ext are set; the QR text has "__" turned back into
     * spaces, while ext is returned as stored.
     */
    public String[] getWatermarkPair() {
        String[] wm = null;
        if (watermarkQr != null && watermarkExt != null) {
            wm = new String[2];
            try {
                wm[0] = watermarkQr.replace("__", " ");
            } catch (Exception ex) {
            }
            wm[1] = watermarkExt;
        }
        return wm;
    }

    public int getTxtMarginLeft() {
        return txtMarginLeft;
    }

    public int getTxtMarginRight() {
        return txtMarginRight;
    }

    public int getTxtMarginTop() {
        return txtMarginTop;
    }

    public int getTxtMarginBottom() {
        return txtMarginBottom;
    }

    public String getPageSet() {
        return this.pageSet;
    }
}
