package com.lanvino.common.controller.accounts.helpers;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Parses a provisioning dial plan string into patterns, each with its own transformations. apply()
 * uses the last pattern that matches.
 */
public class ProvisioningDialPlan{
    private static final String TAG = "ProvisioningDialPlan";
    private static final String TRANS_PRESTRIP = "prestrip";
    private static final String TRANS_POSTSTRIP = "poststrip";
    private static final String TRANS_PREFIX = "pre";
    private static final String TRANS_POSTFIX = "post";
    private static final String TRANS_REPLACE = "replace";
    private static final String TRANS_MATCH = "match";
	
	private List<DialPattern> mDialPatterns = new ArrayList<DialPattern>();
	
	public static class AppliedPlan {
	    public String number;
	    public boolean useTimer;
	    /**
	     * -1 when the pattern has no usable "#digit" account prefix.
	     */
	    public int indexOfAccForCall;

        private AppliedPlan(String num, boolean timer, int indexOfAccForCall) {
            this.number = num;
            this.useTimer = timer;
	        this.indexOfAccForCall = indexOfAccForCall;
        }
    }

    /**
     * This class represents a mapping from a (possible)
     * dialed string to a (possibly) "cleaned up" string.
     */
    class DialPattern {
        private Boolean     mUseTimer        = false;
	    private int accToUseForCall     = -1;
        /**
         * Zero and empty values mean the transformation is not applied.
         */
        private int         mPrestrip        = 0;
        private int         mPoststrip       = 0;
        private String      mPrefix          = "";
        private String      mPostfix         = "";
        private String      mReplace         = "";

	    /** recognition pattern for the number */
        String              mRegExPatternStr;
        Pattern             mRegExPatten;


        /**
         * Initialize this instance with one dial pattern entry in the format:
         *
         * [#acc]pattern[T]
         *
	     * #acc - single digit account index to use for the call (starts with # symbol)
         * T - timer just means that this dialplan can be called using the timer
         * pattern - dial plan rule that is converted to a regular expression
         *
         * @param transformations String in format specified above.
         */
        DialPattern(String transformations) {
	        // Only the single character after '#' is read as the account index, and a non-digit
	        // gives -1. A pattern consisting of "#" alone has no second character to read.
	        if (transformations.startsWith("#")) {
		        this.accToUseForCall = parseInt(String.valueOf(transformations.charAt(1)), -1);
	        }

            // Only one trailing 'T' is stripped, before conversion, so it never becomes part of
            // the pattern.
            if (transformations.endsWith("T")) {
                this.mUseTimer = true;
                transformations = transformations.substring(0, transformations.length() - 1);
            }

            mRegExPatternStr = convertStringRuleToRegex(transformations);
            // On a syntax error the pattern stays null, and matches() then returns false through
            // its catch.
            try {
                if (mRegExPatternStr != null) mRegExPatten = Pattern.compile(mRegExPatternStr);
            } catch (PatternSyntaxException e) {
                Log.e(TAG, "PatternSyntaxException : " + e);
            }
        }

        /**
         * If the dial string should use the timer we return true here.
         *
         * @return true if the dialed string should be initiated with a timer, else false.
         */
        private Boolean getUseTimer() {
            return mUseTimer;
        }

        /**
         * Checks if the dial string matches the pattern.
         *
         * @return true if the non-empty dial string matches, else false.
         */
        private Boolean matches(String dialString) {
            // The dial string must be non-null. An empty string never matches.
            if (dialString.isEmpty()) return false;
            try {
                return mRegExPatten.matcher(dialString).matches();
            } catch (Throwable e) {
                return false;
            }
        }

        private void setPostfix(String postfix) {
            mPostfix = postfix;
        }

        private void setPoststrip(int poststrip) {
            mPoststrip = poststrip;
        }

        private void setPrestrip(int prestrip) {
            mPrestrip = prestrip;
        }

