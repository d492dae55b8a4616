/*
 * Holds the login form values that HttpHandler turns into a request body through Gson, field by
 * field in declared order, with mlds last.
 */
package com.pelvolix.mlds.business.main.bean;

import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

public class LoginParams {

    private String org, account, password, mode, version;
    /**
     * Read once from preferences when the object is built. It is empty until LoginOrgHandler has
     * stored an mlds reply.
     */
    private String mlds = PreferencesDB.getInstance().getMlds();

    public LoginParams(String org, String account, String password, String mode, String version) {
        this.org = org;
        this.account = account;
        this.password = password;
        this.mode = mode;
        this.version = version;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
