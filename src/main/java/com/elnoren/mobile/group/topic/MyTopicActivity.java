/*
 * Hosts a TopicListFragment built from this intent's extras and passes back presses to it.
 */
package com.elnoren.mobile.group.topic;

import android.os.Bundle;

import com.android.common.BaseActivity;
import com.elnoren.mobile.shuozhoushitushuguan.R;

public class MyTopicActivity extends BaseActivity {
	
	private TopicListFragment contentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		contentFragment = TopicListFragment.newInstance(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, contentFragment).commit();
	}

	@Override
	public void onBackPressed() {
		// Once the fragment exists the activity never finishes itself here; the fragment's handler
		// decides.
		if (contentFragment != null) {

			contentFragment.onBackPressed();
		} else {
			finish();
		}
	}
}
