/*
 * Empty AppActivity subclass with no behavior beyond its superclasses.
 */
package com.elnoren.mobile.chat.ui;

import com.elnoren.mobile.app.AppActivity;

public class ChattingActivity extends AppActivity {
}
