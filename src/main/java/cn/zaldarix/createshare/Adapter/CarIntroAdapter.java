/*
 * List adapter that draws one row per CarListDataInfo: a model name, a guide price and a price,
 * both with a 万 suffix, and the entry's title. Taps on the row's trial-calculation button go to
 * the handler set with setOnItemButtonClickListener. Rows are recycled through a holder kept in
 * the row's tag, and fillDataToView refills the holder each time getView runs.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.CarListDataInfo;
import cn.zaldarix.createshare.Model.CarListInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.SuperButton;

import java.util.List;

/**
 * 推荐收益
 *
 */
public class CarIntroAdapter extends BaseAdapter {

	private List<CarListDataInfo> listData = null;// 加载数据源
	private Context mContext;
	private InviteMembersSelectAdapterHandle mListener;
	private int mLayout;
	



	/**
	 * Handler for the calculation button; it receives the row position and the tapped view.
	 */
	public interface InviteMembersSelectAdapterHandle {
		void btnClick(int position, View v);
	}


	/**
	 * 加载  车型金额
	 *
	 * @param Context
	 *            数据源
	 */
	public CarIntroAdapter(Context Context,
                                List<CarListDataInfo> listData) {
		this.mContext = Context;
		this.listData = listData;
	}


	@Override
	public int getCount() {
		return listData.size();
	}

	/**
	 * Returns null for every position, so row data has to come from the list passed to the
	 * constructor.
	 */
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a new row and caches its five views only when there is no row to recycle; a
		// recycled row brings its holder back through the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_money, null);
			holder.calculation = (SuperButton) convertView
					.findViewById(R.id.calculation);

			holder.car_version = (TextView) convertView
					.findViewById(R.id.car_version);
			holder.car_num = (TextView) convertView
					.findViewById(R.id.car_num);
			holder.car_money = (TextView) convertView
					.findViewById(R.id.car_money);
			holder.carversion = (TextView) convertView
					.findViewById(R.id.carversion);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is set again on every bind, so a recycled button reports the position it
		// now shows. The handler is called directly, so setOnItemButtonClickListener must run
		// before the first tap.
		holder.calculation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.btnClick(position, v);
			}
		});
		fillDataToView(position, holder);
		return convertView;
	}

	/**
	 * 加载initV7方法
	 * 
	 * @param position
	 * @param holder
	 */
	private void fillDataToView(int position, ViewHolder holder) {
		CarListDataInfo car_result = listData.get(position);
		holder.car_version.setText(car_result.getList().get(position).getName());
		// Prices are joined with text as they come from the model. For example, a shop price of
		// 12.5 shows as 厂商指导价:12.5万.
		holder.car_num.setText("厂商指导价:" + car_result.getList().get(position).getShop_price()+"万");
		holder.car_money.setText(car_result.getList().get(position).getPrice()+"万");
		// The row's section title comes from the CarListDataInfo itself, not from its inner list.
		holder.carversion.setText(car_result.getTitle());
	}

	private class ViewHolder {
		public SuperButton calculation; //试算

		public TextView car_version;
		public TextView car_num;
		public TextView car_money;
		public TextView carversion;
	}


	/**
	 * Replaces any earlier handler; only the last one set receives clicks.
	 */
	public void setOnItemButtonClickListener(
			InviteMembersSelectAdapterHandle listener) {
		mListener = listener;
	}

}
