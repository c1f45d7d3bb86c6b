/*
 * List adapter for charging stations. Each row shows a ChargeInfo's name, address, opening time,
 * distance, AC and DC gun counts, a price breakdown, a photo and an activity badge. Taps on the
 * check-price icon go to the registered handler. The ListView is not passed in: getView records
 * its parent, and updateItem then uses it to redraw one visible row through the same
 * fillDataToView used for normal binding.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.ChargeCurrentFee;
import cn.zaldarix.createshare.Model.ChargeInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 充电列表
 *
 */
public class ChargePageAdapter extends BaseAdapter {

	private List<ChargeInfo> listData = null;//数据源
	private Context mContext;
	/**
	 * Set by any getView call whose parent is a ListView; it stays null until the first row is
	 * drawn.
	 */
	private ListView mListView;
	private InviteMembersSelectAdapterHandle mListener;



	public interface InviteMembersSelectAdapterHandle {
		void btnClick(int position, View v);
	}

	/**
	 * 加载initV0
	 * @param Context
	 */
	public ChargePageAdapter(Context Context, List<ChargeInfo> listData) {
		this.mContext = Context;
		this.listData = listData;
	}

    public void updateItem(final int position) {
        // Before any row has been drawn, there is no list to look in, so nothing is redrawn.
        if (mListView == null) {
            return;
        }
        int visibleFirstPosi = mListView.getFirstVisiblePosition();
        int visibleLastPosi = mListView.getLastVisiblePosition();
        if( position<visibleFirstPosi && position>visibleLastPosi ){
            return;
        }
        // 不可见的位置 getChildAt 返回 null，不更新；滚动后会由 getView 更新
        View view = mListView.getChildAt(position - visibleFirstPosi);
        // For example, with the first visible position at 4, position 6 is child 2. Its tag holds
        // the holder that getView created.
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            fillDataToView(position, holder);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Records the hosting list on every call, so updateItem works against the list that last
		// asked for a row.
		if (parent instanceof ListView) {
			mListView = (ListView) parent;
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.charge_list2, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.j_total_num = (TextView)convertView.findViewById(R.id.j_total_num);
			holder.z_total_num = (TextView)convertView.findViewById(R.id.z_total_num);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.address = (TextView)convertView.findViewById(R.id.address);
			holder.open_time = (TextView)convertView.findViewById(R.id.open_time);

			holder.distance = (TextView)convertView.findViewById(R.id.distance);

			holder.check_price = (ImageView) convertView.findViewById(R.id.check_price);
			holder.ll_img_daka = (LinearLayout) convertView.findViewById(R.id.ll_img_daka);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}

	/**
	 * 加载initV0方法
	 * @param position
	 * @param holder
	 */
	private void fillDataToView(final int position, ViewHolder holder) {

		ChargeInfo mChargeInfo = listData.get(position);
		holder.name.setText(mChargeInfo.getName());
		holder.address.setText(mChargeInfo.getAddress());
		ChargeCurrentFee chargeCurrentFee= mChargeInfo.getFee();
		// For example, current 1.2, price 0.8 and service 0.4 give 1.2元/度, a line break, then
		// (电价:0.8/服务费0.4). getFee must return non-null.
		holder.price.setText(chargeCurrentFee.getCurrent() + "元/度"+"\r\n" + "(电价:" + chargeCurrentFee.getPrice() +"/"
				+ "服务费" + chargeCurrentFee.getService() + ")");
		holder.open_time.setText("开放时间"+mChargeInfo.getOpen_time());
		// Each gun count is shown over the station's total; ac 2 with gun_sum 6 reads 2/6.
		holder.j_total_num.setText(mChargeInfo.getAc() + "/" + mChargeInfo.getGun_sum());
		holder.z_total_num.setText(mChargeInfo.getDc() + "/" + mChargeInfo.getGun_sum());
		holder.distance.setText(mChargeInfo.getDistance());

		// Only the exact string "1" shows the badge. Any other value sets it to GONE, so it takes
		// no space. The flag must be non-null, because equals is called on it.
		if(mChargeInfo.getIs_join_activity_reduce_service_money().equals("1")) {
			holder.ll_img_daka.setVisibility(View.VISIBLE);
		} else {
			holder.ll_img_daka.setVisibility(View.GONE);
		}
		// The placeholder shows while the image loads. dontAnimate turns off Glide's transition,
		// so a recycled row swaps its image at once.
		Glide.with(mContext).load(mChargeInfo.getImg()).placeholder(R.mipmap.top).dontAnimate().into(holder.img);

		// The listener is registered again on every bind so the handler gets this row's position;
		// mListener must be set before the first tap.
		holder.check_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.btnClick(position, v);
			}
		});
	}



	private class ViewHolder {
		public TextView name; //名字
		public TextView j_total_num; //交流枪数
		public TextView z_total_num;  //直流枪数
		public TextView price;  		//价格
		public TextView address;  		//地址
		public TextView open_time; 		//时间
		public TextView distance; 		//距离
		public ImageView img; 			//图片
		public ImageView check_price; 	//查看
		public LinearLayout ll_img_daka;
	}

	public interface ItemActionListener {
		void onClickOrigin(int fartherPosition,int position,View parentView,String msg);

		void onClickChild(int fartherPosition,int position,int status);
	}
	public void setOnItemButtonClickListener(
			InviteMembersSelectAdapterHandle listener) {
		mListener = listener;
	}
	
}
