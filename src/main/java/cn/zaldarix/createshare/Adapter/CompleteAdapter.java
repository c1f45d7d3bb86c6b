/*
 * Lists finished orders from a MyEventInfo list in all_shop rows, showing each entry's name and
 * price next to a cancel control. getView builds or reuses a row together with its cached
 * ViewHolder, and fillDataToView binds the text. fillDataToView also routes a cancel click, with
 * the row position, to the handle set by setOnItemButtonClickListener. A static helper converts dp
 * to pixels by the display density.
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

/**
 * 已完成列表适配器
 */

public class CompleteAdapter extends BaseAdapter {
    private Context mContext;
    // 填充数据的list
    private List<MyEventInfo> listData = null;

    // 上下文
    public CompleteAdapter(Context context, List<MyEventInfo> listData) {
        this.mContext = context;
        // Kept by reference and read on every count and bind, so it must not be null.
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
        // The six children are found once per inflated row and stored with it as the tag, so a
        // recycled row goes straight to the else branch.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_shop, null);
            viewHolder.original_img = (ImageView) convertView.findViewById(R.id.original_img);
            viewHolder.cancel = (TextView) convertView.findViewById(R.id.cancel);
            viewHolder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
            viewHolder.pay_money = (TextView) convertView.findViewById(R.id.pay_money);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);
        return convertView;
    }

    private void fillDataToView(final int position, final ViewHolder viewHolder) {
        MyEventInfo info = listData.get(position);
        // The entry's goods_price is written into the pay_money view, overwriting any text from
        // the row's previous position.
        viewHolder.pay_money.setText(info.getGoods_price());
        viewHolder.name.setText(info.getName());
        // Set again on each bind so a recycled row reports its current position; the handle must
        // be set before the user taps cancel, because mListener is read at click time.
        viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mListener.btnClick(position, v);
            }
        });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before the cast: 4 dp at density 3.0 gives
        // 12.5, cast to 12.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private class ViewHolder {
        //图片商家
        public ImageView original_img;
        //取消
        public TextView cancel;
        //数量
        public TextView goods_num;
        //商品名
        public TextView name;
        //商品价格
        public TextView goods_price;
        //价格
        public TextView pay_money;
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
