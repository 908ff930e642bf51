// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.util.HanziToPinyin (the SDK is not served by the registry).
// Latin text comes back as it is; Chinese characters are not converted here and come back as UNKNOWN tokens.
package com.hyphenate.util;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /** Splits the input into runs of ASCII letters/digits (LATIN) and other characters (UNKNOWN). */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = 0;
        for (char c : input.toCharArray()) {
            int type = c < 128 ? Token.LATIN : Token.UNKNOWN;
            if (run.length() > 0 && type != runType) {
                tokens.add(new Token(runType, run.toString(), run.toString()));
                run.setLength(0);
            }
            runType = type;
            run.append(c);
        }
        tokens.add(new Token(runType, run.toString(), run.toString()));
        return tokens;
    }
}
