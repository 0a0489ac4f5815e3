package com.elnoren.mobile.login.ui;

import com.elnoren.mobile.app.AppActivity;

/**
 * Empty AppActivity subclass with no behavior beyond its superclasses.
 */
public class InvitationCodeActivity extends AppActivity {
}
