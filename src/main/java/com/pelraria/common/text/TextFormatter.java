package com.pelraria.common.text;

import android.text.Html;

/**
 * Turns a string with simple HTML marks (font colour, bold) into styled text.
 */
public class TextFormatter {

    @SuppressWarnings("deprecation")
    public static CharSequence format(String text) {
        return Html.fromHtml(text);
    }
}
