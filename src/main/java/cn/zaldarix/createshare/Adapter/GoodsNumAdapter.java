/*
 * Displays MyEventInfo names in rows of the goods_item layout, with one TextView per row held in a
 * ViewHolder tag. fillDataToView writes the name, and writes an order-number line only when the
 * holder has a view for it.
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

public class GoodsNumAdapter extends BaseAdapter {

    private Context mContext;

    private List<MyEventInfo> listData = null;

    private InviteMembersSelectAdapterHandle mListener;
    /**
     * Holds the constructor's data_id; getView inflates goods_item regardless of it.
     */
    private int mLayout;


    public GoodsNumAdapter(Context ctx, List<MyEventInfo> data, int data_id) {
        mContext = ctx;
        listData = data;
        mLayout = data_id;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.goods_item, null);

            // Only the name view is looked up, so the holder's other fields stay null on every row
            // this adapter creates.
            holder.goods_nama=(TextView)convertView.findViewById(R.id.goods_nama);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position,holder);
        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder holder) {
        MyEventInfo data=listData.get(position);

        // order_id is never assigned in getView, so it is only set when a view is present.
        if (holder.order_id != null) {
            // The order id follows a fixed label, e.g. order id "1001" shows "订单编号 :1001".
            holder.order_id.setText("订单编号 :"+data.getOrder_id());
        }

        // Set on each bind so that a recycled row shows the name of its current item.
        holder.goods_nama.setText(data.getName());

    }


    /**
     * Of these fields, getView assigns only goods_nama.
     */
    private class ViewHolder {
        public TextView order_id;
        public TextView goods_nama;
        public TextView with_car_time;
        public TextView goods_money;
        public ImageView select_order;
    }
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle mListener) {
        this.mListener = mListener;
    }


    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int viewId, View view);
    }

}
