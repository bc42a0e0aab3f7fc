/*
 * Checked exception that wraps a GoogleBilling3Result. Every constructor routes through the last
 * one, so the exception message is the result's message and the result stays available through
 * getResult.
 */
package com.lanvino.common.controller.billing.google3;

public class GoogleBilling3Exception extends Exception
{
	GoogleBilling3Result mResult;

	public GoogleBilling3Exception(int response, String message)
	{
		this(new GoogleBilling3Result(response, message));
	}

	public GoogleBilling3Exception(int response, String message, Exception cause)
	{
		this(new GoogleBilling3Result(response, message), cause);
	}

	public GoogleBilling3Exception(GoogleBilling3Result r)
	{
		this(r, null);
	}

	public GoogleBilling3Exception(GoogleBilling3Result r, Exception cause)
	{
		super(r.getMessage(), cause);
		mResult = r;
	}

	public GoogleBilling3Result getResult()
	{
		return mResult;
	}
}
