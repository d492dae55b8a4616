/*
 * Sends the org request with no form. On success it saves the reply's mlds to preferences,
 * replaces the stored LoginPageConfigBean and LoginVersionInfoBean rows with the reply's config
 * and versionInfo, and refreshes isDefineAbout. handleMessage clears
 * LoginActivity.isFirstQuestConfig after every reply, whether it succeeded or failed.
 */
package com.pelvolix.mlds.business.main.controller;

import android.app.*;
import android.os.Message;

import com.google.gson.*;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.common.base.bean.project.*;
import com.pelvolix.mlds.common.base.handler.HttpHandler;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import org.litepal.crud.DataSupport;

public class LoginOrgHandler extends HttpHandler {

    public LoginOrgHandler(Activity activity, Dialog dialog) {
        super(dialog, "org", null);
    }

    @Override
    protected void onSuccess(JsonObject json) {
        PreferencesDB.getInstance().setMlds(json.get("mlds").getAsString());
        // Deleting first keeps only the latest reply's rows, so findLast reads this config.
        DataSupport.deleteAll(LoginPageConfigBean.class);
        DataSupport.deleteAll(LoginVersionInfoBean.class);
        new Gson().fromJson(json.get("config"), LoginPageConfigBean.class).save();
        for (LoginVersionInfoBean info : new Gson().fromJson(json.get("versionInfo"), LoginVersionInfoBean[].class)) {
            info.save();
        }
        ProjectCofigController.setProjectConfig();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoginActivity.isFirstQuestConfig = false;
    }
}
