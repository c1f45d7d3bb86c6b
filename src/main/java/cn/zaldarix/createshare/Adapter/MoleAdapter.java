/*
 * Lists ForwardtInfo entries as m_list rows showing creation time, direction and amount, and
 * offers a static helper that formats a Unix time in seconds as a year-month-day string.
 * onDateChange swaps in a new list and refreshes the view in one call. getView recycles rows
 * through a ViewHolder tag and fillDataToView copies the three text fields into it.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.ForwardtInfo;
import cn.zaldarix.createshare.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class MoleAdapter extends BaseAdapter  {

	private List<ForwardtInfo> listData = null;
	private Context mContext;
	private ListView mListView;
	private InviteMembersSelectAdapterHandle mListener;

	public MoleAdapter(Context context, List<ForwardtInfo> listData) {
		this.mContext = context;

		this.listData = listData;
	}

	/**
	 * 数据更新
	 */
    public void onDateChange(List<ForwardtInfo> listData) {
    	// The new list replaces the old one by reference; notifying right after makes the view
    	// read counts and rows from it.
    	this.listData = listData;
    	this.notifyDataSetChanged();
    }
	
	
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.m_list, null);
			
			holder.created = (TextView) convertView.findViewById(R.id.created);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.towards=(TextView) convertView.findViewById(R.id.towards);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}

	/**
	 * 填充数据
	 * @param position
	 * @param holder
	 */
	private void  fillDataToView(int position, ViewHolder holder) {

		// Text values are set as given, with no formatting of created through getStrTime.
		ForwardtInfo	m_info = listData.get(position);



		holder.created.setText(m_info.getCreated());
		holder.towards.setText(m_info.getTowards());
		holder.money.setText(m_info.getMoney());


	}

	/**
	 * 将10为的字符串转换为2015-07-01
	 * @param time
	 * @return
	 */
	public static String getStrTime(String time){
		// Parses the string as seconds and multiplies by 1000 for the millisecond Date, then
		// formats it in the default time zone, so "1000" becomes 1,000,000 ms. A null or
		// non-numeric string throws NumberFormatException.
		String timeString=null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long l=Long.valueOf(time);
		String str=sdf.format(new Date(l*1000));
		timeString=str;
		return timeString;
	}



	/** 设置点击事件 **/
	public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
		mListener = listener;
	}


	public interface InviteMembersSelectAdapterHandle {

		public void btnClick(int position, View v);
	}


	public interface ItemActionListener {

		public void onClickOrigin(int group, int posi, View view,String str);

		public void onClickChild(int group, int posi, int view);


	}




	private class ViewHolder {
		
		public TextView  money;
		public TextView  created;
		public TextView	 towards;
		
		
		public TextView  order;
		

	}



}
