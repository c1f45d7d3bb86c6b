/*
 * Wraps the app's server API as fire-and-forget static calls. Most public methods start a new
 * Thread, fill a List of NameValuePair with request fields, and pass it to DomainCross.send
 * together with Global.static_url plus an endpoint path. The reply string then goes unchanged to
 * the YueDongHttpPostCallback on that worker thread, so callers that update views must switch
 * threads themselves, and overlapping calls may finish in any order. login, checkOldPassword,
 * setFirstPayPassword, payPasswordByUser and pay hash passwords with Md5.getMD5 over the text plus
 * Global.MD5KEY. login also parses the reply, fills Global and CacheTool, logs into
 * JMessageClient, and may fetch and upload an avatar through getImage, saveFile and updateImage.
 */
package cn.zaldarix.createshare.Http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.zaldarix.createshare.jpush.jpushSet;
import cn.zaldarix.createshare.ntool.CacheTool;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YueDongHttpPost
{
	/**
	 * A complete URL that already carries its own query string. Unlike FreeParkingUrlGc it is a
	 * literal and does not depend on any Global value.
	 */
	public static String FreeParkingUrl = "http://merchant.ajbcloud.com/qrCodeUrl/licensePay?qrcode=YOUR_QRCODE_ID";
	/**
	 * Assigned inside login's chat-login callback. Each successful chat login replaces it with a
	 * new jpushSet built from that login's Activity.
	 */
	private static jpushSet jpushManager;
	/**
	 * A path-and-query prefix that ends in '&', so further key=value pairs can be appended
	 * straight after it without another separator.
	 */
	public static String verson = "/app.php?v=2_0&";
	/**
	 * Built once, when the class is initialised. A later change to Global.static_url_no_port does
	 * not reach this value. Because the field is public and not final, any caller may also
	 * reassign it.
	 */
	public static String  FreeParkingUrlGc=Global.static_url_no_port+"/activity/ToParkingDerateView";
	/**
	 * Requests a registration SMS code. getCheckCode supplies the thread, the send_sms.php target
	 * and the callback; this wrapper only fixes the type value to "register".
	 */
	public static void getRegisterPhoneCode(String phoneNumber,YueDongHttpPostCallback callBack)
	{
		getCheckCode(phoneNumber, "register", callBack);
	}
	/**
	 * Same SMS request as getRegisterPhoneCode. The only difference is that the type value is
	 * "bind".
	 */
	public static void getBindPhoneCode(String phoneNumber,YueDongHttpPostCallback callBack)
	{
		getCheckCode(phoneNumber, "bind", callBack);
	}
	/*注册
	 telphone	string	是	手机号
	 checkNum	string	是	短信验证码
	 password	string	是	密码
	 recommended_user	string	否	推荐人ID、手机号
	 { 
	 result : 0, // 0: 失败，1: 成功
	 msg : "描述", 
	 data : {
	 id : "" // 用户id 
	 } 
	 }*/
	public static void register(final String telphone,final String password,final String checkNum,final String recommendPeople,final YueDongHttpPostCallback callback)
	{

		// The blocking send runs on a fresh thread so the caller is not held up. As a result the
		// callback fires on this worker thread, not on the thread that called register.
		new Thread()
		{
			public void run() 
			{
				// The password is posted exactly as passed, with no Md5 hashing, whereas login
				// hashes its password. recommended_user is added unconditionally, even though it
				// is documented as optional.
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("telphone", telphone));
				list.add(new NameValuePair("password", password));
				list.add(new NameValuePair("checkNum", checkNum));
				list.add(new NameValuePair("recommended_user", recommendPeople));

				// Targets the standalone register.php script rather than a web.php action. The
				// response is handed to the callback unparsed, so the caller must read the result
				// and msg fields itself.
				String result = DomainCross.send((Global.static_url + "/register.php"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/*获取验证码
	telphone	string	是	手机号
	{ 
		result : 0, // 0: 失败，1: 成功
		msg : "描述", 
		data : {
		} 
	}*/
	public static void send_sms(final String telphone,final YueDongHttpPostCallback callback)
	{

		// Posts only telphone to send_sms.php. getCheckCode targets the same script but can add a
		// type field; this variant never sends one.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("telphone", telphone));

				String result = DomainCross.send((Global.static_url + "/send_sms.php"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/*忘记密码短信验证   验证用户手机号和验证码是否正确
	 security_phone	string	是	  安全手机号
	 checkNum	string	是	短信验证码
	 { 
   			result : 0, // 0: 失败，1: 成功
 	 		msg : "描述", 
   			data : {
  			} 
	 }*/
	public static void checkSecurityPhoneByUser(final String security_phone,final String checkNum,final YueDongHttpPostCallback callback)
	{

		// Pairs the security phone with its SMS code for password recovery. No parsing happens
		// here, so success or failure is visible only inside the returned text.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("security_phone", security_phone));
				list.add(new NameValuePair("checkNum", checkNum));

				String result = DomainCross.send((Global.static_url + "/web.php?action=checkSecurityPhoneByUser"), list);
				callback.callBack(result);
			}
		}.start();
	}
	//忘记密码   新密码  hash
	/*password	string	是	新密码
 	hash	string	是	短信验证成功之后返回的hash
 	{ 
   	result : 0, // 0: 失败，1: 成功
 	msg : "描述", 
   	data : {} 
	 }*/
	public static void find_password(final String telphone,final String password,final String hash,final String checkNum,final YueDongHttpPostCallback callback)
	{

		// Sends four fields to find_password.php: telphone, the new password, the hash and
		// checkNum. The password travels unhashed.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("telphone", telphone));
				list.add(new NameValuePair("password", password));
				list.add(new NameValuePair("hash", hash));
				list.add(new NameValuePair("checkNum", checkNum));

				String result = DomainCross.send((Global.static_url + "/find_password.php"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 会员系统 名下块钱，用户余额，积分，保证金
	 * @param user_id 用户id
	 * @param callback
	 */
	public static void personalMessageCenter (final String user_id,final YueDongHttpPostCallback callback)
	{
		// A single-field query keyed user_id. Compare personalMessageCenterByUser, which sends the
		// same kind of identifier under the key id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=personalMessageCenter"), list);
				callback.callBack(result);
			}
		}.start();
	}  
	/**
	 * 会员中心-用户信息
	 * @param id
	 * @param callback
	 */
	public static void personalMessageCenterByUser (final String id,final YueDongHttpPostCallback callback)
	{
		// The identifier goes out under the key id, not user_id. Swapping this call with
		// personalMessageCenter would send the value under the wrong key.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id", id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=personalMessageCenterByUser"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 查询用户余额
	 * @param user_id	用户id
	 * @param callback
	 */
	public static void userMoney(final String user_id,final YueDongHttpPostCallback callback)
	{
		// Balance lookup keyed by user_id. The reply string reaches the callback as-is.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=userMoney"), list);
				callback.callBack(result);
			}
		}.start();
	}  
	/**
	 * 服务中心
	 * @param callback
	 */
	public static void personalCenter(final YueDongHttpPostCallback callback)
	{
		// Sends an empty field list. The list is still created and passed, never null, as in every
		// other empty-body call here.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=personalCenter"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 汽车列表
	 * @param type	never 不限制 0 靠近 1价格 2长续航 3普通
	 * @param longitude	经度
	 * @param latitude	维度
	 * @param sort	排序用1,从大到小；0，从小到大
	 * @param screening	 用户筛选用1,在短租保持不变； 5自定义车型 6自定义价格 7续航里程  9 自定义行程时间
	 * @param city 二三四五线城市
	 * @param callback
	 */
	public static void carrentalCarList(final String type,final String longitude,final String latitude,final String sort,final String screening,final String city,final YueDongHttpPostCallback callback)
	{


		// All six filters are posted as strings, so coordinates must already be formatted text.
		// For example, type "0" with sort "0" asks, per the codes documented above, for nearby
		// cars ordered small to large.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("type", type));
				list.add(new NameValuePair("longitude", longitude));
				list.add(new NameValuePair("latitude", latitude));
				list.add(new NameValuePair("sort", sort));
				list.add(new NameValuePair("screening", screening));
				list.add(new NameValuePair("city", city));

				String result = DomainCross.send((Global.static_url + "/web.php?action=carrentalCarList"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 车辆详情
	 * @param deviceNum	车辆
	 * @param user_id	用户id
	 * @param classify	厂家标示
	 * @param longitude	经度
	 * @param latitude	维度
	 * @param callback
	 */
	public static void carrentalCarById(final String deviceNum,final String user_id,final String classify,final String longitude,final String latitude,final YueDongHttpPostCallback callback)
	{


		// Five fields identify the car and the requesting user's position. Longitude and latitude
		// are sent as the caller formatted them.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("deviceNum", deviceNum));
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("classify", classify));
				list.add(new NameValuePair("longitude", longitude));
				list.add(new NameValuePair("latitude", latitude));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carrentalCarById"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 车辆订单列表   汽车的订单列表
	 * @param user_id	用户id
	 * @param type	1正在使用
	 * @param status	10 待还车的订单列表
	 * @param callback
	 */
	public static void carUserOrder (final String user_id,final String type,final String status,final YueDongHttpPostCallback callback)
	{
		// With the documented codes, type "1" and status "10" together ask for in-use orders that
		// are waiting for the car to be returned.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("type", type));
				list.add(new NameValuePair("status", status));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}  
	/**
	 * 删除订单
	 * @param order_id	订单id
	 * @param callback
	 */
	public static void carUserDelShopOrder (final String order_id,final YueDongHttpPostCallback callback)
	{
		// Deletes by order_id alone; no user identifier is posted with it.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id", order_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserDelShopOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * 用户取消未处理的订单和已经取消的订单
	 *
	 * @param order_id	订单id
	 * @param status  2 用户取消未处理的订单  3 取消已经取消的订单
	 * @param callback
	 */
	public static void carUserCancelShopOrder (final String order_id,final String status,final YueDongHttpPostCallback callback)
	{
		// The same order_id can be sent with status "2" to cancel an unprocessed order, or with
		// status "3" for an order that is already cancelled.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id", order_id));
				list.add(new NameValuePair("status", status));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserCancelShopOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}  
	/**
	 * 根据卡号查询银行
	 * @param card	银行卡号
	 * @param callback  
	 */
	public static void   bankInfo (final String card,final YueDongHttpPostCallback callback)
	{
		// Looks up a bank by card number; only the card string is posted.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("card", card));
				String result = DomainCross.send((Global.static_url + "/web.php?action=bankInfo"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 银行卡保存编辑  添加银行卡
	 * @param user_id	用户ID
	 * @param bank_num	银行卡号
	 * @param bank_info	银行名
	 * @param name	银行卡姓名
	 * @param tel	银行卡电话
	 * @param callback
	 */
	public static void carUserBankCardSave (final String user_id,final String bank_num,final String bank_info,final String name,final String tel,final YueDongHttpPostCallback callback)
	{
		// Saves a card under user_id. name and tel are the cardholder details, not the account
		// user's profile.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("bank_num", bank_num));
				list.add(new NameValuePair("bank_info", bank_info));
				list.add(new NameValuePair("name", name));
				list.add(new NameValuePair("tel", tel));

				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserBankCardSave"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 查询用户银行卡列表  提现
	 * @param user_id	用户ID
	 * @param callback
	 */
	public static void bankInfoByUser (final String user_id,final YueDongHttpPostCallback callback)
	{
		// Lists the saved cards that a withdrawal can target, keyed by user_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=bankInfoByUser"), list);
				callback.callBack(result);
			}
		}.start();
	}  
	/**
	 * 提现
	 * @param user_id	是	用户id
		 * @param money	是	金额
		 * @param bank_card	否	银行卡
		 * @param type	否	1银行卡 2超级账户
		 * @param account_type 否 2预存款过错 3余额
		 * @param callback
		 */
	public static void usersWithdraws (final String user_id,final String money,final String bank_card,final String type,final String account_type,final YueDongHttpPostCallback callback)
	{
		// All five fields are always added, including bank_card, type and account_type, which are
		// documented as optional. money is sent as text, so the caller controls its formatting.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("money", money));
				list.add(new NameValuePair("bank_card", bank_card));   
				list.add(new NameValuePair("type", type)); 
				list.add(new NameValuePair("account_type", account_type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=usersWithdraws"), list);
				callback.callBack(result);
			}
		}.start();
	}  
	/**
	删除银行卡
	 * @param user_id	用户id
		* @param bank_num	银行卡
		* @param callback
	 */
	public static void carUserBankCardDel (final String user_id,final String bank_num,final YueDongHttpPostCallback callback)
	{
		// Removal needs both user_id and the card number. The card is identified by number, not by
		// a list index.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("bank_num", bank_num));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserBankCardDel"), list);
				callback.callBack(result);
			}
		}.start();
	}  
	/**
	 * 根据银行id查询银行名
	 * @param id	银行id
	 * @param callback
	 */
	public static void bankInfoById (final String id,final YueDongHttpPostCallback callback)
	{
		// Resolves a bank name from its id. The identifier is posted under the key id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id", id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=bankInfoById"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 意见反馈
	 * @param user_id		用户id
	 * @param tel			联系方式
	 * @param content		反馈内容
	 */
	public static void feedbackByUser (final String user_id,final String tel,final String content,final YueDongHttpPostCallback callback)
	{
		// Feedback with a contact number and free text. Only the three given strings are posted.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("tel", tel));
				list.add(new NameValuePair("content", content));
				String result = DomainCross.send((Global.static_url + "/web.php?action=feedbackByUser"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 资产初始化
	 * @param user_id		用户id
	 * @param category		消费类型(0默认  1车费  2押金)
	 * @param page			当前页
	 * @param type			数据类型(0默认  获取数据   1获取更多)
	 */
	public static void usersAccountDiaries (final String user_id,final String category,final String page,final String type,final YueDongHttpPostCallback callback)
	{
		// Paged account history. Per the documented codes, type "0" loads the first page and type
		// "1" fetches more, with page carrying the current page number and category filtering by
		// kind of charge.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("category", category));
				list.add(new NameValuePair("page", page));
				list.add(new NameValuePair("type", type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=usersAccountDiaries"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 充电信息查询
	 * @param pile_id		桩id
	 */
	public static void chargePrices (final String pile_id,final YueDongHttpPostCallback callback)
	{
		// Queries prices for one charging pile, keyed by pile_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("pile_id", pile_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=chargePrices"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 资金管理
	 */
	public static void usersAccount (final YueDongHttpPostCallback callback)
	{
		// Funds overview; the request carries no fields at all.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=usersAccount"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 超级用户申请充值
	 * @param user_id		用户id
	 * @param type			交易类型  11月租卡   22超级卡
	 * @param money			金额
	 * @param callback
	 */
	public static void rechargeCurrencyByUser(final String user_id,final String type,final String money,final YueDongHttpPostCallback callback)
	{
		// Top-up request. Per the documentation, type "11" selects the monthly card and "22" the
		// super card, and money is passed through as text.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("type",type));
				list.add(new NameValuePair("money",money));
				String result = DomainCross.send((Global.static_url + "/web.php?action=rechargeCurrencyByUser"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 充电活动
	 */
	public static void carchargeActivity (final YueDongHttpPostCallback callback)
	{
		// Charging-activity listing with an empty request body.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeActivity"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 违章列表
	 * @param user_id			用户id
	 */
	public static void usersIllegal (final String user_id,final YueDongHttpPostCallback callback)
	{
		// Violation list keyed by user_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=usersIllegal"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 添加默认收货地址
	 * @param consignee			收货人姓名
	 * @param region_id			地区id
	 * @param address			地址
	 * @param tel			    手机号
	 * @param mobile			固定电话
	 * @param user_id			用户id
	 * @param is_default		是否默认收货地址（ 1默认  2 不默认）
	 * @param callback
	 */
	public static void saveAddress(final String consignee, final String region_id,final String address, final String tel,final String mobile,
								   final String user_id,final String is_default,final YueDongHttpPostCallback callback)
	{
		// Adds an address. is_default takes "1" for default and "2" otherwise, per the
		// documentation. Seven fields are posted in the order listed.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("consignee",consignee));
				list.add(new NameValuePair("region_id",region_id));
				list.add(new NameValuePair("address",address));
				list.add(new NameValuePair("tel",tel));
				list.add(new NameValuePair("mobile",mobile));
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("is_default",is_default));
				String result = DomainCross.send((Global.static_url + "/web.php?action=saveAddress"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 修改收货地址
	 * @param id			id
	 * @param consignee			收货人姓名
	 * @param region_id			地区id
	 * @param address			地址
	 * @param tel			    手机号
	 * @param mobile			固定电话
	 * @param user_id			用户id
	 * @param is_default		是否默认收货地址（ 1默认  2 不默认）
	 * @param callback
	 */
	public static void saveAddressId(final String id,final String consignee, final String region_id,final String address, final String tel,final String mobile,
								   final String user_id,final String is_default,final YueDongHttpPostCallback callback)
	{
		// Posts to the same saveAddress action as the method above. The only difference in the
		// request is the leading id pair, which names the address being edited.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id",id));
				list.add(new NameValuePair("consignee",consignee));
				list.add(new NameValuePair("region_id",region_id));
				list.add(new NameValuePair("address",address));
				list.add(new NameValuePair("tel",tel));
				list.add(new NameValuePair("mobile",mobile));
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("is_default",is_default));
				String result = DomainCross.send((Global.static_url + "/web.php?action=saveAddress"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 自己-子类查看
	 * @param user_id			用户id
	 * @param page			当前页数
	 */
	public static void childMemberByUser (final String user_id,final String page,final YueDongHttpPostCallback callback)
	{
		// Paged listing of a user's child members; page is sent as the given text.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("page",page));
				String result = DomainCross.send((Global.static_url + "/web.php?action=childMemberByUser"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 修改密码
	 * @param telphone			手机号
	 * @param password		新密码密码
	 * @param old_password 旧密码密码
	 * @param hash   用户当前状态
	 */
	public static void findPassword(final String telphone, final String password, final String old_password,final String hash,final YueDongHttpPostCallback callback)
	{
		// Password change through the findPassword web.php action. old_password and password are
		// sent unhashed, along with telphone and hash. This is separate from find_password.php and
		// from findpassword.php.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("telphone",telphone));
				list.add(new NameValuePair("password",password));
				list.add(new NameValuePair("old_password",old_password));
				list.add(new NameValuePair("hash",hash));
				String result = DomainCross.send((Global.static_url + "/web.php?action=findPassword"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 地址列表
	 */
	public static void alladdress (final YueDongHttpPostCallback callback)
	{
		// Address list with an empty request body.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=alladdress"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 通过地址id查询收货地址
	 * @param id   收货地址id
	 * @param user_id 用户ID
	 * @param callback
	 */
	public static void addressById (final String id,final String user_id,final YueDongHttpPostCallback callback)
	{
		// Fetches one address. Both its id and the owning user_id are posted.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id",id));
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=addressById"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 删除收货地址
	 * @param id   收货地址id
	 * @param user_id 用户ID
	 * @param callback
	 */
	public static void delAddress (final String id,final String user_id,final YueDongHttpPostCallback callback)
	{
		// Deletion is keyed by address id together with user_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id",id));
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=delAddress"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 设置默认收货地址
	 * @param id   收货地址id
	 * @param user_id 用户ID
	 * @param callback
	 */
	public static void defaultaddress (final String id,final String user_id,final YueDongHttpPostCallback callback)
	{
		// Marks the given address id as the default for user_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id",id));
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=defaultaddress"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 城市地址查询
	 * @param parent_id   上级城市id  0 选择全地市
	 * @param callback
	 */
	public static void rangeregion (final String parent_id,final YueDongHttpPostCallback callback)
	{
		// Region lookup by parent; per the documentation, parent_id "0" asks for the top level.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("parent_id",parent_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=rangeregion"), list);
				callback.callBack(result);
			}
		}.start();
	} 
	/**
	 * 用户升级账单
	 * @param user_id 用户id
	 */
	public static void userUpgradeBills (final String  user_id,final YueDongHttpPostCallback callback)
	{
		// Upgrade bills for one user_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=userUpgradeBills"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 保证金退款申请
	 * @param return_way   退款方式（银行卡）
	 * @param return_account 退款账号
	 */
	public static void usersMarginWithdraws (final String  return_way,final String return_account,final YueDongHttpPostCallback callback)
	{
		// The request carries no user_id; only the refund route and account number are posted.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("return_way",return_way));
				list.add(new NameValuePair("return_account",return_account));
				String result = DomainCross.send((Global.static_url + "/web.php?action=usersMarginWithdraws"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*保证金账单
	 * @param user_id 用户id
	 * @param type 1正常记录2记录只显示扣款
	 */
	public static void marginMoneyBillsByUser (final String   user_id,final String   type,final YueDongHttpPostCallback callback)
	{
		// Deposit bills. Per the documentation, type "1" returns all records and "2" only
		// deductions.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("type",type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=marginMoneyBillsByUser"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*开发票
	 * @param user_id 用户id
	 * @param head_type 类型1企业2个人
	 * @param head 抬头
	 * @param identify_number 单位税号
	 */
	public static void carUserReceipt (final String   user_id,final String   head_type,
									   final String   head,final String   identify_number,
									   final String   content,final YueDongHttpPostCallback callback)
	{
		// Invoice request. content is posted as a fifth field alongside head_type, head and
		// identify_number, although only the first four are documented.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("head_type",head_type));
				list.add(new NameValuePair("head",head));
				list.add(new NameValuePair("identify_number",identify_number));
				list.add(new NameValuePair("content",content));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserReceipt"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*     汽车配件商品首页-二手车商品显示
	 */
	public static void carShopIndex (final YueDongHttpPostCallback callback)
	{
		// Shop home listing with an empty request body.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopIndex"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*     二手车分类
	 */
	public static void carShopTypeParentId (final YueDongHttpPostCallback callback)
	{
		// Top-level category list; nothing is posted.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopTypeParentId"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*     二手车名字 分类
	 * @param parent_id 分类id
	 */
	public static void carShopCategory (final String parent_id,final YueDongHttpPostCallback callback)
	{
		// Sub-categories under the given parent_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("parent_id",parent_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopCategory"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*     二手车名字分类下商品列表
	 * @param kw 商品关键字
	 * @param type 1 配件商品 2 二手车
	 */
	public static void carShopGoodsSearch (final String kw,final String type,final YueDongHttpPostCallback callback)
	{
		// Keyword search. Per the documentation, type "1" selects parts and "2" used cars.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("kw",kw));
				list.add(new NameValuePair("type",type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopGoodsSearch"), list);
				callback.callBack(result);
			}
		}.start();
	}
	//商品列表  安装服务
	/*@param level 分类ID
	 * @param page 当前页数
	 *@param type
	 */
	public static void carShopGoodsList (final String level,final String page,final String type,final YueDongHttpPostCallback callback)
	{
		// Paged goods list filtered by level and type.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("level",level));
				list.add(new NameValuePair("page",page));
				list.add(new NameValuePair("type",type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopGoodsList"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 二手车加入商品到购物车
	 * @param user_id     用户id
	 * @param goods_id   商品id
	 * @param amount   商品数量
	 * @param goods_style_id    规格id
	 */
	public static void carShopJoinShoppingCart (final String goods_id,final String user_id,final String amount,final String goods_style_id,final YueDongHttpPostCallback callback)
	{
		// The Java signature takes goods_id before user_id, the reverse of the javadoc order.
		// Positional callers must follow the signature, and the request posts them in that same
		// order.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("goods_id",goods_id));
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("amount",amount));
				list.add(new NameValuePair("goods_style_id",goods_style_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopJoinShoppingCart"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 二手车商品列表
	 * @param type     类型
	 * @param page   当前页数
	 */
	public static void carShopSalesGoodsList (final String type,final String page,final YueDongHttpPostCallback callback)
	{
		// Paged sale listing; type and page are posted as given.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("type",type));
				list.add(new NameValuePair("page",page));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopSalesGoodsList"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 二手车商品详情
	 * @param goods_id     商品id
	 */
	public static void carShopGoodsInfo (final String goods_id ,final YueDongHttpPostCallback callback)
	{
		// Single product detail keyed by goods_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("goods_id",goods_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopGoodsInfo"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * 充电桩列表
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param kw 关键字
	 * @param is_activity_rsm 类型
	 */
	public static void carchargeList (final String   longitude,final String   latitude,final String kw ,final String  is_activity_rsm,final YueDongHttpPostCallback callback)
	{
		// Charging-pile search by position, keyword and the is_activity_rsm flag.
		// carchargeListOptimize sends the same four fields to a different action.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("longitude",longitude));
				list.add(new NameValuePair("latitude",latitude));
				list.add(new NameValuePair("kw",kw));
				list.add(new NameValuePair("is_activity_rsm",is_activity_rsm));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeList"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * 充电桩详情
	 * @param id
	 * @param user_id
	 * @param callback
	 */
	public static void carchargeById (final String id,final String user_id , final YueDongHttpPostCallback callback)
	{
		// Pile detail; user_id is posted alongside the pile id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id",id));
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeById"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 根据充电桩查询下面的充电枪
	 * @param user_id
	 * @param pile_id
	 * @param gun_id
	 * @param callback
	 */
	public static void carchargeGunByPileId (final String  user_id, final String pile_id ,  final String gun_id,  final YueDongHttpPostCallback callback)
	{
		// Lists the guns on a pile. gun_id is posted together with pile_id and user_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("pile_id",pile_id));
				list.add(new NameValuePair("gun_id",gun_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeGunByPileId"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*               附近充电 预约，选择预约时间
	 *@param user_id  用户ID
	 * @param pile_id  充电桩ID
	 * @param num  时间
	 * @param callback
	 */
	public static void carchargeSubscribe (final String  user_id, final String pile_id , final String num ,  final YueDongHttpPostCallback callback)
	{
		// Booking request for a pile. num carries the chosen time as text.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("pile_id",pile_id));
				list.add(new NameValuePair("num",num));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeSubscribe"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 选择充电方式
	 * @param pile_id 充电桩ID
	 * @param type  2按电量 3按时间 4充满为止
	 * @param gun_id 枪Id
	 * @param param 充电的电量或充电的时间
	 * @param user_id 用户id
	 *
	 */
	public static void chooseCarchargeMode (final String  pile_id, final String type , final String gun_id,  final String param, final String user_id,  final YueDongHttpPostCallback callback)
	{
		// The meaning of param depends on type: with type "2" it is an energy amount, with "3" a
		// duration, and with "4" (charge until full) it still has to be supplied as some string.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("pile_id",pile_id));
				list.add(new NameValuePair("type",type));
				list.add(new NameValuePair("gun_id",gun_id));
				list.add(new NameValuePair("param",param));
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=chooseCarchargeMode"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/*     根据订单返回状态
	 * @param user_id 用户id
	 */
	public static void carchargeOpenByOrder (final String user_id, final YueDongHttpPostCallback callback)
	{
		// Status lookup for the user's charging order, keyed by user_id only.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeOpenByOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*    充电信息
	 * @param user_id 用户id
	 * @param type 1充电中 2充电完成
	 */
	public static void carchargeStateByOrder (final String user_id, final String type, final YueDongHttpPostCallback callback)
	{
		// Charging info. Per the documentation, type "1" is for a session in progress and "2" for
		// a finished one.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("type",type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeStateByOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*    支付宝或微信支付
	 * @param bill_id 账单id
	 */
	public static void immediatelyCharge (final String bill_id, final YueDongHttpPostCallback callback)
	{
		// Always posts pay_way "molecular" and never sends a pay password, unlike pay, which
		// hashes one for that route.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("bill_id",bill_id));
				list.add(new NameValuePair("pay_way", "molecular"));//支付方式（atom分子支付（余额）,molecular原子支付, cash现金支付）
				String result = DomainCross.send((Global.static_url + "/web.php?action=immediatelyCharge"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * Agent data with an empty request body.
	 */
	public static void usersAgent(final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=usersAgent"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*    充电停止1
	 * @param user_id 用户id
	 * @param orderId 订单id
	 */
	public static void carchargeByOrder (final String user_id, final String orderId, final YueDongHttpPostCallback callback)
	{
		// The Java parameter orderId is posted under the key order_id.
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("order_id",orderId));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeByOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*       充电账单详情显示
	 * @param order_id 账单id
	 */
	public static void setCarchargeConfirm (final String order_id, final YueDongHttpPostCallback callback)
	{
		// Despite the setter-style name, this only posts order_id and returns the bill detail
		// text.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id",order_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=setCarchargeConfirm"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 登录验证密码
	 * @param old_password 旧密码
	 * @param callback
	 */
	public static void checkOldPassword(final String old_password, final YueDongHttpPostCallback callback)
	{
		// The old password is hashed before sending so the server can compare hashes.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				// If getMD5 throws NoSuchAlgorithmException, the list stays empty and the request
				// still goes out, with no old_password field.
				try {
					list.add(new NameValuePair("old_password",  Md5.getMD5(old_password+Global.MD5KEY)));
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				String result = DomainCross.send((Global.static_url + "/web.php?action=checkOldPassword"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 *
	 * @param checkNum 短信验证码
	 * @param tel 用户手机号
	 * @param password 新密码
	 */
	public static void setFirstPayPassword(final String checkNum, final String tel, final String  password,  final YueDongHttpPostCallback callback)
	{
		// First-time pay password setup, verified by SMS code and phone.
		new Thread()
		{
			public void run() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				// checkNum and tel are added before the hash is computed. A
				// NoSuchAlgorithmException therefore still sends those two fields, but no
				// password.
				try {
					list.add(new NameValuePair("checkNum", checkNum));
					list.add(new NameValuePair("tel",tel));
					list.add(new NameValuePair("password", Md5.getMD5(password+Global.MD5KEY)));
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				String result = DomainCross.send((Global.static_url + "/web.php?action=setFirstPayPassword"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/*
	 * 提交违章
	 * @param user_id 用户id
	 * @param illegal 违章ID
	 */
	public static void submitUsersIllegal (final String user_id, final String illegal, final YueDongHttpPostCallback callback)
	{
		// Submits a violation id for the given user.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("illegal",illegal));
				String result = DomainCross.send((Global.static_url + "/web.php?action=submitUsersIllegal"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * 支付
	 * @param user_id 用户id
	 * @param order_id  订单Id
	 * @param pay_way 支付方式（atom分子支付（余额）,molecular原子支付, cash现金支付）
	 * @param pay_password 支付密码，仅atom、molecular、cash时发送
	 * @param callback
	 */
	public static void pay (final String user_id, final String order_id, final String pay_way, final String longitude,final String latitude,final String area, final String pay_password, final YueDongHttpPostCallback callback)
	{
		// Creates a bill and pays it through the createBills action. The pay password is attached
		// only for the three listed pay routes.
		new Thread()
		{
			public void run()
			{
				// Routes that require a password. The match is exact and case-sensitive, so "ATOM"
				// would not match and no password would be sent.
				String[] payWays = {"atom","molecular","cash",};
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("order_id",order_id));
				list.add(new NameValuePair("pay_way",pay_way));
				list.add(new NameValuePair("longitude",longitude));
				list.add(new NameValuePair("latitude",latitude));
				list.add(new NameValuePair("area",area));
				// For any other pay_way the pay_password field is omitted entirely, whatever the
				// caller passed.
				if(Arrays.asList(payWays).contains(pay_way))
				{
					try {
						// String concatenation turns a null pay_password into the text "null"
						// followed by the key, and that text is hashed and sent.
						list.add(new NameValuePair("pay_password", Md5.getMD5(pay_password+Global.MD5KEY)));
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}
				// The action name createBills differs from the method name pay.
				String result = DomainCross.send((Global.static_url + "/web.php?action=createBills"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 强制充电结束
	 * @param user_id    : 用户id
	 * * @param callback
	 */
	public static void carchargeForceOverByOrder (final String user_id,  final YueDongHttpPostCallback callback)
	{
		// Force-stops charging for user_id; no order id is needed.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeForceOverByOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 修改支付密码
	 * @param user_id 用户的id
	 * @param password 新密码
	 * @param repeat_password 确认各更改密码
	 */
	public static void payPasswordByUser(final String user_id, final String password, final String repeat_password, final YueDongHttpPostCallback callback)
	{
		// Both the new and the repeated password are hashed with the same key, so the server
		// compares hashes.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				// Both hashes sit in one try block. If the first getMD5 throws, neither password
				// field is added, but user_id is still sent.
				try {
					list.add(new NameValuePair("password", Md5.getMD5(password+Global.MD5KEY)));
					list.add(new NameValuePair("repeat_password", Md5.getMD5(repeat_password+Global.MD5KEY)));
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				String result = DomainCross.send((Global.static_url + "/web.php?action=payPasswordByUser"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 *
	 * @param repeat_password 确认各更改密码
	 * @param callback
	 */
	public static void setPayPassword(final String  repeat_password,final YueDongHttpPostCallback callback)
	{
		// The single argument is posted unhashed under the key password, not repeat_password.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("password",repeat_password));
				String result = DomainCross.send((Global.static_url + "/web.php?action=setPayPassword"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**取消充电预约
	 * @param user_id 用户的id
	 * @param id 预约ID
	 * @param callback
	 */
	public static void carchargeSubscribeCancel(final String user_id, final String id, final String type,  final YueDongHttpPostCallback callback)
	{
		// type is posted together with user_id and the booking id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("id",id));
				list.add(new NameValuePair("type",type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeSubscribeCancel"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 创建短租未支付订单
	 * @param user_id 用户id
	 * @param deviceNum 设备号
	 * @param tel 联系电话
	 * @param classify 设备品牌
	 * @param totalMileage 总里程
	 * @param coverage 续航里程
	 * @param franchise 保险
	 * @param day 申请天数
	 * @param callback
	 */
	public static void createCarrentalCarOrder(final String user_id, final String deviceNum, final String tel,
											   final String classify, final String totalMileage,  final String coverage,
											   final String franchise, final String day, final YueDongHttpPostCallback callback)
	{
		// Eight string fields describe the rental order. day is the number of days requested, sent
		// as text.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("deviceNum",deviceNum));
				list.add(new NameValuePair("tel",tel));
				list.add(new NameValuePair("classify",classify));
				list.add(new NameValuePair("totalMileage",totalMileage));
				list.add(new NameValuePair("coverage",coverage));
				list.add(new NameValuePair("franchise",franchise));
				list.add(new NameValuePair("day",day));
				String result = DomainCross.send((Global.static_url + "/web.php?action=createCarrentalCarOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}

/**
 * 上传照片
 * @param user_id 用户id
 * @param order_id 订单id
 * @param car_before 车身前方
 * @param car_after 车身后方
 * @param car_left 车身左侧
 * @param car_right 车身右侧
 * @param type 1取车  2还车
 * @param callback
 */
public static void carrentalCarPhoto(final String user_id, final String order_id, final String car_before,
									 final String car_after, final String car_left,  final String car_right,
									 final String type, final YueDongHttpPostCallback callback)
{
	// Each photo parameter is a String, so the caller must already have turned the images into
	// text the server accepts. type "1" marks pickup and "2" return.
	new Thread()
	{
		public void run()
		{
			List<NameValuePair> list=new ArrayList<NameValuePair>();
			list.add(new NameValuePair("user_id",user_id));
			list.add(new NameValuePair("order_id",order_id));
			list.add(new NameValuePair("car_before",car_before));
			list.add(new NameValuePair("car_after",car_after));
			list.add(new NameValuePair("car_left",car_left));
			list.add(new NameValuePair("car_right",car_right));
			list.add(new NameValuePair("type",type));
			String result = DomainCross.send((Global.static_url + "/web.php?action=carrentalCarPhoto"), list);
			callback.callBack(result);
		}
	}.start();
}
	/**
	 * 使用中车有无中
	 * @param user_id 用户id
	 * @param callback
	 */
	public static void carrentalCarUseState(final String user_id,final YueDongHttpPostCallback callback)
	{
		// Asks whether the user currently has a car in use.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carrentalCarUseState"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * 鸣笛
	 * @param deviceNum 设备号
	 * @param callback
	 */
	public static void carHonking(final String deviceNum,final YueDongHttpPostCallback callback)
	{
		// Remote horn command addressed by deviceNum alone.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("deviceNum",deviceNum));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carHonking"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * 创建保证金订单
	 * @param user_id   用户Id
	 * @param id  保证金Id
	 * @param callback
	 */
	public static void createDepositOrders(final String user_id,final String id,final YueDongHttpPostCallback callback)
	{
		// Creates a deposit order from user_id and the deposit id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				list.add(new NameValuePair("id",id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=createDepositOrders"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 开门
	 * @param deviceNum 设备号
	 * @param callback
	 */
	public static void carOpen(final String deviceNum, final YueDongHttpPostCallback callback)
	{
		// Remote unlock addressed by deviceNum alone. The reply text tells the caller whether it
		// took effect.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("deviceNum",deviceNum));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carOpen"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * 闭门
	 * @param deviceNum 设备号
	 * @param callback
	 */
	public static void carClose(final String deviceNum,final YueDongHttpPostCallback callback)
	{
		// Remote lock; mirrors carOpen and sends the same single field.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("deviceNum",deviceNum));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carClose"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 取车点
	 * @param callback
	 */
	public static void carrentalCarPark(final YueDongHttpPostCallback callback)
	{
		// Pickup locations; the request body is empty.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=carrentalCarPark"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 取车前检查
	 * @param user_id  用户id
	 * @param callback
	 */
	public static void carrentalCarCheck(final String user_id,final YueDongHttpPostCallback callback)
	{
		// Pre-pickup check keyed by user_id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id",user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carrentalCarCheck"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 汽车服务首页-后备箱模块
	 * @param callback
	 */
	public static void carboothIndex(final YueDongHttpPostCallback callback)
	{
		// Car-service home data with no fields.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=carboothIndex"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 会员中心显示返现
	 */
	public static void carUserActivity(final YueDongHttpPostCallback callback)
	{
		// Cashback display for the member centre; no fields are posted.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserActivity"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 领取返现接口
	 * @param id 返现id
	 */
	public static void carUserCode(final String id,final YueDongHttpPostCallback callback)
	{
		// Claims one cashback entry by its id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id", id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserCode"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 查询商城购物车
	 * @param user_id
	 * @param callback
	 */
	public static void carShopShoppingCartList(final String user_id,final YueDongHttpPostCallback callback)
	{
		// Cart contents for user_id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopShoppingCartList"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 首页活动数据
	 * @param car_id
	 * @param area
	 * @param user_id
	 * @param type
	 * @param callback
	 */
	public static void carGounpData(final String car_id, final String area, final String user_id, final String type,final YueDongHttpPostCallback callback)
	{
		// car_id, area, user_id and type are posted in that order; the reply text passes straight
		// through.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("car_id", car_id));
				list.add(new NameValuePair("area", area));
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("type", type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carGounpData"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 关于我们
	 * @param callback
	 */
	public static void aboutUs(final YueDongHttpPostCallback callback)
	{
		// Static "about" content; the body is empty.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=aboutUs"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 与顾问绑定
	 * @param id
	 * @param consultant_id
	 * @param callback
	 */
	public static void carConsultantBindUser(final String id, final String consultant_id, final YueDongHttpPostCallback callback)
	{
		// Binds the user identified by id to consultant_id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id", id));
				list.add(new NameValuePair("consultant_id", consultant_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carConsultantBindUser"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 删除购物车里的东西
	 * @param user_id
	 * @param goodsid
	 * @param callback
	 */
	public static void carShopShoppingCartDel(final String user_id, final String goodsid, final YueDongHttpPostCallback callback)
	{
		// Removes cart goods. The key is goodsid, without an underscore, unlike goods_id
		// elsewhere.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("goodsid", goodsid));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopShoppingCartDel"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 购物车添加加减商品
	 * @param user_id
	 * @param id
	 * @param num
	 * @param callback
	 */
	public static void carShopShoppingCartChooseNum(final String user_id, final String id,final String num, final YueDongHttpPostCallback callback)
	{
		// Sets a cart line's quantity. num is the quantity as text, and id names the cart entry.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("id", id));
				list.add(new NameValuePair("num", num));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopShoppingCartChooseNum"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 租车订单具体的订单信息
	 * @param id
	 * @param user_id
	 * @param callback
	 */
	public static void carrentalCarByOrder(final String id, final String user_id, final YueDongHttpPostCallback callback)
	{
		// Rental order detail by order id and user.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id", id));
				list.add(new NameValuePair("user_id", user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carrentalCarByOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 获取续租金额
	 * @param order_id
	 * @param day
	 * @param callback
	 */
	public static void carrentalCarDayRenewal(final String  order_id, final String day, final YueDongHttpPostCallback callback)
	{
		// Quotes a renewal price for extending order_id by day days.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id", order_id));
				list.add(new NameValuePair("day", day));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carrentalCarDayRenewal"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 创建商城购买的二手车订单
	 * @param user_id
	 * @param id 商品id
	 * @param callback
	 */
	public static void carShopCreateBills(final String  user_id, final String id, final YueDongHttpPostCallback callback)
	{
		// Creates a used-car shop order from the product id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("id", id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopCreateBills"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 通过订单id查询二手车商品订单详情
	 * @param order_id
	 * @param callback
	 */
	public static void carShopBillsByOrder(final String  order_id, final YueDongHttpPostCallback callback)
	{
		// Order detail for a used-car purchase.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id", order_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopBillsByOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 售后服务
	 * @param user_id    	用户的ID
	 * @param order_id		订单ID
	 * @param reason_type	退款原因类型（5:七天无理由退货,2:二手车退款,3:漏发货,4:其他)
	 * @param reason		退款原因
	 * @param goods_style_id	商品规格id
	 * @param goods_id			商品Id
	 * @param return_img		凭证（可以是多张照片）
	 * @param money			实退金额
	 * @param return_type		 1:订单退款（全部退） 2:商品退款（退款商品）
	 * @param callback
	 */
	public static void  carShopReturn (final String user_id,final String order_id,final String reason_type,final String reason,  final String goods_style_id, final String goods_id, final String return_img, final String money, final String return_type, final YueDongHttpPostCallback callback)
	{
		// Nine fields go out in the order listed. return_img carries the proof images as a single
		// string, and return_type "1" refunds the whole order while "2" refunds only the named
		// goods.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("order_id", order_id));
				list.add(new NameValuePair("reason_type", reason_type));
				list.add(new NameValuePair("reason", reason));
				list.add(new NameValuePair("goods_style_id", goods_style_id));
				list.add(new NameValuePair("goods_id", goods_id));
				list.add(new NameValuePair("return_img", return_img));
				list.add(new NameValuePair("money", money));
				list.add(new NameValuePair("return_type", return_type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopReturn"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 判断哪种支付可用
	 * @param order_id
	 * @param callback
	 */
	public static void  carShopSetBillsByOrder (final String order_id, final String value1, final String value2, final String value3, final YueDongHttpPostCallback callback)
	{
		// Posts order_id alone; the reply text is passed back for the caller to inspect.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id", order_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopSetBillsByOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 查询汽车租赁订单详情
	 * @param order_id
	 * @param is_renewal
	 * @param callback
	 */
	public static void  carUserCarrentalOrder (final String order_id,final String is_renewal,final YueDongHttpPostCallback callback)
	{
		// Rental order detail. is_renewal is forwarded as given.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id", order_id));
				list.add(new NameValuePair("is_renewal", is_renewal));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserCarrentalOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 获取还车点的经纬度
	 * @param callback
	 */
	public static void  returnCarrentalCar(final YueDongHttpPostCallback callback)
	{
		// Return-point coordinates; no fields are posted.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=returnCarrentalCar"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 查询配件订单的商品详情
	 * @param order_id
	 * @param goods_id
	 * @param goods_style_id
	 * @param callback
	 */
	public static void  carShopBillsGoodsInfoByOrder(final String order_id,final String goods_id,final String goods_style_id,final YueDongHttpPostCallback callback)
	{
		// Goods detail within an order, narrowed by goods_id and style id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id", order_id));
				list.add(new NameValuePair("goods_id", goods_id));
				list.add(new NameValuePair("goods_style_id", goods_style_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShopBillsGoodsInfoByOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 获取租车订单状态
	 * @param user_id 用户id
	 * @param callback
	 */
	public static void  carrentalCarIndex(final String user_id,final YueDongHttpPostCallback callback)
	{
		// Rental order status for user_id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carrentalCarIndex"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 会员中心头像修改
	 * @param user_id
	 * @param img
	 * @param callback
	 */
	public static void  mainMyInfoEdit (final String user_id,final String img,final YueDongHttpPostCallback callback)
	{
		// Avatar update through web.php, keyed by user_id. main_myinfo_edit uses the same action
		// name on web3_0.php without user_id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("img", img));
				String result = DomainCross.send((Global.static_url + "/web.php?action=mainMyInfoEdit"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 开发票身份证验验证
	 * @param user_id
	 * @param type
	 * @param photo
	 * @param card_num
	 * @param name
	 * @param sex
	 * @param callback
	 */
	public static void  carUserIdCard(final String user_id,final String type,final String photo,final String card_num,final String name,final String sex,final YueDongHttpPostCallback callback)
	{
		// ID-card check for invoicing. The photo goes as a string together with the card number,
		// name and sex.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("type", type));
				list.add(new NameValuePair("photo", photo));
				list.add(new NameValuePair("card_num", card_num));
				list.add(new NameValuePair("name", name));
				list.add(new NameValuePair("sex", sex));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserIdCard"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 申请免息或者退款
	 * @param user_id 用户id
	 * @param id 二手车id
	 * @param img 凭证
	 * @param money 金额
	 * @param callback
	 */
	public static void  carUserApply(final String user_id,final String id,final String img,final String money,final YueDongHttpPostCallback callback)
	{
		// Interest-free or refund application, with the proof image string and the amount.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("id", id));
				list.add(new NameValuePair("img", img));
				list.add(new NameValuePair("money", money));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserApply"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 查询商城订单详情信息
	 * @param order_id
	 * @param callback
	 */
	public static void  carUserShopOrder(final String order_id,final YueDongHttpPostCallback callback)
	{
		// Shop order detail by order_id alone.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id", order_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserShopOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 上传充电桩故障
	 * @param pile_id 充电桩的ID
	 * @param gun_id 充电枪的Id
	 * @param errCode【1：枪没有问题，卡找不到充电枪，2：枪有问题，卡找不到充电枪】
	 * @param photo 图片
	 * @param content 描述
	 * @param callback
	 */
	public static void  applyCarchargeFault(final String pile_id, final String gun_id, final String errCode, final String photo, final String content,final YueDongHttpPostCallback callback)
	{
		// Per the documentation, errCode "1" means the gun is fine but cannot be found, and "2"
		// means the gun is faulty. The photo and description strings accompany it.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("pile_id", pile_id));
				list.add(new NameValuePair("gun_id", gun_id));
				list.add(new NameValuePair("errCode", errCode));
				list.add(new NameValuePair("photo", photo));
				list.add(new NameValuePair("content", content));
				String result = DomainCross.send((Global.static_url + "/web.php?action=applyCarchargeFault"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Resolves a region id from its name text.
	 */
	public static void  regionIdByName(final String name,final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("name", name));
				String result = DomainCross.send((Global.static_url + "/web.php?action=regionIdByName"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Charging order detail for the given user and order.
	 */
	public static void  carUserCarchargeOrder (final String user_id, final String order_id,final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("order_id", order_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carUserCarchargeOrder"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * 初始化用户预存款，秒租卡总量和所有的金额
	 * @param user_id               用户id
	 * @param money           兑换金额
	 * @param type             ：1预存款--》现金  2现金-->预存款
	 *
	 */

	public static void  usersExchange(final String user_id, final String money, final String type,final YueDongHttpPostCallback callback)
	{
		// Moves money between balances. Per the documentation, type "1" converts deposit to cash
		// and "2" the reverse.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("user_id", user_id));
				list.add(new NameValuePair("money", money));
				list.add(new NameValuePair("type", type));
				String result = DomainCross.send((Global.static_url + "/web.php?action=usersExchange"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 *返回熊猫卡
	 */
	public static void  billAdvert(final YueDongHttpPostCallback callback)
	{
		// Card advert data with an empty request body.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=billAdvert"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 *退款领取预约金
	 * @param id 预约金id
	 * @param is_delete 1：退款
	 */
	public static void  carAdvertCollect(final String id, final String is_delete, final YueDongHttpPostCallback callback)
	{
		// Per the documentation, is_delete "1" requests a refund of the deposit identified by id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id", id));
				list.add(new NameValuePair("is_delete", is_delete));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carAdvertCollect"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 *用户返回用户预存款的记录
	 *
	 */
	public static void  carAdvertCollectList(final YueDongHttpPostCallback callback)
	{
		// Lists deposit records; nothing is posted.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=carAdvertCollectList"), list);
				callback.callBack(result);
			}
		}.start();
	};
	/**
	 *预存款订单明细
	 * @param id 预存款订单id
	 */
	public static void  carAdvertCollectDetail(final String id, final YueDongHttpPostCallback callback)
	{
		// Detail for one deposit order id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id", id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carAdvertCollectDetail"), list);
				callback.callBack(result);
			}
		}.start();
	};
	/**
	 *二手汽车预定
	 * @param car_id 车辆id
	 */
	public static void  bookCarCreatBills(final String car_id, final YueDongHttpPostCallback callback)
	{
		// Reserves a used car identified by car_id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("car_id", car_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=bookCarCreatBills"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 *点击预约方返回对应车辆信息
	 * @param car_id 车辆id
	 */
	public static void  carBookInfo(final String car_id, final YueDongHttpPostCallback callback)
	{
		// Reservation details for car_id.
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("car_id", car_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carBookInfo"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 *预约汽车预约试驾
	 *@param car_id 车辆id
	 *@param telphone 电话
	 *@param name 姓名
	 *@param  city 城市
	 */
	public static void  driveTest(final String car_id, final String telphone, final String  city, final String  name,  final YueDongHttpPostCallback callback)
	{
		// The signature takes city before name, unlike the javadoc order, and positional callers
		// must match the signature. The fields are posted in signature order.
		new Thread() {

			public void run() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new NameValuePair("car_id", car_id));
				list.add(new NameValuePair("telphone",telphone));
				list.add(new NameValuePair("city", city));
				list.add(new NameValuePair("name", name));
				String result = DomainCross.send((Global.static_url + "/web.php?action=driveTest"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Existence check posted to checkTelphone.php. The number goes under the key tel, not
	 * telphone.
	 */
	public static void checkExistenceOfuser(final String telPhone, final YueDongHttpPostCallback callBack)
	{
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("tel", telPhone));
				String result = DomainCross.send((Global.static_url + "/checkTelphone.php"), list);
				callBack.callBack(result);
			}
		}.start();
	}


	/**
	 * Shared by getRegisterPhoneCode and getBindPhoneCode. A null type simply omits the field,
	 * which makes the request identical to send_sms.
	 */
	private static void getCheckCode(final String phone, final String type, final YueDongHttpPostCallback callBack)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("telphone", phone));
				// Only a null check is done, so an empty type string is still posted.
				if(type != null)
					list.add(new NameValuePair("type", type));
				String result = DomainCross.send((Global.static_url + "/send_sms.php"), list);
				callBack.callBack(result);
			}
		}.start();
	}

	/**
	 * Posts to bind_phone.php, unlike the SMS-check action used by checkcode.
	 */
	public static void checkTelAndIdentityingCode(final String telphone,final String checkNum,final YueDongHttpPostCallback callBack) 
	{


		new Thread() {
			public void run() {
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("telphone", telphone));
				list.add(new NameValuePair("checkNum", checkNum));
				String result = DomainCross.send((Global.static_url + "/bind_phone.php"), list);
				callBack.callBack(result);
			}
		}.start();
	}

	/**
	 * The same phone and code pair is posted under the keys phone and code here, not telphone and
	 * checkNum as elsewhere.
	 */
	public static void  checkcode(final String telphone,final String checkNum,final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("phone",telphone));
				list.add(new NameValuePair("code",checkNum));
				String result = DomainCross.send((Global.static_url + "/checkcode.php"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Login flow: post the hashed credentials, parse the reply, fill the Global user fields, then
	 * log into the chat service. cb runs once with the raw server reply, except when an exception
	 * occurs after chat login succeeds.
	 */
	public static void login(final Activity activity, final String username, final String password, final String imgUrl, final String platform, final String type, final String appVersion, final YueDongHttpPostCallback cb)
	{
		// Evaluated on the calling thread, so a null platform throws here before any thread
		// starts. The flag is written to Global before the request and keeps that value even if
		// the login fails.
		final boolean isThirdParty = Global.isThirdPartyLogin = !platform.equals("local");
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("name", username));
				try {
					// The password is hashed over the plain text plus the key. If getMD5 throws,
					// the password field is left out and the request still goes out.
					list.add(new NameValuePair("password", Md5.getMD5(password+Global.MD5KEY)));
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				list.add(new NameValuePair("client", "Android"));
				list.add(new NameValuePair("type", type));
				list.add(new NameValuePair("appVersion", appVersion));
				list.add(new NameValuePair("platform", platform));
				list.add(new NameValuePair("img", imgUrl));
				// Any platform other than exactly "local" yields "1". login_local therefore always
				// sends "0".
				list.add(new NameValuePair("is_third", isThirdParty ? "1" : "0"));

				// Cached before the request, so this entry changes even when the login fails.
				CacheTool.setCache("corps_a1", imgUrl);
				final String result = DomainCross.send((Global.static_url + "/web.php?action=login"), list);
				final ServerAnswer answer;
				try
				{
					// If the ServerAnswer constructor throws, the outer catch hands the raw result
					// to cb.
					answer = new ServerAnswer(result);

					// A non-1 result returns the raw reply at once. Global fields and the chat
					// login are left untouched, so Global keeps the previous user's values.
					if (answer.result != 1)
					{
						cb.callBack(result);
						return;
					}
					CacheTool.setCache("last_login_time", String.valueOf(System.currentTimeMillis()));
					// Any of these getString calls can throw. The outer catch then still calls cb
					// with the raw reply, but Global fields assigned before the throw stay
					// changed.
					final String jpush_name = answer.data.getString("jpush_name");
					final String jpushPassword = answer.data.getString("jpush_password");
					Global.user_id = answer.data.getString("id");
					Global.username = answer.data.getString("username");
					Global.user_nickname = answer.data.getString("nickname");
					Global.account_phone = answer.data.getString("telphone");
					// Written before the chat login, so getImage can later read it as the avatar
					// file name.
					CacheTool.setCache("use_name_jpush",jpush_name);
					CacheTool.setCache("nickname", Global.user_nickname);
					// Global.user_img is cached as it stood before this call; this method never
					// assigns it.
					CacheTool.setCache("user_img", Global.user_img);
					// The chat login completes asynchronously. On this path cb fires only from
					// inside gotResult, after the chat service answers.
					JMessageClient.login(jpush_name, jpushPassword, new BasicCallback() {


						@Override
						public void gotResult(int i, String s) {
							// A code of 0 means the chat login succeeded. Any other code still
							// passes the server reply to cb, so the caller sees the same text
							// whether or not the chat login worked.
							if (i == 0)
							{
								//极光登陆成功后，设置别名并保存登录信息
								jpushManager = new jpushSet(activity);
								// The push alias is the chat user name returned by the server.
								jpushManager.setAlias(jpush_name);
								try {
									// The check is on imgUrl, but the download uses
									// Global.user_img. login_local passes an empty imgUrl, so no
									// download happens there.
									if(imgUrl != null && !imgUrl.equals("")) {
										getImage(Global.user_img);
									}
									// Credentials are cached exactly as the caller passed them;
									// the password here is the plain text, not the hash.
									CacheTool.setCache("gongchuang.username",username);
									CacheTool.setCache("gongchuang.password",password);
									CacheTool.setCache("gongchuang.platform",platform);
									cb.callBack(result);
								}
								catch (Exception e) {
									// If anything in this block throws, the exception is only
									// printed and cb is never called.
									e.printStackTrace();
								}
							}else
								cb.callBack(result);
						}
					});
				}catch (Exception e) {
					// Reached when parsing or reading the reply fails. The caller still receives
					// the raw reply.
					cb.callBack(result);
				}
			}
		}.start();
	}

	/**
	 * Returns immediately; the download and save run on their own thread. A null or empty url does
	 * nothing.
	 */
	private static void getImage(final String url) throws  Exception {
		if(url != null) {
			if(!url.equals("")) {
				new Thread() {
					public void run() {
						String tempImageURL = url;
						// The value "/0" is replaced with the server's default avatar path under
						// Global.static_url.
						if ("/0".equals(url))
							tempImageURL = Global.static_url + "/upload/user_img_default.png";
						// The chat user name cached by login becomes the image file name.
						String cache = CacheTool.getCache("use_name_jpush");
						// A new client is built on every call; nothing is shared between
						// downloads.
						OkHttpClient client = new OkHttpClient();
						Request request = new Request.Builder().url(tempImageURL).build();
						try {
							Response response = client.newCall(request).execute();
							// Non-success HTTP responses are skipped silently, with no save and no
							// upload.
							if (response.isSuccessful()) {
								InputStream inputStream = response.body().byteStream();
								// BitmapFactory.decodeStream returns null for undecodable data;
								// saveFile then writes nothing.
								Bitmap bm = BitmapFactory.decodeStream(inputStream);
								// An IOException thrown by saveFile is caught by the handler below
								// and printed.
								saveFile(bm,cache);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	}
	/**
	 * Writes the bitmap as a JPEG under external storage and then uploads it as the chat avatar.
	 * For example, a cache of "u1" gives <storage>/revoeye/u1.jpg.
	 */
	public static void saveFile(Bitmap bm,String cache) throws IOException {
		// When getSDPath returns null, string concatenation produces the relative path
		// "null/revoeye/".
		String path = getSDPath()+"/revoeye/";
		File dirfile = new File(path);
		if(!dirfile.exists()) {
			// mkdir creates only the last folder and its result is ignored. If it fails, the
			// FileOutputStream below throws FileNotFoundException, which propagates to the caller.
			dirfile.mkdir();
		}
		String imagName=cache;
		// A null cache value becomes the file name "null.jpg".
		File myCaptureFile = new File(path+imagName+".jpg");
		Log.i("图片路径",""+myCaptureFile);

		// Opening the stream creates or truncates the file before the bitmap check. A null bitmap
		// therefore leaves an empty file and triggers no upload.
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		if(bm != null)
		{
			// JPEG quality 80 on the 0 to 100 scale.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
			// The upload runs only after flush and close, so it reads the complete file.
			updateImage(path+imagName+".jpg");
		}
	}
	public static String getSDPath() {
		// External storage counts as available only when its state is exactly MEDIA_MOUNTED.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  //判断sd卡是否存在
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		// Callers get null when storage is not mounted; saveFile does not check for it.
		return null;
	}
	/**
	 * Uploads the file at path as the chat user's avatar. gotResult only logs; neither the code
	 * nor the message is inspected.
	 */
	public static void updateImage(final String path)
	{
		JMessageClient.updateUserAvatar(new File(path), new BasicCallback(false) {
			@Override
			public void gotResult(int i, String s) {
				Log.i("上传图片","jpush");
			}
		});
	}

	/**
	 * Forces platform "local" and an empty image URL, so is_third is "0" and no avatar download
	 * follows the chat login.
	 */
	public static void  login_local(final Activity activity,final Context context, final String username, final String password, final String type, final String appVersion, final YueDongHttpPostCallback cb)
	{
		login(activity, username, password, "", "local", type,appVersion, cb);
	}
	/**
	 * Same register.php request as register, but without recommended_user. The password is sent
	 * unhashed.
	 */
	public static void registerUser(final String phoneNumber,final String password,final String checkCode,final YueDongHttpPostCallback callBack)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("telphone", phoneNumber));
				list.add(new NameValuePair("password", password));
				list.add(new NameValuePair("checkNum", checkCode));
				String result = DomainCross.send((Global.static_url + "/register.php"), list);
				callBack.callBack(result);
			}
		}.start();
	}

	/**
	 * The team calls here use web3_0.php instead of web.php.
	 */
	public static void teamIntegral(final String team_id, final YueDongHttpPostCallback callback)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("team_id", team_id));
				String result = DomainCross.send((Global.static_url + "/web3_0.php?action=teamIntegral"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Pending team invites; the body is empty.
	 */
	public static void teamInviteByuser(final YueDongHttpPostCallback callback)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web3_0.php?action=teamInviteByuser"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Posts to the createTeamUser action. The number of fields depends on whether order_id is
	 * null.
	 */
	public static void createTeam(final String pay_user,final String user_arr,final String order_id,final String team_id,final String address_id,final YueDongHttpPostCallback callback)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				// All four of these checks test order_id. A null order_id therefore posts only
				// address_id, while a non-null one posts all five pairs.
				if(order_id == null) {
				} else {
					list.add(new NameValuePair("pay_user", pay_user));
				}
				if(order_id == null) {
				} else {
					list.add(new NameValuePair("user_arr", user_arr));
				}
				if(order_id == null) {
				} else {
					list.add(new NameValuePair("order_id", order_id));
				}
				if(order_id == null) {
				} else {
					list.add(new NameValuePair("team_id", team_id));
				}
				// address_id is added in every case.
				list.add(new NameValuePair("address_id", address_id));
				String  result = DomainCross.send((Global.static_url + "/web3_0.php?action=createTeamUser"), list);
				callback.callBack(result);
			}
		}.start();
	}


	/**
	 * A generic edit: attr names the team property and value its new text. This call goes to
	 * web.php, unlike the other team calls.
	 */
	public static void  team_info_edit(final String attr, final String value, final String team_id, final YueDongHttpPostCallback callback)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("attr", attr));
				list.add(new NameValuePair("value", value));
				list.add(new NameValuePair("team_id", team_id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=team_info_edit"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * Profile edit on web3_0.php without any user_id. mainMyInfoEdit posts user_id to the same
	 * action name on web.php.
	 */
	public static void  main_myinfo_edit(final String nickname, final String img, final String sex, final YueDongHttpPostCallback callback)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("nickname", nickname));
				list.add(new NameValuePair("img", img));//头像
				list.add(new NameValuePair("sex", sex));

				String result = DomainCross.send((Global.static_url + "/web3_0.php?action=mainMyInfoEdit"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Removes user_id from team_id through web3_0.php.
	 */
	public static void  teamDeleteMember(final String team_id, final String user_id, final YueDongHttpPostCallback callback)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("team_id", team_id));
				list.add(new NameValuePair("user_id", user_id));
				String result = DomainCross.send((Global.static_url + "/web3_0.php?action=teamDeleteMember"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * The phone number goes under the key username and the password unhashed, to findpassword.php.
	 * This is not find_password.php.
	 */
	public static void  changePassword(final String telPhone, final String newPsssword, final YueDongHttpPostCallback callback)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("username", telPhone));
				list.add(new NameValuePair("password", newPsssword));
				String result = DomainCross.send((Global.static_url + "/findpassword.php"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Version check posted with an empty body to version.php.
	 */
	public static void  getVersionCode(final YueDongHttpPostCallback callback)
	{


		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/version.php"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Showcase data; no fields are posted.
	 */
	public static void  carShowIndex(final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=carShowIndex"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Range list; the body is empty.
	 */
	public static void  carContinueList(final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=carContinueList"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Cars for one brandId.
	 */
	public static void  brandCarList(final String brandId, final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("brandId", brandId));
				String result = DomainCross.send((Global.static_url + "/web.php?action=brandCarList"), list);
				callback.callBack(result);
			}
		}.start();
	}


	/**
	 * Help content with an empty body.
	 */
	public static void helpCenter(final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=helpCenter"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * The life argument is posted under the key continue.
	 */
	public static void findCarList(final String price,final String life,final String keyword,final String sortKey,final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("price", price));
				list.add(new NameValuePair("continue",life));
				// A null keyword throws NullPointerException on the worker thread, so neither the
				// request nor the callback happens. An empty keyword is simply left out.
				if(!keyword.equals((""))){
					list.add(new NameValuePair("keyword",keyword));
				}
				list.add(new NameValuePair("sortKey", sortKey));
				String result = DomainCross.send((Global.static_url + "/web.php?action=findCarList"), list);
				callback.callBack(result);
			}
		}.start();
	}
	/**
	 * Targets the same findCarList action but posts only keyword, unconditionally.
	 */
	public static void searFindCarList(final String keyword,final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("keyword", keyword));
				String result = DomainCross.send((Global.static_url + "/web.php?action=findCarList"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * A plain GET through DomainCross.get to the full URL the caller supplies. Global.static_url
	 * is not prefixed.
	 */
	public static void getParkingStatus(final String url,final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				String result = DomainCross.get(url );
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Posts the order id and a result string to the chargeParking action. The reply is held in
	 * json, keeping it distinct from the result parameter that is being sent.
	 */
	public static void sendParkingResult(final String order_id, final String result, final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run() 
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("order_id", order_id));
				list.add(new NameValuePair("result", result));
				String json = DomainCross.send((Global.static_url + "/web.php?action=chargeParking"), list);
				callback.callBack(json);
			}
		}.start();
	}

	/**
	 * type is always "2"; callers cannot choose another poster type.
	 */
	public static void getPosters(final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("type", "2"));
				String result = DomainCross.send((Global.static_url + "/web.php?action=getPosters"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Uses the /system/GetBannerList path rather than web.php, and always flags the request with
	 * is_android "1".
	 */
	public static void getBannerList(final YueDongHttpPostCallback callback) {
		new Thread() {
			public void run() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new NameValuePair("is_android", "1"));
				String result = DomainCross.send((Global.static_url + "/system/GetBannerList"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Charging packages; the body is empty.
	 */
	public static void getCarchargePkgs(final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				String result = DomainCross.send((Global.static_url + "/web.php?action=getCarchargePkgs"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Takes the same four fields as carchargeList but posts them to the carchargeListOptimize
	 * action.
	 */
	public static void carchargeListOptimize(final String longitude,final String latitude,final String kw,final String is_activity_rsm,final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("longitude",longitude));
				list.add(new NameValuePair("latitude",latitude));
				list.add(new NameValuePair("kw",kw));
				list.add(new NameValuePair("is_activity_rsm",is_activity_rsm));
				String result = DomainCross.send((Global.static_url + "/web.php?action=carchargeListOptimize"), list);
				callback.callBack(result);
			}
		}.start();
	}

	/**
	 * Charging detail keyed by id alone, with no user_id.
	 */
	public static void getCarchargeInfo(final String id,final YueDongHttpPostCallback callback)
	{
		new Thread()
		{
			public void run()
			{
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				list.add(new NameValuePair("id",id));
				String result = DomainCross.send((Global.static_url + "/web.php?action=getCarchargeInfo"), list);
				callback.callBack(result);
			}
		}.start();
	}

}
