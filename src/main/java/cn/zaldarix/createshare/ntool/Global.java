/*
 * Holds app-wide static state: server URLs, request and result codes, the logged-in user and
 * values carried between the steps of a flow. It also has helpers for toasts, dialogs, image
 * picking, Glide loading and image upload. The fields are plain statics with no synchronization,
 * read and written by whichever screen needs them. SelectCategory records camera_image_url before
 * starting the camera, and upLoadImg3 uploads on a worker thread that calls back off the main
 * thread.
 */
package cn.zaldarix.createshare.ntool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Http.DomainCross;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Http.uploadCallBack;
import cn.zaldarix.createshare.MainApplication;
import cn.zaldarix.createshare.Model.PayInfo;
import cn.zaldarix.createshare.Model.SelectPayInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.jpush.jpushSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import okhttp3.Cookie;

/**
 * 全局变量和常用方法
 */
public class Global {

	/** 接口地址（含端口）和网页地址（不含端口），由 MainApplication 从 R.string.static_url 读入 */
	public static String static_url;
	public static String static_url_no_port;
	public static final String MD5KEY = "newft";
	public static final String SHARE_APP_TAG = "share_app";
	public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	public static IWXAPI api;
	/** DomainCross 收到的 Cookie，网页界面用它登录 */
	public static final List<Cookie> HTTP_COOKIE = new ArrayList<Cookie>();
	/** 主界面 */
	public static AvigationOrActivity ac;

	// 界面之间的请求码和返回码
	public static final int MAINACTIVITY = 100;
	/**
	 * SearchFragment returns its chosen city with this as the result code.
	 */
	public static final int CITYID = 101;
	public static final int COMPANYNAME = 102;
	public static final int UPDATADATA = 103;
	public static final int MYINTVTITYACTIVITY = 104;

	// 登录用户
	public static String ID;
	public static String USERNAME;
	public static String SEX;
	public static String JPUSHNAME;
	public static String PASSWORD;
	public static String IDCARD;
	public static String DRIVECARD;
	public static String ISVIP;
	public static String HADNOREAD;
	public static String ISENTREPRENEURSHIP;
	public static String PHOTO;
	public static String RECOMMENDEDUSER;
	public static String TELPHONE;
	public static String CLIENT;
	/** 是否设置了支付密码 "0"/"1" */
	public static String HASPASSWORD;
	public static String NICKNAME;
	public static String JPUSHPASSWORD;
	public static String MARGINMONEY;
	public static String CODE;
	public static String PAYTELPHONE;
	public static String NAME;
	public static String USER_IMG;
	public static String MYTEAMID;
	public static String user_id;
	public static String username;
	public static String user_nickname;
	public static String user_img;
	public static String account_phone;
	public static boolean isThirdPartyLogin;

	// 业务流程中的状态
	/** "0" 时租，"1" 日租 */
	public static String carType;
	public static String CLASSIFY;
	public static String DEVICENUM;
	public static String ORDERID;
	public static String ORDERIDCAR;
	public static String MONEY;
	public static String CARRENTING;
	public static String ISCARRENTAL;
	public static String RUNNING_HOUR_ORDER_ID;
	public static String SAVECARBUYID;
	public static String TIMEPAYMONEY;
	public static String TIMECAR;
	public static String TIMETEXT;
	public static String FLAG;
	public static String CITYNAME;
	/**
	 * Starts as an empty string, unlike the other flow fields, which start null.
	 */
	public static String commodity_order_id = "";
	public static PayInfo payInfo;
	public static SelectPayInfo selectPayInfo;
	public static String camera_image_url;
	public static String current_image_url;

	public static int versionCode;
	public static String versionName;
	public static boolean isNoUpdate = true;

	public static void showToast(final Context context, final String msg) {
		// From a worker thread the toast is posted to the main looper instead of being shown
		// directly; upLoadImg3 relies on this.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void showToast(String msg) {
		// Uses the application context, so it works when no activity is at hand.
		showToast(MainApplication.context, msg);
	}

