/*
 * Caches mail messages from an IMAP store on local storage: each message gets a directory under
 * the data folder, holding an HTML rendering and its inline parts named by content id. connect()
 * opens a store into a pending slot, and commitPendingStore() or isConnected() swaps it in as the
 * current store. getFolder, listFolders and fetchContent all read from that current store, so a
 * commit has to happen before any folder access. saveMessage drives the flow: it resolves the
 * directory and returns early when the content is already cached. Otherwise it fetches the body
 * through fetchContent, lets MailMessage split it into parts, writes the parts and then the HTML.
 */
package com.soldarix.lib.imap;

import android.os.Debug;
import android.text.TextUtils;

import com.soldarix.lib.imap.cache.oauth.ImapStoreFactory;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.StreamUtils;
import com.soldarix.lib.storage.file.FileUtils;
import com.sun.mail.iap.Response;
import com.sun.mail.imap.IMAPFolder;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Authenticator;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Store;
import javax.mail.internet.MimeBodyPart;

public class ImapMailCache extends Authenticator {

    static final String LOG_TAG = ImapMailCache.class.getName();

    private static final String IMAP_HOST = "imap.gmail.com";
    /**
     * Name of the subdirectory inside each message directory that receives the parts keyed by
     * content id.
     */
    private static final String ATTACH_DIR_NAME = "attach";
    /**
     * Name of the HTML file written per message; a non-empty file of this name marks the message
     * as already cached.
     */
    public static final String CONTENT_FILE_NAME = "content.html";

    /**
     * Absolute paths of the root and its "data" child, set once by initDirs from the constructor.
     */
    private String rootDir = null;
    private String dataDir = null;

    /**
     * Store that every folder lookup uses; it is replaced only by commitPendingStore, which closes
     * it when a different store takes its place.
     */
    private Store currentStore = null;

    /**
     * Store opened by connect but not yet in use; it stays here until commitPendingStore moves it
     * into currentStore.
     */
    private Store pendingStore = null;

    /**
     * Creates the root and data directories right away, so getRootDir and getDataDir return
     * absolute paths from construction on.
     */
    public ImapMailCache(String inRootDir) {

        initDirs(inRootDir);
    }

    /**
     * Reads a body part as text in the given charset; returns null when the part's stream cannot
     * be opened, with the error only logged.
     */
    public static String readPartText(MimeBodyPart bodyPart, String inCharset) {

        InputStream textStream = null;

        try {
            textStream = bodyPart.getInputStream();

        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, e);

        }

