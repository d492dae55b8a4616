/*
 * LitePal model for one entry of the org reply's versionInfo array. Gson fills its three strings
 * by matching JSON keys.
 */
package com.pelvolix.mlds.common.base.bean.project;

import org.litepal.crud.DataSupport;

public class LoginVersionInfoBean extends DataSupport {

    private String name;
    private String type;
    private String value;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