        /**
         * Applies the transformations specified for this DialPattern.
         *
         * @param dialString String representing the "not-yet-transformed" number dialed.
         * @return The transformed dial string.
         */
        String applyTransformations(String dialString) {
            // A strip count longer than the string is skipped rather than clamped. For example,
            // prestrip 3 on "12" leaves "12".
            if (mPrestrip > 0 && dialString.length() >= mPrestrip) {
                dialString = dialString.substring(mPrestrip);
            }
            if (mPoststrip > 0 && dialString.length() >= mPoststrip) {
                dialString = dialString.substring(0, dialString.length() - mPoststrip);
            }
            if (!mPrefix.isEmpty()) {
                dialString = mPrefix + dialString;
            }
            if (!mPostfix.isEmpty()) {
                dialString = dialString + mPostfix;
            }
            // Replace runs last, so it overrides every earlier strip, prefix and postfix.
            if (!mReplace.isEmpty()) {
                dialString = mReplace;
            }
            return dialString;
        }

	    public void setPrefix(String prefix) {
		    mPrefix = prefix;
	    }

	    public void setReplace(String replace) {
        	mReplace = replace;
	    }
    }
    
    /**
     * Creates a new DialPlan object and initializes it
     * @param str Configuration string in format defined in
     * <code>initialize(String str)</code>.
     */
    public ProvisioningDialPlan(String str) {
        initialize( str );
    }

    /**
     * Dial plan pattern elements in input string are replaced by regex expressions
     *
     * @param input Expression of characters to be escaped.
     * @return The converted string, or null if the input is malformed.
     */
    private String convertStringRuleToRegex(String input){
        StringBuilder output = new StringBuilder();

        if (input == null || input.isEmpty()){
            return output.toString();
        }


        output.append("^(");
        boolean bOk = true;
        boolean outsideGroup = true;

        for( int j = 0; j < input.length(); j++ ){
            char c = input.charAt(j);
            String s = Character.toString(c);
            if( c == '[' ){
                while( j < input.length() ){
                    String internal = Character.toString(input.charAt(j));
                    if( "*#+".contains(internal)){
                        output.append("\\"); output.append(internal);
                    } else {
                        output.append(internal);
                    }
                    if( internal.equals("]")){
                        break;
                    }
                    j++;
                }
                // no closing bracket found
                if( j >= input.length() ){
                    bOk = false;  break;
                }
                continue;
            } else if( "0123456789".contains(s)){
                output.append( s );
            } else if( "*#+".contains(s)){
                output.append("\\"); output.append( s );
            } else if (s.equals("\\")){
                // The backslash must not be the last character. The following letter is not
                // consumed here and is then dropped as unrecognized.
                if( Character.toString( input.charAt(j+1) ).equals("w")) output.append("\\w");
                if( Character.toString( input.charAt(j+1) ).equals("a")) output.append("\\w");
            } else if( s.equals("x") ){
                output.append("[0-9\\#\\*\\+]");
            } else if( s.equals(".") ){
                output.append("*");
            } else if( s.equals("<")){
                if( !outsideGroup ){ bOk = false; break; }
                output.append( ")" );
                outsideGroup = false;
            } else if( s.equals(":")) {
                if( outsideGroup ){ bOk = false; break; }
                j++;
                String digits = "";
                boolean closed = false;
                while( j< input.length() ){
                    String digit = Character.toString( input.charAt( j ) );
                    if( digit.equals(">")){
                        closed = true;
                        break;
                    }
                    if( "0123456789".contains( digit) ){
                        digits += digit;
                    } else if( "*#+".contains(digit) ){
                        digits += "\\" + digit;
                    } else{
                        break;
                    }
                    j++;
                }
                if( !closed ){ bOk = false; break; }

                output.append( "(" );
                outsideGroup = true;
            }
        }
        output.append( ")\\z" );
        if( !bOk ){
            return null;
        } else {
            return output.toString();
        }
    }

