/*
 * Lists CorpsListInfo rental cars. Each row shows range in km, name, plate, park, distance, a
 * price and a Glide-loaded image. getView inflates a row or recycles one with its ViewHolder and
 * passes binding to fillDataToView. A tap on a row's navigation icon is forwarded, with the row
 * position, to the listener given to setOnItemButtonClickListener, so the owning screen decides
 * what the tap does.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.Model.CorpsListInfo;
import cn.zaldarix.createshare.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private List<CorpsListInfo> listData = null;
    private Context mContext;
    private ListView mListView;

    /**
     * 按钮点击监听器
     */
    private InviteMembersSelectAdapterHandle mListener;

    /**
     * Unlike the other list adapters, this one takes no ListView and has no single-row refresh.
     */
    public ShareAdapter(Context context, List<CorpsListInfo> data) {
         mContext = context;
         listData = data;
     }


    public  int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }



    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.renting_car_list, null);

            viewHolder.car_img = (ImageView) convertView.findViewById(R.id.car_img);
            viewHolder.remainMileage=(TextView)convertView.findViewById(R.id.remainMileage);
            viewHolder.car_name=(TextView)convertView.findViewById(R.id.car_name);
            viewHolder.car_plate=(TextView)convertView.findViewById(R.id.car_plate);
            viewHolder.park_name=(TextView)convertView.findViewById(R.id.park_name);
            viewHolder.distance=(TextView)convertView.findViewById(R.id.distance);
            viewHolder.price_hour=(TextView)convertView.findViewById(R.id.price_hour);
            viewHolder.navigation=(ImageView)convertView.findViewById(R.id.navigation);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillDataToView(position, viewHolder);

        return convertView;
    }

    private void fillDataToView(final int position, ViewHolder viewHolder) {
        final CorpsListInfo data = listData.get(position);

         // Range is written as 续航, then the value, then km, so a mileage of 120 shows 续航120km.
         viewHolder.remainMileage.setText("续航"+data.getRemainMileage()+"km");
        viewHolder.car_name.setText(data.getName());
        viewHolder.car_plate.setText(data.getCar_plate());
        viewHolder.park_name.setText(data.getPark_name());
        viewHolder.distance.setText(data.getDistance());




        // The rental type string picks the price: "0" shows the hourly price and "1" the daily
        // price. Any other value sets no price, so the text stays as this view last showed it.
        if(data.getCarRentalType().equals("0")){
            viewHolder.price_hour.setText(data.getPrice_hour());
        }else if(data.getCarRentalType().equals("1")){
            viewHolder.price_hour.setText(data.getPrice_day());
        }


        Glide.with(mContext)
                .load(data.getImg())
                .placeholder(R.mipmap.che_ma)
                .dontAnimate()
                .into(viewHolder.car_img);

        // A new listener is attached on every bind so it captures this row's position, and it
        // replaces the one a recycled view held. mListener has to be set through
        // setOnItemButtonClickListener before any tap, because it is called without a check.
        viewHolder.navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.btnClick(position,view);
            }
        });

    }

    public interface InviteMembersSelectAdapterHandle {
        void btnClick(int position, View view);
    }

    private class ViewHolder {
        public TextView  price_hour,car_name,remainMileage,
                car_plate,order,park_name,distance;
         public ImageView car_img,navigation;
    }

    //or simply pass in a function as a param
    public interface ItemActionListener {
        void onClickOrigin(final int parentPos, final int childPos, final View view, final String viewClickedName);

        void onClickChild(final int parentPos, final int childPos, final int addNum);
    }

    /**
     * Stores the one listener that every navigation tap calls; a later call replaces it.
     */
    public void setOnItemButtonClickListener(InviteMembersSelectAdapterHandle listener) {
        this.mListener = listener;
    }

}
