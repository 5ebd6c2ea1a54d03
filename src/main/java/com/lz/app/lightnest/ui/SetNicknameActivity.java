/*
 * Lets the user change a nickname. onCreate prefills it from a stored preference, and the confirm
 * button sends the trimmed text, with the stored user name, to DeviceApi.setNickName.
 * SetNicknameCallback receives this activity and the new text for the outcome, and a blank entry
 * only shows a tip.
 */
package com.lz.app.lightnest.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.DeviceApi;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.view.ToastHelper;

public class SetNicknameActivity extends FragmentActivity implements View.OnClickListener
{
    private Button confirmButton;
    private ImageView backButton;
    private EditText nicknameInput;
    /**
     * Tag passed to DebugLog.log for this screen's messages.
     */
    private String logTag="SetNicknameActivity";
    ToastHelper toast;
    Context context;
    

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tab_back:
                onBackPressed();
                break;
            case R.id.confirm_setnickname_button:
                String nicknameText = nicknameInput.getText().toString().trim();
                boolean isValid = false;
                // The text is already trimmed, so whitespace-only input counts as empty and only
                // shows the tip.
                if ((nicknameText != null) && (!nicknameText.equals("")))
                {
                    isValid = true;
                }
                else
                {
                    toast.show(R.string.input_tip_1,Toast.LENGTH_SHORT);
                }

                if (isValid)
                {
                	// The user name is read from preferences on each click, not cached in a field.
                	String userName = UserPrefs.getPref(context, "prefs_userName");
                	DebugLog.log(logTag, "userNickName-->"+nicknameText+",user:"+userName);
                	DeviceApi.getInstance().setNickName(context,userName , nicknameText, new SetNicknameCallback(this,nicknameText));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setnickname);
        context = this;
        toast = new ToastHelper(context);
        nicknameInput = (EditText) findViewById(R.id.nickname_edittext);
        confirmButton = (Button) findViewById(R.id.confirm_setnickname_button);
        backButton = (ImageView) findViewById(R.id.tab_back);
        
        // The prefill reads the preference stored under exactly this key; if nothing is found
        // there, the field shows what getPref returns.
        String nickName = UserPrefs.getPref(context, "presfs_nickName");
        nicknameInput.setText(nickName);
        
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        
    }
}
