/*
 * Shows one title per PorxyInfo record in list_item_porxy rows. onDateChange swaps in a new list
 * and tells the view to redraw. getView reuses rows through a ViewHolder kept in the row tag, and
 * fillDataToView writes the record's title into it.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.PorxyInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class PorxyAdapter extends BaseAdapter {

	private Context mContext;
	private InviteMembersSelectAdapterHandle mListener;

	private List<PorxyInfo> listData = null;
	private ListView mListView;


	public PorxyAdapter(Context mContext, List<PorxyInfo> listData) {
		super();
		this.mContext = mContext;
		this.listData = listData;
	}

	public void onDateChange(List<PorxyInfo> data) {
		// The new list replaces the old one rather than being copied. It must not be null, because
		// getCount reads its size.
		this.listData = data;
		// Without this call, the ListView would keep the old row count and show stale rows.
		this.notifyDataSetChanged();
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
	public int getCount() {
		return listData.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only the title view needs looking up. Recycled rows get it back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_porxy, null);
			// 因为所有的控件都存储到了 holder 中,所以对每个空间进行实例化操作
			holder.name = (TextView) convertView.findViewById(R.id.name);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}

	private class ViewHolder {
		public TextView name;//标题
	}

	private void fillDataToView(int position, ViewHolder holder) {
		PorxyInfo friendInfo = listData.get(position);
		holder.name.setText(friendInfo.getTitle());
	}


	public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle handle) {
		// Replaces any handler set earlier.
		this.mListener = handle;
	}

	public interface InviteMembersSelectAdapterHandle {
		public void btnClick(int position, View view);
	}


	public interface ItemActionListener {
		void onClickOrigin(int groupPosition, int childPosition, View view, String tradeNm);
		void onClickChild(int groupPosition, int childPosition, int idx);
	}


}
