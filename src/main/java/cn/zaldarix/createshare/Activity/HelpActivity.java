/*
 * Shows a list of help topics fetched from the server and opens a chosen topic in PorxyActivity.
 * onCreate sets up the title bar and then calls getListData to send the request. Its callback runs
 * on the UI thread, refills myData from the reply and binds the list to a new PorxyAdapter. The
 * adapter and the item click handler share myData, so a list position indexes straight into it.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.PorxyAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.PorxyInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Written only by getListData's callback, which clears it before each parse, so a repeated
	 * load replaces the entries rather than adding to them.
	 */
	private List<PorxyInfo> myData= new ArrayList<PorxyInfo>();
	private PorxyInfo info;
	private AutoHeightListView cts_list_place;
	private PorxyAdapter adapter;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		intView();
		getListData();
	}

	private void intView() {
		((TextView) findViewById(R.id.nav_title)).setText("用户帮助中心");
		findViewById(R.id.nav_left_region).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.nav_left_region:
			finish();
			break;
		}
	}
	
	/**
	 * 列表数据
	 */
	private void initMemberCommentPage() {
		// Runs after every successful load, so each reply builds a fresh adapter over myData.
		cts_list_place = (AutoHeightListView) findViewById(R.id.cts_list_place);
		adapter = new PorxyAdapter(this, myData);
		cts_list_place.setAdapter(adapter);
		cts_list_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();
				i.setClass(HelpActivity.this, PorxyActivity.class);
				// The position indexes myData directly, because the adapter was built from this
				// same list.
				i.putExtra("url", myData.get(position).getUrl());
				i.putExtra("title", myData.get(position).getTitle());
				i.putExtra("id", myData.get(position).getId());
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}
	
	// 获取帮助列表数据
		public void getListData() {
			YueDongHttpPost.helpCenter(new YueDongHttpPostCallback() {

				public void callBack(final String json) {
					// The reply can arrive after the user has left, so it is dropped rather than
					// touching the views of a finishing activity.
					if (HelpActivity.this.isFinishing()) {
						return;
					}
					HelpActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								// The list is cleared before the result is checked, so an error
								// reply also empties it.
								myData.clear();
								ServerAnswer answer = new ServerAnswer(json);
								// Only a result of 1 is parsed; any other value shows the server's
								// message in a toast.
								if (answer.result == 1) {

									JSONArray array = answer.getDataArray();
									for (int i = 0; i < array.length(); i++) {
										// Each element needs id, title and url strings. A missing
										// key throws, which skips initMemberCommentPage and leaves
										// the entries added so far in myData.
										JSONObject object = array.getJSONObject(i);
										info = new PorxyInfo();
										info.setId(object.getString("id"));
										info.setTitle(object.getString("title"));
										info.setUrl(object.getString("url"));
										myData.add(info);
									}
									initMemberCommentPage();

								} else {
									Global.showToast(HelpActivity.this, answer.msg);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		}

}
