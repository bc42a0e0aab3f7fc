/*
 * Pairs a billing response code with a message; code 0 means success and any other value means
 * failure.
 */
package com.lanvino.common.controller.billing.google3;

public class GoogleBilling3Result
{
  int mResponse;
  String mMessage;

  public GoogleBilling3Result(int response, String message)
  {
    mResponse = response;
    // A null or blank message becomes the code's description. Any other message gets the
    // description appended in parentheses, e.g. "Failed" becomes "Failed (response: " +
    // description + ")".
    if (message == null || message.trim().length() == 0) {
      mMessage = GoogleBilling3Helper.getResponseDesc(response);
    }
    else {
      mMessage = message + " (response: " + GoogleBilling3Helper.getResponseDesc(response) + ")";
    }
  }
  public int getResponse() { return mResponse; }
  public String getMessage() { return mMessage; }
  public boolean isSuccess() { return mResponse == 0; }
  public boolean isFailure() { return !isSuccess(); }
  @Override
  public String toString() { return "GoogleBilling3Result: " + getMessage() + " code: " + getResponse(); }
}
