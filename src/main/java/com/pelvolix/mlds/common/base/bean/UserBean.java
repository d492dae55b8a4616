/*
 * LitePal model of one login, with account name and password. LoginHandler writes a row after
 * every successful login.
 */
package com.pelvolix.mlds.common.base.bean;

import org.litepal.crud.DataSupport;

public class UserBean extends DataSupport {

    private String login_name;
    private String password;

    public UserBean(String login_name, String password) {
        this.login_name = login_name;
        this.password = password;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getPassword() {
        return password;
    }
}
