/*
 * Holds one message's headers plus the body pieces found in its MIME content, and turns them into
 * a single HTML file. Headers come either from a javax.mail Message through the constructor or
 * from stored values through update(). ImapMailCache later attaches the fetched Message and calls
 * loadContent to sort the content into an HTML part, a text part, inline strings and named
 * attachments. It then calls writeHtml, which picks the best body and adds a charset meta tag.
 */
package com.soldarix.lib.imap;

import android.text.Html;
import android.text.SpannableStringBuilder;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.storage.file.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

public class MailMessage {

    private static final String TAG = MailMessage.class.getSimpleName();

    private Message message = null;
    private String folderName = null;
    private String subject = null;
    private String from = null;
    private String to = null;

    /**
     * -1 means the position in the folder is unknown; ImapMailCache then searches for it by id.
     */
    private int sequence = -1;
    /**
     * Server-side message id; it names the cache directory and feeds the X-GM-MSGID search.
     */
    private long id = -1;

    private long receivedTime = -1;
    /**
     * Set once loadContent finishes, so repeated calls do nothing; resetting it through
     * setContentLoaded allows parsing again.
     */
    private boolean contentLoaded = false;
    /**
     * First text/html and first text/plain parts without a file name, searched across nested
     * multiparts.
     */
    private MimeBodyPart htmlPart = null;
    private MimeBodyPart textPart = null;
    /**
     * Body held directly as a string when the content is not multipart; plainText is dropped after
     * a successful writeHtml.
     */
    private String plainText = null;
    private String htmlText = null;
    private ArrayList<MimeBodyPart> attachments = null;
    /**
     * Charset from the content type of the last body part chosen, or of the whole message for
     * single-part mail.
     */
    private String charset = null;

    public MailMessage(){

        ;
    }

    /**
     * Copies the subject, addresses, received time and folder name from the Message, using the
     * folder's short name rather than its full path. A subject starting with "=?" is treated as an
     * RFC 2047 encoded word and decoded, and kept as is if decoding fails.
     */
    public MailMessage(Message messageObj, int sequence, long id) throws MessagingException {

        message= messageObj;
        subject = message.getSubject();

        String encText = "=?";
        if (subject != null && subject.startsWith(encText)){

            try {
                subject = MimeUtility.decodeText(subject);
            } catch (Exception exc) {
                // keep unchanged
            }
        }

        from = joinAddresses(message.getFrom());
        to = joinAddresses(message.getRecipients(Message.RecipientType.TO));
        receivedTime= message.getReceivedDate().getTime();
        folderName = messageObj.getFolder().getName();
        this.sequence = sequence;
        this.id = id;
    }

    /**
     * Joins addresses with ", ", decoding each one that starts with "=?"; two addresses give "a@x,
     * b@y", and null or empty input gives "".
     */
    public static String joinAddresses(Address[] addresses){

        if (addresses == null || (addresses.length == 0))
            return "";

        StringBuilder res = new StringBuilder();
        String encText = "=?";
        String addr = null;

        for (int i = 0, sz = addresses.length; i < sz; ++i) {
            addr = addresses[i].toString();

            if (addr.startsWith(encText)){
                try {
                    addr = MimeUtility.decodeWord(addr);
                } catch (Exception exc) {
                    // keep unchanged

                }
            }

            res.append(addr);

            if (i < sz - 1)
                res.append(", ");
        }

        return res.toString();
    }

    /**
     * Any part with a file name goes to attachments, regardless of type. Otherwise only the first
     * HTML part and the first plain part are kept, and charset is overwritten by whichever of
     * those two was stored last.
     */
    private void collectPart(MimeBodyPart part) throws MessagingException {

        if (part.getFileName() != null){
            attachments.add(part);
            return;
        }

        if (part.isMimeType("text/html") && htmlPart == null) {
            htmlPart = part;
            charset = ImapMailCache.parseCharset(htmlPart.getContentType());

        } else if (part.isMimeType("text/plain") && textPart == null) {
            textPart = part;
            charset = ImapMailCache.parseCharset(textPart .getContentType());

        }
    }

    /**
     * For single-part mail the message's own content type decides: any type containing "html"
     * fills htmlText, and everything else fills plainText.
     */
    private void storeBody(Object inBody) throws MessagingException {

        String mime = message.getContentType();
        charset = ImapMailCache.parseCharset(mime);
        if(mime.toLowerCase().contains("html")){
            htmlText = inBody.toString();

        } else {
            plainText = inBody.toString();
        }
    }

    public String getSubject() {
        return subject;
    }

    public void setSequence(int inSeq) {
        sequence = inSeq;
    }

    public void setReceivedTime(long time) {
        receivedTime = time;
    }

