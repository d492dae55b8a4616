/*
 * LitePal model that Gson fills from the org reply's config object. Field names must match that
 * JSON's keys, or the fields stay null.
 */
package com.pelvolix.mlds.common.base.bean.project;

import org.litepal.crud.DataSupport;

public class LoginPageConfigBean extends DataSupport {

    private String login_logo;
    private String versionInfo_TextAligment;

    public String getLogin_logo() {
        return login_logo;
    }

    public String getVersionInfo_TextAligment() {
        return versionInfo_TextAligment;
    }
}
