/*
 * Declares a public class with no fields or methods.
 */
package com.pelvolix.mlds.business.main.bean;

public class HistoryOrgBean {
}
