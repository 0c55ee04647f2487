package com.valsafen.android.internal.util;

import java.util.List;

/**
 * The page's stylesheet and script tags; a list gives one tag a line.
 */
public class HtmlTagUtils {

    public static String styleTag(String href) {
        return "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + href + "\">";
    }

    public static String styleTag(List<String> hrefs) {
        StringBuilder tags = new StringBuilder();
        for (String href : hrefs) {
            tags.append(styleTag(href)).append('\n');
        }
        return tags.toString();
    }

    public static String scriptTag(String src) {
        return "<script type=\"text/javascript\" src=\"" + src + "\"></script>";
    }

    public static String scriptTag(List<String> srcs) {
        StringBuilder tags = new StringBuilder();
        for (String src : srcs) {
            tags.append(scriptTag(src)).append('\n');
        }
        return tags.toString();
    }
}
