/*
 * Shows ViolatedInfo records as list rows with order id, time, place, description and card number,
 * plus a status area driven by the record's is_deal code. Rows are inflated once and reused
 * through a ViewHolder kept in the row's tag, and fillDataToView fills the texts and picks which
 * of two status views is visible. A tap on the processed2 view is forwarded, with the row
 * position, to the listener set through setOnItemButtonClickListener. That listener is read at tap
 * time, so it only has to be set before the first tap.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.ViolatedInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class ViolatedAdapter extends BaseAdapter {

    // 填充数据的list
    private List<ViolatedInfo> listData = null;
    // 上下文
    private Context mContext;
    /**
     * Receives taps on each row's processed2 view together with that row's position.
     */
    private InviteMembersSelectAdapterHandle mListener;
    private ListView mListView;


    /**
     * Keeps the given list as the data source; getCount and getItem read it directly.
     */
    public ViolatedAdapter(Context mContext, List<ViolatedInfo> listData) {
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

    @Override
    public View getView(final int position, View draggableListView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up child views only for a new row; a recycled row brings its holder
        // through its tag.
        if (draggableListView == null) {
            holder = new ViewHolder();
            draggableListView = LayoutInflater.from(mContext).inflate(
                    R.layout.violated_list, null);
            holder.dan_num = (TextView) draggableListView.findViewById(R.id.dan_num);
            holder.card_num = (TextView) draggableListView.findViewById(R.id.card_num);
            holder.time = (TextView) draggableListView.findViewById(R.id.time);
            holder.processed = (TextView) draggableListView.findViewById(R.id.processed);
            holder.processed2 = (TextView) draggableListView.findViewById(R.id.processed2);
            holder.address = (TextView) draggableListView.findViewById(R.id.address);
            holder.the_accident = (TextView) draggableListView.findViewById(R.id.the_accident);
            holder.prompt = (TextView) draggableListView.findViewById(R.id.prompt);
            draggableListView.setTag(holder);
        } else {
            holder = (ViewHolder) draggableListView.getTag();

        }
        fillDataToView(position, holder);
        return draggableListView;
    }

    private void fillDataToView(final int position, ViewHolder holder) {
        final ViolatedInfo item = listData.get(position);
        holder.dan_num.setText("问题订单:"+item.getId());
        holder.time.setText("问题时间:"+item.getCreated());
        holder.address.setText("问题地点:"+item.getIllegal_address());
        holder.the_accident.setText("问题描述:"+item.getIllegal_event());
        holder.card_num.setText(item.getCar_card());
        // A fresh listener is attached on every bind so the captured position matches the item now
        // shown, even after the row view has been recycled.
        holder.processed2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.btnClick(position,v);
            }
        });
        // Codes "0" and "3" show the processed2 view and hide processed. Code "1" shows processed
        // labelled as waiting for review, and "2" shows it labelled as handled, both in white text
        // on a grey background. Any other code leaves the visibility from the row's previous bind.
        if (item.getIs_deal().equals("0") || item.getIs_deal().equals("3")) {
            holder.processed2.setVisibility(View.VISIBLE);
            holder.processed.setVisibility(View.GONE);
        } else if (item.getIs_deal().equals("1")) {
            holder.processed.setVisibility(View.VISIBLE);
            holder.processed.setText("等待审核");
            holder.processed.setTextColor(Color.parseColor("#ffffff"));
            holder.processed.setBackgroundColor(Color.parseColor("#cccccc"));
            holder.processed2.setVisibility(View.GONE);
        } else if (item.getIs_deal().equals("2")) {
            holder.processed.setVisibility(View.VISIBLE);
            holder.processed.setText("已处理");
            holder.processed.setTextColor(Color.parseColor("#ffffff"));
            holder.processed.setBackgroundColor(Color.parseColor("#cccccc"));
            holder.processed2.setVisibility(View.GONE);
        }
    }


    /**
     * Caches the row's child views so getView does not search the layout again on each reuse.
     */
    private class ViewHolder {
        public TextView untreated, processed, order, processed2, time, address, the_accident, prompt, card_num, dan_num;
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
        // Replaces any earlier listener; rows already on screen read the field when tapped, so
        // they need no rebind.
        this.mListener = listener;
    }

}
