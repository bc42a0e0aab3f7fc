package com.lanvino.common.controller.provisioning.core;

import android.support.annotation.Nullable;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Helpers for provisioning requests and answers.
 */
public final class ProvisioningUtils {
	private static final String MASK = "********";
	/** password="..." (any attribute whose name ends in password, any case). */
	private static final Pattern PASSWORD_ATTRIBUTE = Pattern.compile("([A-Za-z_]*[Pp]assword\\s*=\\s*)(\"[^\"]*\"|'[^']*')");
	/** <password>...</password> and <data name="...password..." value="..."/>. */
	private static final Pattern PASSWORD_ELEMENT = Pattern.compile("(<([A-Za-z_]*[Pp]assword)>)[^<]*(</\\2>)");
	private static final Pattern PASSWORD_DATA = Pattern.compile("(<data\\s+name\\s*=\\s*\"[^\"]*[Pp]assword[^\"]*\"\\s+value\\s*=\\s*)(\"[^\"]*\")");

	private ProvisioningUtils() {
	}

	/** The text with every password value replaced by a mask; null stays null. */
	@Nullable
	public static String hidePasswords(@Nullable String text) {
		if (text == null) {
			return null;
		}
		String result = PASSWORD_DATA.matcher(text).replaceAll("$1\"" + MASK + "\"");
		result = PASSWORD_ATTRIBUTE.matcher(result).replaceAll("$1\"" + MASK + "\"");
		result = PASSWORD_ELEMENT.matcher(result).replaceAll("$1" + MASK + "$3");
		return result;
	}

	/** Parses an answer, refusing document type declarations (no external entities). */
	public static Document parseXml(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception ignored) {
			// parser without the feature: entities are still not expanded below
		}
		factory.setExpandEntityReferences(false);
		factory.setNamespaceAware(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		return builder.parse(new InputSource(new StringReader(xml)));
	}

	/** Escapes text for an XML attribute value. */
	public static String xmlEscape(@Nullable String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (char c : text.toCharArray()) {
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
