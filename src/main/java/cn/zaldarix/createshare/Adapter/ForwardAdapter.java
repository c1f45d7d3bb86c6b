/*
 * Shows ForwardtInfo entries as rows of the forward_list layout, with one ViewHolder per inflated
 * row kept in the view's tag. getView records the hosting ListView each time it draws. updateItem
 * uses that reference to redraw one visible row through the same fillDataToView path, without
 * refreshing the whole list. onDateChange swaps in a new list and asks the widget to redraw
 * everything.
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

import cn.zaldarix.createshare.Model.ForwardtInfo;
import cn.zaldarix.createshare.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class ForwardAdapter extends BaseAdapter {

    private Context mContext;

    private List<ForwardtInfo> listData = null;

    private InviteMembersSelectAdapterHandle mListener;
    private ListView mListView;

    public ForwardAdapter(Context ctx, List<ForwardtInfo> data) {
        mContext = ctx;
        listData = data;
    }


    /**
     * The given list replaces the old one by reference; notifyDataSetChanged makes the widget
     * query getCount and getView again.
     */
    public void onDateChange(List<ForwardtInfo> Listdata) {
        this.listData = Listdata;
        notifyDataSetChanged();
    }

    /**
     * Redraws one row in place, but only if it is currently on screen. The mListView field is
     * taken from the parent in getView, so nothing is redrawn before the first row is drawn.
     */
    public void updateItem(int itemIndex){
        if (mListView == null) {
            return;
        }
        int firstItem = mListView.getFirstVisiblePosition();
        int lastItem = mListView.getLastVisiblePosition();
        if(itemIndex < firstItem || itemIndex > lastItem){
            return ;
        }
        // Children are indexed from the first visible row, e.g. with rows 10 to 15 on screen, item
        // 12 is child 2.
        View convertView = mListView.getChildAt(itemIndex - firstItem);
        if(null != convertView) {
            ViewHolder vh = (ViewHolder) convertView.getTag();
            fillDataToView(itemIndex, vh);
        }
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
        // Captured on every call so that updateItem can later locate on-screen rows; an adapter
        // used outside a ListView never sets it.
        if (parent instanceof ListView) {
            mListView = (ListView) parent;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.forward_list, null);

            holder.created = (TextView) convertView
                    .findViewById(R.id.created);
            holder.balance = (TextView) convertView.findViewById(R.id.balance);
            holder.towards = (TextView) convertView.findViewById(R.id.towards);
            holder.day_num = (TextView) convertView.findViewById(R.id.day_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(int position, ViewHolder holder) {
        ForwardtInfo data = listData.get(position);

        holder.towards.setText(data.getTowards());

        // Only type "1" rows show the countdown line; Integer.valueOf throws NumberFormatException
        // if the time string is not a whole number.
        if(data.getType().equals("1")){
            holder.day_num.setVisibility(View.VISIBLE);
            // A positive time such as "3" shows red text counting three days, and 0 or any
            // negative other than -1 shows grey 已生效; -1 leaves the line visible with the text and
            // colour it already had.
            if(Integer.valueOf(data.getTime())>0){
                holder.day_num.setTextColor(Color.parseColor("#FF0052"));
                holder.day_num.setText("释放包距离生效还有"+data.getTime()+"天");
            }else if(Integer.valueOf(data.getTime()) != -1) {
                holder.day_num.setTextColor(Color.parseColor("#cccccc"));
                holder.day_num.setText("已生效");
            }
        }else{
            holder.day_num.setVisibility(View.GONE);
        }
        holder.created.setText(data.getCreated());
        holder.balance.setText(data.getMoney());
    }

    /**
     * Treats the string as seconds since the epoch, multiplies by 1000 for milliseconds, and
     * formats the result as yyyy-MM-dd in the default time zone, e.g. "86400" gives 1970-01-02
     * under UTC. Long.valueOf throws on non-numeric input.
     */
    public static String getStrTime(String timestampString) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date(Long.valueOf(timestampString)*1000L));
        return date;
    }

    /**
     * Caches the four TextViews of one inflated row for reuse when that row is recycled.
     */
    private class ViewHolder {
        public TextView created;
        public TextView balance;
        public TextView towards;
        public TextView day_num;
    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int viewId, View view);
    }

    public interface ItemActionListener {
        void onClickOrigin(int groupPosition, int viewResId, View view, String str);

        void onClickChild(int groupPosition, int viewResId, int childPosition);
    }

}
