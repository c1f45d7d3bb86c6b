/*
 * Fetches a list of activity entries from the server and shows them in a list, with a back button
 * in the title bar. onCreate wires the title bar, then starts the request. The callback stops if
 * the screen is closing, then moves to the UI thread. There it turns each element of the answer's
 * data array into a CenterInfo and appends it to datalist. Only after that does intListPage bind
 * an adapter over the same list, so the list view never exists before data has arrived.
 */
package cn.zaldarix.createshare.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.activityAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenterActivity extends BaseActivity implements View.OnClickListener {
	private ImageView go_huodong;
	private AutoHeightListView listView;
	private activityAdapter adapter;
	private CenterInfo centerInfo;
	/**
	 * Created eagerly and never cleared, so a second loadData call would append to the rows
	 * already held rather than replace them.
	 */
	private ArrayList<CenterInfo> datalist = new ArrayList<CenterInfo>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_enter);
		intView();
		// The request is sent only after the title bar is wired, so the back button works while
		// the response is pending.
		loadData();
	}

	private void intView() {
		TextView title = (TextView) findViewById(R.id.nav_title);
		title.setText("活动中心");
		findViewById(R.id.nav_left_region).setOnClickListener(this);
	}
	/**
	 * Called only from the success path of loadData, after datalist is filled; each call builds a
	 * fresh adapter over the shared list.
	 */
	private void intListPage() {
		listView = (AutoHeightListView) findViewById(R.id.cts_list_place);
		adapter = new activityAdapter(this, datalist);
		listView.setAdapter(adapter);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_region:
			this.finish();
			break;
		default:
			break;
		}
	}
	public void loadData() {
		YueDongHttpPost.carUserActivity(new YueDongHttpPostCallback() {
			@Override
			public void callBack(final String json) {
				// The response can arrive after the user has left the screen; returning here skips
				// parsing and any view work on a finishing activity.
				if (isFinishing()) {
					return;
				}
				// Posting to the UI thread lets the parsing, the list mutation and the adapter
				// binding all happen there, whatever thread delivers the callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							ServerAnswer serverAnswer = new ServerAnswer(json);
							// Any other result code is ignored silently, and the list view is
							// never given an adapter.
							if (serverAnswer.result == 1) {
								JSONArray dataArray = serverAnswer
										.getDataArray();
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject jsonObject = dataArray.getJSONObject(i);
									centerInfo = new CenterInfo();
									// getString throws if a key is absent, which jumps to the
									// catch. Rows added before the bad element stay in datalist,
									// but intListPage is skipped.
									centerInfo.setCreated(jsonObject.getString("created"));
									centerInfo.setId(jsonObject.getString("id"));
									centerInfo.setCover(jsonObject.getString("cover"));
									centerInfo.setUrl(jsonObject.getString("url"));
									centerInfo.setStart_time(jsonObject.getString("start_time"));
									centerInfo.setName(jsonObject.getString("name"));
									centerInfo.setEnd_time(jsonObject.getString("end_time"));
									datalist.add(centerInfo);
								}
								intListPage();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	/**
	 * Plain holder for one entry; every field keeps the server's string exactly as received, with
	 * no parsing of the time values.
	 */
	public class CenterInfo {
		private String id;
		private String cover;
		private String name;
		private String start_time;
		private String end_time;
		private String created;
		private String url;
		public String getId() {
			return id;
		}
		public String getCover() {
			return cover;
		}
		public String getName() {
			return name;
		}
		public String getStart_time() {
			return start_time;
		}
		public String getEnd_time() {
			return end_time;
		}
		public String getCreated() {
			return created;
		}
		public String getUrl() {
			return url;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setCover(String cover) {
			this.cover = cover;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}
		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}
		public void setCreated(String created) {
			this.created = created;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		
	}
}
