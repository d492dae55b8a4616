/*
 * Creates one ProgressDialog per activity in onCreate. HttpHandler shows it for each request and
 * dismisses it when the reply arrives.
 */
package com.pelvolix.mlds.common.base.activity;

import android.app.*;
import android.os.Bundle;

public class BaseActivity extends Activity {

    protected ProgressDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDialog = new ProgressDialog(this);
    }
}
