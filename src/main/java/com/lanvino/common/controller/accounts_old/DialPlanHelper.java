/*
 * Turns per-account dial plan rules into regular expressions and rewrites dialed numbers with
 * them. getAllDialPlans copies an account's DialPlans list and then its CdDialPlans list into
 * DialPlan objects. applyDialPlan for an account runs every plan in that order, each on the
 * previous plan's output. A plan acts only when the whole number matches its match rule; then a
 * leading part is stripped by the remove rule and the add text is prefixed.
 */
package com.lanvino.common.controller.accounts_old;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialPlanHelper {

	private DialPlanHelper(){}
	
	/**
	 * One rule triple; numberToTest is carried along but used by none of equals, hashCode or
	 * applyDialPlan.
	 */
	public static class DialPlan {
		public String match;
		
		public String remove;
		
		public String add;
		
		public String numberToTest;
		
		public DialPlan() {
			// The fields are still null here, so all three start as ""; getAllDialPlans assigns
			// them afterwards and may put nulls back.
			correctNulls();
		}
		
		private void correctNulls() {
			if( match == null )  match = "";
			if( remove == null ) remove = "";
			if( add == null )	 add = "";
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			// Compares ignoring case, after normalizing nulls to "" on both objects in place.
			if( !(obj instanceof DialPlan)) return false;

			DialPlan dp = (DialPlan) obj;
			dp.correctNulls();
			correctNulls();

			return( dp.match.equalsIgnoreCase(match) &&
					dp.remove.equalsIgnoreCase(remove) &&
					dp.add.equalsIgnoreCase(add) );
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			return match.hashCode() - remove.hashCode() + add.hashCode();
		}

		public boolean isEmpty(){
			// Any null field counts as empty, as do fields that hold only whitespace.
			if(match == null || remove == null || add == null){
				return true;
			}
			return match.trim().isEmpty() && remove.trim().isEmpty() && add.trim().isEmpty();
		}
	}

	public static List<DialPlan> getAllDialPlans(Account account) {
		if(account == null) return new ArrayList<DialPlan>();
		List<DialPlan> result = new ArrayList<DialPlanHelper.DialPlan>();
		
		List<com.lanvino.common.controller.settings.branding.DialPlan> dialPlansBranding = 
			account.getList(EAccountSetting.DialPlans, com.lanvino.common.controller.settings.branding.DialPlan.class);
		if(dialPlansBranding != null) {
			for (com.lanvino.common.controller.settings.branding.DialPlan dialPlan : dialPlansBranding) {
				DialPlanHelper.DialPlan dp = new DialPlanHelper.DialPlan();
				dp.add = dialPlan.add;
				dp.match = dialPlan.match;
				dp.remove = dialPlan.remove;
				dp.numberToTest = dialPlan.test;
				result.add(dp);
			}
		}
		
		List<com.lanvino.common.controller.settings.branding.DialPlan> dpCds = 
			account.getList(EAccountSetting.CdDialPlans, com.lanvino.common.controller.settings.branding.DialPlan.class);
		if(dpCds != null) {
			for (com.lanvino.common.controller.settings.branding.DialPlan dp : dpCds) {
				DialPlanHelper.DialPlan dp2 = new DialPlanHelper.DialPlan();
				dp2.add = dp.add;
				dp2.match = dp.match;
				dp2.remove = dp.remove;
				dp2.numberToTest = dp.test;
				result.add(dp2);
			}
		}
			
		return result;
	}


	@Deprecated
	public static String applyDialPlan(String numberToPlace, Account account) {
		// A null or blank number or a null account gives "" rather than the input.
		if (numberToPlace == null || numberToPlace.trim().isEmpty() || account == null) {
			return "";
		}
		
		String localResult   = numberToPlace;

		List<DialPlan> dialPlans = getAllDialPlans(account);
		for (DialPlan dp : dialPlans) {
			localResult = applyDialPlan(localResult, dp);
		}
		
		return localResult;
	}

	@Deprecated
	public static String applyDialPlan(String numberToPlace, DialPlan dp) {
		if(TextUtils.isEmpty(numberToPlace)) {
			return "";
		}
		String localResult = numberToPlace;

		String matchStrAsRegex = convertStringRuleToRegex(dp.match,"");
		// An empty match rule converts to "" and a malformed one to null; both leave the number
		// unchanged.
		if(matchStrAsRegex == null || matchStrAsRegex.isEmpty())
			return localResult;
		
		// see if numbertoplace fulfills matchstring as a regular expression
		Pattern pattern = null;
		Matcher matcher = null;
		boolean match = false;
		try { // broken match string could raise exception
			pattern = Pattern.compile( matchStrAsRegex );
			matcher = pattern.matcher( numberToPlace );
			// matches() requires the whole number to fit the rule, as the generated ^( ... )\z
			// also demands.
			match = matcher.matches();
		} catch (Throwable t ) {
			match = false;
		}


		if( match ) {
			// try to remove first
			String rule = dp.remove;
			if( rule != null && !rule.isEmpty() ) {
				// A rule containing x is used as a pattern against the number's first
				// rule.length() characters, which are cut on success; e.g. remove "9x" on "912345"
				// tests "91" and leaves "2345". A number shorter than the rule is left as is.
				if( rule.contains("x")) { // rule is parametric

					// copy the string length from numberToPlace
					int len = rule.length();
					String test = localResult;
					if( test.length() >= len ) {
						test = test.substring(0, len);
						try { // broken remove rule could raise exception
							pattern = Pattern.compile( convertStringRuleToRegex(rule,"") );
							matcher = pattern.matcher( test );
							if( matcher.matches() ) {
								localResult = localResult.substring(len); // cut the rule len
							}
						} catch (Throwable t ) {
							// a malformed remove rule (null or invalid regex) removes nothing
						}
					}
				} else if( localResult.startsWith(rule) ) { // numb starts with rule
					// Without x the rule is a literal prefix; e.g. match "9xxxx", remove "9" and
					// add "+1" turn "91234" into "1234" and then "+11234".
					localResult = localResult.substring(rule.length());// cut the rule len
				}
			}

			if(!TextUtils.isEmpty(dp.add)) {
				localResult = dp.add + localResult;
			}
		}

		return localResult;
	}


	/**
	 * Converts a dial plan rule to a regular expression; returns null if the rule is malformed.
	 */
	public static String convertStringRuleToRegex(String str, String regex ) {

		// The regex argument is overwritten, so the output depends only on str; a null or empty
		// rule gives "".
		regex = "";
		if(str == null || str.isEmpty()){
			return regex;
		}
		// Characters are translated in turn. Digits are copied, and *, # and + are escaped. x
		// becomes a class of one digit or *, # or +, and . becomes the * quantifier on the
		// preceding item; other characters are dropped. E.g. "9x." gives "^(9[0-9\#\*\+]*)\z".
		regex += "^(";
		boolean digitVariable = false;

		int i = 0;

		boolean alltogether = true;
		while ( true ) {
			if( i >= str.length()) {
				break;
			}
	
			String s = Character.toString(str.charAt(i));

			// A bracket expression is copied through its closing ], with *, # and + escaped;
			// reaching the end without ] marks the rule malformed.
			if( s.equals("[") ) {
				// copy until you reach ']'
				while(true){
					if( i < str.length() ) {
						s = Character.toString(str.charAt(i));
		
						if( "*#+".contains(s)) { //\reserved literals
							regex += "\\";
							regex += s;
						} else {
							regex += s;
						}

						if( s.equals("]") ) {
							break;
						}
						i ++;
					} else {
						alltogether = false;
						break;
					}
				}
			} else if( "0123456789".contains(s) ) {// if digit is found
				regex += s;
			} else if( "*#+".contains(s) ) { //\reserved literals
				regex += "\\";
				regex += s;
			} else if( s.equals("x") ){ // if variable is found
				regex += "[0-9\\#\\*\\+]";
			} else if( s.equals(".") ) { // if dot is found
				regex += "*";
			} else if( s.equals("<") ){ // start remember mode
				if( digitVariable ){ //recursive variable denied
					
					break;
				} else {
					regex += ")";

					digitVariable = true;
				}
			} else if( s.equals(":") ) { // end remember and see what you have, write the results
				if( digitVariable ){
					String digits = "";

					while(true){
						i ++;
						if( i < str.length() ) {
							s = Character.toString(str.charAt(i));
							if( s.equals(">") ) {
								break;
							} else if( "0123456789".contains(s) ) {
								digits += s;
							} else if( "*#+".contains(s) ){ //\reserved literals
								digits += "\\";
								digits += s;
							} else {
								alltogether = false;
								break;
							}
						} else {
							alltogether = false;
							break;
						}
					}

					if( alltogether ){
						regex += "(";

						digitVariable = false;
					}
				} else {
					
					break;
				}
			}
			// Also steps past the closing ] or > on which the inner loops stopped.
			i ++;
		}

		regex += ")";
		regex += "\\z"; // end mark
		// Malformed rules give null, which applyDialPlan treats like an empty rule by leaving the
		// number unchanged.
		if( !alltogether ) {
			
			regex = null;
		}
		return regex;
	}
	


}
