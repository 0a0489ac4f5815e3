package com.elnoren.mobile.webapp.ui;

import com.elnoren.mobile.app.AppActivity;

/**
 * Empty AppActivity subclass with no behavior beyond its superclasses.
 */
public class WebAppCommonViewer extends AppActivity {
}
