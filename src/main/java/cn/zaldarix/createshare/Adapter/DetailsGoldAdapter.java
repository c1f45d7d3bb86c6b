/*
 * Renders balance-detail entries from a DetailsGoldInfo list in details_item rows: an icon picked
 * by type, a name, a detail line, an amount and an optional note. getView creates or reuses a row
 * with its ViewHolder tag and calls fillDataToView. fillDataToView sets the row's text, icon and
 * note visibility from the entry at that position.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.DetailsGoldInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

/**
 * 金额明细适配器
 */

public class DetailsGoldAdapter extends BaseAdapter {
    private Context mContext;
    // 填充数据的list
    private List<DetailsGoldInfo> listData = null;

    // 上下文
    public DetailsGoldAdapter(Context context, List<DetailsGoldInfo> listData) {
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
        // The five children are looked up once per inflated row; reuse takes the holder from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.details_item, null);
            viewHolder.gold_img = (ImageView) convertView.findViewById(R.id.gold_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.detail);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.note = (TextView) convertView.findViewById(R.id.note);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);
        return convertView;
    }

    private void fillDataToView(final int position, final ViewHolder viewHolder) {
        DetailsGoldInfo info = listData.get(position);
        // The note is shown only when it is non-empty and hidden otherwise, so a reused row does
        // not display an earlier note; getNote must not be null.
        if (!info.getNote().equals("")) {
            viewHolder.note.setVisibility(View.VISIBLE);
            viewHolder.note.setText(info.getNote());
        } else {
            viewHolder.note.setVisibility(View.GONE);
        }
        // Types 1 to 5 each pick a fixed drawable; any other value leaves the icon the recycled
        // row already had, and getType must not be null.
        if (info.getType().equals("1")) {
            viewHolder.gold_img.setImageResource(R.drawable.icon1);
        } else if (info.getType().equals("2")) {
            viewHolder.gold_img.setImageResource(R.drawable.icon2);
        } else if (info.getType().equals("3")) {
            viewHolder.gold_img.setImageResource(R.drawable.icon3);
        } else if (info.getType().equals("4")) {
            viewHolder.gold_img.setImageResource(R.drawable.icon4);
        } else if (info.getType().equals("5")) {
            viewHolder.gold_img.setImageResource(R.drawable.cash_packs);
        }
        // These three texts are overwritten on every bind, so they always match the entry at this
        // position.
        viewHolder.name.setText(info.getName());
        viewHolder.detail.setText(info.getDetail());
        viewHolder.money.setText(info.getMoney());
    }

    /**
     * One row's views, kept as the row's tag so reuse avoids repeated lookups.
     */
    private class ViewHolder {
        //名字
        public TextView name;
        //详情
        public TextView detail;
        //金额
        public TextView money;
        //备注
        public TextView note;
        //图片
        public ImageView gold_img;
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
     * Stores a single handle, replacing any earlier one.
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        mListener = listener;
    }
}
