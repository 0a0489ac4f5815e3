/*
 * Empty FragmentActivity subclass that DefaultActivity, and through it AppActivity, extends.
 */
package com.android.common;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
