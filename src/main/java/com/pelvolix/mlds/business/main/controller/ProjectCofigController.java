/*
 * Sets ZXYApplication.isDefineAbout to true exactly when at least one LoginPageConfigBean row is
 * stored. It runs at startup and after each org reply.
 */
package com.pelvolix.mlds.business.main.controller;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.project.LoginPageConfigBean;

import org.litepal.crud.DataSupport;

public class ProjectCofigController {

    public static void setProjectConfig() {
        ZXYApplication.isDefineAbout = DataSupport.findLast(LoginPageConfigBean.class) != null;
    }
}
