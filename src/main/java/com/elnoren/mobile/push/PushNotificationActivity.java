package com.elnoren.mobile.push;

import com.elnoren.mobile.app.AppActivity;

/**
 * Empty AppActivity subclass with no behavior beyond its superclasses.
 */
public class PushNotificationActivity extends AppActivity {
}
