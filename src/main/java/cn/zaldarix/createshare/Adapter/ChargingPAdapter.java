/*
 * Binds a list of DetailsInfo records to rows of the charging_list layout, one row per record.
 * getView inflates a row only when no recycled view is offered, caches its child views in a
 * ViewHolder stored as the view's tag, and hands the holder to fillDataToView. fillDataToView sets
 * the pile text, the gun type icon, one of four status labels and the priority marker. A click on
 * the advance block is forwarded with the row position to the handle given through
 * setOnItemButtonClickListener, so that handle must be set before the first click.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.DetailsInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

/**
 * 充电枪列表适配器
 */

public class ChargingPAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context mContext;
    // 填充数据的list
    private List<DetailsInfo> listData = null;

    // 上下文
    public ChargingPAdapter(Context context, List<DetailsInfo> listData) {
        this.mContext = context;
        // The list is kept by reference, not copied, so entries the caller changes show after
        // notifyDataSetChanged; it must not be null.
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
        // The position doubles as the row id, so ids follow the list order rather than the
        // records.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated, its children are
        // looked up once, and the holder is stored as the tag so later reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.charging_list, null);
            viewHolder.pile_id = (TextView) convertView.findViewById(R.id.pile_id);
            viewHolder.advance = (LinearLayout) convertView.findViewById(R.id.advance);
            viewHolder.block = (LinearLayout) convertView.findViewById(R.id.block);
            viewHolder.advance_visble = (RelativeLayout) convertView.findViewById(R.id.advance_visble);
            viewHolder.txt_ac = (TextView) convertView.findViewById(R.id.txt_ac);
            viewHolder.gun_type = (ImageView) convertView.findViewById(R.id.gun_type);
            viewHolder.calculations = (TextView) convertView.findViewById(R.id.calculations);
            viewHolder.calculations2 = (TextView) convertView.findViewById(R.id.calculations2);
            viewHolder.calculations3 = (TextView) convertView.findViewById(R.id.calculations3);
            viewHolder.calculations4 = (TextView) convertView.findViewById(R.id.calculations4);
            viewHolder.calculation = (TextView) convertView.findViewById(R.id.calculation);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set when it was inflated, still showing the data
            // of whatever position it last held until fillDataToView overwrites it.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);
        return convertView;
    }

    private void fillDataToView(final int position, final ViewHolder viewHolder) {
        DetailsInfo info = listData.get(position);

        viewHolder.pile_id.setText("充电枪:"+info.getPile_id());
        viewHolder.txt_ac.setText(info.getTxt_ac());
        // Four status TextViews share one slot, and each branch shows one and hides the other
        // three, which matters because the row may be recycled from another state. Codes 0 and 5
        // use calculations, 1 and 2 use calculations2 with the same text, 3 and 6 use
        // calculations3, and 4 uses calculations4. A code outside 0 to 6 changes none of them, so
        // a reused row keeps its previous label; getGun_state must not be null.
        if (info.getGun_state().equals("0")){
            viewHolder.calculations.setText("空闲");
            viewHolder.calculations.setVisibility(View.VISIBLE);
            viewHolder.calculations2.setVisibility(View.GONE);
            viewHolder.calculations3.setVisibility(View.GONE);
            viewHolder.calculations4.setVisibility(View.GONE);
        }else if (info.getGun_state().equals("1")){
            viewHolder.calculations2.setText("使用中");
            viewHolder.calculations.setVisibility(View.GONE);
            viewHolder.calculations2.setVisibility(View.VISIBLE);
            viewHolder.calculations3.setVisibility(View.GONE);
            viewHolder.calculations4.setVisibility(View.GONE);
        }else if (info.getGun_state().equals("2")){
            viewHolder.calculations.setVisibility(View.GONE);
            viewHolder.calculations2.setVisibility(View.VISIBLE);
            viewHolder.calculations3.setVisibility(View.GONE);
            viewHolder.calculations4.setVisibility(View.GONE);
            viewHolder.calculations2.setText("使用中");
        }else if (info.getGun_state().equals("3")){
            viewHolder.calculations.setVisibility(View.GONE);
            viewHolder.calculations2.setVisibility(View.GONE);
            viewHolder.calculations3.setVisibility(View.VISIBLE);
            viewHolder.calculations4.setVisibility(View.GONE);
            viewHolder.calculations3.setText("充电结束");
        }else if (info.getGun_state().equals("4")){
            viewHolder.calculations4.setText("启动失败");
            viewHolder.calculations.setVisibility(View.GONE);
            viewHolder.calculations2.setVisibility(View.GONE);
            viewHolder.calculations3.setVisibility(View.GONE);
            viewHolder.calculations4.setVisibility(View.VISIBLE);
        }else if (info.getGun_state().equals("5")){
            viewHolder.calculations.setText("预约中");
            viewHolder.calculations.setVisibility(View.VISIBLE);
            viewHolder.calculations2.setVisibility(View.GONE);
            viewHolder.calculations3.setVisibility(View.GONE);
            viewHolder.calculations4.setVisibility(View.GONE);
        }else if (info.getGun_state().equals("6")){
            viewHolder.calculations3.setText("系统故障");
            viewHolder.calculations.setVisibility(View.GONE);
            viewHolder.calculations2.setVisibility(View.GONE);
            viewHolder.calculations3.setVisibility(View.VISIBLE);
            viewHolder.calculations4.setVisibility(View.GONE);
        }
        // Only type 1 and 2 set an icon; any other value leaves whatever image the recycled row
        // had.
        if (info.getGun_type().equals("1")){
            viewHolder.gun_type.setImageResource(R.mipmap.zhi_m);
        }else if (info.getGun_type().equals("2")){
            viewHolder.gun_type.setImageResource(R.mipmap.jiao_m);
        }

        // A new listener is set on each bind, replacing the one from the row's previous position,
        // so the captured position is the one currently shown. mListener is read when the click
        // happens, not when the row is bound.
        viewHolder.advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mListener.btnClick(position, v);
            }
        });
        // 按是否VIP显示可优先桩
        if (info.getIs_Vip().equals("0")){
            // Is_Vip of 0 hides and 1 shows the marker; other values keep the reused row's state,
            // and a null value throws.
            viewHolder.advance_visble.setVisibility(View.GONE);
        }else if (info.getIs_Vip().equals("1")){
            viewHolder.advance_visble.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds one row's child views so a recycled row is refilled without searching its view tree
     * again.
     */
    private class ViewHolder {
        //充电枪类型
        public ImageView gun_type;
        //充电枪id
        public TextView pile_id;
        //可优先桩
        public RelativeLayout advance_visble;
        //块
        public LinearLayout block;
        //块
        public LinearLayout advance;
        //交流或者直流
        public TextView txt_ac;
        //充电状态（空闲、预约中）
        public TextView calculations;
        //充电状态（使用中）
        public TextView calculations2;
        //充电状态（充电结束、系统故障）
        public TextView calculations3;
        //充电状态（启动失败）
        public TextView calculations4;
        //备用文字TextView
        public TextView calculation;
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
        /**
         * Receives the row position and the advance view that was clicked.
         */
        public void btnClick(int position, View view);
    }

    /**
     * Replaces any earlier handle; the adapter keeps only one.
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        mListener = listener;
    }
}