        return textStream == null ? null : StreamUtils.readText(textStream, inCharset, false);
    }

    /**
     * Gets the raw content of a message, reusing the message's own Message when it already has
     * one. Otherwise it looks up the folder by the stored folder name, opens it read-only and
     * resolves the sequence number if needed. It then binds the fetched Message back onto the
     * MailMessage and returns its content; every failure gives null.
     */
    private Object fetchContent(MailMessage message){

        Message msgObj = null;
        String folderName = null;

        Object content = null;
        // A non-null content from the attached Message ends the work here, so no folder access
        // happens for messages that were already fetched.
        if (message == null || (content = message.getContent()) != null)
            return content;

        folderName = message.getFolderName();
        Folder folder = getFolder(folderName);

        if (folder == null) {
            LogUtil.logError(LOG_TAG, "Can't get folder for message " + message.getId());
            return null;
        }

        if (!MailFolder.ensureOpen(folder)) {
            LogUtil.logError(LOG_TAG, "Can't open folder for message " + message.getId());
            return null;
        }

        try{

            // A negative sequence means the message's number in the folder is not known yet and
            // must be found from its id.
            int msn = message.getSequence();

            if (msn < 0){
                MessageIdSearchCommand command = new MessageIdSearchCommand(this, message);
                Response[] responses = (Response[]) ((IMAPFolder)folder).doCommand(command);
                // A successful search gives two responses, the untagged SEARCH line and the tagged
                // completion; any other count is treated as failure.
                if (responses == null || responses.length != 2){
                    LogUtil.logError(LOG_TAG, "Fail to get message sequence, id: " + message.getId());
                    return null;
                }

                final String imapResult = responses[0].toString();
                LogUtil.logInfo(LOG_TAG, "IM result: " + imapResult);
                // Takes the digits after "SEARCH " at the end of the line, e.g. "* SEARCH 42"
                // gives group 2 = "42" and so sequence 42; a reply listing more than one number
                // does not match, so only a single hit is accepted.
                Matcher matcher = Pattern.compile("(.*?)SEARCH (\\d*?)$").matcher(imapResult);
                if (!matcher.find()){
                    LogUtil.logError(LOG_TAG, "Fail to find message sequence, id: " + message.getId());
                    return null;
                }

                msn = Integer.valueOf(matcher.group(2));
                // Stores the found number so later calls skip the search.
                message.setSequence(msn);
            }

            msgObj = folder.getMessage(msn);
            message.setMessage(msgObj);

            content = msgObj.getContent();

        }  catch (Exception e) {
            // Any error from the command, the number parsing or the download lands here and leaves
            // content null.
            LogUtil.logError(LOG_TAG, "Fail to download message data!");
        }

        return content;
    }

    /**
     * Extracts the charset parameter from a Content-Type value. For text/html;
     * charset="ISO-8859-1", the split on ';' yields a piece whose value after '=' is trimmed and
     * unquoted to ISO-8859-1. Empty input gives null. A type without a charset, or a charset piece
     * that does not split into exactly two parts at '=', gives utf-8.
     */
    public static String parseCharset(String in) {

        if (TextUtils.isEmpty(in))
            return null;

        final String key = "charset";
        String[] parts = in.split(";");
        String charset = null;

        for (String p : parts){
            // Only the first parameter starting with "charset" is examined, matched without regard
            // to case; the value keeps its case.
            if (p.trim().toLowerCase().startsWith(key)){
                String[] kv = p.split("=");

                if (kv.length == 2){
                    p = kv[1].trim();
                    if (p.length() >= 2 && p.startsWith("\"") && p.endsWith("\""))
                        p = p.substring(1, p.length() - 1);

                    charset = p;
                }

                break;
            }
        }

        return charset == null ?  "utf-8" : charset;
    }

    /**
     * Builds a new OutOfMemoryError whose message lists device build fields plus native and Java
     * heap figures, and which carries the original stack trace. Sizes are bytes divided by
     * 1048576, shown with exactly two decimals, so 3145728 bytes prints as 3.00MB. If gathering
     * any figure throws, the message keeps whatever was appended before.
     */
    private OutOfMemoryError wrapWithDeviceInfo(OutOfMemoryError e){

        StringBuilder builder = new StringBuilder();

        try {
            builder.append("Device information={");
            builder.append("Manufacturer={");
            builder.append(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
            builder.append("},");
            builder.append("Device={");
            builder.append(android.os.Build.DEVICE + "");
            builder.append("},");
            builder.append("Brand={");
            builder.append((android.os.Build.BRAND + ""));
            builder.append("},");
            builder.append("OS={");
            builder.append("" + "Android " + android.os.Build.VERSION.RELEASE);
            builder.append("},");
            builder.append("Build={");
            builder.append((android.os.Build.ID + ""));
            builder.append("}\n");


            //=== Report memory info
            Double allocated = Double.valueOf(Debug.getNativeHeapAllocatedSize()) / Double.valueOf((1048576));
            Double available = Double.valueOf(Debug.getNativeHeapSize()) / 1048576.0;
            Double free = Double.valueOf(Debug.getNativeHeapFreeSize()) / 1048576.0;
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);

            builder.append("Heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)\n");

            // Java heap: totalMemory is what the runtime has reserved, maxMemory its ceiling, and
            // freeMemory the unused part of the reserved amount.
            allocated = Double.valueOf(Runtime.getRuntime().totalMemory()) / Double.valueOf((1048576));
            available = Double.valueOf(Runtime.getRuntime().maxMemory()) / 1048576.0;
            free = Double.valueOf(Runtime.getRuntime().freeMemory()) / 1048576.0;
            df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);
            builder.append("Memory: allocated: " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)\n");

        } catch (Exception exc){
            ;
        }

        OutOfMemoryError newError = new OutOfMemoryError(builder.toString());
        newError.setStackTrace(e.getStackTrace());

        return newError;
    }

    /**
     * Returns dataDir/<id>, creating it and its attach subdirectory when missing; for id 17 that
     * is <data>/17, with parts going to <data>/17/attach. Gives null for a null message or when
     * dataDir is empty.
     */
    private String getMessageDir(MailMessage message){

        if (message == null || TextUtils.isEmpty(dataDir))
            return null;

        StringBuffer msgDir = new StringBuffer(dataDir);
        msgDir.append('/').append(message.getId());
        String dir = msgDir.toString();

        File msgDirFile = new File(dir);
        if (!msgDirFile.exists())
            msgDirFile.mkdirs();

        msgDir.append('/').append(ATTACH_DIR_NAME);
        File msgAttachDirFile = new File(msgDir.toString());
        if (!msgAttachDirFile.exists())
            msgAttachDirFile.mkdirs();

        return dir;
    }

    /**
     * Creates the root directory and a "data" child beneath it, and records both as absolute
     * paths.
     */
    private void initDirs(String inRootDir){

        File rootDirFile = new File(inRootDir);
        if (!rootDirFile.exists())
            rootDirFile.mkdirs();

        rootDir = rootDirFile.getAbsolutePath();
        File dataDirFile = new File(rootDir, "data");
        dataDirFile.mkdirs();
        dataDir = dataDirFile.getAbsolutePath();
    }

    /**
     * Caches one message and returns its directory, or null on failure. It is synchronized so two
     * threads saving at once do not fetch and write the same files together. A non-empty
     * content.html means the work was done before, and the directory is returned without any
     * server contact.
     */
    public synchronized String saveMessage(MailMessage mailMessage){

        String messageDir = getMessageDir(mailMessage);
        if (TextUtils.isEmpty(messageDir)) {
            return null;
        }

        File contentFile = new File(messageDir, CONTENT_FILE_NAME);
        if (contentFile.length() > 0){
            return messageDir;
        }

        Object content = fetchContent(mailMessage);
        if (content == null){
            LogUtil.logError(LOG_TAG, "Fail to save message data, id: " + mailMessage.getId());
            return null;
        }

        String filePath = contentFile.getAbsolutePath();

        // loadContent must run before getAttachments and writeHtml, since it fills the part fields
        // that both read.
        mailMessage.loadContent(content);
        ArrayList<MimeBodyPart> parts = mailMessage.getAttachments();
        if (parts != null && !parts.isEmpty()){

            String attachDir = messageDir + "/" + ATTACH_DIR_NAME;
            for (MimeBodyPart part : parts){
                try {
                    String name = part.getContentID();
                    if (TextUtils.isEmpty(name))
                        continue;

                    // Content ids arrive wrapped in angle brackets, e.g. <img1@host> becomes the
                    // file name img1@host.
                    name = name.replace("<", "").replace(">", "");

                    // the content id comes from the mail itself, keep the file inside the attachment folder
                    if (name.indexOf('/') >= 0)
                        continue;

                    File attachFile = new File(attachDir, name);
                    // Parts already on disk are kept as they are, so a second save writes only new
                    // files.
                    if (attachFile.exists())
                        continue;

                    FileUtils.writeStreamToFile(part.getInputStream(), attachFile.getAbsolutePath());

                } catch (Exception e) {
                    LogUtil.logError(LOG_TAG, e);

                } catch (OutOfMemoryError error){
                    // Running out of memory while writing a part is rethrown with device and
                    // memory details added, rather than logged like other errors.
                    throw wrapWithDeviceInfo(error);
                }
            }
        }

        // The HTML is written last, so content.html only exists once the parts have been handled;
        // a failed write returns null.
        if (!mailMessage.writeHtml(filePath)){
            return null;
        }

        return messageDir;
    }

    /**
     * Returns the named folder from the current store when it can hold messages. Gives null when
     * the lookup throws, including when no store is committed, or when the folder type lacks
     * HOLDS_MESSAGES; if reading the type throws, the folder is returned unchecked.
     */
    public Folder getFolder(String folderName)  {

        Folder folder = null;
        try {
            folder = currentStore.getFolder(folderName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            if ((folder.getType() & Folder.HOLDS_MESSAGES) == 0)
                folder = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return folder;
    }

    /**
     * Moves the pending store into use and closes the old current store unless it is the same
     * object. With no pending store, the current one is closed and currentStore becomes null, so
     * this belongs after a successful connect.
     */
    public void commitPendingStore(){

        if (currentStore != null && currentStore != pendingStore) {
            try {
                currentStore.close();
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, e);
            }
        }
        currentStore = pendingStore;
        pendingStore = null;
    }

    /**
     * Opens a store for the account into pendingStore and reports success; the current store stays
     * in use until a commit. On failure both stores are closed and both fields cleared, leaving
     * the cache disconnected.
     */
    public boolean connect(String email, String password){

        try {
            // settings "starprint.imap.host" and "starprint.imap.port" point it at another server (tests: one on this machine)
            pendingStore = ImapStoreFactory.connect(System.getProperty("starprint.imap.host", IMAP_HOST),
                    Integer.getInteger("starprint.imap.port", 993), email, password, false);

        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, e);
            closeStores();
            currentStore = null;
            pendingStore = null;

            return false;
        }

        return true;
    }

    /**
     * Lists every folder under the default folder at any depth ("*") and keeps those that hold
     * messages. Returns an empty array when none do and null when the listing throws.
     */
    public Folder[] listFolders() {

        Folder[] folders = null;

        try {
            ArrayList<Folder> tmpFolders = new ArrayList<Folder>();
            Folder defFolder = currentStore.getDefaultFolder();
            Folder[] folderArr = defFolder.list("*");

            for (Folder folder : folderArr){

                if ((folder.getType() & Folder.HOLDS_MESSAGES) != 0){
                    tmpFolders.add(folder);
                }
            }
            folders = new Folder[tmpFolders.size()];
            folders = tmpFolders.toArray(folders);

        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, e);
        }

        return folders;
    }

    /**
     * Closes both stores but leaves the fields pointing at them.
     */
    public void closeStores(){
        try {
            if (currentStore !=null)
                currentStore.close();

            if (pendingStore !=null)
                pendingStore.close();

        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, e);
        }
    }

    /**
     * Reports whether the current store is connected, first committing a pending store when none
     * is current; gives false when neither exists.
     */
    public boolean isConnected() {

        if (currentStore == null){
            commitPendingStore();

            if (currentStore == null)
                return false;
        }

        return currentStore.isConnected();
    }

    public String getDataDir() {
        return dataDir;
    }

    public String getRootDir() {
        return rootDir;
    }
}
