/*
 * Posts the LoginParams to the login path. Only when the server answers with code 0 does it save
 * the account and password as a new UserBean row.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.*;

import com.google.gson.JsonObject;
import com.pelvolix.mlds.business.main.bean.LoginParams;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.handler.HttpHandler;

public class LoginHandler extends HttpHandler {

    private LoginParams params;

    public LoginHandler(Activity activity, Dialog dialog, LoginParams params) {
        super(dialog, "login", params);
        this.params = params;
    }

    @Override
    protected void onSuccess(JsonObject json) {
        new UserBean(params.getAccount(), params.getPassword()).save();
    }
}