    /**
     * Sorts content into the part fields once. The message must be attached first, or the method
     * logs and returns with attachments still null. Content that is neither multipart nor a string
     * leaves every part field empty.
     */
    public void loadContent(Object content) {

        if (contentLoaded) {
            return;
        }

        if(message == null){
            LogUtil.logError(TAG, "Message is null!");
            return;
        }

        attachments = new ArrayList<MimeBodyPart>();

        try {

            if (content instanceof Multipart) {
                MimeBodyPart bodyPart = null;
                Object bodyContent = null;
                Multipart multipart = (Multipart) content;
                int bodyCount = multipart.getCount();

                for (int j = 0; j < bodyCount; ++j) {
                    bodyPart = (MimeBodyPart) multipart.getBodyPart(j);
                    bodyContent = bodyPart.getContent();

                    if (bodyContent instanceof Multipart) {
                        // The recursive call replaces attachments with a fresh list, so the outer
                        // list is kept aside and merged back afterwards. htmlPart and textPart are
                        // shared, so the first match anywhere in the tree wins.
                        ArrayList<MimeBodyPart> collected = attachments;
                        loadContent(bodyContent);
                        collected.addAll(attachments);
                        attachments = collected;
                        // The recursive call marks the content loaded on exit; clearing the flag
                        // lets a later nested multipart in this loop still be parsed.
                        contentLoaded = false;
                    } else {
                        collectPart(bodyPart);
                    }
                }

            } else if (content instanceof String) {
                storeBody(content);
            }

        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        }

        // Also set after an exception, so a partly parsed message is not parsed again.
        contentLoaded = true;
    }

    public void update(String inFolder
                        , long inId
                        , String inSubject
                        , String inTo
                        , String inFrom
                        , long recTime){

        id = inId;
        subject = inSubject;
        to = inTo;
        from = inFrom;
        folderName = inFolder;
        receivedTime = recTime;
    }

    public void setMessage(Message inMessage) {
        message = inMessage;
    }

    public void setContentLoaded(boolean contentLoaded) {
        this.contentLoaded = contentLoaded;
    }

    /**
     * Writes the body as HTML to filePath in the stored charset and returns whether it succeeded.
     * It prefers the HTML part, then the HTML string, then the plain part or plain string escaped
     * to HTML by Html.toHtml. A meta tag naming the charset goes right before the first "</head>".
     * When "<head>" or "</head>" is missing, the tag goes into a new head placed in front of the
     * text. No body at all returns false.
     */
    public boolean writeHtml(String filePath) {

        String text = null;
        if (htmlPart != null){
            text = ImapMailCache.readPartText(htmlPart , charset);

        } else if (htmlText != null){
            text = htmlText;

        } else {
            if (textPart != null)
                text = ImapMailCache.readPartText(textPart , charset);

            if (text == null)
                text = plainText;

            if (text != null)
                text = Html.toHtml(new SpannableStringBuilder(text));
        }


        if (text != null) {
            String mark = "<head>";
            int headStart = text.indexOf(mark);
            mark = "</head>";
            int headEnd =  text.indexOf(mark);
            mark = String.format(Locale.US, "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=%s\">", charset);
            text = headStart == -1 || headEnd == -1 ? String.format(Locale.US, "<head>%s</head>%s", mark, text) :
                    new StringBuilder(text).insert(headEnd, mark).toString();
        } else {
            return false;
        }

        boolean res = FileUtils.writeStringToFile(filePath, text, charset);
        if (res) {
            plainText = null;
        }

        return res;
    }

    public String getFrom() {
        return from;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTo() {
        return to;
    }

    /**
     * Formats the received time as full month name, two-digit day and four-digit year in the
     * default locale; gives null while the time is unset.
     */
    public String formatDate() {

        if (receivedTime < 0)
            return null;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
        String dateStr = simpleDateFormat.format(new Date(receivedTime));

        return dateStr;
    }

    public ArrayList<MimeBodyPart> getAttachments() {
        return attachments;
    }

    public MimeBodyPart getHtmlPart() {
        return htmlPart;
    }

    public MimeBodyPart getTextPart() {

        return textPart;
    }

    public String getPlainText() {
        return plainText;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getSequence() {
        return sequence;
    }

    public String getCharset() {
        return charset;
    }

    public long getId() {
        return id;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    /**
     * Content of the attached Message, or null when none is attached or fetching fails;
     * fetchContent relies on this to skip the server round trip.
     */
    public Object getContent() {
        Object content = null;
        if (message != null){
            try {

                content = message.getContent();

            } catch (Exception e) {
                LogUtil.logError(TAG, "Fail to get message content!");
            }

        }

        return content;
    }
}
