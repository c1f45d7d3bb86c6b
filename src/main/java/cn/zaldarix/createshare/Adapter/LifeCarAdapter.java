/*
 * Lists sortCarInfo entries as car_list_item rows with image, name, distance and a price prefixed
 * by a fixed label. getView reuses rows through a ViewHolder tag and fillDataToView fills them. It
 * binds like LifeAdapter except that type "2" hides the gongli block here, so only type "1" shows
 * it.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.sortCarInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class LifeCarAdapter extends BaseAdapter  {

	private List<sortCarInfo> listData = null;
	private Context mContext;
	private ListView mListView;


	public LifeCarAdapter(Context context, List<sortCarInfo> listData) {
		this.mContext = context;

		this.listData = listData;
	}

	/**
	 * Count and item lookups read the constructor's list by reference.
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
		// A new row is inflated and its five views looked up once; recycled rows reuse the holder
		// stored in the tag, which skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_list_item, null);

			holder.car_img = (ImageView) convertView.findViewById(R.id.car_img);
			holder.car_name = (TextView) convertView.findViewById(R.id.car_name);
			holder.gongli = (RelativeLayout) convertView.findViewById(R.id.gongli);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.num = (TextView) convertView.findViewById(R.id.num);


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

		final	sortCarInfo	m_info = listData.get(position);

		// A type other than "0", "1" or "2" keeps whatever visibility the recycled row had; a null
		// type throws NullPointerException.
		if(m_info.getType().equals("0")){
			holder.gongli.setVisibility(View.GONE);
		}
		else if(m_info.getType().equals("1")){
			holder.gongli.setVisibility(View.VISIBLE);
		}
		else if(m_info.getType().equals("2")){
			holder.gongli.setVisibility(View.GONE);
		}
		holder.car_name.setText(m_info.getName());
		holder.num.setText(m_info.getContinueDistance());
		// The label is concatenated before the price, so a null price shows as the label followed
		// by "null".
		holder.price.setText("指导价"+m_info.getPrice());

		Glide.with(mContext).load(m_info.getImg()).into(holder.car_img);

	}


	public interface ItemActionListener {

		public void onClickOrigin(int group, int posi, View view,String str);

		public void onClickChild(int group, int posi, int view);


	}




	private class ViewHolder {
		public ImageView  car_img;
		public TextView  car_name;
		public RelativeLayout  gongli;
		public TextView  num;
		public TextView  price;


	}



}
