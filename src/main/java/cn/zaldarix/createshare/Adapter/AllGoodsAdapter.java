/*
 * Renders a list of orders (MyEventInfo), each row showing its goods, item count, total, order
 * number and a status-dependent pair of action buttons. getView rebuilds the row's container of
 * goods views on every bind, then fillDataToView sets the summary texts and click handlers.
 * Tapping the row opens Sctivity for that order, while the pay and cancel buttons both report
 * through the listener set with setOnItemButtonClickListener, which tells them apart by the view
 * it is given. mContext must be an Activity, because image loading and starting Sctivity both cast
 * it.
 */
package cn.zaldarix.createshare.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Activity.Sctivity;
import cn.zaldarix.createshare.Model.MyEventInfo;
import cn.zaldarix.createshare.Model.good_info;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;
import cn.zaldarix.createshare.ntool.Global;

import java.util.ArrayList;
import java.util.List;

public class AllGoodsAdapter extends BaseAdapter {
    private List<MyEventInfo> listData = null;
    private Context mContext;

    private InviteMembersSelectAdapterHandle mListener;
    private AllGoodsItemAdapter allGoodsItemAdapter;

    public AllGoodsAdapter(Context mContext, List<MyEventInfo> uData) {
        super();
        this.mContext = mContext;
        this.listData = uData;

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
        // Read before the holder branch so the goods loop below can use the order's goods list.
        final MyEventInfo data=listData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_shop, null);
            holder.block = (LinearLayout) convertView.findViewById(R.id.block);
            holder.activity_btn = (LinearLayout) convertView.findViewById(R.id.activity_btn);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);

            holder.goodsNum = (TextView) convertView.findViewById(R.id.goodsNum);
            holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            holder.shopping_type = (TextView) convertView.findViewById(R.id.shopping_type);

            holder.order_num = (TextView) convertView.findViewById(R.id.order_num);
            holder.cts_list_place = (AutoHeightListView) convertView.findViewById(R.id.cts_list_place);

            holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.go_to_pay = (TextView) convertView.findViewById(R.id.go_to_pay);
            holder.cancel = (TextView) convertView.findViewById(R.id.cancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the goods views of the order it showed before, so they are
        // removed first; otherwise goods would pile up with each scroll.
        holder.container.removeAllViews();
        ArrayList<good_info> good_infoList=data.getOrder_goods();
        // Each good gets its own newly inflated goodsitem view, so an order with 3 goods adds 3
        // children on every bind. The GoodHolder only groups the lookups and is not kept
        // afterwards.
        for (int i=0;i<good_infoList.size();i++){
            final good_info good_info=good_infoList.get(i);
            final GoodHolder goodHolder=new GoodHolder();
            View v = LayoutInflater.from(mContext).inflate(R.layout.goodsitem, null);
            goodHolder.original_img=(ImageView)v.findViewById(R.id.original_img);
            goodHolder.name=(TextView)v.findViewById(R.id.name);
            goodHolder.pay_money=(TextView)v.findViewById(R.id.pay_money);
            goodHolder.goodsNum=(TextView)v.findViewById(R.id.goodsNum);
            // The cast means this adapter must be created with an Activity as its context.
            Global.setImageViewImg2(((Activity)mContext),goodHolder.original_img,good_info.getOriginal_img());
            goodHolder.name.setText(good_info.getName());
            // Price and count get prefixes, so a price of 12.5 and a count of 2 show as ¥12.5 and
            // x2.
            goodHolder.pay_money.setText("¥"+ good_info.getGoods_price());
            goodHolder.goodsNum.setText("x"+good_info.getGoods_num());
            holder.container.addView(v);
        }

        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder holder) {
        final MyEventInfo data=listData.get(position);
        // The row tap sends data.getId() as the order_id extra, which is a different getter from
        // the order number shown through getOrder_id.
        holder.block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext,Sctivity.class);
                intent.putExtra("order_id",data.getId());
                ((Activity)mContext).startActivity(intent);

            }
        });
        // Both buttons send the same position, and their labels change with the status, so the
        // listener must use v to tell pay or confirm-receipt apart from cancel or delete.
        holder.go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.btnClick(position, v);
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.btnClick(position, v);
            }
        });
        // For example, order_goods_num 3, money 58 and send_money 8 give 共3件商品 and 合计:¥58(含运费¥8);
        // the total is shown as received, and freight is not added here.
        holder.goods_num.setText("共"+data.getOrder_goods_num()+"件商品");
        holder.goods_price.setText("合计:¥"+data.getMoney()+"(含运费¥"+data.getSend_money()+")");
        holder.order_num.setText("订单编号:"+data.getOrder_id());
        // Status codes choose the label and the buttons: 0 or 4 unpaid with pay and cancel, 1
        // awaiting shipment with cancel only, 2 cancelled with delete, 3 shipped with confirm
        // only, 501 or 502 completed with delete. getStatus must not be null, and any other code
        // leaves the texts and visibility as the row last had them.
        if (data.getStatus().equals("0")||data.getStatus().equals("4")) {
            holder.shopping_type.setText("未支付");
            holder.cancel.setText("取消订单");
            holder.go_to_pay.setText("去支付");
            holder.go_to_pay.setVisibility(View.VISIBLE);
            holder.cancel.setVisibility(View.VISIBLE);
        }else if (data.getStatus().equals("1")){
            holder.shopping_type.setText("待发货");
            holder.cancel.setText("取消订单");
            holder.go_to_pay.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.VISIBLE);
        }else if (data.getStatus().equals("2")){
            holder.shopping_type.setText("已取消");
            holder.cancel.setText("删除订单");
            holder.go_to_pay.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.VISIBLE);
        }else if (data.getStatus().equals("3")){
            holder.shopping_type.setText("已发货");
            holder.go_to_pay.setText("确认收货");
            holder.go_to_pay.setVisibility(View.VISIBLE);
            // cancel keeps whatever text an earlier bind gave it, but it is hidden, so only the
            // confirm button shows.
            holder.cancel.setVisibility(View.GONE);
        }else if (data.getStatus().equals("501")||data.getStatus().equals("502")){
            holder.shopping_type.setText("交易成功");
            holder.cancel.setText("删除订单");
            holder.go_to_pay.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.VISIBLE);
        }
    }



    private class ViewHolder {
        public LinearLayout block;
        public LinearLayout activity_btn;
        public TextView goodsNum;
        public TextView goods_num;
        public TextView shopping_type;
        public LinearLayout container;
        public TextView order_num;
        public AutoHeightListView cts_list_place;
        public  ImageView original_img;
        public TextView goods_price;
        public TextView go_to_pay;
        public TextView name;
        public TextView pay_money;
        public TextView cancel;

    }

    /**
     * Per-good view references used only inside the getView loop; a new one is made for each good.
     */
    private class GoodHolder {
        public  ImageView original_img;
        public TextView name;
        public TextView pay_money;
        public TextView cancel;
        public TextView goodsNum;
        public TextView goods_num;

    }

    /**
     * Receives pay and cancel taps together with the order's position.
     */
    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View v);
    }

    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {

        mListener = listener;
    }
}
