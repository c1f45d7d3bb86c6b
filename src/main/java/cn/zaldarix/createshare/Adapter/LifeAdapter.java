/*
 * Lists sortCarInfo entries as car_list_item rows showing image, name, distance and price. getView
 * recycles rows through a ViewHolder tag and fillDataToView fills them, with the type field
 * deciding whether the gongli block is shown. Two static helpers convert between pixels and
 * density-independent pixels, and notifyDataSetChanged also prints the current time to standard
 * output after refreshing.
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

public class LifeAdapter extends BaseAdapter  {

	private List<sortCarInfo> listData = null;
	private Context mContext;
	private ListView mListView;


	public LifeAdapter(Context context, List<sortCarInfo> listData) {
		this.mContext = context;

		this.listData = listData;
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

		// Type "0" hides gongli while "1" and "2" show it; any other value leaves the visibility
		// the recycled row already had, and a null type throws NullPointerException.
		final	sortCarInfo	m_info = listData.get(position);

		if(m_info.getType().equals("0")){
			holder.gongli.setVisibility(View.GONE);
		}
		else if(m_info.getType().equals("1")){
			holder.gongli.setVisibility(View.VISIBLE);
		}
		else if(m_info.getType().equals("2")){
			holder.gongli.setVisibility(View.VISIBLE);
		}
		holder.car_name.setText(m_info.getName());
		holder.num.setText(m_info.getContinueDistance());
		holder.price.setText(m_info.getPrice());

		Glide.with(mContext).load(m_info.getImg()).into(holder.car_img);

	}


	/**
	 * Divides by display density and adds 0.5 before truncating, which rounds a positive result to
	 * nearest: 15 px at density 2.0 gives 7.5 + 0.5 = 8 dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Multiplies by density with the same rounding: 10 dp at density 1.5 gives 15 + 0.5 = 15.5,
	 * truncated to 15 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}


	/**
	 * Refreshes the attached views first, then logs the finishing time in milliseconds.
	 */
	public void  notifyDataSetChanged(){
        super.notifyDataSetChanged();
    	System.out.println("结束时间"+ String.valueOf(System.currentTimeMillis()));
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
