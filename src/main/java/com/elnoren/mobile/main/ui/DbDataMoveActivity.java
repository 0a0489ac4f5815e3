package com.elnoren.mobile.main.ui;

import com.elnoren.mobile.app.AppActivity;

/**
 * Empty AppActivity subclass with no behavior beyond its superclasses.
 */
public class DbDataMoveActivity extends AppActivity {
}
