/*
 * Renders GoodsInfo attribute choices into goods_attribute grid cells, each showing the style text
 * on a background that marks selection. The GridView is passed in at construction so that
 * updateItem can repaint a single visible cell after its selection flag changes. That repaint uses
 * the same fillDataToView as getView.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.GoodsInfo;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for attribute choices, where a selected item is drawn with a green background. The
 * data_id argument is not stored.
 */
public class GoodsAdapter extends BaseAdapter {

    private Context mContext;

    private List<GoodsInfo> listData = null;

    private InviteMembersSelectAdapterHandle mListener;
    private GridView gridView;
    private ViewHolder holder = null;


    public GoodsAdapter(Context ctx, ArrayList<GoodsInfo> data, GridView gridView, int data_id) {
        mContext = ctx;
        listData = data;
        this.gridView = gridView;
    }

    /**
     * Needs the GridView given to the constructor; e.g. with cells 4 to 11 on screen, index 6 maps
     * to child 2, and an index outside that range does nothing.
     */
    public void updateItem(int itemIndex) {
        int firstItem = gridView.getFirstVisiblePosition();
        int lastItem = gridView.getLastVisiblePosition();
        if (itemIndex < firstItem || itemIndex > lastItem) {
            return;
        }
        View convertView = gridView.getChildAt(itemIndex - firstItem);
        if (null != convertView) {
            ViewHolder vh = (ViewHolder) convertView.getTag();
            fillDataToView(itemIndex, vh);
        }
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    /**
     * Callers, such as an item-click handler, get no object here and must index the list they
     * passed in themselves.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This local holder, not the field of the same name, is what each cell is bound with.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.goods_attribute, null);

            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.tPlayout = (RelativeLayout) convertView.findViewById(R.id.t_p_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(int position, ViewHolder holder) {
        final GoodsInfo data = listData.get(position);

        holder.goods_name.setText(data.getStyle());
        // Both branches set a colour, so a recycled cell never keeps the selection state of the
        // item it showed before.
        if (data.isSelected()) {
            holder.tPlayout.setBackgroundColor(Color.parseColor("#5ae592"));
        } else {
            holder.tPlayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle mListener) {
        this.mListener = mListener;
    }

    private class ViewHolder {
        public TextView goods_name;
        public RelativeLayout tPlayout;
    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int viewId, View view);
    }
}