    /**
     * Initialize the DialPlan with a line from the configuration string.
     * The line is expected to be in the following format:
     *
     * <code>[dial pattern]|[dial pattern]...;[transformation];[transformation]...</code>
     *
     * [dial pattern] defines the matching pattern, see the DialPattern constructor.
     * [transformation] is a "key=value" expression:
     * match - 1-based index of the dial pattern the following transformations apply to.
     * prestrip - Specifies the number of digits that should be removed from the front of the dialed string.
     * poststrip - Specifies the number of digits that should be removed from the back of the dialed string.
     * pre - Specifies a string that should be added at the front of the dialed string.
     * post - Specifies a string that should be added at the back of the dialed string.
     * replace - Specifies a string that should replace the dialed string.
     */
    private void initialize(String str){
        // The string must be non-null. An empty string yields no patterns, so apply() always
        // returns missing.
        if (str.isEmpty()) return;

        // split number pattern from transformations
        String[] str_array = str.split(";");

	    // create dial plan patterns (later we can use them to re-map a call dial string)
        for (String pattern : str_array[0].split("\\|")) {
            DialPattern dialPattern = new DialPattern(pattern);
            mDialPatterns.add(dialPattern);
        }

        if (str_array.length < 2) {
            return;
        }

        // index of the dial pattern the following transformations apply to
        int match = 0;

        // key=value
        // key - string, value - integer or string

        for( int i = 1; i < str_array.length; i++ ){
            String[] param = str_array[i].split("=");
            // Entries without '=', or with nothing after it, are skipped. Text after a second '='
            // is ignored.
            if( param.length < 2 ){continue;}
            String key = param[0];
            String value = param[1];

            if (key.equals(TRANS_MATCH)) {
                // An unparsable or non-positive index keeps the previous target. An index beyond
                // the pattern count falls back to the first pattern.
                int matchIndex = parseInt(value, 0);

                // test for valid index (1-based)
                if (matchIndex <= 0)
                    continue;

                // 0-based
                match = matchIndex-1;

                // is this still a valid match index, or should we fall back to first defined match?
                if (match >= mDialPatterns.size()) {
                    match = 0;
                }
            } else if (match >= 0) {
                DialPattern dialPattern = mDialPatterns.get(match);

                // Unknown keys are ignored.
                switch (key) {
                    case TRANS_PRESTRIP: dialPattern.setPrestrip(parseInt(value, 0)); break;
                    case TRANS_POSTSTRIP: dialPattern.setPoststrip(parseInt(value, 0)); break;
                    case TRANS_PREFIX: dialPattern.setPrefix(value); break;
                    case TRANS_POSTFIX: dialPattern.setPostfix(value); break;
                    case TRANS_REPLACE: dialPattern.setReplace(value); break;
                }
            }
        }
    }

    /**
     * Returns defValue for null or non-numeric input, since Integer.parseInt throws
     * NumberFormatException for both.
     */
    private int parseInt(String s, int defValue) {
        int result;
    	try {
    		result = Integer.parseInt(s);
    	} catch (NumberFormatException e) {
    		result = defValue;
    	}
    	return result;
    }

    /**
     * Runs the phone number through the dial patterns; the last matching pattern is used.
     *
     * @param string
	 * If string matches to the DialPlan pattern, then a transformed dial string will be returned as Optional.strict.
     * If string does not match to the DialPlan pattern, Optional.missing will be returned.
	 */
    public Optional<AppliedPlan> apply(String string) {
        DialPattern matchedDialPattern = null;
        // There is no break, so a later matching pattern overrides an earlier one.
        for (DialPattern aDialPattern : mDialPatterns) {
            if (aDialPattern.matches(string)) {
	            matchedDialPattern = aDialPattern;
            }
        }
        if (matchedDialPattern != null) {
            return Optional.strict(new AppliedPlan(
                    matchedDialPattern.applyTransformations(string),
                    matchedDialPattern.getUseTimer(),
                    matchedDialPattern.accToUseForCall
            ));
        } else {
            return Optional.missing();
        }
    }
}
