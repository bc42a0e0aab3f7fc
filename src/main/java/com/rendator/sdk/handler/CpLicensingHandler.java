package com.rendator.sdk.handler;

import com.rendator.sdk.CpLicensing;
import com.rendator.sdk.pb.Licensing.LicensingEvents;

/**
 * Receives the outcome of a licensing client's ValidateLicenses, and its errors.
 */
public interface CpLicensingHandler {

   void onValidateLicensesSuccess(CpLicensing licensing, LicensingEvents.ValidateLicensesSuccessEvent event);

   void onValidateLicensesFailure(CpLicensing licensing, LicensingEvents.ValidateLicensesFailureEvent event);

   void onError(CpLicensing licensing, LicensingEvents.ErrorEvent event);
}
