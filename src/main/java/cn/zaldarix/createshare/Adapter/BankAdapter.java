/*
 * Shows bank cards (BankInfo) in the my_bank_car_list layout: bank name, card type, the last four
 * digits of the account number, and a background colour chosen from the bank code. Rows are reused
 * through a ViewHolder tag, and all field writes happen in fillDataToView. No click handling is
 * wired here.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.BankInfo;
import cn.zaldarix.createshare.R;

import java.util.List;

public class BankAdapter extends BaseAdapter {

    private List<BankInfo> listData = null;
    private Context mContext;


    public BankAdapter(Context mContext, List<BankInfo> uData) {
        super();
        this.mContext = mContext;
        this.listData = uData;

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its views; a reused row reads them from
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes on the inflated top view are not applied
            // against a parent at inflate time.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_bank_car_list, null);
            holder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
            holder.bank_card = (TextView) convertView.findViewById(R.id.bank_card);
            holder.bank_num = (TextView) convertView.findViewById(R.id.bank_num);
            holder.back_c = (LinearLayout) convertView.findViewById(R.id.back_c);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fillDataToView(position, holder);
        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder holder) {
        //取得对应银行卡数据
        BankInfo info = listData.get(position);
        holder.bank_name.setText(info.getBank_name());
        holder.bank_card.setText(info.getBank_type());

        // 只显示卡号后四位
        String numrecharge = info.getAccount_no();
        // Keeps the last four characters, so 6222001234567890 becomes 7890. An account number
        // shorter than four characters makes substring throw, and a null one throws even earlier.
        String num = numrecharge.substring(numrecharge.length() - 4, numrecharge.length());
        holder.bank_num.setText(num);
        // Codes 0 and 1 share one colour, 2 and 4 another, 3 and 5 a third; any other code sets
        // nothing, so the row keeps the background it already had, whether from the layout or from
        // the row it was reused from. getBank_code must not be null.
        if (info.getBank_code().equals("0")){
            holder.back_c.setBackgroundColor(Color.parseColor("#01AEA7"));
        }else if (info.getBank_code().equals("1")){
            holder.back_c.setBackgroundColor(Color.parseColor("#01AEA7"));
        }else if (info.getBank_code().equals("2")){
            holder.back_c.setBackgroundColor(Color.parseColor("#C73F4F"));
        }else if (info.getBank_code().equals("3")){
            holder.back_c.setBackgroundColor(Color.parseColor("#5178B3"));
        }else if (info.getBank_code().equals("4")){
            holder.back_c.setBackgroundColor(Color.parseColor("#C73F4F"));
        }else if (info.getBank_code().equals("5")){
            holder.back_c.setBackgroundColor(Color.parseColor("#5178B3"));
        }
    }


    private class ViewHolder {
        public TextView bank_name;
        public TextView bank_card;
        public TextView bank_num;
        public LinearLayout back_c;
    }



    public interface ItemActionListener {
        void onClickOrigin(int groupPosition, int childPosition, View view, String lable);

        void onClickChild(int groupPosition, int childPosition, int action);

    }

}
