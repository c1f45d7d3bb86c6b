/*
 * List adapter for picking orders. Each row shows an EventInfo's order number, its time of use and
 * a check icon that follows the item's selected flag. getView and updateItem both draw through
 * fillDataToView. A caller can change an item's flag and call updateItem to redraw that one row in
 * the ListView given to the constructor, without refreshing the whole list.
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

import cn.zaldarix.createshare.Model.EventInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

/**
 * 选择订单
 *
 */
public class CarRentalAdapter extends BaseAdapter {
	private List<EventInfo> listData = null;//数据源
	private Context mContext;
	/**
	 * The list that shows these rows; updateItem uses it to find the on-screen child for a
	 * position.
	 */
	private ListView mListView;
	private InviteMembersSelectAdapterHandle mListener;



	public interface InviteMembersSelectAdapterHandle {
		void btnClick(int position, View v);
	}

	/**
	 * 加载initV7
	 * @param Context
	 * 数据源
	 */
	public CarRentalAdapter(Context Context, ListView listView, List<EventInfo> listData) {
		this.mContext = Context;
		this.listData = listData;
		this.mListView = listView;
	}

    /**
     * Turns an adapter position into a child index by subtracting the first visible position. For
     * example, with rows 3 to 8 on screen, position 5 is child 2. The holder comes from the
     * child's tag, which getView sets on every row it inflates.
     */
    public void updateItem(final int position) {
        int visibleFirstPosi = mListView.getFirstVisiblePosition();
        int visibleLastPosi = mListView.getLastVisiblePosition();
        if( position<visibleFirstPosi && position>visibleLastPosi ){
            return;
        }
        // 不可见的位置 getChildAt 返回 null，不更新；滚动后会由 getView 更新
        View view = mListView.getChildAt(position - visibleFirstPosi);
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
		// Returns the EventInfo itself, so a caller can change its selected flag and then call
		// updateItem for that position.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets a fresh holder for its icon and two texts; a recycled row gives its
		// holder back through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_item, null);
			holder.select_order = (ImageView) convertView.findViewById(R.id.select_order);
			holder.car_order = (TextView)convertView.findViewById(R.id.car_order);
			holder.with_car_time = (TextView)convertView.findViewById(R.id.with_car_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fillDataToView(position, holder);
		return convertView;
	}




	/**
	 * 加载v7
	 * @param position
	 * @param holder
	 */
	private void fillDataToView(final int position, ViewHolder holder) {

		// Reads the item at this position directly; a position outside the list throws
		// IndexOutOfBoundsException.
		EventInfo mEventInfo = listData.get(position);
		holder.car_order.setText("订单编号 :" + mEventInfo.getOrder_id());
		holder.with_car_time.setText("用车时间 : " + mEventInfo.getCreated());
		// Both branches set the icon, so a recycled row never keeps the check mark of the item it
		// showed before.
		if (mEventInfo.isSelected()) {
			holder.select_order.setImageResource(R.drawable.choice_g);
		} else {
			holder.select_order.setImageResource(R.drawable.choice_m1);
		}


	}



	private class ViewHolder {
		public ImageView select_order;
		public TextView car_order;
		public TextView with_car_time;
	}

	public void setOnItemButtonClickListener(
			InviteMembersSelectAdapterHandle listener) {
		mListener = listener;
	}
	
}
