package com.valsafen.android.internal.adintegration.yospace;

/**
 * One Yospace ID3 tag, read with Gson from the "content" of a metadata cue.
 */
public class YospaceCueContent {

    public enum YospaceCueKey {
        YMID, YSEQ, YTYP, YDUR, YPRG
    }

    /**
     * Set by Gson. A key that is not among the constants reads as null.
     */
    private YospaceCueKey key;
    private String value;

    public YospaceCueKey getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
