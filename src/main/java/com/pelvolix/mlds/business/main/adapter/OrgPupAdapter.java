/*
 * Declares a public class with no fields or methods.
 */
package com.pelvolix.mlds.business.main.adapter;

public class OrgPupAdapter {
}
