/*
 * Binds a list of KnockListInfo records to ListView rows inflated from car_pile_list. getView
 * inflates a row only when no recycled view is offered and keeps its child views in a ViewHolder
 * stored as the row's tag. fillDataToView then writes the record at that position into the holder.
 * The list passed in is kept by reference, so getCount and getItem follow the caller's later
 * changes once the view redraws.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.KnockListInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class MyCarPileAdapter extends BaseAdapter {

	private ListView mListView;
	private Context mContext;
	private List<KnockListInfo> listData = null;




    public MyCarPileAdapter(Context mContext, List<KnockListInfo> listData)
	{
		super();
		this.mContext = mContext;
		this.listData = listData;
	}
	@Override
	public int getCount() {
		// Reads the size straight from the constructor's list, so that list must not be null.
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a record only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse. Otherwise the holder saved
		// in its tag is reused, which skips the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_pile_list, null);
			holder.created = (TextView) convertView.findViewById(R.id.created);
			holder.remainPeriod = (TextView) convertView.findViewById(R.id.remainPeriod);
			holder.returnMoney = (TextView) convertView.findViewById(R.id.returnMoney);
			holder.remainDay = (TextView) convertView.findViewById(R.id.remainDay);
			holder.returnDate = (TextView) convertView.findViewById(R.id.returnDate);
			holder.pileImg = (ImageView)convertView.findViewById(R.id.pileImg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}
	private class ViewHolder {
		public TextView created;//创建时间和份数
		public ImageView  pileImg;//图片
		public TextView remainPeriod;//剩余期数
		public TextView remainDay;//剩余赠送天数
		public TextView returnMoney;//价格
		public TextView returnDate;//赠送日期
	}
	private void fillDataToView(int position, ViewHolder holder) {
		KnockListInfo GetKnockListInfo = listData.get(position);
		// bai_xi is shown while loading and also when the load fails, so a missing or bad image
		// address still leaves a picture in the row.
		Glide.with(mContext).load(GetKnockListInfo.getPileImg())
				.placeholder(R.mipmap.bai_xi).error(R.mipmap.bai_xi)
				.into(holder.pileImg);
		// With a pile count of 3, the text is the created value followed by 创建3份.
		holder.created.setText(GetKnockListInfo.getCreated()+" 创建"+GetKnockListInfo.getPileNum()+"份");
		holder.remainPeriod.setText("还剩"+GetKnockListInfo.getRemainPeriod()+"期");
		holder.returnMoney.setText("¥"+GetKnockListInfo.getReturnMoney());
		holder.remainDay.setText("还剩"+GetKnockListInfo.getRemainDay()+"天赠送");
		holder.returnDate.setText("赠送日期"+GetKnockListInfo.getReturnDate());
	}

	public interface ItemActionListener {

		void onClickOrigin(int groupPosition, int childPosition, View view, String tradeNm);

		void onClickChild(int groupPosition, int childPosition, int idx);
	}

}
