/*
 * Empty activity layer between BaseActivity and AppActivity that adds no behavior.
 */
package com.elnoren.core;

import com.android.common.BaseActivity;

public class DefaultActivity extends BaseActivity {
}
