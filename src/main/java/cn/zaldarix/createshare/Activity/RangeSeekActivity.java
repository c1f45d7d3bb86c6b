/*
 * Car filter screen: a range seek bar picks a price range, a five-cell grid picks a driving-range
 * bucket, and the determine button passes both to LifeCarActivity. The seek bar listener keeps
 * range as a "min-max" string and switches between showing that text and the no_limit label. The
 * grid listener keeps life and tracks the highlighted cell in cacheTv. Until the user touches a
 * control, range keeps its initial value and life stays empty.
 */
package cn.zaldarix.createshare.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.RangeSeek.RangeSeekBar;
import cn.zaldarix.createshare.ntool.Global;
import cn.zaldarix.createshare.ntool.StatusBarUtil;
import cn.zaldarix.createshare.ntool.SuperButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RangeSeekActivity extends BaseActivity2 implements View.OnClickListener{

	private SimpleAdapter adapter ;
	private List<Map<String, Object>> dataList = new ArrayList<>();
	private SuperButton determine;
	/**
	 * The initial value equals the full-range string that the listener treats as no limit.
	 */
	private String range="5.00-55.00";
	private TextView cacheTv,no_limit;
	private LinearLayout cases;
	private String life="";
	private boolean isOpen=true;
	private ImageView left_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.range_seek);
		determine= (SuperButton) findViewById(R.id.determine);
		determine.setOnClickListener(this);
		StatusBarUtil.setStatusBarMode(this, true,
				R.color.textColorWhite);
		left_btn=(ImageView) findViewById(R.id.left_btn);
		left_btn.setOnClickListener(this);
		no_limit= (TextView) findViewById(R.id.no_limit);
		RangeSeekBar rangeSeekBar=(RangeSeekBar) findViewById(R.id.rangeSeekBar);
		final TextView value= (TextView) findViewById(R.id.value);
		rangeSeekBar.setOnRangeChangeListener(new RangeSeekBar.OnRangeChangeListener() {
			@Override
			public void onRangeChange(int minValue, int maxValue) {
				float min_128= Float.valueOf(minValue);
				float  max_128=Float.valueOf(maxValue);
				//格式化
				DecimalFormat df = new DecimalFormat("0.00");
				// Each seek step adds 0.5 to a base of 5, formatted to two decimals: min 10 and
				// max 40 give "10.00-25.00", and min 0 and max 100 give "5.00-55.00".
				range=df.format(5+min_128*0.5)+"-"+df.format(5+max_128*0.5);
				// If the two ends cross, range becomes "0-0".
				if (5+min_128*0.5 > 5+max_128*0.5) {
					range="0-0";
				}
				// The full range shows the no_limit label instead of the numbers.
				if (range.equals("5.00-55.00")) {
					value.setVisibility(View.GONE);
					no_limit.setVisibility(View.VISIBLE);
				}else{
					value.setVisibility(View.VISIBLE);
					no_limit.setVisibility(View.GONE);
					value.setText(range);
				}

			}
		});
		final GridView gv = (GridView) findViewById(R.id.gv);
		//得到数据源
		initData();
		String[] from = {"text"};
		int[] to = {R.id.text};
		//创建simpleadapter
		adapter = new SimpleAdapter(RangeSeekActivity.this, dataList, R.layout.gridview_item, from, to);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Restores the previously chosen cell's look, so only one cell is highlighted at a
				// time.
				if (cacheTv!=null) {
					cacheTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
					cacheTv.setTextColor(Color.parseColor("#3E3E3E"));
					cacheTv.setBackgroundResource(R.drawable.gray_border);
				}
				TextView tv = (TextView) view.findViewById(R.id.text);
				tv.setBackgroundResource(R.drawable.green_border_bg);
				tv.setTextColor(Color.parseColor("#39CE96"));
				cacheTv=tv;
				//按选中位置设置续航里程范围
				if (position==0){
					life="0-100";
				}else if (position==1){
					life="100-200";
				}else if (position==2){
					life="200-300";
				}else if (position==3){
					life="300-400";
				}else if (position==4){
					life="400-1000";
				}
			}
		});
	}

	/**
	 * 初始化网格的里程选项数据
	 */
	void initData(){
		String list[]=new String[]{"100公里以下","100-200公里","200-300公里","300-400公里","400公里以上"};
		dataList=new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		for(int i=0;i<5;i++){
			map=new HashMap<String, Object>();
			map.put("text", list[i]);
			dataList.add(map);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.determine:
				// Sends the current range and life, where life is empty if no cell was chosen;
				// keyword is empty and price_sort is fixed to "price-a".
				String price= range;
				Intent intent = new Intent();
				intent.setClass(Global.ac, LifeCarActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("flag", "2");
				intent.putExtra("price", price);
				intent.putExtra("keyword", "");
				intent.putExtra("continue", life);
				intent.putExtra("price_sort","price-a");
				startActivity(intent);
				break;
			case R.id.left_btn:
				finish();
				break;
			default:
				break;
		}
	}

}
