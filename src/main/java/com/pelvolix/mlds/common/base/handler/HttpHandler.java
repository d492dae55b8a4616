/*
 * Runs one HTTP request per instance. The constructor shows the dialog and starts a thread that
 * sends the form to server_url plus path, parses the reply as a JSON object and posts it back as a
 * message. handleMessage runs on the handler's thread: it dismisses the dialog, calls onSuccess
 * when code is 0, and toasts any msg, on success or failure. Network or parse errors become code 1
 * with the exception text as msg, so every request produces exactly one reply.
 */
package com.pelvolix.mlds.common.base.handler;

import android.app.Dialog;
import android.os.*;
import android.widget.Toast;

import com.google.gson.*;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.io.InputStreamReader;
import java.net.*;
import java.util.Map;

public abstract class HttpHandler extends Handler {

    private Dialog dialog;

    public HttpHandler(Dialog dialog, final String path, final Object form) {
        this.dialog = dialog;
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                JsonObject json = new JsonObject();
                try {
                    URLConnection conn = new URL(ResourceUtils.getString(R.string.server_url) + path).openConnection();
                    // A null form writes no body. Once output is written, the connection sends the
                    // request as a POST.
                    if (form != null) {
                        conn.setDoOutput(true);
                        // Each value is URL-encoded and every pair ends in &. For example, org
                        // "Site 1", account "alice" and password "pw" become
                        // "org=Site+1&account=alice&password=pw&mlds=...&".
                        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(form).getAsJsonObject().entrySet()) {
                            conn.getOutputStream().write((entry.getKey() + "=" + URLEncoder.encode(entry.getValue().getAsString(), "UTF-8") + "&").getBytes());
                        }
                    }
                    json = JsonParser.parseReader(new InputStreamReader(conn.getInputStream())).getAsJsonObject();
                } catch (Exception e) {
                    json.addProperty("code", 1);
                    json.addProperty("msg", e.toString());
                }
                obtainMessage(0, json).sendToTarget();
            }
        }.start();
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.dismiss();
        JsonObject json = (JsonObject) msg.obj;
        if (json.get("code").getAsInt() == 0) {
            onSuccess(json);
        }
        if (json.has("msg")) {
            Toast.makeText(dialog.getContext(), json.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract void onSuccess(JsonObject json);
}
