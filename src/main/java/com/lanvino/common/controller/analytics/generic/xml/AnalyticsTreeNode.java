/*
 * Mutable in-memory XML element tree: each node holds its qualified name, attributes, children, a
 * parent back-link, template text and a separate real-data value. addChild keeps the parent link
 * in step, while duplicateInParent and removeFromParent edit the parent's live child list in
 * place. clone copies a whole subtree, and the find methods search one.
 */
package com.lanvino.common.controller.analytics.generic.xml;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Generic XML tree node class for use with large and complicated XML structures that are planned to be modified
 * (as opposed to just being parsed).
 */
public class AnalyticsTreeNode implements Cloneable
{
	private final String mElementName;
	private AnalyticsTreeNode mParent;
	private List<AnalyticsTreeNode> mChildren;
	private ArrayList<AnalyticsAttributeData> mAtributesList;

	private boolean isCDATA;

	// fields which are used just for parsing
	private String mTemplateData;

	private String mRealData;

	/**
	 * Used by clone; null attributes leave the list empty, for clone to fill with copies.
	 */
	private AnalyticsTreeNode(String paramElementName)
	{
		this(paramElementName, null);
	}

	public AnalyticsTreeNode(String paramElementName, Attributes paramAttributes)
	{
		mElementName = paramElementName;

		mAtributesList = new ArrayList<AnalyticsAttributeData>();
		if(paramAttributes != null)
		{
			for(int i = 0; i < paramAttributes.getLength(); i++)
			{
				String qname = paramAttributes.getQName(i);
				String value = paramAttributes.getValue(i);
				mAtributesList.add(new AnalyticsAttributeData(qname, value));
			}
		}

		mChildren = new ArrayList<AnalyticsTreeNode>();
	}

	public void addChild(AnalyticsTreeNode paramChild)
	{
		// The child is not removed from any earlier parent's list.
		paramChild.mParent = this;
		mChildren.add(paramChild);
	}

	@Override
	public AnalyticsTreeNode clone()
	{
		// Deep copy: attributes and children are cloned recursively, and each child copy is
		// reparented to the new node; mRealData is not copied. The copy keeps this node's parent
		// but is not added to that parent's child list.
		AnalyticsTreeNode copy = new AnalyticsTreeNode(mElementName);

		copy.mTemplateData = mTemplateData;
		copy.isCDATA = isCDATA;

		for(AnalyticsAttributeData x : mAtributesList)
		{
			copy.mAtributesList.add(x.clone());
		}

		for(AnalyticsTreeNode x : mChildren)
		{
			AnalyticsTreeNode childCopy = x.clone();
			childCopy.mParent = copy;
			copy.addChild(childCopy);
		}

		copy.mParent = mParent;

		return copy;
	}

	public boolean duplicateInParent()
	{
		if(mParent == null)
		{
			return false;
		}

		for(int i = 0; i < mParent.getChildren().size(); i++)
		{
			// equals is not overridden here, so this matches this exact instance. Inserting at i
			// puts the copy before the original, e.g. [A, B] becomes [A, copy of B, B].
			if(mParent.getChildren().get(i).equals(this))
			{
				mParent.getChildren().add(i, clone());
				return true;
			}
		}

		return false;
	}

	/**
	 * Pre-order search: the node's own attributes come first, then its children in order. The
	 * first match wins, else the result is null; TextUtils.equals treats two nulls as equal.
	 */
	public AnalyticsTreeNode findNodeByTemplateValue(String value)
	{
		for(AnalyticsAttributeData x : getAtributesList())
		{
			if(TextUtils.equals(x.getTemplateValue(), value))
			{
				return this;
			}
		}

		for(AnalyticsTreeNode child : getChildren())
		{
			AnalyticsTreeNode x = child.findNodeByTemplateValue(value);
			if(x != null)
			{
				return x;
			}
		}

		return null;
	}

	public ArrayList<AnalyticsAttributeData> getAtributesList()
	{
		return mAtributesList;
	}

	public AnalyticsTreeNode getChildByName(String paramChildName)
	{
		for(AnalyticsTreeNode child : getChildren())
		{
			if(TextUtils.equals(paramChildName, child.getElementName()))
			{
				return child;
			}
		}

		return null;
	}

	public List<AnalyticsTreeNode> getChildren()
	{
		return mChildren;
	}

	public String getElementName()
	{
		return mElementName;
	}

	public AnalyticsTreeNode getParent()
	{
		return mParent;
	}

	public String getRealData()
	{
		return mRealData;
	}

	public String getTemplateData()
	{
		return mTemplateData;
	}

	public boolean isCDATA()
	{
		return isCDATA;
	}

	public boolean removeFromParent()
	{
		if(mParent == null)
		{
			return false;
		}

		for(AnalyticsTreeNode x : mParent.getChildren())
		{
			if(x.equals(this))
			{
				// Returning right after remove keeps the for-each iterator from advancing over the
				// changed list.
				mParent.getChildren().remove(x);
				return true;
			}
		}

		return false;
	}

	public void setIsCDATA(boolean isCDATA)
	{
		this.isCDATA = isCDATA;
	}

	public void setRealData(String realData)
	{
		this.mRealData = realData;
	}

	public void setTemplateData(String templateData)
	{
		this.mTemplateData = templateData;
	}

	@Override
	public String toString()
	{
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("name:" + mElementName + " attributes(");
		StringBuilder builder = sBuilder;
		if(mAtributesList != null)
		{
			for(AnalyticsAttributeData x : mAtributesList)
			{
				builder.append(x.toString());
				builder.append("; ");
			}
		}
		builder.append(")");
		return builder.toString();
	}
}
