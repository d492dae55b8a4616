/*
 * On each broadcast, asks ConnectivityManager for the active network. It calls netWorkConnected if
 * one exists and is connected, and netWorkDisConnected otherwise; subclasses supply both.
 */
package com.pelvolix.mlds.component.receiver;

import android.content.*;
import android.net.*;

public abstract class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            netWorkConnected();
        } else {
            netWorkDisConnected();
        }
    }

    public abstract void netWorkConnected();

    public abstract void netWorkDisConnected();
}
