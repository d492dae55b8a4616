/*
 * Shows the delete button only while its EditText has focus and holds text that is not blank after
 * trimming. Otherwise the button is hidden.
 */
package com.pelvolix.mlds.common.myview.button;

import android.view.View;
import android.widget.EditText;

public class MyOnFocusChangeListener implements View.OnFocusChangeListener {

    private View delBtn;
    private EditText editText;

    public MyOnFocusChangeListener(View delBtn, EditText editText) {
        this.delBtn = delBtn;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        delBtn.setVisibility(hasFocus && editText.getText().toString().trim().length() != 0 ? View.VISIBLE : View.GONE);
    }
}
