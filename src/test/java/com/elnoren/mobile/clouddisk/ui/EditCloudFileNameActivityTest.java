/*
 * Drives EditCloudFileNameActivity through its views. OK returns the trimmed name as the "name"
 * extra with RESULT_OK and finishes the activity. The OK button's text is grey while the field is
 * empty and blue once it holds text. The clear icon empties the field. Whitespace-only input shows
 * a prompt toast and keeps the screen open, while the left button finishes it.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.shuozhoushitushuguan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditCloudFileNameActivityTest {

    private EditCloudFileNameActivity activity;
    private EditText name;
    private Button ok;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so the views exist before they are looked up.
        activity = Robolectric.buildActivity(EditCloudFileNameActivity.class).setup().get();
        name = (EditText) activity.findViewById(R.id.editGroupName);
        ok = (Button) activity.findViewById(R.id.btnRight);
    }

    @Test
    public void okHandsTheNameBack() {
        assertEquals(activity.getString(R.string.topic_rename_folder), ((TextView) activity.findViewById(R.id.tvTitle)).getText());
        // Leading and trailing spaces prove that the returned name is trimmed.
        name.setText(" 新文件夹 ");
        ok.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("新文件夹", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void colourClearBlankAndBack() {
        assertEquals(activity.getString(R.string.oprate_ok), ok.getText());
        // The field starts empty, so the button is grey before any typing.
        assertEquals(Color.parseColor("#999999"), ok.getCurrentTextColor());
        name.setText("a");
        assertEquals(Color.parseColor("#0099FF"), ok.getCurrentTextColor());
        // Clearing must also reset the colour, not just the text.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("", name.getText().toString());
        assertEquals(Color.parseColor("#999999"), ok.getCurrentTextColor());

        // Three spaces count as blank: the toast appears and the screen stays open.
        name.setText("   ");
        ok.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnLeft).performClick();
        assertTrue(activity.isFinishing());
    }
}
