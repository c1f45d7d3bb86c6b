/*
 * Collects a user's name, ID number and sex, plus photos of both sides of an ID card, and submits
 * them for review. Tapping either card image asks for confirmation and then opens CameraActivity.
 * onActivityResult stores the returned file path in slot 0 or slot 1 of imageArr, according to
 * img_type. Pressing next checks the fields, uploads both photos through Global.upLoadImg3, joins
 * the returned entries with commas and signals mHandler, which shows a progress dialog and calls
 * carUserIdCard. The reply appears in a MyDialogFragment, and its callback opens UserIActivity on
 * success.
 */
package cn.zaldarix.createshare.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Http.uploadCallBack;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 上传身份证图片
 * 
 */
public class IdentityActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialogFragment.CallBack {
	private TextView next;// 下一步
	private Spinner sp;// 性别下拉列表
	private ImageView user_image1, user_image2;// 身份证图片,
	private CustomProgressDialog dialog;
	private MyDialogFragment dialogFragment = null;
	/**
	 * "1" means the front photo and "2" the back. It is set when the user confirms the photo
	 * prompt and read in onActivityResult.
	 */
	private String img_type = "0";// 选择图片类型
	/**
	 * Holds two paths, the front at index 0 and the back at index 1.
	 */
	private ArrayList<String> imageArr = new ArrayList<String>();
	private ArrayList hadUploadImgArr = new ArrayList();
	/**
	 * The comma-joined upload result, sent as the image list in carUserIdCard.
	 */
	private String uploadImgs = "";
	private TextView match_name, id_num, sex;// 匹配名字和id
	private String userName = "";
	private String idNum = "";
	LinearLayout select_sex;
	/**
	 * The index picked in the sex dialog, or -1 while nothing is picked.
	 */
	int yourChoice3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identity);
		intView();
		// Two empty placeholders are needed: set(0) and set(1) in onActivityResult would throw on
		// an empty list, and the submit check tests each slot for "".
		imageArr.add("");
		imageArr.add("");
	}

	/** 初始化布局 */
	private void intView() {
		sp = (Spinner) findViewById(R.id.sex_select);
		user_image1 = (ImageView) findViewById(R.id.user_image1);
		user_image1.setOnClickListener(this);
		user_image2 = (ImageView) findViewById(R.id.user_image2);
		user_image2.setOnClickListener(this);
		((TextView) findViewById(R.id.nav_title)).setText("身份验证");
		findViewById(R.id.nav_left_region).setOnClickListener(this);

		next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(this);
		match_name = (TextView) findViewById(R.id.match_name);
		id_num = (TextView) findViewById(R.id.id_num);

		select_sex = (LinearLayout) findViewById(R.id.select_sex);
		select_sex.setOnClickListener(this);

		sex = (TextView) findViewById(R.id.sex);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.nav_left_region:
			finish();
			break;
		case R.id.user_image1:
			showExitDialog2(v);
			break;
		case R.id.user_image2:
			showExitDialog(v);
			break;
		case R.id.next:
			userName = match_name.getText().toString();
			idNum = id_num.getText().toString();
			// The name must be non-empty and free of the symbols listed in checkCharsters, which
			// shows its own toast when it rejects a name.
			if (userName.equals("") || !checkCharsters(userName)) {
				Global.showToast(this, "请填写名称");
				return;
			}

			if (idNum.equals("")) {
				Global.showToast(this, "请填写身份证ID");
				return;
			}
			// sexNum stays "" until the sex dialog is confirmed with a choice.
			if (sexNum.equals("")) {
				Global.showToast(this, "请选择您的性别");
				return;
			}

			// 判断图片是否已经选择了
			if (imageArr.get(0).equals("") || imageArr.get(1).equals("")) {
				Global.showToast(this, "请上传身份证照片提供审核");
				return;
			}

			// Both slots are filled at this point, so both photos are uploaded. The callback hands
			// off through mHandler, which was created on the main thread, so the progress dialog
			// is shown there.
			Global.upLoadImg3(this, imageArr, new uploadCallBack() {
				public void callback(ArrayList array) {
					hadUploadImgArr = array;
					// If the upload returns a null list, nothing is submitted and no message is
					// shown.
					if (hadUploadImgArr != null) {
						uploadImgs = toStringWithComma(hadUploadImgArr);
						if (uploadImgs != null) {
							IdentityActivity.this.mHandler.sendEmptyMessage(ID_USER);
						}
					}

				}
			});

			break;
		case R.id.select_sex:
			showSingleChoiceDialog3();
			break;
		}
	}

	private void showExitDialog(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(IdentityActivity.this);
		builder.setMessage("点击拍照").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				img_type = "2";
				backIdCard(v);

			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();

	}

	private void showExitDialog2(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(IdentityActivity.this);
		builder.setMessage("点击拍照").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				frontIdCard(v);
				// img_type is read only in onActivityResult, which runs after this click handler
				// returns, so setting it after starting the camera still tags the photo as the
				// front.
				img_type = "1";
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();

	}

	public void frontIdCard(View v) {
		CameraActivity.toCameraActivity(this, 1);
	}

	public void backIdCard(View v) {
		CameraActivity.toCameraActivity(this, 2);
	}

	private void showSingleChoiceDialog3() {
		final String items[] = { "男", "女" };
		// Reset each time the dialog opens, so confirming without picking anything leaves sexNum
		// unchanged.
		yourChoice3 = -1;

		AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(IdentityActivity.this);
		// 第二个参数是默认选项，此处设置为-1，即不预选
		singleChoiceDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				yourChoice3 = which;
			}
		});
		singleChoiceDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (yourChoice3 != -1) {
					if (items[yourChoice3].equals("男")) {
						// The server code is "1" for male and "2" for female; the matching label
						// is shown next to it.
						sexNum = "1";
						sex.setText("男");
					} else if (items[yourChoice3].equals("女")) {
						sexNum = "2";
						sex.setText("女");
					}

				}
			}
		});
		singleChoiceDialog.show();
	}

	/**
	 * The message code for mHandler; only this value triggers the submission.
	 */
	private static final int ID_USER = 70000000;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ID_USER) {
				dialog = new CustomProgressDialog(IdentityActivity.this, "系统正在为您提交审核信息...", R.drawable.text_loading);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				carUserIdCard(uploadImgs, idNum, userName);
			}
		};
	};
	String sexNum = "";

	private boolean checkCharsters(String str) {
		// A character class of ASCII and full-width punctuation. find() succeeds if any one of
		// these characters appears anywhere in the name, so "Li.Ming" is rejected because of the
		// dot.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		if (m.find()) {
			Toast.makeText(this, "名字不允许输入特殊符号！", 1).show();
			return false;
		}
		return true;
	}

	private void carUserIdCard(String uploadImgs, String idNum, String name) {
		// Sends Global.ID and the fixed "0" together with the joined image list, the ID number,
		// the name and sexNum.
		YueDongHttpPost.carUserIdCard(Global.ID, "0", uploadImgs, idNum, name, sexNum, new YueDongHttpPostCallback() {
			public void callBack(String json) {
				try {
					ServerAnswer answer = new ServerAnswer(json);
					if (answer.result == 1) {
						// The progress dialog is dismissed on every path, including a parse
						// failure.
						dialog.dismiss();
						// The success dialog gets "1", and the failure dialog gets "0" with the
						// server's message; callBack acts only on "1".
						dialogFragment = MyDialogFragment.newInstance("1", "审核上传成功，请耐心等待工作人员的审核");
						dialogFragment.show(getSupportFragmentManager(), "支付成功");
						dialogFragment.setCallBack(IdentityActivity.this);
					} else {
						dialog.dismiss();
						dialogFragment = MyDialogFragment.newInstance("0", answer.msg);
						dialogFragment.show(getSupportFragmentManager(), "支付成功");
						dialogFragment.setCallBack(IdentityActivity.this);
					}
				} catch (Exception e) {
					dialog.dismiss();
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void callBack(String data) {
		if (data.equals("1")) {
			Intent intent = new Intent();
			intent.setClass(IdentityActivity.this, UserIActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Joins the elements' toString values with commas, so ["a.jpg","b.jpg"] gives "a.jpg,b.jpg". A
	 * null or empty list gives "".
	 */
	private String toStringWithComma(ArrayList array) {
		String result = "";
		if (null != array && array.size() > 0) {
			int size = array.size();
			for (int i = 0; i < size; i++) {
				result += array.get(i).toString();
				if (i < size - 1) {
					result += ",";
				}
			}
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0, which means cancelled, returns without storing anything.
		if (resultCode == 0) {
			return;
		}

		// 拍照页面返回的请求码 17、结果码 18
		if (requestCode == 17 && resultCode == 18) {
			String filePath = CameraActivity.getImagePath(data);

			if (!TextUtils.isEmpty(filePath)) {
				// img_type picks the slot: "1" fills the front image and slot 0, and "2" fills the
				// back image and slot 1. The full-size file is decoded for the preview.
				if (img_type.equals("1")) {
					Bitmap bitmap = BitmapFactory.decodeFile(filePath);
					user_image1.setImageBitmap(bitmap);
					imageArr.set(0, filePath);

				} else if (img_type.equals("2")) {
					Bitmap bitmap = BitmapFactory.decodeFile(filePath);
					user_image2.setImageBitmap(bitmap);
					imageArr.set(1, filePath);
				}
			}
		}

	}
}
