/*
 * Shows the goods of an order under confirmation, from a ConfirmInfo list, in confirm rows with an
 * image, name, quantity and price. getView remembers the ListView that hosts the rows. updateItem
 * uses it to rebind a single visible row in place through fillDataToView instead of refreshing the
 * whole list. A row scrolled out of view is skipped and picks up the current data the next time
 * getView binds it.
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

import cn.zaldarix.createshare.Model.ConfirmInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 确认订单商品适配器
 */

public class ConfirmAdapter extends BaseAdapter {
    private Context mContext;
    // 填充数据的list
    private List<ConfirmInfo> listData = null;
    /**
     * Set by getView from its parent; it stays null until the first row is requested, and
     * updateItem does nothing while it is null.
     */
    private ListView mListView;
    // 上下文
    public ConfirmAdapter(Context context, List<ConfirmInfo> listData) {
        this.mContext = context;
        this.listData = listData;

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
        ViewHolder viewHolder;
        // Capturing the parent here lets updateItem find row views later; a parent of another type
        // leaves the field unchanged.
        if (parent instanceof ListView) {
            mListView = (ListView) parent;
        }
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.confirm, null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.collect_goods_name = (TextView) convertView.findViewById(R.id.collect_goods_name);
            viewHolder.tel = (TextView) convertView.findViewById(R.id.tel);
            viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            viewHolder.goods_money = (TextView) convertView.findViewById(R.id.goods_money);
            viewHolder.detailed_address = (TextView) convertView.findViewById(R.id.detailed_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);
        return convertView;
    }

    private void fillDataToView(final int position, final ViewHolder viewHolder) {
        ConfirmInfo info = listData.get(position);
       // The top image shows while the picture loads, and dontAnimate skips Glide's transition
       // when the picture arrives.
       Glide.with(mContext).load(info.getOriginal_img()).placeholder(R.mipmap.top).dontAnimate().into(viewHolder.img);
        viewHolder.goods_name.setText(info.getGoods_name());
        // Quantity and price get fixed prefixes: a goods_num of 3 shows 数量x3 and a goods_price of
        // 12.50 shows ¥12.50.
        viewHolder.goods_num.setText("数量x"+info.getGoods_num());
        viewHolder.goods_money.setText("¥"+info.getGoods_price());

    }


    /**
     * Rebinds one row from the current list data, so call it after changing listData.get(index);
     * it can work only once getView has run for this list.
     */
    public void updateItem(int index) {

        if (mListView == null) {
            return;
        }
        //得到第一个可显示控件的位置，
        int visiblePosition = mListView.getFirstVisiblePosition();
        //只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
        if (index < visiblePosition || index > mListView.getLastVisiblePosition()) {
            // Index is an adapter position: with rows 5 to 9 visible, an index of 3 or 12 returns
            // here.
            return;
        }

        //getChildAt的下标从第一个可见item算起，所以需要减去可见的第一个位置
        //得到要更新的item的view
        View new_view = mListView.getChildAt(index - visiblePosition);
        // In the same example, index 7 maps to child 7 - 5 = 2, whose tag is the holder set in
        // getView.
        if (new_view != null) {
            ViewHolder holder = (ViewHolder) new_view.getTag();

            fillDataToView(index, holder);
        }
    }


    private class ViewHolder {
        //商品图片
        public ImageView img;
        //名字
        public TextView collect_goods_name;
        //联系方式
        public TextView tel;
        //商品名
        public TextView goods_name;
        //数量
        public TextView goods_num;
        //金额
        public TextView goods_money;
        //详细地址
        public TextView detailed_address;
        public TextView order;

        public TextView goodsPay;
        public TextView freight;
        public TextView seller_message;
    }

    /**
     * 修改数据时的回调
     */
    public interface ItemActionListener {
        /**
         * 点击item
         */
        void onClickOrigin(int groupPosition, int position, View view, String url);

        void onClickChild(final int groupPosition, final int position, int actionType);
    }

    private InviteMembersSelectAdapterHandle mListener;

    /**
     * item里按钮点击事件回调
     */
    public interface InviteMembersSelectAdapterHandle {
        public void btnClick(int position, View view);
    }

    /**
     * Only one handle is kept; a later call replaces it.
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        mListener = listener;
    }
}