	/** 屏幕中间的提示 */
	public static void popup(Activity activity, String msg) {
		Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void DialogView(Activity activity, String msg) {
		// Skips the dialog for a finishing activity, whose window is going away.
		if (activity.isFinishing()) {
			return;
		}
		// A null button listener still closes the dialog on tap.
		new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
	}

	/** 带标题的说明框，extra 不为空时作按钮文字 */
	public static void setNewDialog(Activity activity, String title, String content, String extra) {
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
				.setPositiveButton(TextUtils.isEmpty(extra) ? "我知道了" : extra, null).show();
	}

	public static Dialog loadPop(Activity activity) {
		// Returned unshown; callers show and dismiss it themselves.
		Dialog dialog = new CustomProgressDialog(activity, "加载中...", R.drawable.text_loading);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** 点击时的缩放效果 */
	public static void scaleAnimation(View view) {
		// Shrinks to 90% around the view's center over 100 ms, then the reverse repeat grows it
		// back, 200 ms in all.
		ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}

	/** ms 毫秒后在主线程调用 callBack(null)，用返回的 Handler 取消 */
	public static Handler newHandler(final Activity activity, final YueDongHttpPostCallback callback, int ms) {
		// Each call makes a fresh Handler, so removeCallbacksAndMessages(null) on it cancels only
		// this timer.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The callback is skipped if the activity is finishing by the time the delay ends.
				if (!activity.isFinishing()) {
					callback.callBack(null);
				}
			}
		}, ms);
		return handler;
	}

	public static boolean getResultFromJson(String json) {
		try {
			// True only when the parsed result equals 1; any exception while parsing gives false.
			return new ServerAnswer(json).result == 1;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getMessageFromJson(String json) {
		try {
			// Any parse exception yields a generic network-error message instead of the server's.
			return new ServerAnswer(json).msg;
		} catch (Exception e) {
			return "网络异常，请稍后再试";
		}
	}

	/** 登录页打开时，用上次的极光用户名设置推送别名 */
	public static void JpushSetup(Activity activity) {
		// Reads the cache key "use_name_jpush", and a null or empty value skips the alias call;
		// jpushSet then stores the name under its own key.
		String name = CacheTool.getCache("use_name_jpush");
		if (!TextUtils.isEmpty(name)) {
			new jpushSet(activity).setAlias(name);
		}
	}

	/** 选择拍照（请求码 6）或相册（请求码 5） */
	public static void SelectCategory(final Activity activity) {
		new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is the camera; any other index opens the gallery.
				if (which == 0) {
					// The photo goes to the app's external pictures folder, named by the current
					// time in milliseconds.
					File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
							System.currentTimeMillis() + ".jpg");
					// With EXTRA_OUTPUT set, the camera's result intent carries no image, so the
					// path is kept in these statics for the request code 6 result.
					camera_image_url = current_image_url = file.getAbsolutePath();
					Uri uri;
					if (Build.VERSION.SDK_INT >= 24) {
						uri = FileProvider.getUriForFile(activity, "cn.zaldarix.createshare.takephoto.fileprovider", file);
					} else {
						uri = Uri.fromFile(file);
					}
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					// Lets the camera app write to the provider URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					activity.startActivityForResult(intent, 6);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					activity.startActivityForResult(intent, 5);
				}
			}
		}).show();
	}

	/** file:// 或 content:// 转为文件路径 */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String path = null;
		// Content URIs are resolved through the media DATA column; an empty cursor, a missing
		// column or any other scheme leaves null.
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						path = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return path;
	}

	/** 头像：圆形 */
	public static void setImageViewImg(Activity activity, ImageView imageView, String url) {
		// Crops the image to a circle for avatars.
		Glide.with(activity).load(url).bitmapTransform(new CropCircleTransformation(activity)).into(imageView);
	}

	public static void setImageViewImg2(Activity activity, ImageView imageView, String url) {
		Glide.with(activity).load(url).into(imageView);
	}

	/** 网络图片按控件宽度等比显示 */
	public static void loadIntoUseFitWidth2(Context context, String url, int placeholder, ImageView imageView) {
		// Network images keep their downloaded source on disk.
		fitWidth(context, url, placeholder, imageView, DiskCacheStrategy.SOURCE);
	}

	/** 本地图片按控件宽度等比显示 */
	public static void loadIntoUseFitWidth3(Context context, String path, int placeholder, ImageView imageView) {
		// Local files are not copied into Glide's disk cache.
		fitWidth(context, path, placeholder, imageView, DiskCacheStrategy.NONE);
	}

	private static void fitWidth(Context context, String url, int placeholder, final ImageView imageView, DiskCacheStrategy strategy) {
		Glide.with(context).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(strategy)
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						// Returning false lets Glide show the error placeholder.
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
												   boolean isFromMemoryCache, boolean isFirstResource) {
						ViewGroup.LayoutParams params = imageView.getLayoutParams();
						// Height follows the drawable's aspect ratio at the view's content width:
						// 300 px wide with a 600x400 image gives 200 plus the vertical padding.
						int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
						// Skipped before layout, when the width is 0, and for drawables that
						// report no positive intrinsic width.
						if (params != null && width > 0 && resource.getIntrinsicWidth() > 0) {
							params.height = Math.round((float) width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth())
									+ imageView.getPaddingTop() + imageView.getPaddingBottom();
							imageView.setLayoutParams(params);
						}
						// False lets Glide still set the drawable on the view.
						return false;
					}
				}).into(imageView);
	}

	/**
	 * 上传一张图片，成功后回调的列表只有一项："[图片地址]"
	 */
	public static void upLoadImg(Activity activity, String path, final uploadCallBack callBack) {
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(path);
		upLoadImg3(activity, paths, new uploadCallBack() {
			@Override
			public void callback(ArrayList<String> images) {
				if (images != null) {
					ArrayList<String> list = new ArrayList<String>();
					// The result list is passed on as one string, for example "[url]". On failure
					// this callback is not called at all, though upLoadImg3 still shows its toast.
					list.add(images.toString());
					callBack.callback(list);
				}
			}
		});
	}

	/**
	 * 在子线程里逐张上传到服务器 upload.php，按原顺序回调图片地址（空路径对应 ""）；
	 * 有一张失败时提示并回调 null
	 */
	public static void upLoadImg3(final Activity activity, final ArrayList<String> paths, final uploadCallBack callBack) {
		// Copied so the caller may change its own list while the upload runs.
		final ArrayList<String> local = new ArrayList<String>(paths);
		new Thread() {
			// Runs on its own thread, so callBack is invoked off the main thread and must post any
			// UI work.
			public void run() {
				ArrayList<String> urls = new ArrayList<String>();
				for (String path : local) {
					if (TextUtils.isEmpty(path)) {
						// Empty paths get "" so each URL keeps the index of its path: ["a", "",
						// "c"] gives [urlA, "", urlC].
						urls.add("");
						continue;
					}
					String url = null;
					try {
						// Each file is sent to upload.php under static_url, and the URL is read
						// from the data field when result is 1.
						ServerAnswer answer = new ServerAnswer(DomainCross.upload(static_url + "/upload.php", new File(path)));
						if (answer.result == 1) {
							url = answer.obj.getString("data");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Either an exception or a result other than 1 stops the loop here: later
					// paths are not uploaded and URLs already collected are discarded.
					if (url == null) {
						showToast(activity, "图片上传失败，请重试");
						callBack.callback(null);
						return;
					}
					urls.add(url);
				}
				callBack.callback(urls);
			}
		}.start();
	}
}
