/*
 * Writes the selected contacts to an A4 PDF file using the lowagie iText classes: a title, then a
 * two-column table with each contact's photo beside its name, phones, emails and addresses.
 * exportPdf drives the work. It stores the list and the default photo bytes in fields, opens the
 * document, and adds the metadata, header and table in that order, stopping at the first step that
 * fails. The fields hold state for one export only and reset clears them, so calls must not
 * overlap.
 */
package com.soldarix.contents.impl.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soldarix.core.font.PdfPhrases;
import com.soldarix.starprint.R;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class ContactPdfExporter {

	/**
	 * Point sizes passed to PdfPhrases for the title and for the contact text.
	 */
	private final float titleFontSize = 14.0f;
	private final float bodyFontSize = 12.0f;

	private final int defaultAlignment = Element.ALIGN_LEFT;
	private final int defaultSpacing = Paragraph.ALIGN_LEFT;
	private Context context;
	private byte[] defaultPhotoBytes;
	private ArrayList<ContactInfo> contacts;

	public ContactPdfExporter(Context context) {
		this.context = context;
	}

	/**
	 * Adds the title paragraph. Returns false when the document rejects it, which makes exportPdf
	 * stop before the table.
	 */
	protected boolean addHeader(Document document) {
		boolean ret = false;

		Paragraph documentHeader = createTitleParagraph();
		if (documentHeader != null) {
			try {
				document.add(documentHeader);

				ret = true;
			}
			catch (DocumentException ex) {
				ex.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Returns null on any image error, which aborts the table. A null bitmap uses
	 * defaultPhotoBytes, so loadDefaultPhoto must run first. The given bitmap is the one the
	 * contact list shows, so it is left to the picker, which recycles it when it closes.
	 */
	private PdfPCell createPhotoCell(Bitmap content, boolean betweenBorder) {
		PdfPCell ret = null;
		Image image;
		try {
			/** create return value */
			ret = new com.lowagie.text.pdf.PdfPCell();

			/** Let the cell have no border or only a bottom line. */
			if (betweenBorder) {
				ret.setBorderWidthBottom(0.5f);
			}
			else {
				ret.setBorder(0);
			}

			/** add some padding */
			ret.setPaddingTop(5);
			ret.setPaddingBottom(5);

			if (content != null) {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				// The bitmap is re-encoded as JPEG at full quality and handed to iText as bytes.
				content.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
				image = Image.getInstance(byteStream.toByteArray());

				byteStream.close();
			}
			else {
				image = Image.getInstance(defaultPhotoBytes);
			}
		}
		catch (BadElementException ex) {
			ret = null;
			ex.printStackTrace();

			return ret;
		}
		catch (MalformedURLException ex) {
			ret = null;
			ex.printStackTrace();

			return ret;
		}
		catch (IOException ex) {
			ret = null;
			ex.printStackTrace();

			return ret;
		}

		// Reached only when one of the two branches produced an image, because each failure
		// returns early.
		ret.addElement(image);

		return ret;
	}

	/**
	 * Builds the text cell with the same border rule as the photo cell. Each phone, email and
	 * address becomes one line of type followed directly by value, with no separator, so type
	 * "Home" and value "12 Main St" print as "Home12 Main St". The three lists are iterated
	 * without null checks, so they must be set.
	 */
	private PdfPCell createContactCell(ContactInfo content, boolean betweenBorder) {
		/** create return value */
		PdfPCell ret = new com.lowagie.text.pdf.PdfPCell();

		/** Let the cell have no border or only a bottom line. */
		if (betweenBorder) {
			ret.setBorderWidthBottom(0.5f);
		}
		else {
			ret.setBorder(0);
		}

		/** add some padding */
		ret.setPaddingLeft(10);
		ret.setPaddingBottom(5);

		com.lowagie.text.Paragraph paragraph;

		/** Add ContactInfo in sequence:
		 * Name -> Phone -> Email -> Address */
		paragraph = new com.lowagie.text.Paragraph();

		// The name line is prefixed by the contact_out_name string and uses the body font size;
		// the other lines use the PdfPhrases.toPhrase defaults.
		paragraph.add(new com.lowagie.text.Paragraph(PdfPhrases.toStyledPhrase(context.getString(R.string.contact_out_name) + content.name, bodyFontSize, Font.NORMAL)
				));
		for (ContactPhone phone : content.phones) {
			paragraph.add(new com.lowagie.text.Paragraph(PdfPhrases.toPhrase(phone.type + phone.value)));
		}
		for (ContactEmail email : content.emails) {
			paragraph.add(new com.lowagie.text.Paragraph(PdfPhrases.toPhrase(email.type + email.value)));
		}
		for (ContactAddress address : content.addresses) {
			paragraph.add(new com.lowagie.text.Paragraph(PdfPhrases.toPhrase(address.type + address.value)));
		}

		ret.addElement(paragraph);

		return ret;
	}

	/**
	 * Encodes the ic_anonymous_user drawable as JPEG bytes for contacts without a photo. The
	 * decoded bitmap is recycled because only the bytes are kept.
	 */
	private void loadDefaultPhoto() {
		Bitmap dbitmap = null;
		try {
			dbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_anonymous_user);
			ByteArrayOutputStream ds = new ByteArrayOutputStream();
			dbitmap.compress(Bitmap.CompressFormat.JPEG, 100, ds);
			defaultPhotoBytes = ds.toByteArray();

			ds.reset();
			ds.close();
		}
		catch (IOException ex1) {
			ex1.printStackTrace();
		}

		if (dbitmap != null && !dbitmap.isRecycled()) {
			dbitmap.recycle();
		}
	}

	private com.lowagie.text.Paragraph createTitleParagraph() {
		com.lowagie.text.Paragraph ret = new com.lowagie.text.Paragraph(PdfPhrases.toStyledPhrase(context.getString(R.string.content_contact), titleFontSize,
				Font.NORMAL));
		// Two single-space paragraphs add blank lines between the title and the table.
		ret.add(new Paragraph(" "));
		ret.add(new Paragraph(" "));

		return ret;
	}

	/**
	 * Drops the per-export state so the contact list and photo bytes are not held after exportPdf
	 * returns.
	 */
	protected void reset() {
		defaultPhotoBytes = null;
		contacts = null;
	}

	protected void addMetadata(Document document) {
		document.addTitle("Contact List");
		document.addAuthor("Acme Labs Printer");
		document.addCreator("Acme Labs");
	}

	/**
	 * Builds one table row per contact, a photo cell then a text cell, and adds the table to the
	 * document.
	 */
	protected boolean addContactTable(Document document) {
		PdfPTable table = new PdfPTable(2);

		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		try {
			// Relative widths of 1 and 5 at 100 percent width give the photo column one sixth of
			// the line and the text column five sixths.
			table.setWidths(new float[] { 1f, 5f });
			table.setWidthPercentage(100);
		}
		catch (DocumentException ex) {
			ex.printStackTrace();

			return false;
		}

		// Every cell gets a 0.5 bottom rule, which separates the rows.
		boolean betweenBorder = true;

		boolean hasException = false;

		for (final ContactInfo contact : contacts) {

			PdfPCell PhotoCell = createPhotoCell(contact.photo, betweenBorder);
			if (PhotoCell == null) {
				hasException = true;
				break;
			}
			table.addCell(PhotoCell);

			PdfPCell ContactInfoCell = createContactCell(contact, betweenBorder);
			if (ContactInfoCell == null) {
				hasException = true;
				break;
			}
			table.addCell(ContactInfoCell);
		}

		// When a cell fails, the rows built so far are dropped and nothing is added to the
		// document.
		if (hasException) {
			table.deleteBodyRows();

			return false;
		}

		/** Note: before return, you have to package it into a Paragraph Object */
		Paragraph paragraph = new Paragraph();

		paragraph.add(table);

		try {
			document.add(paragraph);
		}
		catch (DocumentException ex) {
			ex.printStackTrace();
			table.deleteBodyRows();
			paragraph.clear();

			return false;
		}

		return true;
	}

	/**
	 * Returns false without creating a document when the list or the path is null or empty.
	 */
	public boolean exportPdf(ArrayList<ContactInfo> selections, String pdfFullPath) {
		boolean ret = false;
		Document document = null;

		if ((selections != null) && (pdfFullPath != null) && !selections.isEmpty() && !pdfFullPath.isEmpty()) {
			contacts = selections;
			loadDefaultPhoto();

			try {
				document = new Document(PageSize.A4);
				PdfWriter.getInstance(document, new FileOutputStream(pdfFullPath));
				document.open();

				addMetadata(document);

				boolean unexpectedError = false;
				// The do-while(false) lets break skip the table once the header fails.
				do {
					if (!addHeader(document)) {
						unexpectedError = true;
						break;
					}
					if (!addContactTable(document)) {
						unexpectedError = true;
						break;
					}

				} while (false);

				// True only when both the header and the table were added.
				ret = !unexpectedError;
			}
			catch (Exception ex) {
				ex.printStackTrace();
				ret = false;
			}
		}

		// The document is closed whenever it was created, including after an exception, and reset
		// runs on every path.
		if (document != null) {
			document.close();
		}
		reset();
		System.gc();

		return ret;
	}

}
