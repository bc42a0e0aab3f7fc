/*
 * Models a custom GUI view as a named, optionally expandable header with a list of segments, each
 * holding named items with an icon and URL. composeXml writes the public fields as a
 * gui_custom_view element with nested segment and item elements, and parseXml reads the same shape
 * back into these fields through a SAX handler. The handler writes directly into the enclosing
 * instance, so parsing replaces this object's header fields and its segment list.
 */
package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.core.types.SettingXml;
import com.lanvino.common.util.Log;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CustomGuiView implements SettingXml.ISettingXmlData {
	
	private static final String LOG_TAG = "CustomGuiView";
	
	public class CustomGuiViewItem {
		public String name;
		public String icon;
		public String url;
	}
	
	public class CustomGuiViewSegment {
		public String name;
		public ArrayList<CustomGuiViewItem> items = new ArrayList<CustomGuiViewItem>();
	}
	
	public String name;
	public String icon;
	public String url;
	public boolean expandable;
	public ArrayList<CustomGuiViewSegment> segments = new ArrayList<CustomGuiViewSegment>();

	@Override
	public String composeXml() {
		StringBuilder builder = new StringBuilder();
		// expandable is written as "1" or "0"; the parser reads it back through a boolean Variant.
		builder.append(String.format("<gui_custom_view name=\"%s\" icon=\"%s\" url=\"%s\" expandable=\"%s\">", name, icon, url, expandable ? "1" : "0"));
		
		for (CustomGuiViewSegment segment : segments)
		{
			builder.append("<segment name=\"");
			builder.append(segment.name);
			builder.append("\">");

			for (CustomGuiViewItem item : segment.items)
				builder.append(String.format("<item name=\"%s\" icon=\"%s\" url=\"%s\"/>", item.name, item.icon, item.url));
			
			builder.append("</segment>");
		}
		
		builder.append("</gui_custom_view>");
		return builder.toString();
	}

	@Override
	public void parseXml(String aXmlData) {
		
		try 
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			
			XMLReader reader = parser.getXMLReader();
			// keep external entities out where the parser lets us
			try
			{
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// the parser does not know these features
			}
			// The handler is an inner class, so its callbacks fill this object's own fields and
			// segment list.
			reader.setContentHandler(new CustomGuiViewXmlHandler());
			reader.parse(new InputSource(new ByteArrayInputStream(aXmlData.getBytes())));
		}
		catch (Exception e)
		{
			// Any failure, including a missing required attribute, reaches callers as an unchecked
			// exception with a fixed message; the underlying exception is logged here but not
			// chained.
			Log.e(LOG_TAG, "parseBranding() - exception while parsing XML", e);
			throw new RuntimeException("parseBranding() - exception while parsing XML");
		}
	}
	
	public class CustomGuiViewXmlHandler extends DefaultHandler
	{
		private CustomGuiViewSegment mCurrentSegment = null;  
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
		{
			if (localName.equalsIgnoreCase("gui_custom_view"))
			{
				// name, icon and url are required: a missing attribute makes trim() throw, which
				// aborts the parse through parseXml's catch.
				name = attributes.getValue("name").trim();
				icon = attributes.getValue("icon").trim();
				url = attributes.getValue("url").trim();
				String expandVal = attributes.getValue("expandable");
				// expandable is optional and defaults to false when the attribute is absent.
				expandable = expandVal != null && new Variant(Variant.EVariantType.eBoolean, expandVal).getBoolean();
				
				// Clearing here means a second parse replaces the earlier segments instead of
				// appending to them.
				segments.clear();
			}
			else if (localName.equalsIgnoreCase("segment"))
			{
				// The segment is added before its name is read, so a missing name still leaves an
				// unnamed segment in the list when the parse aborts.
				mCurrentSegment = new CustomGuiViewSegment();
				segments.add(mCurrentSegment);
				mCurrentSegment.name = attributes.getValue("name").trim();
			}
			else if (localName.equalsIgnoreCase("item"))
			{
				// Items outside any segment element are silently ignored.
				if (mCurrentSegment != null)
				{
					CustomGuiViewItem item = new CustomGuiViewItem();
					item.name = attributes.getValue("name").trim();
					item.icon = attributes.getValue("icon").trim();
					item.url = attributes.getValue("url").trim();
					mCurrentSegment.items.add(item);
				}
			}
		}
		
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException 
		{
			// Resetting the current segment makes later items that are not inside a new segment
			// element be ignored.
			if (localName.equalsIgnoreCase("segment"))
				mCurrentSegment = null;
		}
	}
}
