/*
 * Short station list that shows at most six ChargeInfo entries. Each entry has a name, a distance
 * and a location icon that switches to a badge version for stations in the service-fee activity.
 * Like the full station adapter, it records the hosting ListView in getView so that updateItem can
 * redraw one visible row through fillDataToView.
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

import cn.zaldarix.createshare.Model.ChargeInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

/**
 * 充电列表
 *
 */
public class ChargePageAdapter2 extends BaseAdapter {

	private List<ChargeInfo> listData = null;//数据源
	private Context mContext;
	private ListView mListView;
	private InviteMembersSelectAdapterHandle mListener;



	public interface InviteMembersSelectAdapterHandle {
		void btnClick(int position, View v);
	}

	/**
	 * 加载initV0
	 * @param Context
	 */
	public ChargePageAdapter2(Context Context, List<ChargeInfo> listData) {
		this.mContext = Context;
		this.listData = listData;
	}


    public void updateItem(final int position) {
        // Nothing can be redrawn until getView has recorded a ListView.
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
        // The child index is the position minus the first visible position; for example, position
        // 3 with the first visible at 1 is child 2.
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            fillDataToView(position, holder);
        }
    }

	/**
	 * 限制显示6个数据
	 */
	@Override
	public int getCount() {
		// For example, 10 stations give 6 rows, 4 give 4 and an empty list gives 0, so getView is
		// never asked for a position past the sixth.
		if(listData.size()>0){
			return listData.size()<6?listData.size(): 6;
		}
		return 0;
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
		// Records the hosting list each time, so updateItem uses the list that last drew a row.
		if (parent instanceof ListView) {
			mListView = (ListView) parent;
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.charge_list3, null);
			// Only name, distance and img are looked up for this layout. The other holder fields
			// stay null, so fillDataToView must not use them.
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.distance = (TextView)convertView.findViewById(R.id.distance);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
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
		holder.distance.setText(mChargeInfo.getDistance());
		// Only the exact value "0" shows the plain icon; any other value, such as "1", shows the
		// badge icon. The flag must be non-null.
		if(mChargeInfo.getIs_join_activity_reduce_service_money().equals("0")){
			holder.img.setImageResource(R.drawable.position_m11);
		}else{
			holder.img.setImageResource(R.drawable.position_m11_daka);
		}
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
