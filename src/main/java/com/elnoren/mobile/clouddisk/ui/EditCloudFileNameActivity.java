/*
 * Screen for entering a name and handing it back to the caller: confirming puts the trimmed text
 * into the result intent under "name" with RESULT_OK and closes, while the left button closes
 * without a result.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.core.util.StringUtil;
import com.elnoren.mobile.app.AppActivity;
import com.elnoren.mobile.shuozhoushitushuguan.R;
import com.fanzhou.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class EditCloudFileNameActivity extends AppActivity implements
        View.OnClickListener {
    private static final int MODE_CREATE = 0;
    private static final int MODE_EDIT = 1;
    private TextWatcher nameWatcher = new NameTextWatcher(this);
    private Button rightButton;
    private TextView titleView;
    private EditText nameEdit;
    private InputMethodManager inputMethodManager;
    private View progressView;
    private int unusedFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_create_folder);

        // initViews assigns rightButton before it calls updateRightButton, so that order must be
        // kept inside it.
        initViews();

        // Obtained after initViews and read only by hideKeyboard, which the left button triggers.
        inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViews() {
        titleView = (TextView) findViewById(io.vov.vitamio.R.id.tvTitle);
        titleView.setText(getResources().getString(R.string.topic_rename_folder));

        nameEdit = (EditText) findViewById(R.id.editGroupName);
        nameEdit.addTextChangedListener(nameWatcher);

        progressView = findViewById(io.vov.vitamio.R.id.pbWait);
        progressView.setVisibility(View.GONE);

        rightButton = (Button) findViewById(com.fanzhou.core.R.id.btnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        findViewById(com.fanzhou.core.R.id.btnLeft).setOnClickListener(this);
        
        findViewById(R.id.iv_delete).setOnClickListener(this);

        updateRightButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.fanzhou.core.R.id.btnRight) {
            confirmName();
            // Logged after every right-button tap, even when confirmName rejects an empty name.
            MobclickAgent.onEvent(this, "createFolder");
        }else if(v.getId() == R.id.iv_delete){
        	// Clearing the field also fires the text watcher attached to nameEdit.
        	nameEdit.setText("");
        }
        else if (v.getId() == com.fanzhou.core.R.id.btnLeft) {
            hideKeyboard();
            finish();
        }
    }

    private void confirmName() {
        // Trimming means a name of only spaces counts as empty and shows a toast instead of
        // finishing.
        String groupName = nameEdit.getText().toString().trim();
        if (StringUtil.isEmpty(groupName)) {
            ToastUtil.showToast(this, "请输入内容");
        } else {
            submitName(groupName);
        }
    }

    /**
     * The button stays visible either way; only its colour marks whether the field has text. The
     * untrimmed length is checked, so "  " turns it blue although confirmName will still reject
     * it.
     */
    final void updateRightButton() {
        rightButton.setText(R.string.oprate_ok);
        if (nameEdit.getText().length() > 0) {
            rightButton.setTextColor(Color.parseColor("#0099FF"));
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setTextColor(Color.parseColor("#999999"));
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    private void submitName(String nameStr) {
        setResult(RESULT_OK, new Intent().putExtra("name", nameStr));
        finish();
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
    }
}
