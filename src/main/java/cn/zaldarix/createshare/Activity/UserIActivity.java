/*
 * Shows the signed-in user's profile screen and lets the user change the avatar. onCreate binds
 * the views, shows a progress dialog and starts two server requests. Each request's callback
 * returns to the UI thread: one fills the profile fields, membership button and certificate
 * labels, and the other decides whether the QR-code row is shown. Clicks on the ID and
 * driving-licence rows depend on the status codes that loadData stores in idCard and driveCard. A
 * new avatar goes from a picked or captured image through crop() and the request-3 result, then
 * through upload, and is finally submitted by mainMyInfoEdit.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.BaseActivity.BaseActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Http.uploadCallBack;
import cn.zaldarix.createshare.Model.DetailsGoldInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserIActivity extends BaseActivity
		implements View.OnClickListener {

	private LinearLayout my_name,user_image;//姓名,头像
	private TextView user_name;//用户名
	private LinearLayout id;//身份证认证
	private LinearLayout drive_card;//驾驶证认证
	private TextView drive, id_card;//驾驶证显示状态,身份证显示状态
	private LinearLayout member,my_erweima;
	private Button no_entrepreneur, entrepreneur;//(升级为创业会员或者是创业会员)
	private TextView sex, num, telphone;//性别，人数，手机号
	private TextView what_btn;//什么是创打币提示
	private ImageView userImage;

	/**
	 * Shared by loadData, userUpgradeBills and mainMyInfoEdit; each assignment replaces the
	 * reference, so dismiss() in a callback acts on whichever dialog the field holds at that
	 * moment.
	 */
	private CustomProgressDialog dialog;

	/**
	 * Both are rebuilt by getMaker from each successful account response.
	 */
	private DetailsGoldInfo info;
	private List<DetailsGoldInfo> DataList = new ArrayList<>();

	/**
	 * Start empty, so until loadData stores the server codes none of the "0"/"1"/"2" branches in
	 * onClick match and tapping the ID or licence row does nothing.
	 */
	private String idCard = "";
	private String driveCard = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_information);
		// Views must be bound before the requests start, because the request callbacks write into
		// these fields.
		config();
		intView();
		dialog = new CustomProgressDialog(this, "数据详情加载中...", R.drawable.text_loading);
		dialog.setCanceledOnTouchOutside(false);
		// Only loadData's callback dismisses this dialog; getMaker's callback leaves it alone.
		dialog.show();
		loadData();
		getMaker();
	}

	private void config() {
	}

	private void intView() {
		((TextView) findViewById(R.id.nav_title)).setText("个人信息");
		findViewById(R.id.nav_left_region).setOnClickListener(this);

		id = (LinearLayout) findViewById(R.id.id);
		id.setOnClickListener(this);

		drive_card = (LinearLayout) findViewById(R.id.drive_card);
		drive_card.setOnClickListener(this);

		id_card = (TextView) findViewById(R.id.id_card);
		drive = (TextView) findViewById(R.id.drive);

		member = (LinearLayout) findViewById(R.id.member);
		member.setOnClickListener(this);
		//个人账户页面中额度大于0展示
		my_erweima = (LinearLayout) findViewById(R.id.my_erweima);
		my_erweima.setOnClickListener(this);
		no_entrepreneur = (Button) findViewById(R.id.no_entrepreneur);
		no_entrepreneur.setOnClickListener(this);
		entrepreneur = (Button) findViewById(R.id.entrepreneur);
		entrepreneur.setOnClickListener(this);
		what_btn = (TextView) findViewById(R.id.what_btn);
		what_btn.setOnClickListener(this);
		userImage = (ImageView) findViewById(R.id.userImage);
		user_image=(LinearLayout)findViewById(R.id.user_image);
		user_image.setOnClickListener(this);
		user_name = (TextView) findViewById(R.id.user_name);
		telphone = (TextView) findViewById(R.id.telphone);
		num = (TextView) findViewById(R.id.num);
	}


	@Override
	public void onClick(View v) {
		// Shared by the branches that start another screen; the other branches ignore it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.nav_left_region:
			// Result code 38 is set before finish() so that it is passed on to the caller.
			setResult(38, getIntent());
			finish();
			break;
		case R.id.id:
			// Status "0" is the one loadData labels 未认证, and only it opens the form; "1" and "2"
			// only show a toast, and any other value does nothing.
			if (idCard.equals("0")) {
				intent.setClass(UserIActivity.this, IdentityActivity.class);
				// With CLEAR_TOP, if IdentityActivity is already in the task, the activities above
				// it are closed instead of stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			} else if (idCard.equals("1")) {
				Global.showToast(UserIActivity.this, "已认证");
			} else if (idCard.equals("2")) {
				Global.showToast(UserIActivity.this, "信息审核中");
			}
			break;
		case R.id.drive_card:
			// Uses the same status codes as the ID row, read from driveCard.
			if (driveCard.equals("0")) {
				intent.setClass(UserIActivity.this, DriveCardActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			} else if (driveCard.equals("1")) {
				Global.showToast(UserIActivity.this, "已认证");
			} else if (driveCard.equals("2")) {
				Global.showToast(UserIActivity.this, "信息审核中");

			}
			break;
		case R.id.member:
			intent.setClass(UserIActivity.this, RecommendActivity.class);
			startActivity(intent);
			break;

		case R.id.no_entrepreneur:
			// Replaces the shared dialog; userUpgradeBills' callback dismisses it.
			dialog = new CustomProgressDialog(this, "系统正在为您办理创业会员业务，请稍后...", R.drawable.text_loading);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			userUpgradeBills();
			break;

		case R.id.what_btn:
			intent.setClass(UserIActivity.this,CuangActivity.class);
			startActivity(intent);
			break;
		case R.id.user_image:
			Global.SelectCategory(this);
			break;
			case  R.id.my_erweima:
				intent.setClass(UserIActivity.this,MyErWeiMaActivity.class);
				startActivity(intent);
				break;

		default:
			break;
		}
	}

	//个人中心进入相册，获取sd卡图片并进行裁剪
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//个人中心从相册获取图片上传头像
		if (requestCode == 5) {
			// A null result means nothing was picked, and no crop is started.
			if (data != null) {
				// crop() reads Global.current_image_url, so the path must be stored before it is
				// called.
				Global.USER_IMG = Global.current_image_url = Global
						.getRealFilePath(this, data.getData());
				crop();
			}
		}
		// 主要写了裁剪之后的一些操作
		else if (requestCode == 3) {

			try {
				// crop() asks for return-data, so the cropped image comes back as a Bitmap extra;
				// a null intent throws here and is caught below, leaving the avatar unchanged.
				Bitmap bit = data.getParcelableExtra("data");// 获取图片资源

				// insertImage saves the bitmap to the media store and returns a content URI
				// string, which is turned into a file path for the upload.
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), bit, null, null));

				String imageUrl = Global.getRealFilePath(this, uri);
				Global.upLoadImg(this, imageUrl, new uploadCallBack() {

					@Override
					public void callback(final ArrayList imageUrls) {
						if (isFinishing()) {
							return;
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Drops the first and last character of the first upload result,
								// e.g. "abc" wrapped in quotes becomes abc; a value shorter than
								// two characters would throw.
								String str = imageUrls.get(0).toString();
								Global.USER_IMG = str.substring(1,
										str.length() - 1);
								// This dialog appears only after the upload has returned, and
								// covers the profile-edit request; mainMyInfoEdit dismisses it.
								dialog = new CustomProgressDialog(
										UserIActivity.this, "照片上传中...",
										R.drawable.text_loading);
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
								mainMyInfoEdit(Global.USER_IMG);
							}
						});
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// A separate if rather than else-if, and the only branch that checks resultCode; crop()
		// still crops the file at Global.current_image_url.
		if (requestCode == 6 && resultCode == RESULT_OK) {
			String urlpath = Global.camera_image_url;
			Uri imageUri = Uri.parse("file://" + urlpath);
			System.out.println(imageUri);
			crop();

		}
	}

	/**
	 * Sends Global.ID with the uploaded image address; on result 1 the address becomes
	 * Global.PHOTO and is drawn into the avatar view.
	 */
	private void mainMyInfoEdit(final String img) {
		YueDongHttpPost.mainMyInfoEdit(Global.ID, img, new YueDongHttpPostCallback() {

			@Override
			public void callBack(final String json) {
				if (isFinishing()) {
					return;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							// Dismissed before the answer is parsed, so the dialog closes whether
							// the server accepts or rejects the edit.
							dialog.dismiss();
							ServerAnswer answer = new ServerAnswer(json);
							if (answer.result == 1) {
								Global.PHOTO = img;
								Global.popup(UserIActivity.this, "头像上传成功！");
								Global.setImageViewImg(UserIActivity.this,userImage
										, Global.PHOTO);
								Global.showToast(UserIActivity.this,
										answer.msg);
							} else {
								Global.showToast(UserIActivity.this, answer.msg);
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
	 * 开始裁剪
	 */

	// 这一段是用来把裁剪的结果存入到Intent中的
	public void crop() {

		Intent intent = new Intent("com.android.camera.action.CROP");
		File file = new File(Global.current_image_url);
		if (Build.VERSION.SDK_INT >= 24) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(
					FileProvider.getUriForFile(this,
							"cn.zaldarix.createshare.takephoto.fileprovider",
							file), "image/*");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "image/*");
		}
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 加了这一行就可以读取图库的图片
		intent.putExtra("crop", "true");
		// Together these ask for a square 250×250 JPEG, returned as the Bitmap that the request-3
		// branch reads.
		intent.putExtra("aspectX", 1);// 裁剪框比例1：1
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		// Request code 3 is the code onActivityResult treats as the crop result.
		startActivityForResult(intent, 3);
	}

	/**
	 * 个人中心界面加载
	 */
	public void loadData() {
		YueDongHttpPost.personalCenter(new YueDongHttpPostCallback() {
			@Override
			public void callBack(final String json) {
				if (isFinishing()) {
					return;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							// Closes the loading dialog shown in onCreate.
							dialog.dismiss();
							ServerAnswer answer = new ServerAnswer(json);
							if (answer.result == 1) {
								JSONObject data = answer.getDataObject();
								// Each getString throws if its key is missing, which ends the
								// whole update at that point through the catch below.
								data.getString("id");
								String sex = data.getString("sex");
								data.getString("jpush_name");
								String telphone = data.getString("telphone");
								data.getString("username");
								String member_num = data.getString("member_num");
								String is_entrepreneurship = data
										.getString("is_entrepreneurship");
								String photo = data.getString("photo");
								// Stored in fields because onClick later uses them to decide
								// whether the certificate forms can open.
								idCard = data.getString("id_card");
								driveCard = data.getString("drive_card");
								// The displayed name comes from Global.NICKNAME, not from this
								// response.
								user_name.setText(Global.NICKNAME);
								UserIActivity.this.sex = (TextView) findViewById(R.id.sex);
								UserIActivity.this.sex.setText(sex);
								if (member_num != null) {
									num.setText(member_num + "人");
								}
								// Removes the thumbnail prefix, e.g. a/thumb.php?src=b.jpg becomes
								// a/b.jpg.
								String s = photo.replace("thumb.php?src=", "");
								Global.setImageViewImg(UserIActivity.this,userImage
										, s);
								UserIActivity.this.telphone.setText(telphone);

								// Values other than "0" and "1" leave both buttons as the layout
								// defines them.
								if (is_entrepreneurship.equals("0")) {
									no_entrepreneur.setText("升级为创业会员\u00a5199");
									entrepreneur.setVisibility(View.GONE);
									no_entrepreneur.setVisibility(View.VISIBLE);
								} else if (is_entrepreneurship.equals("1")) {
									entrepreneur.setText("已是创业会员");
									entrepreneur.setVisibility(View.VISIBLE);
									no_entrepreneur.setVisibility(View.GONE);
								}
								// Codes "0" and "2" are shown in #f25d61 and "1" in #00D166; any
								// other value leaves the label untouched.
								if (idCard.equals("0")) {
									id_card.setText("未认证");
									id_card.setTextColor(Color
											.parseColor("#f25d61"));
								} else if (idCard.equals("1")) {
									id_card.setText("已认证");
									id_card.setTextColor(Color
											.parseColor("#00D166"));
								} else if (idCard.equals("2")) {
									id_card.setText("等待审核");
									id_card.setTextColor(Color
											.parseColor("#f25d61"));
								}
								if (driveCard.equals("0")) {
									drive.setText("未认证");
									drive.setTextColor(Color
											.parseColor("#f25d61"));
								} else if (driveCard.equals("1")) {
									drive.setText("已认证");
									drive.setTextColor(Color
											.parseColor("#00D166"));
								} else if (driveCard.equals("2")) {
									drive.setText("等待审核");
									drive.setTextColor(Color
											.parseColor("#f25d61"));
								}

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
	 * 判断额度是否大于0  用来进行展示二维码按钮
	 */

	public void getMaker(){
		YueDongHttpPost.usersAccount(new YueDongHttpPostCallback() {
			@Override
			public void callBack(final String json) {
				if (isFinishing()) {
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							ServerAnswer answer=new ServerAnswer(json);
							if (answer.result==1){
								// Cleared first so that a repeated load does not append
								// duplicates.
								DataList.clear();
								JSONArray array=answer.getDataArray();
								for (int i=0;i<array.length();i++){
									JSONObject object=array.getJSONObject(i);
									info=new DetailsGoldInfo();
									info.setName(object.getString("name"));
									info.setDetail(object.getString("detail"));
									info.setIs_used(object.getString("is_used"));
									info.setMoney(object.getString("money"));
									info.setNote(object.getString("note"));
									info.setType(object.getString("type"));
									DataList.add(info);
								}
								// Only entries of type "1" change the row, and with several such
								// entries the last one decides. For example, money "0.5" shows the
								// row and "0" hides it. A non-numeric amount throws and is caught.
								for (int i=0;i<DataList.size();i++){
									if (DataList.get(i).getType().equals("1")){
										if (Double.valueOf(DataList.get(i).getMoney())>0){
											my_erweima.setVisibility(View.VISIBLE);
										}else {
											my_erweima.setVisibility(View.GONE);
										}
									}
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	/**
	 * Asks the server to create an upgrade order; on result 1 the order id from "data" is passed
	 * to PayActivity with flag "5".
	 */
	private void userUpgradeBills() {
		YueDongHttpPost.userUpgradeBills(Global.ID,
				new YueDongHttpPostCallback() {

					@Override
					public void callBack(final String json) {
						if (isFinishing()) {
							return;
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									dialog.dismiss();
									ServerAnswer answer = new ServerAnswer(json);
									if (answer.result == 1) {
										String order_id = answer.obj.getString("data");
										Intent i = new Intent();
										i.setClass(UserIActivity.this,
												PayActivity.class);
										i.putExtra("order_id", order_id);
										i.putExtra("flag", "5");
										i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(i);
									} else {
										Global.showToast(UserIActivity.this,
												answer.msg);
									}
								} catch (Exception e) {
									dialog.dismiss();
									e.printStackTrace();
								}
							}
						});
					}
				});
	}

}
