/*
 * Binds GameSwitInfo2 player statistics to rows of the game_list layout. getView inflates through
 * select_view only when no recycled view is offered and caches the seven TextViews in a ViewHolder
 * tag. fillDataToView then writes the statistics of the item at that position. The class also
 * provides static pixel and density-independent-pixel converters, and overrides
 * notifyDataSetChanged to print a timestamp after the refresh.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.GameSwitInfo2;
import cn.zaldarix.createshare.R;

import java.util.List;

public class GameAdapter2 extends BaseAdapter {

    private Context mContext;

    private List<GameSwitInfo2> listData = null;

    private ListView mListView;

    public GameAdapter2(Context ctx, List<GameSwitInfo2> listdata) {
        mContext = ctx;
        listData = listdata;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=select_view();

            holder.jpush_name=(TextView) convertView.findViewById(R.id.jpush_name);
            holder.score=(TextView) convertView.findViewById(R.id.score);
            holder.sent_empty=(TextView) convertView.findViewById(R.id.sent_empty);
            holder.rebounds=(TextView) convertView.findViewById(R.id.rebounds);
            holder.pk_assists=(TextView) convertView.findViewById(R.id.pk_assists);
            holder.foul_hit=(TextView) convertView.findViewById(R.id.foul_hit);
            holder.penalty=(TextView) convertView.findViewById(R.id.penalty);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position,holder);
        return convertView;
    }
    /**
     * Inflates with a null parent, so the layout_ attributes on the row's root are not resolved
     * against the list.
     */
    public View select_view(){
        View view=LayoutInflater.from(mContext).inflate(
                R.layout.game_list, null);
        return view;
    }

    public void fillDataToView(int position, ViewHolder holder) {
        GameSwitInfo2 data = listData.get(position);
        // The body acts only on the first pass of the loop, so the fields are written once, always
        // from the item at position, whatever the list size.
        for (int i = 0; i < listData.size(); i++) {
            if(i==0){
                holder.jpush_name.setText(data.getJpush_name());
                // The foul_hit view receives the foul count from getFoul_num.
                holder.foul_hit.setText(data.getFoul_num());
                holder.score.setText(data.getScore());
                holder.pk_assists.setText(data.getPk_assists());
                holder.sent_empty.setText(data.getSent_empty());
                holder.rebounds.setText(data.getRebounds());
                holder.penalty.setText(data.getPenalty());
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Prints the current time in milliseconds to standard output after the base class has
        // notified its observers.
        System.out.println("结束时间" + String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Divides by screen density and adds 0.5 before truncating, which rounds positive results,
     * e.g. 100px at density 3.0 gives 33.83, returned as 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Multiplies by density and adds 0.5 before truncating, e.g. 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.0, returned as 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Public because fillDataToView is public and takes it as a parameter.
     */
    public class ViewHolder {
        public TextView jpush_name;
        public TextView score;
        public TextView sent_empty;
        public TextView rebounds;
        public TextView pk_assists;
        public TextView foul_hit;
        public TextView penalty;
    }

    public interface ItemActionListener {
        void onClickOrigin(int groupPosition, int viewResId, View view, String str);

        void onClickChild(int groupPosition, int viewResId, int childPosition);
    }

}
