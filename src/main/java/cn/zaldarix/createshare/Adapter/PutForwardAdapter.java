/*
 * List adapter showing each BankInfo as its bank name plus a check image that reflects isSelected.
 * Selection state lives in the BankInfo objects shared with the caller; the adapter only reads it.
 * getView inflates or reuses a row and draws it through fillDataToView. updateItem uses the same
 * method to redraw a single on-screen row without notifyDataSetChanged.
 */
package cn.zaldarix.createshare.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.PutForwardActivity;
import cn.zaldarix.createshare.Model.BankInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;

import java.util.ArrayList;

public class PutForwardAdapter extends BaseAdapter {
	private final PutForwardActivity mContext;
	private ArrayList<BankInfo> listData = null;

	private InviteMembersSelectAdapterHandle handle;
	// ListView的Item中按钮点击事件的接口类
	public interface InviteMembersSelectAdapterHandle {

		void btnClick(int position, View v);
	}
	private AutoHeightListView mListView;

	public interface ItemActionListener {

		void onClickChild(int position, int childPosition, int order_id);

		void onClickOrigin(int position, int childPosition, View view, String string);
	}

	public PutForwardAdapter(PutForwardActivity context, AutoHeightListView listview, ArrayList<BankInfo> data) {
		this.mContext = context;
		this.listData = data;
		this.mListView = listview;
	}
	/**
	 * Maps the data index to a child of the list view. Example: with the first visible position at
	 * 3, item 5 is child 2.
	 */
	public void updateItem(int item) {
		int first_pos = mListView.getFirstVisiblePosition();
		int last_pos = mListView.getLastVisiblePosition();
		if (item < first_pos && item > last_pos) {
			return;
		}
		int child_pos = item - first_pos;
		View view = mListView.getChildAt(child_pos);
		// getChildAt returns null for an index outside the attached children, so a row that is off
		// screen is simply not redrawn.
		if (view != null) {
			// Relies on each row's tag being the ViewHolder that getView stored.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bank_card, null);
			holder.bank_car = (TextView) convertView.findViewById(R.id.bank_car);
			holder.select_img= (ImageView) convertView.findViewById(R.id.select_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}

	/**
	 * Shared by getView and updateItem, so a full refresh and a single-row refresh draw a row the
	 * same way.
	 */
	private void fillDataToView(int position, ViewHolder holder) {
		final BankInfo entitiy = listData.get(position);
		holder.bank_car.setText(entitiy.getBank_name());
		// Both branches set an image, so a recycled row never keeps the previous item's check
		// state.
		if(entitiy.isSelected()){
			holder.select_img.setImageResource(R.drawable.choice_g);
		}else{
			holder.select_img.setImageResource(R.drawable.choice_m1);
		}
	}

	private class ViewHolder {
		public TextView bank_car,order;
		public ImageView select_img;
	}
	public void setOnItemButtonClickListener(
			InviteMembersSelectAdapterHandle handle) {
		this.handle = handle;
	}

}
