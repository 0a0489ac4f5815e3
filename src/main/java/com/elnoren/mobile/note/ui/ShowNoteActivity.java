package com.elnoren.mobile.note.ui;

import com.elnoren.mobile.app.AppActivity;

/**
 * Empty AppActivity subclass with no behavior beyond its superclasses.
 */
public class ShowNoteActivity extends AppActivity {
}
