package com.elnoren.mobile.group.ui;

import com.elnoren.mobile.app.AppActivity;

/**
 * Empty AppActivity subclass with no behavior beyond its superclasses.
 */
public class TopicBodyActivity extends AppActivity {
}
