/*
 * Builds my_like_car_item rows from TravelInfo records. getView reuses recycled rows through a
 * ViewHolder kept in the row tag, and fillDataToView copies in the record's image, company name,
 * price, range, phone and address. Each text gets a fixed Chinese label in front of the value.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.TravelInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One row per TravelInfo, showing a car image and store details from my_like_car_item. The
 * list must not be null.
 */
public class MyLikeCarAdapter extends BaseAdapter {

	private Context mContext;
	private int mLayout;
	private InviteMembersSelectAdapterHandle mListener;

	private List<TravelInfo> listData = null;
    /**
     * The list is kept as given, so getCount follows the caller's later changes to it.
     */
    public MyLikeCarAdapter(Context mContext, List<TravelInfo> listData)
	{
		super();
		this.mContext = mContext;
		this.listData = listData;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public int getCount() {
		return listData.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row caches its six child views once. A recycled row gets them back from its tag,
		// so fillDataToView can overwrite every field.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_like_car_item, null);
			holder.car_img = (ImageView)convertView.findViewById(R.id.car_img);
			holder.store = (TextView) convertView.findViewById(R.id.store);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.endurance = (TextView) convertView.findViewById(R.id.endurance);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.address_name = (TextView) convertView.findViewById(R.id.address_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}

	private class ViewHolder {
		public ImageView car_img;//车的图片
		public TextView store;//店铺名称
		public TextView money;//车的的价格
		public TextView endurance;//车的的续航
		public TextView phone;//电话
		public TextView address_name;//店铺地址

	}
	private void fillDataToView(int position, ViewHolder holder) {
		TravelInfo collectionInfo = listData.get(position);
		Glide.with(mContext).load(collectionInfo.getImage())
				.placeholder(R.mipmap.gavatar_circle).error(R.mipmap.gavatar_circle)

				.into(holder.car_img);
		// Glide keeps only the latest request aimed at an ImageView, so this request decides what
		// is shown. It shows gavatar_circle while loading, and dontAnimate swaps the image in
		// without a cross-fade.
		Glide.with(mContext).load(collectionInfo.getImage())
				.placeholder(R.mipmap.gavatar_circle)
				.dontAnimate()
				.into(holder.car_img);
		// Each value is appended as the getter returns it. For example, a price of 200000 shows as
		// "指导价 : 200000".
		holder.store.setText(collectionInfo.getCompany_name());
		holder.money.setText("指导价 : "+collectionInfo.getPrice());
		holder.endurance.setText("续航 : "+collectionInfo.getContinues());
		holder.phone.setText("电话 : "+collectionInfo.getCompany_tel());
		holder.address_name.setText("地址 : "+collectionInfo.getCompany_address());

	}


	public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle handle) {
		// Replaces any handler set earlier.
		this.mListener = handle;
	}

	public interface InviteMembersSelectAdapterHandle {
		public void btnClick(int position, View view);
	}



}
