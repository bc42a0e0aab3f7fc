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
	private AnalyticsTreeNode mParentNode;

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if(length > 0 && ch[0] != '\n')
		{
			StringBuilder builder = new StringBuilder();
			builder.append(ch, start, length);
			String value = builder.toString().trim();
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
