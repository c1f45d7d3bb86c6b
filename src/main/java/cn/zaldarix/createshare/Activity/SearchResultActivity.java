/*
 * Lists goods returned by a search and lets the user reload them from five tabs. onCreate reads
 * the "flag" and "name" extras: flag "1" loads results for name, flag "0" loads with an empty
 * term, and any other flag or none loads nothing. Each load sends the term and a level code
 * through YueDongHttpPost.carShopGoodsSearch. A successful reply is parsed on the UI thread into
 * InviteData, and a DATALOADFINISH message makes mHandler bind a new SignAdapter. The search box's
 * search action and the tabs re-run loadData with the shared name field, and tapping a row or its
 * button opens GoodsNameActivity for that item.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Adapter.SignAdapter;
import cn.zaldarix.createshare.BaseActivity.BaseFragmentActivity;
import cn.zaldarix.createshare.Fragment.MyDialogFragment;
import cn.zaldarix.createshare.Http.YueDongHttpPost;
import cn.zaldarix.createshare.Http.YueDongHttpPostCallback;
import cn.zaldarix.createshare.Model.SearchListInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.ServerAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultActivity extends BaseFragmentActivity implements View.OnClickListener,MyDialogFragment.CallBack {
	/**
	 * Only DATALOADFINISH is handled by mHandler; DATALOADFINISH2 has the same value, so it would
	 * take that branch too.
	 */
	private static final int CHANGECURRENTUSERID = 10000000 * 4;
	private static final int DATALOADFINISH = 10000000 * 5;//加载数据返回
	private static final int TIRENSUCCESS_DATA = 10000000 * 7;
	private static final int DATALOADFINISH2 = 10000000 * 5;//加载数据返回
	private static final int TIRENSUCCESS = 10000000 * 6;

	private View cView;
	private ImageView   nav_left_img_btn;//返回按钮
	private TextView    search_centen;//搜索结果
	private LinearLayout  visbles_btn;
	/**
	 * The current search term, reused by every tab click; it stays null until it is set from the
	 * intent, the search box or flag "0", and onClick turns null into "".
	 */
	private String name;//传的值
	private String level;//传的值
	private String flag;//传的flag
	private SignAdapter adapter;
	private LinearLayout comprehensive, newGoods, svolume, price,popularity;
    private  EditText search_edit;
    // 综合,人气,新品,销量,价格
    private TextView compre, popu, text_new, volume, money;
    private int cur_position;
    private SearchListInfo info;

    /**
     * Passed as the same object to each new SignAdapter, so a row position indexes straight into
     * it.
     */
    private ArrayList<SearchListInfo> InviteData = new ArrayList<SearchListInfo>();
    private MyDialogFragment dialogFragment = null;
    private SearchListInfo searchListInfo;
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case DATALOADFINISH:
					// Each successful load builds a new adapter and new listeners rather than
					// notifying the old adapter.
					intAdpateList();
					break;
				default:
					break;
			}
			return false;
		}
	});
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
		intView();
		//搜索
		if(getIntent().getStringExtra("flag")!=null)
		{
			flag=getIntent().getStringExtra("flag");
			if(getIntent().getStringExtra("name")!=null)
			{
				name=getIntent().getStringExtra("name");
				// The result header and visbles_btn are shown only when a name was passed.
				visbles_btn.setVisibility(View.VISIBLE);
				search_centen.setText("搜索结果 :"+name);
			}
				// Example: flag "1" with name "tea" calls loadData("tea","0"), while flag "0" sets
				// name to "" and calls loadData("","0").
				if(flag.equals("1"))
				{
					loadData(name,"0");
				}
				else if(flag.equals("0"))
				{
					name = "";
					loadData("","0");
				}
		}
    }
	private void intAdpateList() {
		ListView auto_list = (ListView) findViewById(R.id.list_invite);
		auto_list.setAdapter(adapter = new SignAdapter(SearchResultActivity.this, InviteData));
		// The row button and the row itself both open the detail page for the same item id.
		adapter.setOnItemButtonClickListener(new SignAdapter.InviteMembersSelectAdapterHandle() {
			@Override
			public void btnClick(int position, View view) {
				openDynamicDetail(InviteData.get(position).getId());
			}
		});
		auto_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (null != InviteData) {
					SearchListInfo info = InviteData.get(position);
					String goodsId = info.getId();
					openDynamicDetail(goodsId);// 添加详情页面
				}
			}
		});
	}
	
	//跳转商品详情
	private void openDynamicDetail( String id ){
		
		// The item's id goes out as the "goods_id" extra.
		Intent it = new Intent();
		it.setClass(this, GoodsNameActivity.class);
		it.putExtra("goods_id", id);
		startActivity(it);
	}
	private void intView() {
        nav_left_img_btn = (ImageView) findViewById(R.id.nav_left_img_btn);
		nav_left_img_btn.setOnClickListener(this);
		comprehensive = (LinearLayout) findViewById(R.id.comprehensive);// 综合
		comprehensive.setOnClickListener(this);
        popularity = (LinearLayout) findViewById(R.id.popularity);//人气
		popularity.setOnClickListener(this);
		newGoods = (LinearLayout) findViewById(R.id.newGoods);//新品
		newGoods.setOnClickListener(this);
		svolume = (LinearLayout) findViewById(R.id.Svolume);//销量
		svolume.setOnClickListener(this);
		price = (LinearLayout) findViewById(R.id.price);//价格
		price.setOnClickListener(this);
		search_centen=(TextView)findViewById(R.id.search_centen);
		visbles_btn=(LinearLayout)findViewById(R.id.visbles_btn);

        compre = (TextView) findViewById(R.id.compre);
        popu = (TextView) findViewById(R.id.popu);
        text_new = (TextView) findViewById(R.id.text_new);
        volume = (TextView) findViewById(R.id.volume);
        money = (TextView) findViewById(R.id.money);
		search_edit=(EditText)findViewById(R.id.search_edit);
		// Returns false for every action, so the event is never marked as consumed; only
		// IME_ACTION_SEARCH starts a load.
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:
						String searchResult = search_edit.getText().toString();
						// Stored so later tab clicks search the same term; the tab highlight is
						// not changed here.
						name = searchResult;
						// Searching sorts by 综合 ("0"), as the first load does.
						loadData(searchResult,"0");
						break;
				}
				return false;
			}
		});
	}

	/**
	 * level is sent with the request, so the tab choices in onClick pick the sort order.
	 */
	public void loadData(String name,String level) {
		YueDongHttpPost.carShopGoodsSearch(name,level,new YueDongHttpPostCallback() {
			
			@Override
			public void callBack(final String json) {
				// A reply arriving after the screen began closing is dropped.
				if (SearchResultActivity.this.isFinishing())
					return;
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							ServerAnswer answer = new ServerAnswer(json);

							// Cleared only on success, so a failed reply keeps the data that the
							// bound adapter shows.
							if (answer.result == 1) {
								InviteData.clear();
								// A missing key, or data that is not an array, throws into the
								// catch, which only logs; DATALOADFINISH is then not sent, so no
								// new adapter is built for the partly filled list.
								JSONArray data = answer.getDataArray();
								for (int i = 0; i < data.length(); i++) {
									JSONObject object = data.getJSONObject(i);
									searchListInfo = new SearchListInfo();

									String id = object.getString("id");// 商品ID
									searchListInfo.setId(id);

									// This local name shadows the field, so item names never
									// overwrite the search term.
									String name = object.getString("name");// 商品名
									searchListInfo.setName(name);
									String original_img = object.getString("original_img");// 商品图片路径
									searchListInfo.setOriginal_img(original_img);
									String shop_price = object.getString("shop_price");// 商品价格
									searchListInfo.setShop_price(shop_price);
									String pay_num = object.getString("pay_num");// 支付数量
									searchListInfo.setPay_num(pay_num);

									InviteData.add(searchListInfo);
								}
								// Queued to the main looper, so intAdpateList runs after this
								// Runnable returns.
								mHandler.sendEmptyMessage(DATALOADFINISH);// 传送至主线程
							} else {
								// A non-1 result only shows the server's msg; the list is left as
								// it was.
								Global.showToast(SearchResultActivity.this, answer.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

    public void callBack(String webaddress) {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.nav_left_img_btn:
				finish();
                break;
			//更换字体颜色
			case R.id.comprehensive:
				// Each tab reloads with the current search term.
				// The selected tab text is set to black and the other four to grey.
				loadData(name == null ? "" : name,"0");
                // Colours change as soon as the request is sent, before its reply arrives and
                // whether or not it succeeds.
                compre.setTextColor(Color.parseColor("#000000"));
                popu.setTextColor(Color.parseColor("#7d7d7d"));
                text_new.setTextColor(Color.parseColor("#7d7d7d"));
                volume.setTextColor(Color.parseColor("#7d7d7d"));
                money.setTextColor(Color.parseColor("#7d7d7d"));

                break;
			//人气
			case R.id.popularity:
				loadData(name == null ? "" : name,"1");
				compre.setTextColor(Color.parseColor("#7d7d7d"));
				popu.setTextColor(Color.parseColor("#000000"));
				text_new.setTextColor(Color.parseColor("#7d7d7d"));
				volume.setTextColor(Color.parseColor("#7d7d7d"));
				money.setTextColor(Color.parseColor("#7d7d7d"));

				break;
			//新品
			case R.id.newGoods:
				loadData(name == null ? "" : name,"2");
				compre.setTextColor(Color.parseColor("#7d7d7d"));
				popu.setTextColor(Color.parseColor("#7d7d7d"));
				text_new.setTextColor(Color.parseColor("#000000"));
				volume.setTextColor(Color.parseColor("#7d7d7d"));
				money.setTextColor(Color.parseColor("#7d7d7d"));
				break;
			//销量
			case R.id.Svolume:
				loadData(name == null ? "" : name,"3");
				compre.setTextColor(Color.parseColor("#7d7d7d"));
				popu.setTextColor(Color.parseColor("#7d7d7d"));
				text_new.setTextColor(Color.parseColor("#7d7d7d"));
				volume.setTextColor(Color.parseColor("#000000"));
				money.setTextColor(Color.parseColor("#7d7d7d"));
				break;
			//价格
			case R.id.price:
				loadData(name == null ? "" : name,"4");
				compre.setTextColor(Color.parseColor("#7d7d7d"));
				popu.setTextColor(Color.parseColor("#7d7d7d"));
				text_new.setTextColor(Color.parseColor("#7d7d7d"));
				volume.setTextColor(Color.parseColor("#7d7d7d"));
				money.setTextColor(Color.parseColor("#000000"));
				break;

            default:
                break;
        }
    }
}
