/*
 * Supplies ten rows built from the end layout, whatever the size of the EndFragInfo list it is
 * given. getView inflates a row only when there is no recycled one and tags it with a ViewHolder
 * so reuse takes the same path as a new row. Each row shows the layout as inflated.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.EndFragInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class ConductAdapter extends BaseAdapter {
    private Context mContext;
    // 填充数据的list
    private List<EndFragInfo> listData = null;

    // 上下文
    public ConductAdapter(Context context, List<EndFragInfo> listData) {
        this.mContext = context;
        // Kept by reference; only getItem reads it.
        this.listData = listData;

    }

    // 固定显示10条
    @Override
    public int getCount() {
        // The count is independent of listData, so ten rows are requested even when the list is
        // shorter or longer.
        return 10;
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.end, null);


            // Storing the holder as the tag lets a recycled row recover it in the else branch
            // instead of inflating again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);
        return convertView;
    }

    private void fillDataToView(final int position, final ViewHolder viewHolder) {
    }

    private class ViewHolder {
        public LinearLayout block;
        public ImageView imageView;
        public TextView time;
        public TextView description;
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
}
