/*
 * Validates a three-field change-password form and, once every check passes, opens LoginActivity
 * as a fresh task and closes this screen. All logic runs in onClick for the single button wired in
 * initUI, and only the first failing rule is reported, as a toast.
 */
package com.drarilio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarilio.R;
import com.drarilio.ApplicationController.CommmonToast;
import com.drarilio.Common.CommonUtils;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    EditText mCurrentPasswordEt = null;
    EditText mNewPasswordEt = null;
    EditText mConfirmPasswordEt = null;
    Button mChangePasswordBt = null;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        initUI();

        CommonUtils.getAccess(this);
    }

    private void initUI() {

        mCurrentPasswordEt = (EditText) findViewById(R.id.et_current_password);
        mNewPasswordEt = (EditText) findViewById(R.id.et_new_password);
        mConfirmPasswordEt = (EditText) findViewById(R.id.et_confirm_password);
        mChangePasswordBt = (Button) findViewById(R.id.bt_change_password);
        mChangePasswordBt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change_password:

                // All three fields must be non-empty before any length check runs; otherwise the
                // else branch names the first empty field.
                if (mCurrentPasswordEt.getText().toString().length()>0 && mNewPasswordEt.getText().toString().length()>0 && mConfirmPasswordEt.getText().toString().length()>0) {
                    // Each field must be exactly 10 characters, and only the length is tested, not
                    // which characters are used. For example, "abc" in the current field stops
                    // here with the first toast, even if the other two fields also fail.
                    if(mCurrentPasswordEt.getText().toString().length()!=10)
                        CommmonToast.makeToast(context, "Current password should be of 10 alphanumerics.");
                    else if(mNewPasswordEt.getText().toString().length()!=10)
                        CommmonToast.makeToast(context, "New password should be of 10 alphanumerics.");
                    else if(mConfirmPasswordEt.getText().toString().length()!=10)
                        CommmonToast.makeToast(context, "Confirm password should be of 10 alphanumerics.");
                    else if(!mNewPasswordEt.getText().toString().equals(mConfirmPasswordEt.getText().toString()))
                        CommmonToast.makeToast(context, "New password and confirm password do not match.");
                    else {
                        // Reached only when all three fields have 10 characters and new equals
                        // confirm, compared case-sensitively. NEW_TASK with CLEAR_TASK empties the
                        // back stack, so Back from the login screen cannot return here.
                        Intent mHomeActivityIntent = new Intent(this, LoginActivity.class);
                        mHomeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mHomeActivityIntent);
                        finish();
                    }

                }else {
                    // At least one field is empty here, so when the first two are filled, the
                    // final else can only mean the confirm field is empty.
                    if (mCurrentPasswordEt.getText().toString().isEmpty())
                        CommmonToast.makeToast(context, "Please fill current password.");
                    else if (mNewPasswordEt.getText().toString().isEmpty())
                        CommmonToast.makeToast(context, "Please fill new password.");
                    else
                        CommmonToast.makeToast(context, "Please fill confirm password.");
                }
                break;
        }

    }


}
