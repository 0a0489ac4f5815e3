/*
 * List fragment that shows topic titles as plain text rows. On activity creation it picks a
 * topic-list URL from the groupId argument or, failing that, from the logged-in user's name. It
 * fetches that URL on an AsyncTask, parses the titles from the JSON and appends them to the
 * adapter on the main thread.
 */
package com.elnoren.mobile.group.topic;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.elnoren.mobile.ApiUrls;
import com.elnoren.mobile.login.LoginManager;
import com.elnoren.mobile.user.UserInfo;
import com.fanzhou.util.NetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends ListFragment {

    /**
     * args may carry a groupId string; without one the fragment falls back to the current user.
     */
    public static TopicListFragment newInstance(Bundle args) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached now and filled later by onPostExecute, which is why it is final.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        String groupId = getArguments() == null ? null : getArguments().getString("groupId");
        UserInfo user = LoginManager.getInstance(getActivity()).getUserInfo();
        String url;
        if (groupId != null) {
            url = ApiUrls.getTopicListUrl("groupId", groupId);
        } else if (user != null) {
            url = ApiUrls.getTopicListUrl("user", user.getName());
        } else {
            // With neither a group id nor a logged-in user there is nothing to query, so the list
            // stays empty.
            return;
        }
        new AsyncTask<String, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(String... urls) {
                List<String> titles = new ArrayList<String>();
                // The network call runs off the main thread here, and a null response yields an
                // empty list.
                String content = NetUtil.getContent(urls[0]);
                try {
                    if (content != null) {
                        JSONObject json = new JSONObject(content);
                        // Titles are read only when result is 1. Any other value, or a missing
                        // list array, gives no rows.
                        JSONArray list = json.optInt("result") == 1 ? json.optJSONArray("list") : null;
                        for (int i = 0; list != null && i < list.length(); i++) {
                            // optString returns an empty string for an item with no title, so that
                            // item still appears as a blank row.
                            titles.add(list.getJSONObject(i).optString("title"));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed item also discards the titles already parsed, so the list shows
                    // all the titles or none.
                    titles.clear();
                }
                return titles;
            }

            @Override
            protected void onPostExecute(List<String> titles) {
                // Runs on the main thread and appends to whatever the adapter already holds.
                adapter.addAll(titles);
            }
        }.execute(url);
    }

    /**
     * This is not an override, so a host activity must call it; it just finishes that activity.
     */
    public void onBackPressed() {
        getActivity().finish();
    }
}
