/*
 * Shows a two-level category screen backed by server calls. onCreate shows a loading dialog and
 * calls loadData, which fetches the parent categories into listData. It then posts a message to
 * mHandler, which binds them to the ListView and asks showGoods for the first category's children.
 * Both showGoods and row taps (through openDynamicDetail) refill gvData and post TIRENSUCCESS,
 * which rebinds the grid. Every network callback returns early if the activity is finishing and
 * does its work on the UI thread, so listData, gvData, dialog and classListInfo are only touched
 * there.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zaldarix.createshare.Adapter.ClassAdapter;
import cn.zaldarix.createshare.Adapter.GvAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.SearchListInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.customView.AutoHeightGridView;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassificationActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout search_cancel;
	private static final int DATALOADFINISH = 50000000;
	private ClassAdapter adapter;
	private GvAdapter gv;
	private SearchListInfo classListInfo;
	private CustomProgressDialog dialog;
	private static final int CHANGECURRENTUSERID = 40000000;
	private View cView;
	/**
	 * This has the same value as DATALOADFINISH, so the message loadData posts with it is handled
	 * by the DATALOADFINISH case in mHandler.
	 */
	private static final int DATALOADFINISH2 = 50000000;
	private static final int TIRENSUCCESS = 60000000;
	/**
	 * listData holds the parent categories from loadData; gvData holds the child entries for the
	 * grid and is cleared and refilled by each child fetch.
	 */
	private ArrayList<SearchListInfo> listData = new ArrayList<SearchListInfo>();
	private ArrayList<SearchListInfo> gvData= new ArrayList<SearchListInfo>();
	/**
	 * Holds the id of the first parent category, which intAdpateList passes to showGoods.
	 */
	private String info;
	private static final int TIRENSUCCESS_DATA = 70000000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classification);
		intView();
		// This dialog stays up until loadData's response arrives, which dismisses it whatever the
		// result.
		dialog = new CustomProgressDialog(this, "商品详情加载中...",
				R.drawable.text_loading);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		loadData();
	}

	private void intView() {
		findViewById(R.id.nav_left_region).setOnClickListener(this);
		search_cancel=(LinearLayout) findViewById(R.id.search_cancel);
		search_cancel.setOnClickListener(this);

		

	}
	/**
	 * A new GvAdapter is built on each call, so the grid shows whatever the latest child fetch put
	 * in gvData.
	 */
	private void gvListData() {
		AutoHeightGridView  gv_view = (AutoHeightGridView) findViewById(R.id.music_recommend);
		gv = new GvAdapter(this,gvData);
		gv_view.setAdapter(gv);
		
	
		
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages run there;
	 * returning false lets the Handler's own handleMessage run afterwards as well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case DATALOADFINISH:
				intAdpateList();
				break;
			case TIRENSUCCESS:
				gvListData();
				break;

			}
			return false;
		}
	});
	private void intAdpateList() {
		ListView lv_recyclerView = (ListView) findViewById(R.id.list_invite);
		adapter = new ClassAdapter(this, listData);
		lv_recyclerView.setAdapter(adapter);
		lv_recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				SearchListInfo info;
				if (listData != null) {
					info = listData.get(position);
					// The old dialog is dismissed before a new one replaces it;
					// openDynamicDetail's callback closes the new one.
					dialog.dismiss();
					dialog = new CustomProgressDialog(ClassificationActivity.this,
							"数据详情加载中...", R.drawable.text_loading);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					
					openDynamicDetail(info.getId());
				
				}
		}});
		// Show the goods of the first category initially
		for (int i = 0; i < listData.size(); i++) {
			// Always reads index 0, so after the loop info is the first category's id. With an
			// empty list the loop does not run and info keeps its previous value, initially null,
			// which is still passed to showGoods.
			info=listData.get(0).getId();
		}
		showGoods(info);
		}
	
	/**
	 * Fetches the children of the tapped category, fills gvData and closes the dialog opened by
	 * the row click.
	 */
	private void openDynamicDetail(String ywd_article_id) {
		
	YueDongHttpPost.carShopCategory(ywd_article_id, new YueDongHttpPostCallback() {
		@Override
		public void callBack(final String json) {
			// Responses arriving after the activity starts finishing are dropped, so no view or
			// dialog of a closing screen is touched.
			if (isFinishing()) 
				return;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						dialog.dismiss();

						ServerAnswer answer = new ServerAnswer(json);
						// gvData is emptied before the result check; on a failed answer only a
						// toast is shown and no TIRENSUCCESS is posted, so the grid is not
						// rebound.
						gvData.clear();
						if (answer.result == 1) {
							JSONArray accidentarray = answer.getDataArray();
							for (int i = 0; i < accidentarray.length(); i++) {
								JSONObject accidentIndex = accidentarray
										.getJSONObject(i);
								classListInfo= new SearchListInfo();
								classListInfo.setName(accidentIndex
										.getString("name"));
								classListInfo.setId(accidentIndex
										.getString("id"));
								classListInfo.setIs_hot(accidentIndex
										.getString("is_hot"));
								classListInfo.setNum(accidentIndex
										.getString("num"));

								classListInfo.setType_img(accidentIndex
										.getString("type_img"));
								classListInfo.setOrder(accidentIndex
										.getString("order"));
								classListInfo.setParent_id(accidentIndex
										.getString("parent_id"));

								gvData.add(classListInfo);
							}
							mHandler.sendEmptyMessage(TIRENSUCCESS);
						} else {
							Global.showToast(ClassificationActivity.this, answer.msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	});
	}
	private void showGoods(String ywd_article_id) {
		
	// Sends the same request and parses the same way as openDynamicDetail but leaves the dialog
	// alone, because loadData has already dismissed the one from onCreate.
	YueDongHttpPost.carShopCategory(ywd_article_id, new YueDongHttpPostCallback() {
		@Override
		public void callBack(final String json) {
			if (isFinishing()) 
				return;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						ServerAnswer answer = new ServerAnswer(json);
						gvData.clear();
						if (answer.result == 1) {
							JSONArray accidentarray = answer.getDataArray();
							for (int i = 0; i < accidentarray.length(); i++) {
								JSONObject accidentIndex = accidentarray
										.getJSONObject(i);
								classListInfo= new SearchListInfo();
								classListInfo.setName(accidentIndex
										.getString("name"));
								classListInfo.setId(accidentIndex
										.getString("id"));
								classListInfo.setIs_hot(accidentIndex
										.getString("is_hot"));
								classListInfo.setNum(accidentIndex
										.getString("num"));

								classListInfo.setType_img(accidentIndex
										.getString("type_img"));
								classListInfo.setOrder(accidentIndex
										.getString("order"));
								classListInfo.setParent_id(accidentIndex
										.getString("parent_id"));

								gvData.add(classListInfo);
							}
							mHandler.sendEmptyMessage(TIRENSUCCESS);
						} else {
							Global.showToast(ClassificationActivity.this, answer.msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	});
	}
	public void loadData() {
		// Fetches the top-level categories; their ids later drive the child requests.
		YueDongHttpPost.carShopTypeParentId(new YueDongHttpPostCallback() {
			@Override
			public void callBack(final String json) {
				if (isFinishing()) 
					return;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							dialog.dismiss();

							ServerAnswer answer = new ServerAnswer(json);
							listData.clear();
							// When result is not 1, nothing is shown to the user and no message is
							// posted, so the list is never built and no child fetch starts.
							if (answer.result == 1) {
								JSONArray accidentarray = answer.getDataArray();
								for (int i = 0; i < accidentarray.length(); i++) {
									JSONObject accidentIndex = accidentarray
											.getJSONObject(i);
									classListInfo= new SearchListInfo();
									classListInfo.setName(accidentIndex
											.getString("name"));
									classListInfo.setId(accidentIndex
											.getString("id"));
									classListInfo.setIs_hot(accidentIndex
											.getString("is_hot"));
									classListInfo.setNum(accidentIndex
											.getString("num"));

									classListInfo.setType_img(accidentIndex
											.getString("type_img"));
									classListInfo.setOrder(accidentIndex
											.getString("order"));
									classListInfo.setParent_id(accidentIndex
											.getString("parent_id"));

									listData.add(classListInfo);
								}
									mHandler.sendEmptyMessage(DATALOADFINISH2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.nav_left_region:
			finish();
			break;
		case R.id.search_cancel:
			Intent searchcancel = new Intent();
			searchcancel.setClass(ClassificationActivity.this, SearchResultActivity.class);
			// Opens SearchResultActivity with the extra "flag" set to "0".
			searchcancel.putExtra("flag", "0");
			startActivity(searchcancel);
			break;
		
		}
	}
	
    }
