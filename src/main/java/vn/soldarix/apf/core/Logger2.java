package vn.soldarix.apf.core;

import java.util.Locale;

/**
 * Write the log to the console or the device log depending on LogConfig.level
 */
public final class Logger2 {

    /**
     * e must be non-null. A null message falls back to the class name. The device tag is always
     * "APFCore" and the console tag slot is left empty.
     */
    public final static void debugException(final Exception e) {
        //INITIALIZE
        String msg = e.getMessage();
        if (msg == null) {
            msg = e.getClass().getSimpleName();
        }

        //CHOOSE THE PROPER WAY
        switch (LogConfig.level) {
            //DEVICE LOG
            case 10:
                try {
                    PrintingService.AppLog.debug("APFCore", msg);
                } catch (Exception ex) {
                    // ignore the failure of the log
                }
                break;

            //CONSOLE
            case 0:
                // Example output: "APFCoreD: [] - IOException".
                System.out.println(String.format(Locale.US, "APFCoreD: [%s] - %s", "", msg));
                break;

            default:
                break;
        }
    }

    /**
     * A null classObject gives an empty tag. The device entry is written at debug level, while the
     * console prefix is APFCoreE.
     */
    public final static void errorForObject(final Object classObject, final Exception e) {
        //INITIALIZE
        String msg = e.getMessage();
        if (msg == null) {
            msg = e.getClass().getSimpleName();
        }

        String classname = "";
        if (classObject != null) {
            classname = classObject.getClass().getSimpleName();
        }

        //CHOOSE THE PROPER WAY
        switch (LogConfig.level) {
            //DEVICE LOG
            case 10:
                try {
                    PrintingService.AppLog.debug(classname, msg);
                } catch (Exception ex) {
                    // ignore the failure of the log
                }
                break;

            //CONSOLE
            case 0:
                System.out.println(String.format(Locale.US, "APFCoreE: [%s] - %s", classname, msg));
                break;

            default:
                break;
        }
    }

    /**
     * A null tag or message drops the entry silently.
     */
    public final static void debug(final String tag, final String msg) {
        //GUARD
        if (tag == null) {
            return;
        }

        if (msg == null) {
            return;
        }

        //CHOOSE THE PROPER WAY
        switch (LogConfig.level) {
            //DEVICE LOG
            case 10:
                try {
                    PrintingService.AppLog.debug(tag, msg);
                } catch (Exception ex) {
                    // ignore the failure of the log
                }
                break;

            //CONSOLE
            case 0:
                System.out.println(String.format(Locale.US, "APFCoreD: [%s] - %s", tag, msg));
                break;

            default:
                break;
        }
    }

    /**
     * Empty as well as null exception messages fall back to the class name. The result goes
     * through errorMessage, so a null tag drops it. Example: "Copy failed - IOException".
     */
    public final static void errorWithMessage(final String tag, final String msg, final Throwable e) {
        //INITIALIZE
        String errMsg = e.getMessage();
        if (errMsg == null || errMsg.length() == 0) {
            errMsg = e.getClass().getSimpleName();
        }

        StringBuffer buffer = new StringBuffer(msg);
        buffer.append(" - ").append(errMsg);

        Logger2.errorMessage(tag, buffer.toString());
    }

    /**
     * A null tag drops the entry. e must be non-null. An empty message falls back to the class
     * name.
     */
    public final static void error(final String tag, final Throwable e) {
        //GUARD
        if (tag == null) {
            return;
        }

        //INITIALIZE
        String msg = e.getMessage();
        if (msg == null || msg.length() == 0) {
            msg = e.getClass().getSimpleName();
        }

        //CHOOSE THE PROPER WAY
        switch (LogConfig.level) {
            //DEVICE LOG
            case 10:
                try {
                    PrintingService.AppLog.error(tag, msg);
                } catch (Exception ex) {
                    // ignore the failure of the log
                }
                break;

            //CONSOLE
            case 0:
                System.out.println(String.format(Locale.US, "APFCoreE: [%s] - %s", tag, msg));
                break;

            default:
                break;
        }
    }

    /**
     * A null tag or message drops the entry silently.
     */
    public final static void errorMessage(final String tag, final String msg) {
        //GUARD
        if (tag == null) {
            return;
        }

        if (msg == null) {
            return;
        }

        //CHOOSE THE PROPER WAY
        switch (LogConfig.level) {
            //DEVICE LOG
            case 10:
                try {
                    PrintingService.AppLog.error(tag, msg);
                } catch (Exception ex) {
                    // ignore the failure of the log
                }
                break;

            //CONSOLE
            case 0:
                System.out.println(String.format(Locale.US, "APFCoreE: [%s] - %s", tag, msg));
                break;

            default:
                break;
        }
    }
}
