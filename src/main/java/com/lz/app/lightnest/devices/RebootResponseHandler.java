/*
 * Interprets the reply to the restart request. A transport failure, a result other than success,
 * or unparsable JSON all show a reboot-failed toast. When the JSON's set field equals success, a
 * dialog tells the user the device is rebooting.
 */
package com.lz.app.lightnest.devices;

import android.app.AlertDialog;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RebootResponseHandler extends TextHttpResponseHandler {

    private SettingsFragment fragment;

    RebootResponseHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        fragment.toast.show(R.string.reboot_fail, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onSuccess(int arg0, Header[] arg1, String arg2) {
        try {
            // A body that is not a JSON object, such as plain text, throws here and ends in the
            // failure toast.
            JSONObject json = new JSONObject(arg2);
            // A reply with no set field falls through both branches, so the user sees neither the
            // dialog nor a toast.
            if (json.has("set")) {
                if (json.getString("set").equals("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(R.string.rebooting_wifi);
                    builder.setNegativeButton(R.string.sure, new RebootDialogOkListener());
                    builder.create().show();
                } else {
                    fragment.toast.show(R.string.reboot_fail, Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.toast.show(R.string.reboot_fail, Toast.LENGTH_SHORT);
        }
    }

}
