/*
 * List adapter for MyEventInfo rows that shows the name and goods price in the all_shop layout.
 * Taps on a row's cancel view are forwarded to the registered handle together with that row's
 * position. setOnItemButtonClickListener must be called before any cancel tap, since the click
 * calls handle directly.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class ReceivedAdapter extends BaseAdapter {
	private Context mContext;
	private List<MyEventInfo> listData = null;

	private InviteMembersSelectAdapterHandle handle;
	// ListView的Item中按钮点击事件的接口类
	public interface InviteMembersSelectAdapterHandle {

		void btnClick(int position, View v);
	}

	public ReceivedAdapter(Context context, List<MyEventInfo> data) {
		this.mContext = context;
		this.listData = data;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.all_shop, null);
			holder.original_img = (ImageView) convertView.findViewById(R.id.original_img);
			holder.cancel = (TextView) convertView.findViewById(R.id.cancel);
			holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.pay_money = (TextView) convertView.findViewById(R.id.pay_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}

	/**
	 * A new listener is attached on every bind and replaces the one from the row's earlier
	 * position, so a recycled row reports its current position.
	 */
	private void fillDataToView(final int position, ViewHolder holder) {
		final MyEventInfo entitiy = listData.get(position);
		// The goods price is shown in the pay_money view.
		holder.pay_money.setText(entitiy.getGoods_price());
		holder.name.setText(entitiy.getName());
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handle.btnClick(position, v);
			}
		});
	}

	private class ViewHolder {
		public TextView cancel,name,goods_num,goods_price,pay_money;
		public ImageView original_img;
	}
	/**
	 * Converts dp to pixels by multiplying by the screen density and rounding half up. Example:
	 * 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	public void setOnItemButtonClickListener(
			InviteMembersSelectAdapterHandle handle) {
		this.handle = handle;
	}

}
