/*
 * List adapter for RecommendListInfo users. Each row shows the name, phone number, registration
 * time when one is present, two paired indicators for drive card and ID card, and a circular
 * avatar loaded by Glide. onDateChange swaps the backing list and asks the list view to redraw;
 * getView reuses rows through a tagged ViewHolder.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.RecommendListInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class RecommendAdapter extends BaseAdapter {

	private Context mContext;
	private List<RecommendListInfo> listData = null;

	public interface ItemActionListener {

		void onClickChild(int position, int childPosition, int order_id);

		void onClickOrigin(int position, int childPosition, View view, String string);
	}

	public RecommendAdapter(Context context, List<RecommendListInfo> data) {
		this.mContext = context;
		this.listData = data;
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes to that list appear
	 * on the next redraw.
	 */
	public void onDateChange(List<RecommendListInfo> data) {
		listData = data;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recommend, null);
			holder.user_image = (ImageView) convertView.findViewById(R.id.user_image);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.car_id1 = (TextView) convertView.findViewById(R.id.car_id1);
			holder.car_id2 = (TextView) convertView.findViewById(R.id.car_id2);
			holder.ID1 = (TextView) convertView.findViewById(R.id.ID1);
			holder.ID2 = (TextView) convertView.findViewById(R.id.ID2);
			holder.r_time = (TextView) convertView.findViewById(R.id.r_time);
			holder.telphone = (TextView) convertView.findViewById(R.id.telphone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}

	private void fillDataToView(int position, ViewHolder holder) {
		final RecommendListInfo entitiy = listData.get(position);
		holder.user_name.setText(entitiy.getUsername());
		holder.telphone.setText(entitiy.getTelphone());
		// The text is only set when a registration time is present.
		if(entitiy.getRegistration_time()!=null){
			holder.r_time.setText(entitiy.getRegistration_time());
		}
		// The value "1" shows the second view of the pair and hides the first; any other value
		// does the reverse. equals is called on the value, so it must not be null. The ID card
		// check below follows the same rule.
		if(entitiy.getDrive_card().equals("1")){
			holder.car_id2.setVisibility(View.VISIBLE);
			holder.car_id1.setVisibility(View.GONE);
		}else{
			holder.car_id2.setVisibility(View.GONE);
			holder.car_id1.setVisibility(View.VISIBLE);
		}
		if(entitiy.getId_card().equals("1")){
			holder.ID2.setVisibility(View.VISIBLE);
			holder.ID1.setVisibility(View.GONE);
		}else{
			holder.ID2.setVisibility(View.GONE);
			holder.ID1.setVisibility(View.VISIBLE);
		}
		// The photo is cropped to a circle, and gavatar_circle shows while it loads and if the
		// load fails. Glide cancels an ImageView's earlier request when a new one targets it, so a
		// recycled row does not receive the previous user's avatar.
		Glide.with(mContext).load(entitiy.getPhoto()).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.mipmap.gavatar_circle).error(R.mipmap.gavatar_circle).into(holder.user_image);
	}

	private class ViewHolder {
		public TextView user_name,telphone,r_time;
		public ImageView user_image;
		public TextView car_id1,car_id2,ID1,ID2;
	}
}
