/*
 * Finds the path of the system fallback font by reading the platform's fallback font XML lists.
 * The vendor list is tried before the system list, and the first one that yields a non-empty file
 * name wins. That name is joined to the system font directory. A fixed default file is used when
 * neither list gives one.
 */
package com.soldarix.lib.util;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FallbackFonts {
	
	private static final String FONT_DIR = "/system/fonts/";
	
	private static final String FILE_TAG = "file";
	
	private static final String DEFAULT_FONT_FILE = "DroidSansFallback.ttf";
	
	public static String findFallbackFont() {
		String fontFile = null;
		String[] xmls = null;
		xmls = new String[] { "/vendor/etc/fallback_fonts.xml", "/system/etc/fallback_fonts.xml" };
		for (String xml : xmls) {
			fontFile = readFontFileName(xml);
			if (!TextUtils.isEmpty(fontFile)) {
				break;
			}
		}
		return FONT_DIR + (!TextUtils.isEmpty(fontFile) ? fontFile : DEFAULT_FONT_FILE);
	}
	
	/**
	 * Returns the text of the last &lt;file&gt; element without a "lang" attribute, or null.
	 */
	private static String readFontFileName(String xml) {
		String fontFile = null;
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(xml);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(inputStream);
			NodeList nodes = doc.getElementsByTagName(FILE_TAG);
			// Scanning from the end makes the last matching element win. The text is not trimmed,
			// so any whitespace around it becomes part of the file name.
			for (int i = nodes.getLength()-1; i >= 0; i--) {
				Element element = (Element) nodes.item(i);
				if (!element.hasAttribute("lang")) {
					fontFile = element.getTextContent();
					break;
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return fontFile;
	}
	
}
