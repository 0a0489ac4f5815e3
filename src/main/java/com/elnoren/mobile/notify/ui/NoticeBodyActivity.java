package com.elnoren.mobile.notify.ui;

import com.elnoren.mobile.app.AppActivity;

/**
 * Empty AppActivity subclass with no behavior beyond its superclasses.
 */
public class NoticeBodyActivity extends AppActivity {
}
