/*
 * RecyclerView adapter for recharge packages. Each item shows a recharge amount and a coupon gift
 * amount. The item whose index equals pos is drawn with the highlighted background and white text.
 * The owner changes pos with setPos and must then notify the adapter so the old and new items
 * rebind with their new colors. Taps reach the listener set with setOnItemClickListener, together
 * with the position that was bound.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.CarchargePkgsInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class CarchargePkgsAdapter extends RecyclerView.Adapter{
    private List<CarchargePkgsInfo> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted package. It starts at 0, so the first package is highlighted until
     * setPos is called.
     */
    private int pos;
    private View itemView;

    public int getPos() {
        return pos;
    }

    /**
     * Only stores the index and does not redraw; the caller must notify the adapter for the change
     * to show.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public CarchargePkgsAdapter(Context context, List<CarchargePkgsInfo> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the item layout params from the
        // RecyclerView.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_carcharge_pkgs_details, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Passes the adapter's current listener to the holder; the holder keeps it only if it is
        // an OnItemClickListener.
        holder.setViewListener(onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        View itemView = holder.itemView;
        //充值金额
        int money=Double.valueOf(String.valueOf(list.get(position).getMoney().trim())).intValue();
        //赠送金额
        int mGift_money=Double.valueOf(String.valueOf(list.get(position).getGift_money().trim())).intValue();
        // Both amounts arrive as strings. They are trimmed, parsed as doubles and cut down to
        // whole numbers, so "100.9" shows as 充值100元. A blank or non-numeric string throws
        // NumberFormatException while binding.
        viewHolder.tvMoney.setText(String.format("充值%d元",money));
        viewHolder.tvGiftMoney.setText(String.format("送%d元优惠券",mGift_money));

        // Each branch sets the background and both text colors, so a recycled holder never keeps
        // the highlight of another position.
        if(pos==position){
            viewHolder.layout_item_carcharge_pkgs_details.setBackground(context.getResources().getDrawable(R.drawable.square_corners_5_3));
            viewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tvGiftMoney.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            viewHolder.layout_item_carcharge_pkgs_details.setBackground(context.getResources().getDrawable(R.drawable.square_corners_5_2));
            viewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.activity_cpkg_txt_money));
            viewHolder.tvGiftMoney.setTextColor(context.getResources().getColor(R.color.activity_cpkg_txt_gift_money));
        }
        // A click handler is attached only if a listener was registered before this item was
        // bound. Items bound earlier get no handler until they are bound again.
        if (onItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(v, position);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney,tvGiftMoney;
        LinearLayout layout_item_carcharge_pkgs_details;
        private OnItemClickListener onItemClickListener;

        ViewHolder(View itemView){
            super(itemView);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            tvGiftMoney = (TextView) itemView.findViewById(R.id.tvGiftMoney);
            layout_item_carcharge_pkgs_details = (LinearLayout) itemView.findViewById(R.id.layout_item_carcharge_pkgs_details);
        }
        /**
         * Takes any type; the instanceof check drops values that are not an OnItemClickListener,
         * null included.
         */
        public <T1> void setViewListener(T1 target) {
            if (target instanceof OnItemClickListener) {
                this.onItemClickListener = (OnItemClickListener) target;
            }
        }
    }
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
    public void setOnItemClickListener(CarchargePkgsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
