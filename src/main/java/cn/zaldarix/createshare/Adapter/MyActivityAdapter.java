/*
 * Lists EventInfo records as event_list rows showing amount, time range, car name, device number,
 * plate and a status label. getView recycles rows through a ViewHolder tag and fillDataToView
 * writes one record's fields into the six text views.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.EventInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class MyActivityAdapter extends BaseAdapter  {

	private List<EventInfo> listData = null;
	private Context mContext;


	public MyActivityAdapter(Context context, List<EventInfo> listData) {
		this.mContext = context;

		this.listData = listData;
	}

	/**
	 * listData is kept by reference from the constructor and must not be null.
	 */
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	/**
	 * Ids equal positions.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its six views found once; later binds reuse them from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.event_list, null);

			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.data_time = (TextView) convertView.findViewById(R.id.data_time);
			holder.vehicle_status=(TextView) convertView.findViewById(R.id.vehicle_status);
			holder.carname=(TextView) convertView.findViewById(R.id.carname);
			holder.carnum=(TextView) convertView.findViewById(R.id.carnum);
			holder.carrental_deviceNum=(TextView) convertView.findViewById(R.id.carrental_deviceNum);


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

		EventInfo	m_info = listData.get(position);
		holder.money.setText(m_info.getMoney());

		// Start and end times are joined with " - " as given, without reformatting.
		holder.data_time.setText(m_info.getStart_time() + " - " + m_info.getEnd_time());
		holder.carname.setText(m_info.getName());
		holder.carrental_deviceNum.setText(m_info.getCarrental_deviceNum());
		holder.carnum.setText(m_info.getCar_plate());
		// Types "0", "1" and "2" each set one of three fixed status labels; any other type leaves
		// the label the recycled row showed, and a null type throws NullPointerException.
		if(m_info.getType().equals("0")){
			holder.vehicle_status.setText("进行中");
		}
		else if(m_info.getType().equals("1")){
			holder.vehicle_status.setText("违章查询");
		}
		else if(m_info.getType().equals("2")){
			holder.vehicle_status.setText("历史记录");
		}


	}




	public interface ItemActionListener {

		public void onClickOrigin(int group, int posi, View view,String str);

		public void onClickChild(int group, int posi, int view);


	}




	private class ViewHolder {
		
		public TextView  money;
		public TextView  data_time;
		public TextView  vehicle_status;
		public TextView  carname;
		public TextView  carrental_deviceNum;
		public TextView  carnum;




	}



}
