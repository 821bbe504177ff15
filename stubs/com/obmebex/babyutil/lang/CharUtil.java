// Stand-in for the maker's babyutil library (not available): character classes for splitting story text.
package com.obmebex.babyutil.lang;

public class CharUtil {
    /** Spaces, tabs, line breaks and the ideographic space. */
    public static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /** Western and Chinese punctuation, quotes and brackets included. */
    public static boolean isPunctuation(char ch) {
        switch (Character.getType(ch)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }
}
