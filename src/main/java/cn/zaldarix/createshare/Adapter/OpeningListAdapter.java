/*
 * Shows a list of Qualifying matches. Each row has a start time, a status word and up to two
 * teams, each with a score, a name and a round icon. getView reuses rows through a ViewHolder kept
 * in the row tag. fillDataToView maps the match's numeric type string to a status label and loads
 * team images cropped to circles with Glide. A type of "0" given to the constructor hides the time
 * block.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.Qualifying;
import cn.zaldarix.createshare.Model.TeamInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class OpeningListAdapter extends BaseAdapter {

    Context mContext;
    private InviteMembersSelectAdapterHandle mListener;

    private LayoutInflater inflater;
    private ArrayList<Qualifying> dataList;
    /**
     * equals is called on this value in fillDataToView, so it must not be null.
     */
    private String type;

    public OpeningListAdapter(Context context, ArrayList<Qualifying> dataList, String type) {
        super();
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
        this.type = type;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the match record. A caller that wants the
        // record must index dataList itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.open, null);
            holder = new ViewHolder();
            holder.start_time = (TextView) convertView.findViewById(R.id.start_time);
            holder.time_block = (RelativeLayout) convertView.findViewById(R.id.time_block);
            holder.left_score = (TextView) convertView.findViewById(R.id.left_score);
            holder.right_score = (TextView) convertView.findViewById(R.id.right_score);
            holder.cts_left_icon = (ImageView) convertView.findViewById(R.id.cts_left_icon);
            holder.cts_left_name = (TextView) convertView.findViewById(R.id.cts_left_name);
            holder.cts_right_name = (TextView) convertView.findViewById(R.id.cts_right_name);
            holder.cts_right_icon = (ImageView) convertView.findViewById(R.id.cts_right_icon);
            holder.cts_start = (TextView) convertView.findViewById(R.id.cts_start);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, holder);
        return convertView;
    }


    private class ViewHolder {
        public TextView start_time;//开始时间
        public RelativeLayout time_block;//开始时间
        public TextView score;//比分
        public TextView left_score;//左边的比分
        public TextView right_score;//右边的比分
        public ImageView cts_left_icon;//左边的输赢图标
        public TextView cts_left_name;//左边的输赢文字
        public TextView cts_start;//开始、进行中等状态
        public TextView cts_right_name;//右边的输赢文字
        public ImageView cts_right_icon;//右边的输赢图标
    }

    private void fillDataToView(int position, ViewHolder holder) {
        Qualifying qualifying = dataList.get(position);

        // type is fixed for the adapter's life, so with "0" every row drawn loses its time block.
        if (type.equals("0")) {
            holder.time_block.setVisibility(View.GONE);
        }
        holder.start_time.setText(qualifying.getStart_time());
        // The type string is parsed and used as an index into status: "0" gives 报名中, "1" 进行中, "2"
        // 已结束 and "3" 准备中. A non-numeric value throws NumberFormatException, and a number outside
        // 0 to 3 throws ArrayIndexOutOfBoundsException.
        holder.cts_start.setText(status[Integer.parseInt(qualifying.getType())]);
        ArrayList<TeamInfo> team = qualifying.getTeam();
        // The first team always fills the left side, so the team list must hold at least one entry
        // or get(0) throws.
        TeamInfo teamInfo1 = qualifying.getTeam().get(0);
        holder.left_score.setText(teamInfo1.getTeam_score());
        holder.cts_left_name.setText(teamInfo1.name);

        // CropCircleTransformation crops the loaded bitmap to a circle before it reaches the
        // ImageView.
        Glide.with(mContext)
                .load(teamInfo1.getImg())
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(holder.cts_left_icon);
        // The right side is filled only when there are exactly two teams. With any other count the
        // right-side views are cleared.
        if(team.size()==2) {
            TeamInfo teamInfo2 = qualifying.getTeam().get(1);
            holder.right_score.setText(teamInfo2.getTeam_score());
            holder.cts_right_name.setText(teamInfo2.name);

            Glide.with(mContext)
                    .load(teamInfo2.getImg())
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(holder.cts_right_icon);
        } else {
            // A recycled row may come from a match that had two teams. Glide.clear cancels any
            // pending load so an old request cannot set the icon later, and the drawable is then
            // removed.
            holder.right_score.setText("");
            holder.cts_right_name.setText("");
            Glide.clear(holder.cts_right_icon);
            holder.cts_right_icon.setImageDrawable(null);
        }

    }

    public interface InviteMembersSelectAdapterHandle {
        public void btnClick(int position, View view);
    }

    /**
     * The index order matches the numeric type values parsed in fillDataToView, from 0 to 3.
     */
    private String[] status = {"报名中", "进行中", "已结束", "准备中"};

}
