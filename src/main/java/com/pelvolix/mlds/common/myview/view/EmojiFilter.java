/*
 * Input filter that removes surrogate code units and "other symbol" characters from typed or
 * pasted text. The static helper installs it on a field.
 */
package com.pelvolix.mlds.common.myview.view;

import android.content.Context;
import android.text.*;
import android.widget.EditText;

public class EmojiFilter implements InputFilter {

    public static void filtEmojiEditText(Context context, EditText editText) {
        // This replaces any filters the field already had.
        editText.setFilters(new InputFilter[]{new EmojiFilter()});
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String kept = text.replaceAll("[\\p{Cs}\\p{So}]", "");
        return kept.equals(text) ? null : kept;
    }
}
