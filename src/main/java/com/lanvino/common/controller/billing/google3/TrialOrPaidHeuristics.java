package com.lanvino.common.controller.billing.google3;

import android.text.TextUtils;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.util.Log;

/**
 * METHOD 1:
 * Determine if subscription is a paid one or a trial one based on subscription purchase time.
 * 14 days is used as the trial length.

 * METHOD 2
 * Use the Order Id of the subscription to determine if this was a trial or a payed one. Rules bellow:
 *   - if order id does not start with "GPA.", then we couldn't determine
 *   - if order id length is less than 24 characters, then we couldn't determine
 *   - if order id length is = 24 characters then it's a TRIAL
 *   - if order id length is > 24 characters then it's PAYED
 *   GPA.XXXX-XXXX-XXXX-XXXXX"
 */
public class TrialOrPaidHeuristics {
    
    private static final String TAG = "TrialOrPaidHeuristics";
    private static final long    SECOND_IN_MILLIS = (long)1000;
    private static final long    MINUTE_IN_MILLIS = SECOND_IN_MILLIS * 60;
    private static final long    HOUR_IN_MILLIS   = MINUTE_IN_MILLIS * 60;
    private static final long    DAY_IN_MILLIS    = HOUR_IN_MILLIS * 24;


    /**
     * Uses method 1
     * Return False unless more than 14 full days have passed.
     */
    public static boolean determinePaidFromDates(long subscriptionLogTime, long now)
    {
        long diff = now - subscriptionLogTime;
        // Integer division drops partial days, so 14 days and 23 hours counts as 14 and is still a
        // trial; paid needs at least 15 full days. A log time after now gives zero or negative
        // days, which is also a trial.
        long days = diff / DAY_IN_MILLIS;
        return days > 14;
    }

    /**
     * Uses method 2
     * return False for a 24-character order id starting with "GPA.", True for a longer one,
     * null if it can't be determined
     */
    public static Boolean determinePaidFromOrderId(String orderId)
    {
        if ( null == orderId )
        {
            return null;
        }

        if ( !orderId.startsWith("GPA.") )
        {
            return null;
        }

        if (orderId.length()<24)
        {
            return null;
        }

        // Exactly 24 characters is "GPA." plus the 4-4-4-5 digit groups and their dashes
        // (4+4+5+5+6).
        if ( orderId.length()==24 ) {
            return false; // a trial
        }

        return true; // a paid
    }
    
    
    public static void setSubscribedUserPropertyInFirebase( GoogleBilling3Purchase purchase )
    {
        if ( purchase == null )
        {
            return;
        }
        
        // An exception in method 1 skips method 2; it is logged, never rethrown.
        try
        {
            // Purchases of any other item type leave both properties untouched.
            if ( !TextUtils.equals(purchase.getItemType(), "subs") )
            {
                return;
            }
            
            setUsingMethod1(purchase.getPurchaseTime());
    
            setUsingMethod2(purchase.getOrderId());
        }
        catch( Exception ex )
        {
            Log.fail(TAG, "", ex);
        }
    }
    
    private static void setUsingMethod1(long desiredSubscriptionTime)
    {
        boolean subscribed = determinePaidFromDates(desiredSubscriptionTime, System.currentTimeMillis());
    
        Analytics.setUserProperty("Subscription Status 1", subscribed ? "subscribed" : "trial");
    }
    
    private static void setUsingMethod2(String orderId)
    {
        Boolean isSubscribed = determinePaidFromOrderId( orderId );
    
        // An undetermined order id sets the property to null rather than to "trial".
        Analytics.setUserProperty("Subscription Status 2", (null==isSubscribed) ? null : ((boolean) isSubscribed ? "subscribed" : "trial"));
    }


}
