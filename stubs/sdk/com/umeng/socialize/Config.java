// Stand-in for Umeng share's settings: the dialog shown while a share is handed over.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

    public static Dialog dialog;
}
