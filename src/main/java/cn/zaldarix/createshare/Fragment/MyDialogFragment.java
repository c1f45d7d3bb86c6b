/*
 * Shows one of many small popups, choosing its layout, text, window placement and button behaviour
 * from the tag string the fragment is shown with. A factory method packs display strings into the
 * arguments bundle. onCreate reads the first of them as tagName, onStart sizes and places the
 * window, and onCreateView inflates the layout for the tag and wires its buttons to onClick.
 * onClick dismisses the dialog, opens a rental activity chosen by Global.CLASSIFY, or hands a
 * string to the CallBack set through setCallBack. onStart, onCreateView and the confirm branch of
 * onClick all call getTag().toString(), so the dialog must be shown with a non-null tag.
 */
package cn.zaldarix.createshare.Fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.LockDoorActivity;
import cn.zaldarix.createshare.Activity.PayLockActivity;
import cn.zaldarix.createshare.Activity.RenewActivity;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import java.util.HashMap;

public class MyDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Tag values: the tag passed when showing the dialog picks the branch in onCreateView and
	 * onStart. Some of the Chinese ones are also user-visible text, since the CHARGES and
	 * INPUTSCORE branches display the tag itself.
	 */
	public static final String SELECTIONOFPLAYEERS = "队员选择";//选择队员
	public static final String JUJ = "你确定要拒绝该排位赛的邀请?";
	public static final String REMOVEINVITER = "充电枪已拔出？";

	/**
	 * Tags in this group that are also listed in onStart open as full-width sheets anchored to the
	 * bottom of the screen.
	 */
	public static final String ADD_LINK = "add_link";
	public static final String DELETE_CONTACTS = "delete_contacts";
	public static final String SEND_APPLY = "send_apply";
	public static final String BUTTOM_POPUP_AAFRIEND = "buttom_popup_addfriend";
	public static final String BUTTOM_POPUP_GROUP_SET = "buttom_popup_group_set";
	public static final String BUTTOM_POPUP_PUBLISHMESSAGE = "buttom_popup_publishmessage";
	public static final String MUTIL_BOTTOM_POPUP = "mutil_bottom_popup";
	public static final String CREATE_TIP="创建房间，需要支付比赛费用";
	public static final String CREATEDSUCCESS="支付成功";
	public static final String SIGNOUT="支付成功，正在充电";
	public static final String DISBANDEDTEAM="日租信息弹窗";
	public static final String AGREE="退了保证金下次不能正常租车了哦";
	public static final String IFJARU="确定要申请加入当前战队？";
	public static final String INVITINGSUCCESS="邀请成功";//邀请成员
	public static final String INPUTSCORE="请键入分数";
	public static final String SEX_SELECT = "sex_select";
	public static final String ADD_TO_BLACKLIST = "add_to_blacklist";
	public static final String SHARE = "share";
	public static final String CHARGES = "下单提示";
	public static final String TEXT="text";
	public static final String SUCCESS = "报名成功";
	public static final String SENDINVITATION = "send_invitation";//发送排位赛邀请
	public static final String DELETE_GROUP_COMMENT = "delete_group_comment";
	public static final String MAINPAGEMARKERCLICK = "mainPageMarkerClick";
	public static final String SELECTSUCCESS="移除成功";//移除队员
	public static final String RENEW_CAR="";
	public static final String NOTEAMTIP="0";

	public static TextView validation_tip;
	private TextView sex_select_man;
	private TextView select_success;
	private TextView inviting_success_dialog;
	public ImageView deleteBtn;

	private int position;
	/**
	 * Bundle keys. The ten-argument newInstance stores param5 under ARG_PARAM3 and each later
	 * parameter under the key numbered one lower (param6 under ARG_PARAM5, up to param13 under
	 * ARG_PARAM12), so match keys by position, not by the digit in the name.
	 */
	private static final String ARG_PARAM6 = "param6";
	private static final String ARG_PARAM7 = "param7";
	private static final String ARG_PARAM8 = "param8";
	private static final String ARG_PARAM9 = "param9";
	private static final String ARG_PARAM10 = "param10";
	private static final String ARG_PARAM11 = "param11";
	private static final String ARG_PARAM12 = "param12";
	private static final String ARG_PARAM5 = "param5";

	private static final String ARG_PARAM4 = "param4";

	private static final String ARG_PARAM1 = "param1";// 传进来的字段标示
	private static final String ARG_PARAM3 = "CONTENT";// 传进来的对话框文字
	private String tag;// 对话框的标签

	private String tagName;
	private HashMap<Integer, Boolean> checkeds = null;

	/**
	 * The callback lives only in this field, not in the arguments, so it must be set before the
	 * confirm button is pressed; a fragment recreated by the system has none until it is set
	 * again.
	 */
	public void setCallBack(CallBack callBack) {
		this.mCallBack = callBack;
	}

	private boolean isFirst = true;

	/**
	 * Builds arguments for the rental-information dialog: param4 becomes tagName and param5 the
	 * CONTENT text. param6 to param13 are the car brand, car number, daily price, day count,
	 * deposit, non-deductible fee, scratch insurance and third-party insurance read by the
	 * DISBANDEDTEAM branch.
	 */
	public static MyDialogFragment newInstance(String param4,String param5,String param6,String param7,String param8,
											   String param9,String param10,String param11,String param12,String param13) {

		MyDialogFragment fragment = new MyDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM4,param4);
		args.putString(ARG_PARAM3,param5);
		args.putString(ARG_PARAM5,param6);
        args.putString(ARG_PARAM6,param7);
        args.putString(ARG_PARAM7,param8);
        args.putString(ARG_PARAM8,param9);
        args.putString(ARG_PARAM9,param10);
        args.putString(ARG_PARAM10,param11);
        args.putString(ARG_PARAM11,param12);
        args.putString(ARG_PARAM12,param13);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Sets only tagName, which suits tags whose layout needs no CONTENT text, such as SIGNOUT,
	 * which displays tagName.
	 */
	public static MyDialogFragment newInstance(String param) {

		MyDialogFragment fragment = new MyDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM4,param);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * tagName plus the CONTENT text that many message branches of onCreateView put into
	 * delete_lable_text.
	 */
	public static MyDialogFragment newInstance(String param4,String param5) {

		MyDialogFragment fragment = new MyDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM4,param4);
		args.putString(ARG_PARAM3,param5);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every variant can be cancelled; whether a touch outside the window also cancels it is
		// decided per tag in onStart.
		setCancelable(true);
		if (getArguments() != null) {
			checkeds = (HashMap<Integer, Boolean>) getArguments().getSerializable(ARG_PARAM1);
			// tagName is the first factory argument; SIGNOUT displays it, and the generic confirm
			// path returns it through the callback when it is not null.
			tagName=getArguments().getString(ARG_PARAM4);
			setContent(getArguments().getString(ARG_PARAM4));

		}
	}


	@Override
	public void onStart() {
		super.onStart();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only width, height and gravity are changed here; the rest of the window's attributes
		// stay as the dialog set them.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getDialog().setCanceledOnTouchOutside(false);
		// Throws NullPointerException if the dialog was shown without a tag.
		String tagg = getTag().toString();
		if (SHARE.equals(tagg)
				|| BUTTOM_POPUP_AAFRIEND.equals(tagg)
				|| BUTTOM_POPUP_PUBLISHMESSAGE.equals(tagg)
				|| BUTTOM_POPUP_GROUP_SET.equals(tagg)
				|| MUTIL_BOTTOM_POPUP.equals(tagg)
				|| DELETE_GROUP_COMMENT.equals(tagg)
				|| MAINPAGEMARKERCLICK.equals(tagg)) {
			// Bottom sheets span the full screen width and, unlike the centred dialogs, close on a
			// touch outside.
			params.width = dm.widthPixels;
			params.gravity = Gravity.BOTTOM;
			getDialog().setCanceledOnTouchOutside(true);
		} else {

			// Centred dialogs are 200 px narrower than the screen, e.g. 880 px on a 1080 px-wide
			// display, and keep outside touches ignored by the false set above.
			params.width = dm.widthPixels - 200;
			params.gravity = Gravity.CENTER;

		}
		// Passing the edited attributes back makes the window apply the new width, height and
		// gravity.
		getDialog().getWindow().setAttributes(params);
	}

	/*
	 * 自定义的dialog 这里：通过设置Tag来 判断 dialog 的不同出现 不同的布局，都是很简单的布局 效果
	 */
	private FragmentActivity activity;
	/**
	 * Root of the layout inflated in onCreateView; onClick reads the score field from it and
	 * getView returns it.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		activity = getActivity();
		// A window feature has to be requested before content is added, which is why this runs
		// here. The transparent background lets each layout draw its own shape.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));// 透明背景
		tag = getTag().toString();
		// The first matching tag wins. Each branch inflates with a null parent, keeps the root in
		// view, usually fills delete_lable_text, and registers this fragment as the click listener
		// of the buttons that layout has.
		if (ADD_TO_BLACKLIST.equals(tag)) {// 添加到黑名单
			view = inflater.inflate(R.layout.friend_dialog, null);
			sex_select_man = (TextView) view.findViewById(R.id.sure_btn);
			sex_select_man.setOnClickListener(this);
		} else if (INVITINGSUCCESS.equals(tag)) {//邀请成功
			view = inflater.inflate(R.layout.inviting_success_dialog, null);
			inviting_success_dialog = (TextView) view.findViewById(R.id.delete_lable_text);
			view.findViewById(R.id.sure_btn).setOnClickListener(this);
		} else if (SUCCESS.equals(tag)) {
			view = inflater.inflate(R.layout.friend_dialog, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);
			sex_select_man = (TextView) view.findViewById(R.id.sure_btn);
			sex_select_man.setOnClickListener(this);
		} else if (CREATE_TIP.equals(tag)) {
			view = inflater.inflate(R.layout.friend_dialog, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);
			sex_select_man = (TextView) view.findViewById(R.id.sure_btn);
			sex_select_man.setOnClickListener(this);
		} else if (IFJARU.equals(tag)) {
			view = inflater.inflate(R.layout.jiaru, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);
			view.findViewById(R.id.cancel_btn).setOnClickListener(this);
			view.findViewById(R.id.sure_btn).setOnClickListener(this);
		} else if (REMOVEINVITER.equals(tag)) {
			view = inflater.inflate(R.layout.remove_dialog, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);
			view.findViewById(R.id.sure_btn).setOnClickListener(this);
			view.findViewById(R.id.cancel_btn).setOnClickListener(this);
		} else if (RENEW_CAR.equals(tag)) {
			view = inflater.inflate(R.layout.renew_dialog, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);
			view.findViewById(R.id.return_car).setOnClickListener(this);
			view.findViewById(R.id.renew).setOnClickListener(this);
		} else if (CHARGES.equals(tag)) {//下单提示
			view = inflater.inflate(R.layout.charges_dialog, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(tag);
			view.findViewById(R.id.sure_btn).setOnClickListener(this);
			view.findViewById(R.id.cancel_btn).setOnClickListener(this);

		} else if (SUCCESS.equals(tag)) {//报名成功
			view = inflater.inflate(R.layout.success_baomin, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);
			inviting_success_dialog = (TextView) view.findViewById(R.id.sure_btn);
			inviting_success_dialog.setOnClickListener(this);
		} else if (CREATEDSUCCESS.equals(tag)) {//支付成功
			view = inflater.inflate(R.layout.sign_up_success, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);
			inviting_success_dialog = (TextView) view.findViewById(R.id.sure_btn);
			inviting_success_dialog.setOnClickListener(this);
		} else if (JUJ.equals(tag)) {
			view = inflater.inflate(R.layout.juj, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);
			view.findViewById(R.id.sure_btn).setOnClickListener(this);
		} else if (AGREE.equals(tag)) {
			view = inflater.inflate(R.layout.agree, null);
			String str = getArguments().getString(ARG_PARAM3);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);
			view.findViewById(R.id.sure_btn).setOnClickListener(this);
			view.findViewById(R.id.cancel_btn).setOnClickListener(this);
		}else if (SELECTIONOFPLAYEERS.equals(tag)) {
		} else if (SELECTSUCCESS.equals(tag)) {
			view = inflater.inflate(R.layout.select_success, null);
			select_success = (TextView) view.findViewById(R.id.sure_btn);
			select_success.setOnClickListener(this);
		}else if (DISBANDEDTEAM.equals(tag)) {
			view = inflater.inflate(R.layout.disbander, null);
			String str = getArguments().getString(ARG_PARAM3);
			// These come from the ten-argument factory: car_brand is param6, car_number param7,
			// day_monry param8, time param9, security param10, damage param11, and the two
			// insurance amounts param12 and param13.
			String car_brand = getArguments().getString(ARG_PARAM5);
			String car_number = getArguments().getString(ARG_PARAM6);
			String day_monry = getArguments().getString(ARG_PARAM7);
			String time = getArguments().getString(ARG_PARAM8);
			String security = getArguments().getString(ARG_PARAM9);
			String damage = getArguments().getString(ARG_PARAM10);
			String scratch_insurance =getArguments().getString(ARG_PARAM11);
			String tree_accident_insurance =getArguments().getString(ARG_PARAM12);
			TextView car_name = (TextView) view
					.findViewById(R.id.car_name);
			// Brand and number are joined with no separator, e.g. "BYD" and "A123" show as
			// "BYDA123".
			car_name.setText(car_brand+car_number);
			TextView car_brandd = (TextView) view
					.findViewById(R.id.car_num);
			car_brandd.setText(str);
			TextView day_num = (TextView) view
					.findViewById(R.id.day_num);
			day_num.setText("租车天数:"+ time + "天");
			TextView actual_money = (TextView) view
					.findViewById(R.id.actual_money);
			// Amount due is daily price × days + non-deductible fee + scratch insurance +
			// third-party insurance, e.g. 100 × 3 + 20 + 10 + 30 shows "¥360.0". A null or
			// non-numeric string throws, and time must be an integer string, since "3.5" fails
			// Integer.valueOf.
			double dayMoney = Double.valueOf(day_monry);
			actual_money.setText("应付金额:"+"¥"+String.valueOf(((double)dayMoney* (Integer.valueOf(time))
					+ Double.valueOf(damage)
					+ Double.valueOf(scratch_insurance)
					+ Double.valueOf(tree_accident_insurance))));

			TextView bond = (TextView) view
					.findViewById(R.id.bond);
			// The deposit is shown but not added to the amount due.
			bond.setText("保证金:"+ "¥" +security);

			TextView three = (TextView) view
					.findViewById(R.id.three);
			three.setText("第三者险:"+ "¥" + tree_accident_insurance);

			TextView car_three = (TextView) view
					.findViewById(R.id.car_three);
			car_three.setText("划痕险:"+ "¥" + scratch_insurance);

			TextView three_xian = (TextView) view
					.findViewById(R.id.three_xian);
			three_xian.setText("不计免赔:"+ "¥" + damage);

			TextView day_renting = (TextView) view
					.findViewById(R.id.day_renting);
			day_renting.setText("租车日价:"+"¥" + day_monry);

			view.findViewById(R.id.sure_btn).setOnClickListener(this);
			view.findViewById(R.id.cancel_btn).setOnClickListener(this);
			view.findViewById(R.id.close_btn).setOnClickListener(this);
		}else if (SIGNOUT.equals(tag)) {
			view = inflater.inflate(R.layout.sign_out, null);
			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(tagName);
		}else if(INPUTSCORE.equals(tag)){
		    // The entered text is read later from the input field in onClick, not here.
		    view=inflater.inflate(R.layout.input_score,null);
			TextView egt=(TextView) view.findViewById(R.id.text);
			egt.setText(tag);
			view.findViewById(R.id.sure_btn).setOnClickListener(this);
			view.findViewById(R.id.cancel_btn).setOnClickListener(this);

		}else if(NOTEAMTIP.equals(tag)){
			view = inflater.inflate(R.layout.dialog_show, null);
			String str = getArguments().getString(ARG_PARAM3);

			TextView textView = (TextView) view
					.findViewById(R.id.delete_lable_text);
			textView.setText(str);

			view.findViewById(R.id.sure_btn).setOnClickListener(this);
		}
		// If no branch matched, view keeps its earlier value (null on first creation) and the
		// dialog shows no content.
		return view;
	}

	private CallBack mCallBack;

	/**
	 * Receives the string produced by the confirm button: the typed score for INPUTSCORE,
	 * otherwise tagName or position.
	 */
	public interface CallBack {
		public void callBack(String data);   //返回回调，把想返回的数据抛出去
	}

	public void setContent(String content){

	}

	@Override
	public void onClick(View v) {
		// A single Intent serves whichever branch starts an activity; the other branches leave it
		// unused.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.next:

				dismiss();

				break;
			case R.id.return_car:

				// The dialog is closed first, then LockDoorActivity is started from the hosting
				// activity.
				dismiss();
				intent.setClass(getActivity(), LockDoorActivity.class);
				startActivity(intent);
				break;
			case R.id.renew:
				dismiss();
				// CLASSIFY "0" leads to PayLockActivity with orderId and flag "3"; "1" leads to
				// RenewActivity with order_id. Any other value starts nothing, and the dialog is
				// already dismissed.
				if(Global.CLASSIFY.equals("0")){
					intent.setClass(getActivity(), PayLockActivity.class);
					intent.putExtra("orderId", Global.ORDERIDCAR);
					intent.putExtra("flag","3");
					// With CLEAR_TOP, if the target activity is already in the task, the
					// activities above it are removed instead of a second copy being stacked.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else if(Global.CLASSIFY.equals("1")){

					intent.setClass(getActivity(), RenewActivity.class);
					intent.putExtra("order_id", Global.ORDERIDCAR);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				}
				break;
			case R.id.close_btn:
				dismiss();
				break;

			case R.id.cancel_btn:
				dismiss();
				break;
			case R.id.sure_btn:        //确定按钮的回调
				// Re-read because onClick may run on an instance whose tag field was not set by
				// onCreateView in the same way.
				tag = getTag().toString();
				// These acknowledgement dialogs close without calling the callback.
				if (tag.equals(SELECTSUCCESS) || tag.equals(INVITINGSUCCESS)) {
					dismiss();
				}else if(tag.equals(INPUTSCORE)){
				    // Relies on the INPUTSCORE layout having an EditText with id input; the typed
				    // text is passed on even when empty.
				    String input=((EditText)view.findViewById(R.id.input)).getText().toString();
					if (mCallBack != null) {
						mCallBack.callBack(input);
					}
					dismiss();

				}else{
					if (mCallBack != null) {
						// tagName is preferred; when it is null the int field position is sent, 0
						// unless something assigns it.
						mCallBack.callBack(tagName!=null?String.valueOf(tagName):String.valueOf(position));
					}
					dismiss();

				}
				break;
		}
	}

	/**
	 * Returns the layout inflated in onCreateView, so callers get null before that method has run.
	 */
	@Override
	public View getView() {
		return view;
	}
}
