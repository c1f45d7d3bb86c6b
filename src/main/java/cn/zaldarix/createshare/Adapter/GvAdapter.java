/*
 * Binds SearchListInfo entries to grid cells that show a name and a Glide-loaded image, and makes
 * each cell open SearchResultActivity for its entry. getView reuses recycled cells through a
 * ViewHolder kept as the view tag, and fillDataToView writes the entry's text, image and click
 * handler into that holder. The list is held by reference, so callers that change it must call
 * notifyDataSetChanged afterwards.
 */
package cn.zaldarix.createshare.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.SearchResultActivity;
import cn.zaldarix.createshare.Model.SearchListInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class GvAdapter extends BaseAdapter  {

	private List<SearchListInfo> listData = null;
	private Context mContext;
	private ListView mListView;
	private InviteMembersSelectAdapterHandle mListener;

	public GvAdapter(Context context, List<SearchListInfo> listData) {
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

	/**
	 * Ids are simply positions.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled cell, inflate gv_shop_item and cache its three child views in a new
		// holder; otherwise read the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_shop_item, null);

			holder.commodity_name = (TextView) convertView.findViewById(R.id.commodity_name);
			holder.t_p_layout=(LinearLayout) convertView.findViewById(R.id.t_p_layout);
			holder.commodity_image = (ImageView) convertView.findViewById(R.id.commodity_image);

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
	private void fillDataToView(int position, ViewHolder holder) {

		// The listener is replaced on every bind so that a recycled cell opens the entry now at
		// this position; m_info is final because the anonymous listener captures it.
		final	SearchListInfo	m_info = listData.get(position);
		holder.t_p_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				// The adapter's context must be an Activity, or this cast throws
				// ClassCastException when the cell is clicked.
				Activity activity = (Activity) mContext;
				intent.putExtra("level",m_info.getId());
				intent.putExtra("flag","1");
				intent.putExtra("name",m_info.getName());
				intent.setClass(activity, SearchResultActivity.class);
				mContext.startActivity(intent);
			}
		});
		holder.commodity_name.setText(m_info.getName());
		// bai_xi shows while the image loads and stays if the load fails.
		Glide.with(mContext).load(m_info.getType_img()).placeholder(R.mipmap.bai_xi).error(R.mipmap.bai_xi).into(holder.commodity_image);

	}


	/** 设置点击事件 **/
	public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
		mListener = listener;
	}

	public interface InviteMembersSelectAdapterHandle {
		// handle item click action
		public void btnClick(int position, View v);
	}

	public interface ItemActionListener {

		public void onClickOrigin(int group, int posi, View view,String str);


	}


	private class ViewHolder {
		public TextView  commodity_name;
		public LinearLayout  t_p_layout;
		public  ImageView  commodity_image;
	}



}
