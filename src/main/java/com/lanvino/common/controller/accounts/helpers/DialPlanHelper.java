/*
 * Rewrites dialed numbers with the match, remove and add rules stored in an account's settings.
 * getAllDialPlans copies the DialPlans list and then the CdDialPlans list into DialPlan objects.
 * applyDialPlan(String, Account) runs the number through each plan in that order and feeds each
 * result into the next plan. convertStringRuleToRegex turns a rule's match string into an anchored
 * regular expression. Only on a full match is the remove prefix stripped and the add prefix
 * prepended.
 */
package com.lanvino.common.controller.accounts.helpers;

import android.text.TextUtils;
import android.util.Log;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.settings.EAccountSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialPlanHelper {

	private DialPlanHelper() {	}
	
	public static List<DialPlan> getAllDialPlans(Account account) {
		// A null account yields an empty list rather than null.
		if (account == null) {
			return new ArrayList<DialPlanHelper.DialPlan>();
		}

		List<DialPlan> dialPlanList = new ArrayList<DialPlanHelper.DialPlan>();
		{ // dial plans:
			List<com.lanvino.common.controller.settings.branding.DialPlan> list = account.getList(EAccountSetting.DialPlans,
					com.lanvino.common.controller.settings.branding.DialPlan.class);
			if (list != null) {
				for (com.lanvino.common.controller.settings.branding.DialPlan brandedDialPlan : list) {
					DialPlan dialPlan = new DialPlan();
					dialPlan.add = brandedDialPlan.add;
					dialPlan.match = brandedDialPlan.match;
					dialPlan.remove = brandedDialPlan.remove;
					// The test number is copied, but applyDialPlan never reads it.
					dialPlan.numberToTest = brandedDialPlan.test;
					dialPlanList.add(dialPlan);
				}
			}
		}
		{ // CD dial plans:
			// CD dial plans come after the regular ones, so they receive numbers those plans have
			// already rewritten.
			List<com.lanvino.common.controller.settings.branding.DialPlan> list = account.getList(EAccountSetting.CdDialPlans,
					com.lanvino.common.controller.settings.branding.DialPlan.class);
			if (list != null) {
				for (com.lanvino.common.controller.settings.branding.DialPlan brandedDialPlan : list) {
					DialPlan dialPlan = new DialPlan();
					dialPlan.add = brandedDialPlan.add;
					dialPlan.match = brandedDialPlan.match;
					dialPlan.remove = brandedDialPlan.remove;
					dialPlan.numberToTest = brandedDialPlan.test;
					dialPlanList.add(dialPlan);
				}
			}
		}
		return dialPlanList;
	}

	public static String applyDialPlan(String number, Account account) {

		// Null, blank or account-less input returns an empty string, not the original number.
		if (number == null || number.trim().isEmpty() || account == null) {
			return "";
		}
		List<DialPlan> allDialPlans = getAllDialPlans(account);
		for (DialPlan dialPlan: allDialPlans) {
			// Plans are chained: with plans A then B, B receives A's output, so several plans can
			// rewrite one number.
			number = applyDialPlan(number, dialPlan);
		}

		return number;
	}
	
	public static String applyDialPlan(String number, DialPlan dial_plan) {
		// Whitespace is not trimmed here, unlike in the Account overload.
		if(TextUtils.isEmpty(number)) {
			return "";
		}
		
		// process dial plan (match, add, remove):
		// if number match then remove/add
		// else number is as input
		
		String strNumberEntered = number;
		String strDialPlanMatch = dial_plan.match;
		String strDialPlanRemove = dial_plan.remove;
		String strDialPlanAdd = dial_plan.add;
		
		// first convert from dial plan syntax to regex syntax
		String strMatchExpr = convertStringRuleToRegex(strDialPlanMatch, "");
    
        // An empty match rule, or a malformed one that converts to null, leaves the number
        // unchanged.
        if (strMatchExpr == null || strMatchExpr.isEmpty()) {
            return strNumberEntered;
        }

        // if match
		boolean isMatch = false;
		try {
			Pattern pattern = Pattern.compile(strMatchExpr);
			Matcher matcher = pattern.matcher(strNumberEntered);
			isMatch = matcher.matches();
		} catch (Throwable pse) {
			// A pattern that fails to compile or match is logged and counts as no match, so the
			// number is returned as given.
			Log.e("DialPlan", "applyDialPlan: ", pse);
		}
        
		// Example: with match "1xxx", remove "1" and add "9", the number "1234" becomes "234" and
		// then "9234". The number "12345" fails the anchored match and is returned unchanged.
		if(isMatch) {
			// remove specified string
			if(strDialPlanRemove != null && !strDialPlanRemove.isEmpty()) {
				// 'x' in the remove string is a digit wildcard, so it has to be compared as a pattern
				if(strDialPlanRemove.contains("x")) {
					// number might be too short for remove string validation, so check first
					if (strNumberEntered.length() >= strDialPlanRemove.length()) {
						// Only the leading part as long as the remove rule is tested. With remove
						// "1x", the number "1234" tests "12", which matches 1 followed by the
						// wildcard class, and "34" is left.
						String strNumberPart = strNumberEntered.substring(0, strDialPlanRemove.length());
						// first convert to matchstring for compare
						String convMatch = convertStringRuleToRegex(strDialPlanRemove, "");
						if (convMatch != null) {
							Pattern removePattern = Pattern.compile(convMatch);
							Matcher removeMatcher = removePattern.matcher(strNumberPart);
							boolean bMatch = removeMatcher.matches();
							
		                    if (bMatch) {     
		                    	 // 	 then remove prefix
		                    	 strNumberEntered = strNumberEntered.substring(strDialPlanRemove.length());
		                    }
						}
					}
				} else {
					// Without wildcards the remove string is a literal prefix. If the number does
					// not start with it, nothing is removed, but add still applies.
					if( strNumberEntered.startsWith(strDialPlanRemove) ) {
						strNumberEntered = strNumberEntered.substring(strDialPlanRemove.length());
					}
				}						
			}			
			
			// add specified string
			if(!TextUtils.isEmpty(strDialPlanAdd)) {
				strNumberEntered = strDialPlanAdd + strNumberEntered;				
			}			
			
		}
		
		return strNumberEntered;
	}

    /**
     * Converts a dial plan rule (digits, '*', '#', '+', 'x' as a digit wildcard, '.' as repetition,
     * [..] character classes and &lt;..:..&gt; groups) to an anchored regular expression.
     *
     * @param setting The dial plan rule.
     * @param type Not used.
     * @return The converted string, an empty string for an empty rule, or null if the rule is malformed.
     */
    public static String convertStringRuleToRegex(String setting, String type) {
        // A null or empty rule returns "", which applyDialPlan treats as no rule. Null is returned
        // only for malformed rules.
        StringBuilder output = new StringBuilder();

        if(setting == null || setting.isEmpty()){
            return output.toString();
        }

        // The result is wrapped as ^( ... )\z, so a number must match in full.
        output.append("^(");
        boolean bOk = true;
        boolean outsideGroup = true;

        for (int j = 0; j < setting.length(); j++) {
            char c = setting.charAt(j);
            String s = Character.toString(c);
            // Copies a character class verbatim up to and including ']', escaping *, # and +. The
            // outer loop's j++ then moves past the ']'. If there is no ']', the rule is rejected.
            if (c == '[') {
                while (j < setting.length()) {
                    String internal = Character.toString(setting.charAt(j));
                    if ("*#+".contains(internal)) {
                        output.append("\\");
                        output.append(internal);
                    } else {
                        output.append(internal);
                    }
                    if (internal.equals("]")) {
                        break;
                    }
                    j++;
                }
                // no closing bracket found
                if (j >= setting.length()) {
                    bOk = false;
                    break;
                }
            } else if ("0123456789".contains(s)) {
                output.append(s);
            } else if ("*#+".contains(s)) {
                output.append("\\").append(s);
            } else if (s.equals("x")) {
                // x matches one digit or any one of #, * and +.
                output.append("[0-9\\#\\*\\+]");
            } else if (s.equals(".")) {
                // "9x." becomes 9 followed by the wildcard class repeated zero or more times.
                output.append("*");
            } else if (s.equals("<")) {
                // '<' closes the opening group and enters group mode. A second '<' before ':'
                // makes the rule malformed.
                if (!outsideGroup) {
                    bOk = false;
                    break;
                }
                output.append(")");
                outsideGroup = false;
            } else if (s.equals(":")) {
                if (outsideGroup) {
                    bOk = false;
                    break;
                }
                // Only digits, *, # or + may appear between ':' and '>'. Any other character, or a
                // missing '>', rejects the rule.
                j++;
                String digits = "";
                boolean closed = false;
                while (j < setting.length()) {
                    String digit = Character.toString(setting.charAt(j));
                    if (digit.equals(">")) {
                        closed = true;
                        break;
                    }
                    if ("0123456789".contains(digit)) {
                        digits += digit;
                    } else if ("*#+".contains(digit)) {
                        digits += "\\" + digit;
                    } else {
                        break;
                    }
                    j++;
                }
                if (!closed) {
                    bOk = false;
                    break;
                }

                // Opens a new group for the rest of the rule. For example, "<9:>xxx" becomes ^()9(
                // followed by three wildcard classes and )\z, which matches "9123".
                output.append("(");
                outsideGroup = true;
            }
        }
        output.append(")\\z");
        if (!bOk) {
            return null;
        } else {
            return output.toString();
        }
    }

    /**
	 * Class for holding dial plan rules
	 * 
	 */
	public static class DialPlan {

		/**
		 * Rule that the whole number must match, written in the syntax that
		 * convertStringRuleToRegex converts.
		 */
		public String match;
		/**
		 * Prefix removed from a matching number; each 'x' in it stands for one dial character.
		 */
		public String remove;
		public String add;
		public String numberToTest;


		public DialPlan() {
			// Runs before any field is assigned, so a new plan starts with "" for match, remove
			// and add. Values assigned afterwards are not corrected here.
			correctNulls();
		}


		private void correctNulls() {
			if (match == null) {
				match = "";
			}
			if (remove == null) {
				remove = "";
			}
			if (add == null) {
				add = "";
			}
		}
		

		@Override
		public boolean equals(Object o) {
			// Compares match, remove and add ignoring case, and ignores numberToTest. It first
			// replaces nulls with "" on both objects, so the comparison changes them.
			boolean result = o instanceof DialPlan;
			if (result) {
				DialPlan another = (DialPlan) o;
				another.correctNulls();
				correctNulls();
				result = another.match.equalsIgnoreCase(match) 
						&& another.remove.equalsIgnoreCase(remove) 
						&& another.add.equalsIgnoreCase(add);
			}
			return result;
		}

		@Override
		public int hashCode() {
			// Lowercasing with Locale.ROOT follows the case-insensitive comparison in equals.
			return match.toLowerCase(Locale.ROOT).hashCode() - remove.toLowerCase(Locale.ROOT).hashCode()
					+ add.toLowerCase(Locale.ROOT).hashCode();
		}

		public boolean isEmpty() {
			// Any null field counts as empty. Otherwise all three fields must be blank after
			// trimming.
			if (match == null || remove == null || add == null) {
				return true;
			} else {
				return match.trim().isEmpty() && remove.trim().isEmpty() && add.trim().isEmpty();
			}
		}

	}
	
}
