/*
 * Empty AppActivity subclass; all of its behavior comes from its superclasses.
 */
package com.elnoren.core;

import com.elnoren.mobile.app.AppActivity;

public class FragmentContainerActivity extends AppActivity {
}
