/*
 * Plain mutable holder for a store item's type, title, description and price; every field can be
 * set through the constructor or the setters.
 */
package com.lanvino.common.controller.billing;

public class BillingItemInfo
{
	/**
	 * Null when the store reports an item type other than in-app or subscription.
	 */
	private EBillingItemType mType;
	private String mTitle;
	private String mDescription;
	/**
	 * Kept as the string the store supplies, not parsed into a number.
	 */
	private String mPrice;

	/**
	 * Leaves all fields null until the setters are called.
	 */
	public BillingItemInfo()
	{
	}

	public BillingItemInfo(EBillingItemType mType, String mTitle, String mDescription, String mPrice)
	{
		this.mType = mType;
		this.mTitle = mTitle;
		this.mDescription = mDescription;
		this.mPrice = mPrice;
	}

	//-------------------------------------------------------------------------------------------------
	// G e t t e r s  &  S e t t e r s
	//-------------------------------------------------------------------------------------------------

	public String getDescription()
	{
		return mDescription;
	}

	public String getPrice()
	{
		return mPrice;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public EBillingItemType getType()
	{
		return mType;
	}

	public void setDescription(String mDescription)
	{
		this.mDescription = mDescription;
	}

	public void setPrice(String mPrice)
	{
		this.mPrice = mPrice;
	}

	public void setTitle(String mTitle)
	{
		this.mTitle = mTitle;
	}

	public void setType(EBillingItemType mType)
	{
		this.mType = mType;
	}
}
