/*
 * RecyclerView adapter for time-of-day price rows, where the constructor runs analysis() once
 * before any binding. That pass ranks each row's electricity price against the others and flags
 * the row whose time range holds the current clock minute, writing the level and is_now fields of
 * the caller's PriceDetailsInfo objects in place. onBindViewHolder only reads those fields, so the
 * marks stay as computed at construction even if the clock moves on. All times are compared as
 * minutes since midnight.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.PriceDetailsInfo;
import cn.zaldarix.createshare.R;

import java.util.ArrayList;
import java.util.Calendar;

public class PriceDetailsAdapter extends RecyclerView.Adapter {


    private ArrayList<PriceDetailsInfo> list;
    private View itemView;
    private Context context;

    public PriceDetailsAdapter(Context context, ArrayList<PriceDetailsInfo> list) {

        this.list = list;
        this.context = context;
        // Must run here, before the first bind, because onBindViewHolder reads level and is_now,
        // which only analysis() sets.
        analysis();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_tariff_details, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder hold = (ViewHolder) holder;
        hold.tvTime.setText((list.get(position).getTime() + ""));
        hold.tvPrice.setText(list.get(position).getPrice() + "元");
        hold.tvPrice1.setText(list.get(position).getElectricity_price() + "元");
        hold.server_money.setText(list.get(position).getServer_price() + "元");
        // Level 1 is the cheapest price and gets the orange oval, 3 the dearest with the red oval,
        // and 2 the rest with the green oval; any other value hides the label.
        switch (list.get(position).level) {
            case 1:
                hold.tvLevel.setText("谷");
                hold.tvLevel.setBackgroundResource(R.drawable.back_orange_oval);
                break;
            case 2:
                hold.tvLevel.setText("平");
                hold.tvLevel.setBackgroundResource(R.drawable.back_green_oval);
                break;
            case 3:
                hold.tvLevel.setText("峰");
                hold.tvLevel.setBackgroundResource(R.drawable.back_red_oval);
                break;
            default:
                hold.tvLevel.setVisibility(View.GONE);

        }

        if (list.get(position).is_now) {
            hold.tvIsNow.setVisibility(View.VISIBLE);
        } else {
            hold.tvIsNow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first pass finds the numeric minimum and maximum and keeps their original strings; the
     * second pass matches each row's string against those with equals. Example: "0.3", "0.6",
     * "1.2" give levels 1, 2, 3.
     */
    private void analysis() {
        // With fewer than two rows nothing is ranked and no row is flagged as now.
        if (list.size() < 2) return;
        String max_price = "0", min_price = "0";
        float max = 0, min = 0;
        for (int i1 = 0; i1 < list.size(); i1++) {
            PriceDetailsInfo bean = list.get(i1);
            float tmp = toFloat(bean.getElectricity_price());
            // The first row seeds both extremes, so negative or zero prices are handled without a
            // sentinel.
            if (i1 == 0) {
                max_price = bean.getElectricity_price();
                min_price = bean.getElectricity_price();
                max = tmp;
                min = tmp;
            }
            if (tmp > max) {
                max = tmp;
                max_price = bean.getElectricity_price();
            }
            if (tmp < min) {
                min = tmp;
                min_price = bean.getElectricity_price();
            }
        }

        for (int i = 0; i < list.size(); i++) {
            PriceDetailsInfo bean = list.get(i);
            // The minimum is tested first, so when every price is equal every row gets level 1.
            if (bean.getElectricity_price().equals(min_price)) {
                bean.level = 1;
            } else if (bean.getElectricity_price().equals(max_price)) {
                bean.level = 3;
            } else {
                bean.level = 2;
            }
            // is_now is only ever set to true here, never cleared.
            if (isNow(bean.getTime())) {
                bean.is_now = true;
            }
        }

    }

    /**
     * Example: "08:00-12:00" gives start 480 and end 720, and at 09:30 cur is 570, so the result
     * is true. The range is half-open. A range that crosses midnight has start above end and never
     * matches.
     */
    private boolean isNow(String time) {
        String[] tmps = time.split("-");
        if (tmps.length != 2) return false;
        int start, end;
        try {
            start = str2mun(tmps[0]);
            end = str2mun(tmps[1]);
        } catch (Exception e) {
            return false;
        }
        long cur = currentTime();
        return start <= cur && cur < end;
    }

    /**
     * An unparseable price counts as 0 and can therefore become the minimum.
     */
    private float toFloat(String string) {
        try {
            return Float.parseFloat(string);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Minutes since midnight in the device's default time zone, from 0 to 1439.
     */
    private static int currentTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return hour * 60 + minute;
    }

    /**
     * Converts "H:MM" to minutes, so "7:05" gives 425. A missing colon or a non-number gives 0,
     * because the index and parse exceptions are caught.
     */
    private static int str2mun(String time) {// 负责string分时到int分
        String[] tmps = time.split(":");
        try {
            int h = Integer.parseInt(tmps[0]) * 60;
            int m = Integer.parseInt(tmps[1]);
            return h + m;
        } catch (Exception e) {
            return 0;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvPrice, tvPrice1, server_money, tvLevel, tvIsNow;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvPrice1 = (TextView) itemView.findViewById(R.id.tvPrice1);
            server_money = (TextView) itemView.findViewById(R.id.server_money);
            tvLevel = (TextView) itemView.findViewById(R.id.tvLevel);
            tvIsNow = (TextView) itemView.findViewById(R.id.tvIsNow);
        }

    }

}
