/*
 * SAX handler that builds an AnalyticsTreeNode tree from a template document. startElement creates
 * a node and attaches it under the open element, characters stores trimmed text on the newest node
 * as its template data, and endElement steps back to the parent. After parsing, getReportTree
 * returns the first element as the root.
 */
package com.lanvino.common.controller.analytics.generic.xml;

import android.text.TextUtils;

import com.lanvino.common.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AnalyticsXmlHandler extends DefaultHandler
{
	private static final String LOG_TAG = "AnalyticsXmlHandler";

	private AnalyticsTreeNode mReport;
	private AnalyticsTreeNode mCurrentNode;
	/**
	 * Tracks the innermost open element; it becomes null once the root closes.
	 */
	private AnalyticsTreeNode mParentNode;
	private final StringBuilder mText = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if(length > 0 && ch[start] != '\n')
		{
			mText.append(ch, start, length);
			// Text may arrive in several chunks, so the buffer accumulates them and the trimmed
			// whole overwrites the template data each time.
			String value = mText.toString().trim();
			if(mCurrentNode != null && !TextUtils.isEmpty(value))
			{
				mCurrentNode.setTemplateData(value);
			}
		}

		super.characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		mText.setLength(0);

		if(mParentNode != null)
		{
			mParentNode = mParentNode.getParent();
		}
		else
		{
			Log.e(LOG_TAG, "endElement: unexpected case - error in analytics template.");
		}
	}

	public AnalyticsTreeNode getReportTree()
	{
		return mReport;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		mCurrentNode = new AnalyticsTreeNode(name, attributes);
		mText.setLength(0);

		if(mReport == null)
		{
			mParentNode = mCurrentNode;
			mReport = mCurrentNode;
		}
		else
		{
			mParentNode.addChild(mCurrentNode);
			mParentNode = mCurrentNode;
		}

		super.startElement(uri, localName, name, attributes);
	}
}
