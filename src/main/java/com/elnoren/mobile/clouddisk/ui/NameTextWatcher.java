/*
 * TextWatcher that asks EditCloudFileNameActivity to refresh its right button after every edit of
 * the watched text.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {

    private EditCloudFileNameActivity activity;

    NameTextWatcher(EditCloudFileNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after the text has changed, so updateRightButton sees the new name. The two earlier
     * callbacks are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.updateRightButton();
    }
}
