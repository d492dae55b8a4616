/*
 * Screen that sends an account and a new password to the findpwd path. On success it returns to
 * LoginActivity with the server's org and the entered credentials. submit is wired from the layout
 * and uses loadDialog from BaseActivity, so onCreate must have run first.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.bean.LoginParams;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.handler.HttpHandler;

public class InputAccoutMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_input_accout_msg);
    }

    public void submit(View v) {
        // Both fields are trimmed. org, mode and version stay null, and Gson by default leaves
        // null fields out, so they are not sent.
        final LoginParams params = new LoginParams(null, ((EditText) findViewById(R.id.et_account)).getText().toString().trim(),
                ((EditText) findViewById(R.id.et_password)).getText().toString().trim(), null, null);
        // The request starts in the constructor, so no reference is kept. Because the handler is
        // created on the UI thread, onSuccess runs there.
        new HttpHandler(loadDialog, "findpwd", params) {
            @Override
            protected void onSuccess(JsonObject json) {
                // CLEAR_TOP together with SINGLE_TOP hands these extras to an existing
                // LoginActivity through onNewIntent, instead of stacking a new copy.
                startActivity(new Intent(InputAccoutMsgActivity.this, LoginActivity.class).putExtra("org", json.get("org").getAsString())
                        .putExtra("account", params.getAccount()).putExtra("psw", params.getPassword())
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        };
    }
}
