/*
 * Empty AppActivity subclass with no behavior beyond its superclasses.
 */
package com.elnoren.mobile.clouddisk.ui;

import com.elnoren.mobile.app.AppActivity;

public class OtherCloudSaveActivity extends AppActivity {
}
