/*
 * Shows orders, one row per MyEventInfo, each with its order number, a selection icon and one
 * child line per good in the order. getView builds the goods lines inside the row's container and
 * then calls fillDataToView for the order number and the icon. updateItem reaches a visible row
 * through the ListView passed to the constructor and calls only fillDataToView. It therefore
 * refreshes the number and icon but leaves the goods lines as getView built them.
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

import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.Model.good_info;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;
import java.util.List;

public class ShopingOrderAdapter extends BaseAdapter {

    private List<MyEventInfo> listData = null;
    private Context mContext;
    private ListView mListView;
    private GoodsNumAdapter adapter;
    /**
     * 按钮点击监听器
     */
    private InviteMembersSelectAdapterHandle mListener;

    public ShopingOrderAdapter(Context context, ListView view, List<MyEventInfo> data) {
         mContext = context;
         listData = data;
         mListView = view;
    }

    /**
     * The child index is the adapter index minus the first visible position, so index 4 with first
     * visible 2 reads child 2. A null child means no redraw. Only the fields fillDataToView sets
     * change here; the goods lines are not rebuilt.
     */
    public void updateItem(int index) {
        // 得到第一个可显示控件的位置
        int visiblePosition = mListView.getFirstVisiblePosition();
        // 只有当要更新的view在可见位置的时候才更新，不可见时，跳过不更新
        if (index < visiblePosition && index > mListView.getLastVisiblePosition())
            return;

        // 得到要更新的item的view
        View view = mListView.getChildAt(index - visiblePosition);
        // 调用adapter更新界面
        if (view != null) {
            fillDataToView(index, (ViewHolder) view.getTag());
        }
    }


    public  int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_list, null);

            viewHolder.select_order = (ImageView) convertView.findViewById(R.id.select_order);
            viewHolder.order_id=(TextView)convertView.findViewById(R.id.order_id);
            viewHolder.goods_nama=(TextView)convertView.findViewById(R.id.goods_nama);
            viewHolder.goods_money=(TextView)convertView.findViewById(R.id.goods_money);
            viewHolder.container=(LinearLayout)convertView.findViewById(R.id.container);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Order goods are read from the item at this position each time the row is shown.
        final MyEventInfo data = listData.get(position);
        // Child good views are rebuilt on every bind, so a recycled row shows the goods of its
        // current order.
        viewHolder.container.removeAllViews();
        ArrayList<good_info> ordergoods = data.getOrder_goods();
        // One goods_item view is inflated per good, so an order with 3 goods adds 3 lines and an
        // empty goods list leaves the container empty. Each line shows only the good's name.
        for(int i=0;i<ordergoods.size();i++){
            final good_info goodsInfo = ordergoods.get(i);
            // GoodHolder only carries the name TextView while its line is filled. It is never
            // stored as a tag, so nothing reuses it later.
            GoodHolder goodshodler=new GoodHolder();
            View view_child = LayoutInflater.from(mContext).inflate(R.layout.goods_item, null);
            goodshodler.goods_nama =(TextView)view_child.findViewById(R.id.goods_nama);
            goodshodler.goods_nama.setText(goodsInfo.getName());
            viewHolder.container.addView(view_child);
        }

        fillDataToView(position, viewHolder);


        return convertView;
    }

    /**
     * Sets the order number as 订单编号 : followed by the id, so id 1001 shows 订单编号 :1001. It then
     * picks the checked or unchecked icon from isSelected. Both branches set the icon, so a
     * recycled row does not carry the last order's state.
     */
    private void fillDataToView(int position, ViewHolder viewHolder) {

        final MyEventInfo data = listData.get(position);

        viewHolder.order_id.setText("订单编号 :"+data.getOrder_id());
        //选择框状态
        if(data.isSelected()){
            viewHolder.select_order.setImageResource(R.drawable.choice_g);
         }else {
            viewHolder.select_order.setImageResource(R.drawable.choice_m1);
         }

    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View view);
    }

    private class ViewHolder {

       ImageView select_order;
       TextView order_id,goods_money,goods_nama;
       public LinearLayout  container;
    }

    private class GoodHolder{
        TextView goods_nama;
     }

    /**
     * Keeps the listener the caller passes; a later call replaces it.
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        this.mListener = listener;
    }



}
