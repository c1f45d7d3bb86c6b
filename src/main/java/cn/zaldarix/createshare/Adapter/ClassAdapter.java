/*
 * Shows the name of each SearchListInfo in a goods_list row, one row per list entry. getView
 * reuses a recycled row when one is offered, keeping the looked-up name TextView in a ViewHolder
 * stored as the view's tag. fillDataToView then writes the entry's name into it.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.SearchListInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

/**
 * 分类列表适配器
 */

public class ClassAdapter extends BaseAdapter {
    private Context mContext;
    // 填充数据的list
    private List<SearchListInfo> listData = null;
    private ListView mListView;
    // 上下文
    public ClassAdapter(Context context, List<SearchListInfo> listData) {
        this.mContext = context;
        // Kept by reference; getCount and fillDataToView read it on each call, so it must not be
        // null.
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
        // The row id is simply the position.
        return position;
    }

    private int mCurrentItem;
    private boolean isClick;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The name view is inflated and looked up only for a new row; a reused row already has its
        // holder as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_list, null);
            viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);
        return convertView;
    }

    private void fillDataToView(final int position, final ViewHolder viewHolder) {
        SearchListInfo info = listData.get(position);
        // The text is rewritten on every bind, since a recycled row still shows the name from its
        // previous position.
        viewHolder.goods_name.setText(info.getName());
    }
    public void setCurrentItem(int currentItem) {
        this.mCurrentItem = currentItem;
    }
    public void setClick(boolean click) {
        isClick = click;
    }

    private class ViewHolder {
        public TextView goods_name;
       public RelativeLayout bg;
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
}
