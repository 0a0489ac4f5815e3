/*
 * Empty activity that the screen classes here extend; it adds nothing to DefaultActivity.
 */
package com.elnoren.mobile.app;

import com.elnoren.core.DefaultActivity;

public class AppActivity extends DefaultActivity {
}
