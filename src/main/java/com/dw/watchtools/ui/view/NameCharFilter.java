/*
 * InputFilter that strips every character outside an allowed set: letters and digits of any
 * script, space, underscore, hyphen, middle dot, period, and both ASCII and full-width
 * parentheses.
 */
package com.dw.watchtools.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class NameCharFilter implements InputFilter {
    // Removes everything except letters, digits and a few separators; null keeps the input as typed.
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text;
        String filtered;
        if (source != null && (text = source.toString()) != null) {
            Pattern pattern = Pattern.compile("[^\\p{L}\\p{N} _\\-·.（）()]+");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            filtered = pattern.matcher(text).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(filtered, "replaceAll(...)");
        } else {
            filtered = null;
        }
        CharSequence result = null;

        String typed = source != null ? source.toString() : null;
        // For example, typing "a#b" returns "ab", while "A-1" equals its filtered form and returns
        // null; a null source gives null on both sides and also returns null.
        if (!Intrinsics.areEqual(filtered, typed)) {
            return filtered;
        }
        return result;
    }
}
