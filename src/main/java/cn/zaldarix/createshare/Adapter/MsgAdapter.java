/*
 * Lists HistoryInfo messages as msg rows with text, time, an unread dot and an icon chosen from
 * the message type. getView recycles rows through a ViewHolder tag and fillDataToView sets all
 * four views from one entry.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.HistoryInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class MsgAdapter extends BaseAdapter  {

	private List<HistoryInfo> listData = null;
	private Context mContext;


	public MsgAdapter(Context context, List<HistoryInfo> listData) {
		this.mContext = context;

		this.listData = listData;
	}

	/**
	 * listData is read directly, so it must not be null.
	 */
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
		// Inflating happens only without a recycled row; the four views are then found once and
		// kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.msg, null);

			holder.msg = (TextView) convertView.findViewById(R.id.msg);
			holder.msg_img = (ImageView) convertView.findViewById(R.id.msg_img);
			holder.msg_time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.red_dot = (TextView) convertView.findViewById(R.id.red_dot);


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

		HistoryInfo	m_info = listData.get(position);
		holder.msg.setText(m_info.getContent());
		holder.msg_time.setText(m_info.getCreated());
		// Only is_read "0" shows the dot; every other value hides it, and a null value throws
		// NullPointerException.
		if(m_info.getIs_read().equals("0")){
			holder.red_dot.setVisibility(View.VISIBLE);
		}else{
			holder.red_dot.setVisibility(View.GONE);
		}



		// Types map to icons: "1", "2" and "7" give cost_m1, "3" and "8" give violation, "4" gives
		// charge, "5" gives order_m1 and "6" gives order_m2. Any other type sets no icon, so the
		// row keeps the image the recycled row or the inflated layout already had.
		if(m_info.getType().equals("1")){
			holder.msg_img.setImageResource(R.drawable.cost_m1);
		}
		else if(m_info.getType().equals("2")){
			holder.msg_img.setImageResource(R.drawable.cost_m1);

		}
		else if(m_info.getType().equals("3")){
			holder.msg_img.setImageResource(R.drawable.violation);

		}
		else if(m_info.getType().equals("4")){
			holder.msg_img.setImageResource(R.mipmap.charge);


		}
		else if(m_info.getType().equals("5")){
			holder.msg_img.setImageResource(R.drawable.order_m1);

		}
		else if(m_info.getType().equals("6")){
			holder.msg_img.setImageResource(R.drawable.order_m2);

		}
		else if(m_info.getType().equals("7")){
			holder.msg_img.setImageResource(R.drawable.cost_m1);

		}
		else if(m_info.getType().equals("8")){
			holder.msg_img.setImageResource(R.drawable.violation);

		}

	}






	private class ViewHolder {
		public ImageView  msg_img;
		public TextView  msg;
		public TextView  msg_time;
		public TextView  red_dot;



	}



}
