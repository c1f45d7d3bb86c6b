/*
 * Receives WeChat payment results and sends the user to the screen that matches what was paid for.
 * The flag stored in Global.payInfo before payment picks the branch. Some branches open an
 * activity at once. Flag "0" also asks the server to start charging, and flag "3" calls the
 * renewal API behind a progress dialog. The rest show a MyDialogFragment with a numeric code, and
 * callBack later maps that code to a destination. The fields order and pileid are set in onResp
 * and read again in callBack, so they must be filled before the dialog is shown.
 */
package cn.zaldarix.createshare.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import cn.zaldarix.createshare.Activity.ActCpkgActivity;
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
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customDialog.CustomProgressDialog;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler,MyDialogFragment.CallBack{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
    /**
     * Created in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;
    private String order;
    /**
     * Charging pile id copied from Global.selectPayInfo for the scan-to-charge flags; callBack
     * passes it on as an extra.
     */
    private String pileid="";
    /**
     * Kept as a field so the renewal callback can dismiss the dialog that onResp opened.
     */
    private CustomProgressDialog dialog;
    private Handler handler;
    private String even_id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	setContentView(R.layout.pay_result);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this result rather than the one the activity
		// was first started with; handleIntent then dispatches it to onResp.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
        // 0 is success, -1 is an error and -2 is a user cancel; both failures just close this
        // screen. Any other code, or a success with an unknown flag, leaves the pay_result layout
        // showing.
        if (resp.errCode == 0) {
        	
        	// Global.payInfo must be filled before WeChat returns here; a null flag would throw on
        	// the first equals.
        	String flag = Global.payInfo.getFlag();
        	order = Global.payInfo.getOrder();
        	if(flag.equals("1") ){  //用车页面
	        	Intent i_main = new Intent();  
        		i_main.setClass(this, CarRentalDetailsActivity.class);  
        		i_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        		this.startActivity(i_main); 
        	}else if(flag.equals("2")){
        		Intent i_main = new Intent();  
        		i_main.setClass(this, OverActivity.class);  
        		i_main.putExtra("flag", "0");
        		this.startActivity(i_main); 
        	}else if (flag.equals("0")) {
        		Intent i = new Intent(WXPayEntryActivity.this,AvigationOrActivity.class);
        		i.putExtra("flag", "0");
            	startActivity(i);
				
				// Runs after the navigation intent is sent, so the charge request goes out while
				// the next screen opens; its reply only shows a toast.
				openCharge();
			}else if (flag.equals("5")) {
				
				// A non-empty commodity order id sends the user to that order; otherwise a toast
				// confirms payment and the navigation screen is reopened.
				if(!Global.commodity_order_id.equals("")){
					Intent intent = new Intent(WXPayEntryActivity.this,Sctivity.class);
					intent.putExtra("order_id", Global.commodity_order_id);//传递选中商品的ID
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else {
					Global.showToast(this, "支付成功");
					Intent i_mian = new Intent();
					i_mian.setClass(this, AvigationOrActivity.class);
					i_mian.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i_mian);
				}
			}else if (flag.equals("moleActivity")) {
				// The payInfo flags and the dialog codes differ. For example, flag "moleActivity"
				// shows code "8", while payInfo flag "8" shows code "9", which callBack turns into
				// BondActivity.
				queryOrder();
			}else if (flag.equals("ActCpkgActivity")) {  //流量页面
				queryPkgOrder();
				
			}else if (flag.equals("selectChargeActivity")) {
				pileid = Global.selectPayInfo.getPileid();
				selectChargePage();
			}else if (flag.equals("chargeOkActivity")) {
				pileid = Global.selectPayInfo.getPileid();
				selectChargeOkActivity();
			}
        	else if(flag.equals("8")){
        		queryOrderBond();
        	}
        	else if(flag.equals("11")){   //欠费订单支付成功
        		queryOrderArrears();

        	}else if(flag.equals("16")){    //欠费返回订单页面
        		Intent i_main = new Intent();  
        		i_main.setClass(this, CarRentalDetailsActivity.class);  
        		i_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        		this.startActivity(i_main); 
        		
        	}else if(flag.equals("3")){//续租

        		// The dialog cannot be dismissed by touching outside it; only the renewal callback
        		// closes it.
        		dialog = new CustomProgressDialog(WXPayEntryActivity.this, "系统正在为您办理续租业务...",R.drawable.text_loading);
    			dialog.setCanceledOnTouchOutside(false);
    			dialog.show();
    			carrentalCarDayRenewal(order);
        	}else if(flag.equals("carBuying")){
        		bookCarOrderArrears();
        	}

          
		} 
        else if(resp.errCode ==-1){//错误
            finish();
        } 
        else if(resp.errCode ==-2){//用户取消
            finish();	
        }
        
	}

	
	/**
	 * 续租租车 调用
	 */
	private void  carrentalCarDayRenewal(String order){

		YueDongHttpPost.carrentalCarDayRenewal(order,"", new YueDongHttpPostCallback() {

			@Override
			public void callBack(final String rootJsonString) {
				// The server may answer after this screen has closed; the callback then returns
				// early and starts nothing, and the dialog is not dismissed.
				if (WXPayEntryActivity.this.isFinishing()) {
					return;
				}
				WXPayEntryActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						try {
							// Dismissed before parsing, so a malformed reply that throws in
							// ServerAnswer still clears the progress dialog.
							dialog.dismiss();
							ServerAnswer answer = new ServerAnswer(rootJsonString);
							// result 1 means the renewal went through; either way the server's
							// message is shown, and only success reopens the rental details
							// screen.
							if(answer.result==1){//成功
								Global.showToast(WXPayEntryActivity.this, answer.msg);
					        	Intent i_main = new Intent();  
					    		i_main.setClass(WXPayEntryActivity.this, CarRentalDetailsActivity.class);  
					    		i_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
					    		WXPayEntryActivity.this.startActivity(i_main); 
							}else{//失败
								Global.showToast(WXPayEntryActivity.this, answer.msg);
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
	 * Each of these helpers differs only in the code and text it passes; callBack below switches
	 * on the same codes ("8", "9", "11" to "15").
	 */
	private void queryOrder() {
		MyDialogFragment mFragment = MyDialogFragment.newInstance("8", "支付成功");
		mFragment.show(getSupportFragmentManager(), "支付成功");
		mFragment.setCallBack(this);
	}
    /***
     * 保证金支付
     */
	private void queryOrderBond() {
		MyDialogFragment mFragment = MyDialogFragment.newInstance("9", "支付成功");
		mFragment.show(getSupportFragmentManager(), "支付成功");
		mFragment.setCallBack(this);
	}
    
    /***
     * 欠费支付
     */
	private void queryOrderArrears() {
		MyDialogFragment mFragment = MyDialogFragment.newInstance("11", "支付成功");
		mFragment.show(getSupportFragmentManager(), "支付成功");
		mFragment.setCallBack(this);
	}
	
	/***
     * 汽车购买定金
     */
	private void bookCarOrderArrears() {
		MyDialogFragment mFragment = MyDialogFragment.newInstance("12", "定金支付成功");
		mFragment.show(getSupportFragmentManager(), "支付成功");
		mFragment.setCallBack(this);
	}
	
	/***
     * 扫一扫支付
     */
	private void selectChargePage() {
		MyDialogFragment mFragment = MyDialogFragment.newInstance("13", "支付成功");
		mFragment.show(getSupportFragmentManager(), "支付成功");
		mFragment.setCallBack(this);
	}
	
	/***
     * 扫一扫支付
     */
	private void selectChargeOkActivity() {
		MyDialogFragment mFragment = MyDialogFragment.newInstance("14", "支付成功");
		mFragment.show(getSupportFragmentManager(), "支付成功");
		mFragment.setCallBack(this);
	}
	
	
	/***
     * 流量支付
     */
	private void queryPkgOrder() {
		MyDialogFragment mFragment = MyDialogFragment.newInstance("15", "支付成功");
		mFragment.show(getSupportFragmentManager(), "支付成功");
		mFragment.setCallBack(this);
	}
	
	 /**
     * 开启充电
     */
    private void openCharge() {
    		// Sends Global.ID, not the payment order, to start charging.
    		YueDongHttpPost.carchargeOpenByOrder(Global.ID,new YueDongHttpPostCallback() {

				@Override
				public void callBack(final String rootJsonString) {
					if (WXPayEntryActivity.this.isFinishing()) {
						return;
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							
							try {
								
								ServerAnswer answer = new ServerAnswer(rootJsonString);
								// Both outcomes show the server's message; the result value only
								// decides nothing else here.
								if(answer.result==1){
									Global.showToast(WXPayEntryActivity.this, answer.msg);
								}else{
									Global.showToast(WXPayEntryActivity.this, answer.msg);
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
	public void callBack(String flag) {
		// Invoked by the dialog with one of the codes used above. FLAG_ACTIVITY_CLEAR_TOP returns
		// to an existing instance of the target if one is in the back stack.
		if (flag.equals("8")) {
			Intent i_main = new Intent();  
			i_main.setClass(this, MoleActivity.class);
			i_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			this.startActivity(i_main); 
		}else if (flag.equals("9")) {   //定金
			Intent i_main = new Intent();  
			i_main.setClass(this, BondActivity.class);
			i_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			this.startActivity(i_main); 
		}else if (flag.equals("11")) {  //欠费

            Intent it = new Intent();
            it.setClass(this, ChargeActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // order was read from Global.payInfo in onResp, before the dialog was shown.
            it.putExtra("order_id", order);
            this.startActivity(it);
			
		}else if (flag.equals("12")) {  //购车

            Intent it = new Intent();
            it.setClass(this, CarBuyingActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra("car_id", Global.SAVECARBUYID);
            this.startActivity(it);
			
		}else if (flag.equals("13")) {
			Intent it = new Intent();
            it.setClass(this, SelectChargeActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The same pileid goes out as "rawResult" for code 13 but as "order_id" for code 14.
            it.putExtra("rawResult", pileid);
            this.startActivity(it);
		}else if (flag.equals("14")) {
			Intent it = new Intent();
            it.setClass(this, ChargeOkActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra("order_id", pileid);
            this.startActivity(it);
		}else if (flag.equals("15")) {    //流量订单
			Intent i_main = new Intent();  
			i_main.setClass(this, ActCpkgActivity.class);
			i_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			this.startActivity(i_main); 
		}
	}
}
