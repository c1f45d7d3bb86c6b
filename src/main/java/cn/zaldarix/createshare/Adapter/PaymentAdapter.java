/*
 * Lists MyEventInfo orders in all_shop rows, showing the paid amount and the item name. Taps on
 * each row's cancel view are reported to a registered handler. getView reuses rows through a
 * ViewHolder kept in the row tag. fillDataToView binds the text and sets a new click listener on
 * cancel each time, capturing that row's position.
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

public class PaymentAdapter extends BaseAdapter {

	private Context mContext;
	private InviteMembersSelectAdapterHandle mListener;

	private List<MyEventInfo> listData = null;
    public PaymentAdapter(Context mContext, List<MyEventInfo> listData)
	{
		super();
		this.mContext = mContext;
		this.listData = listData;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.all_shop, null);
			// 因为所有的控件都存储到了 holder 中,所以对每个空间进行实例化操作
			holder.original_img = (ImageView)convertView.findViewById(R.id.original_img);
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

	private class ViewHolder {
		public ImageView original_img;//原始证明图片
		public TextView cancel;//取消
		public TextView goods_num;//商品数量
		public TextView name;//商品名称
		public TextView goods_price;//商品价格
		public TextView pay_money;//实付款



	}
	/**
	 * A fresh listener replaces the old one on every bind, so a recycled row reports the position
	 * it shows now, not the one it was built for.
	 */
	private void fillDataToView(final int position, ViewHolder holder) {
		MyEventInfo friendInfo = listData.get(position);
		holder.pay_money.setText(friendInfo.getGoods_price());
		holder.name.setText(friendInfo.getName());
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler is called without a null check, so setOnItemButtonClickListener must
				// be called before any cancel tap.
				mListener.btnClick(position,v);
			}
		});
	}


	/**
	 * Multiplies by the screen density and adds 0.5 before truncating, so positive values round to
	 * the nearest pixel. For example, 7dp at density 1.5 gives 10.5 + 0.5 = 11.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp
				* context.getResources().getDisplayMetrics().density + 0.5F);
	}


	public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle handle) {
		this.mListener = handle;
	}

	public interface InviteMembersSelectAdapterHandle {
		public void btnClick(int position, View view);
	}



}
