/*
 * Shows AgentInfo entries as rows of the region layout, each with a company name and a legal
 * person. getView inflates a row only when no recycled view is given, keeps the looked-up views in
 * a ViewHolder stored as the row's tag, and passes it to fillDataToView to bind the item at that
 * position. The list passed to the constructor is kept by reference and read directly by getCount
 * and getItem.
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

import cn.zaldarix.createshare.Model.AgentInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class agentAdapter extends BaseAdapter {

    // 填充数据的list
    private List<AgentInfo> listData = null;
    // 上下文
    private Context mContext;
    private InviteMembersSelectAdapterHandle mListener;


    public agentAdapter(Context mContext, List<AgentInfo> listData) {
        this.mContext = mContext;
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

    /**
     * Inflation and lookups run only for a new row, so scrolling reuses the holder cached in the
     * tag.
     */
    @Override
    public View getView(final int position, View draggableListView, ViewGroup parent) {
        ViewHolder holder = null;
        if (draggableListView == null) {
            holder = new ViewHolder();
            draggableListView = LayoutInflater.from(mContext).inflate(
                    R.layout.region, null);
            holder.block = (LinearLayout) draggableListView.findViewById(R.id.block);
            holder.address_name = (TextView) draggableListView.findViewById(R.id.address_name);
            holder.legal_person = (TextView) draggableListView.findViewById(R.id.legal_person);
            draggableListView.setTag(holder);
        } else {
            holder = (ViewHolder) draggableListView.getTag();

        }
        fillDataToView(position, holder);
        return draggableListView;
    }


    /**
     * Both texts are overwritten on every bind so a recycled row never keeps the previous agent's
     * names.
     */
    private void fillDataToView(int position, ViewHolder holder) {
        final AgentInfo item = listData.get(position);
        holder.address_name.setText(item.getCompany_name());
        holder.legal_person.setText(item.getLegal_person());

    }


    /**
     * Holds the row's child views so repeated binds avoid another findViewById search.
     */
    private class ViewHolder {
        public ImageView img;
        public TextView titel, time,address_name,legal_person;
        public LinearLayout block;
    }


    /**
     * 列表条目事件监听
     */
    public interface ItemActionListener {
        void onClickOrigin(int groupPosition, int position, View view,
                           String tag);

        void onClickChild(int groupPosition, int posiztion, int position);
    }

    /**
     * 列表Item按钮监听回调
     */
    public interface InviteMembersSelectAdapterHandle {
        public void btnClick(int position, View view);
        }

    /**
     * Item按钮点击事件监听
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        // Replaces any previously set callback with the new one.
        this.mListener = listener;
    }

}
