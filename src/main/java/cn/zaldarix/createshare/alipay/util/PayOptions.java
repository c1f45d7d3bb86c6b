/*
 * Runs an Alipay payment on a background thread and, once the SDK answers, sends the user to the
 * screen that matches what was paid for. payV2 blocks inside PayTask.payV2 on a new thread, then
 * posts the result map to mHandler as an SDK_PAY_FLAG message. handleMessage checks the status
 * and, on "9000", picks a follow-up from the flag string in Global.payInfo. Most follow-ups show a
 * confirmation AlertDialog whose button starts an activity, while flags "0" and "3" first call a
 * server endpoint through YueDongHttpPost. Every dialog, toast and intent uses the Activity given
 * to the constructor.
 */
package cn.zaldarix.createshare.alipay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.zaldarix.createshare.Activity.AvigationOrActivity;
import cn.zaldarix.createshare.Activity.BondActivity;
import cn.zaldarix.createshare.Activity.CarBuyingActivity;
import cn.zaldarix.createshare.Activity.CarRentalDetailsActivity;
import cn.zaldarix.createshare.Activity.ChargeActivity;
import cn.zaldarix.createshare.Activity.ChargeOkActivity;
import cn.zaldarix.createshare.Activity.MoleActivity;
import cn.zaldarix.createshare.Activity.OverActivity;
import cn.zaldarix.createshare.Activity.Sctivity;
import cn.zaldarix.createshare.Activity.SelectChargeActivity;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.alipay.AuthResult;
import cn.zaldarix.createshare.alipay.PayResult;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayOptions {
    /**
     * Message.what codes for mHandler; payV2 only ever sends SDK_PAY_FLAG, so the SDK_AUTH_FLAG
     * branch runs only if other code posts that code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private CustomProgressDialog dialog;
    private FragmentActivity FRAGACTIVITY=null;
    private Activity ACTIVITY=null;
    private String even_id;
    /**
     * Copied from Global.selectPayInfo when the payment succeeds and read later when the dialog
     * button is clicked; it stays empty for every other flag.
     */
    private String pileid="";
    @SuppressLint("HandlerLeak")
 	private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
		@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result map that payV2 got back from PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                    	// Global.payInfo must be filled in before paying, and its flag must be
                    	// non-null because equals is called on it.
                    	String order_id=Global.payInfo.getOrder();
                    	String falg=Global.payInfo.getFlag();
						// The flag chooses the follow-up, e.g. "2" leads to showExitDialog3 and
						// then OverActivity; a flag that matches no branch does nothing after a
						// successful payment.
						if (falg.equals("1")) {
							showExitDialog4(order_id);
						}else if (falg.equals("2")) {
						    	showExitDialog3(order_id);
						}else if (falg.equals("0")) {
							// The server call is started and the success dialog is shown at once,
							// without waiting for the server reply.
							openCharge();
						    	showExitDialog2();
						}else if (falg.equals("5")) {
							showExitDialog5();
						}else if (falg.equals("moleActivity")) {
							showExitDialog();
						}else if (falg.equals("selectChargeActivity")) {
							// pileid is captured now because the dialog button is clicked later.
							pileid=Global.selectPayInfo.getPileid();
							returnSelectChargeActivityDialog();
						}else if (falg.equals("chargeOkActivity")) {
							pileid=Global.selectPayInfo.getPileid();
							returnChargeActivityDialog();
						}else if (falg.equals("8")) {
							showExitDialogBond();
						}else if (falg.equals("11")) {
							showExitDialogArrears(order_id);
						}else if (falg.equals("16")) {
							// Flag "16" skips the dialog and opens the rental details screen right
							// away.
							Intent intent=new Intent();
							intent.setClass(ACTIVITY, CarRentalDetailsActivity.class);
							intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
							ACTIVITY.startActivity(intent);
						}else if (falg.equals("3")) {
							// Flag "3" shows no dialog; navigation happens only if the renewal
							// call succeeds.
							carrentalCarDayRenewal(order_id);
						}else if (falg.equals("carBuying")) {
							showExitDialog7();
						}
                        
                    } else {
                    	// 判断resultStatus 为非"9000"则代表可能支付失败
                    	// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    	if (ACTIVITY == null || ACTIVITY.isFinishing()) {
							return;
						}else {
							ACTIVITY.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									Toast.makeText(ACTIVITY, "支付失败", Toast.LENGTH_SHORT).show();						
								}
							});
						}
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(ACTIVITY,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(ACTIVITY,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

	/**
	 * The Activity stored here is used for every dialog, toast and intent. mHandler is created
	 * together with this object, so it should be constructed on the UI thread.
	 */
	public PayOptions(Activity ac) {
		this.ACTIVITY=ac;
	}

	private void openCharge() {
		// Sends Global.ID to the server; the callback may run off the UI thread, so the toast is
		// moved onto it with runOnUiThread, and both result branches show the server's message.
		YueDongHttpPost.carchargeOpenByOrder(Global.ID, new YueDongHttpPostCallback() {
			
			@Override
			public void callBack(final String json) {
				if (ACTIVITY == null || ACTIVITY.isFinishing()) {
					return;
				}else {
					ACTIVITY.runOnUiThread(new Runnable() {
						public void run() {
							try {
								// A reply that cannot be parsed is caught and printed, so no toast
								// appears.
								ServerAnswer answer=new ServerAnswer(json);
								if (answer.result == 1) {
									Global.showToast(ACTIVITY, answer.msg);
								}else {
									Global.showToast(ACTIVITY, answer.msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
				}
			}
		});
	}
	
	/**
	 * 萌哒支付成功弹框
	 */
	private void showExitDialog() {
		new AlertDialog.Builder(ACTIVITY).setMessage("充值成功").setPositiveButton("确定",new OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent();
				intent.setClass(ACTIVITY, MoleActivity.class);
				// CLEAR_TOP brings an existing MoleActivity to the front and closes the activities
				// above it, instead of stacking a second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ACTIVITY.startActivity(intent);
			}
		}).show();
	}
	
	/**
	 * 返回充电站二维码Activity
	 */
	private void returnSelectChargeActivityDialog() {
		new AlertDialog.Builder(ACTIVITY).setMessage("充值成功").setPositiveButton("确定",new OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent();
				intent.setClass(ACTIVITY, SelectChargeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The pile id goes out under the key "rawResult", which SelectChargeActivity
				// reads.
				intent.putExtra("rawResult", pileid);
				ACTIVITY.startActivity(intent);
			}
		}).show();
	}
	/**
	 * 返回充电完成Activity
	 */
	private void returnChargeActivityDialog() {
		new AlertDialog.Builder(ACTIVITY).setMessage("充值成功").setPositiveButton("确定",new OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent();
				intent.setClass(ACTIVITY, ChargeOkActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Here the pile id is sent under the key "order_id".
				intent.putExtra("order_id", pileid);
				ACTIVITY.startActivity(intent);
			}
		}).show();
	}
	/**
	 * 充值成功保证金
	 */
	private void showExitDialogBond() {
		new AlertDialog.Builder(ACTIVITY).setMessage("充值成功").setPositiveButton("确定",new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent();
				intent.setClass(ACTIVITY,BondActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ACTIVITY.startActivity(intent);
			}
		}).show();
	}
	/**
	 * 支付成功弹窗跳转ChargeActivity
	 * @param order_id 
	 */
	private void showExitDialogArrears(final String order_id) {
		new AlertDialog.Builder(ACTIVITY).setMessage("支付成功").setPositiveButton("确定",new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent();
				intent.setClass(ACTIVITY,ChargeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("order_id", order_id);
				ACTIVITY.startActivity(intent);
			}
		}).show();
	}
	/**
	 * 支付成功弹窗跳转商城订单
	 */
	private void showExitDialog5() {
		new AlertDialog.Builder(ACTIVITY).setMessage("支付成功").setPositiveButton("确定",new OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// A non-empty Global.commodity_order_id opens that order's detail screen;
						// an empty one falls back to the order list. The field must not be null.
						if (!Global.commodity_order_id.equals("")) {
							Global.showToast(ACTIVITY, "支付成功");
		    				Intent intent=new Intent(ACTIVITY, Sctivity.class);
		    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				intent.putExtra("order_id", Global.commodity_order_id);
		    				ACTIVITY.startActivity(intent);
						}else {
							Intent intent=new Intent();
							intent.setClass(ACTIVITY,AvigationOrActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							ACTIVITY.startActivity(intent);
							Global.showToast(ACTIVITY, "支付成功，请前往商城订单列表查看");
						}
					}
				}).show();
	}
	/**
	 * 支付成功弹窗跳转AvigationOrActivity
	 */
	private void showExitDialog2() {
		
		new AlertDialog.Builder(ACTIVITY).setMessage("支付成功").setPositiveButton("确定",new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// No CLEAR_TOP flag here, so a new AvigationOrActivity is pushed with flag "0".
				Intent intent=new Intent(ACTIVITY, AvigationOrActivity.class);
				intent.putExtra("flag", "0");
				ACTIVITY.startActivity(intent);
			}
		}).show();
	}
	
	/**
	 * 支付成功弹窗跳转OverActivity
	 * @param order_id 
	 */
	private void showExitDialog3(final String order_id) {
		
		new AlertDialog.Builder(ACTIVITY).setMessage("支付成功").setPositiveButton("确定",new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent();
				// Opens OverActivity with flag "0" and without CLEAR_TOP.
				intent.setClass(ACTIVITY,OverActivity.class);
				intent.putExtra("flag", "0");
				ACTIVITY.startActivity(intent);
			}
		}).show();
	}
	/**
	 * 支付成功弹窗跳转租车详情Activity
	 * @param order_id 
	 */
	private void showExitDialog4(final String order_id) {
		
		new AlertDialog.Builder(ACTIVITY).setMessage("支付成功").setPositiveButton("确定",new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
							Intent intent=new Intent();
							intent.setClass(ACTIVITY, CarRentalDetailsActivity.class);
							intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
							ACTIVITY.startActivity(intent);
			}
		}).show();
	}
	
	/**
	 * 支付成功弹窗跳转购车Activity
	 */
	private void showExitDialog7() {
		
		new AlertDialog.Builder(ACTIVITY).setMessage("支付成功").setPositiveButton("确定",new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent=new Intent();
				intent.setClass(ACTIVITY,CarBuyingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The car id comes from Global.SAVECARBUYID, which must be set before paying.
				intent.putExtra("car_id", Global.SAVECARBUYID);
				ACTIVITY.startActivity(intent);
			}
		}).show();
	}
	
	/**
	 * 自由车续租接口，成功后跳转租车详情Activity
	 * @param order_id 
	 */
	private void carrentalCarDayRenewal(String order_id) {
		
		// order_id is the one read from Global.payInfo in handleMessage.
		YueDongHttpPost.carrentalCarDayRenewal(order_id, "", new YueDongHttpPostCallback() {
			
			@Override
			public void callBack(final String json) {
			
				if (ACTIVITY == null || ACTIVITY.isFinishing()) {
					return;
				}else {
					ACTIVITY.runOnUiThread(new Runnable() {
						public void run() {
						
							try {
								ServerAnswer answer=new ServerAnswer(json);
								// Only result 1 leads on to the rental details; otherwise the
								// server message is shown and the user stays on the current
								// screen.
								if (answer.result == 1) {
									Global.showToast(ACTIVITY, answer.msg);
									Intent intent=new Intent();
									intent.setClass(ACTIVITY, CarRentalDetailsActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									ACTIVITY.startActivity(intent);
								}else {
									Global.showToast(ACTIVITY, answer.msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}

					});
				}

			}
		});
	}
	
	/**
	 * 支付
	 * 
	 *            调用支付接口
	 */
	public void payV2(final Activity ac,final String info) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands
        // its result back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // ac is used only by the SDK; the dialogs that follow still use the Activity from
                // the constructor.
                PayTask alipay = new PayTask(ac);
                // The true argument lets the SDK show its own loading indicator while the order
                // string info is processed.
                Map<String, String> result = alipay.payV2(info, true);
                Log.i("msp", result.toString());

                // The result map rides in msg.obj, and handleMessage casts it back to Map<String,
                // String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
