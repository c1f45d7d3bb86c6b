/*
 * Cart-style list adapter for MyEventInfo items that shows the name, price, quantity, first image
 * and a selection check. Taps on the reduce and add views go to the registered handle with the row
 * position, and the receiver tells them apart by the view passed in. Selection state lives in the
 * shared MyEventInfo objects. selectALL rewrites it for every item and refreshes the list, while
 * updateItem redraws one on-screen row through the same fillDataToView that getView uses.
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

import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class SCarAdapter extends BaseAdapter {
	private Context mContext;
	private ListView mListView;
	private List<MyEventInfo> listData = null;
	private ViewHolder holder;

	private InviteMembersSelectAdapterHandle handle;
	private boolean selected = false;
	public boolean flage = false;

	// ListView的Item中按钮点击事件的接口类
	public interface InviteMembersSelectAdapterHandle {

		void btnClick(int position, View v);
	}

	public interface ItemActionListener {

		void onClickChild(int position, int childPosition, int order_id);

		void onClickOrigin(int position, int childPosition, View view, String string);
	}

	public SCarAdapter(Context context, ListView listview, List<MyEventInfo> data) {
		this.mContext = context;
		this.listData = data;
		this.mListView = listview;
	}
	/**
	 * The child index is the item minus the first visible position; for example, with first
	 * visible 4, item 6 is child 2. An off-screen item yields a null child and nothing is redrawn.
	 */
	public void updateItem(int item) {
		int first_pos = mListView.getFirstVisiblePosition();
		int last_pos = mListView.getLastVisiblePosition();
		if (item < first_pos && item > last_pos) {
			return;
		}
		int child_pos = item - first_pos;
		View view = mListView.getChildAt(child_pos);
		if (view != null) {
			// Relies on the row's tag being the ViewHolder that getView set.
			fillDataToView(item, (ViewHolder) view.getTag());
		}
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shop_car, null);
			holder.isSelect = (ImageView) convertView.findViewById(R.id.isSelect);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.add_num = (TextView) convertView.findViewById(R.id.add_num);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.reduce = (TextView) convertView.findViewById(R.id.reduce_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}

	private void fillDataToView(final int position, ViewHolder holder) {
		final MyEventInfo entitiy = listData.get(position);
		holder.name.setText(entitiy.getName());
		// The price is shown with a yuan sign in front of it.
		holder.money.setText("¥"+entitiy.getPrice());
		holder.num.setText(String.valueOf(entitiy.getNum()));
		// The image field is a comma-separated list and only the first entry is loaded. Example:
		// "a.jpg,b.jpg" loads "a.jpg", and a value without a comma is used whole. The field must
		// not be null, since split is called on it.
		String[] original = entitiy.getOriginal_img().split(",");
		Glide.with(mContext).load(original[0]).placeholder(R.mipmap.bai_xi).dontAnimate().into(holder.img);
		// Both buttons send the same callback, and the clicked view is what distinguishes them.
		// The listeners are recreated on each bind, so recycled rows report their current
		// position.
		holder.reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handle.btnClick(position, v);
			}
		});
		holder.add_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handle.btnClick(position, v);
			}
		});
		// Both branches set an image, so recycled rows do not keep stale check marks.
		if(entitiy.isSelected()){
			holder.isSelect.setImageResource(R.drawable.choice_g);
		}else{
			holder.isSelect.setImageResource(R.drawable.choice_m1);
		}
	}

	private class ViewHolder {
		public TextView add_num,reduce,name,money, num;
		public ImageView img, isSelect;
	}
	/**
	 * Sets every item to the same state, then calls notifyDataSetChanged so that every visible row
	 * redraws its check image.
	 */
	public void selectALL(boolean selected) {
		for(int i = 0;i<listData.size();i++){
			if(selected){
				listData.get(i).setSelected(true);
			}else{
				listData.get(i).setSelected(false);
			}
		}
		this.notifyDataSetChanged();
	}
	public void setOnItemButtonClickListener(
			InviteMembersSelectAdapterHandle handle) {
		this.handle = handle;
	}

}
