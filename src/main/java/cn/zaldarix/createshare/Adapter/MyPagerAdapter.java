/*
 * Gives a ViewPager two pages built from the charge_dian layout. instantiateItem inflates a new
 * page on every call, adds it to the container, and returns the view itself as the page key, which
 * isViewFromObject matches by identity. destroyItem takes the page off the container and appends
 * it to mViewCache. getItemPosition makes every notifyDataSetChanged destroy and recreate all
 * pages.
 */
package cn.zaldarix.createshare.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldarix.createshare.Fragment.ChargePageFragment;
import cn.zaldarix.createshare.Model.CompetInfo;
import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.SmallCornerImageview;

import java.util.ArrayList;
import java.util.LinkedList;

public class MyPagerAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;

    private LinkedList<View> mViewCache = null;
    private final ArrayList<CompetInfo> dataList;

    private ChargePageFragment onAdapterClickListener;

    private Context mContext;

    public MyPagerAdapter(Context context, ArrayList<CompetInfo> dataList1) {
        this.mContext = context;
        this.dataList = dataList1;

        layoutInflater = LayoutInflater.from(mContext);
        mViewCache = new LinkedList<>();
    }

    public void setOnClickListener(ChargePageFragment onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because PagerAdapter expects the adapter to add the page to the
        // container itself, which the next lines do.
        View view = layoutInflater.inflate(R.layout.charge_dian, null,false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.num = (TextView) view.findViewById(R.id.num);
        view.setTag(viewHolder);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewCache.add(view);
    }

    @Override
    public int getCount() {
        // The count is fixed at two, whatever the size of dataList.
        return 2;
    }

    @Override
    public int getItemPosition (Object object){
        // -2 is PagerAdapter.POSITION_NONE, which tells the pager that every existing page is
        // stale.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view as its own key.
        return view == object;
    }

    public class ViewHolder {
        public ImageView head_image;//头像
        public TextView num;//推广码
        public SmallCornerImageview adImg;//广告图片
        public TextView adt1;//广告信息
        public TextView adt2;//广告状态
        public TextView additail;//广告信息的详细
        public ImageView adcollectionbtn;//广告收藏按钮
        public ImageView adsharebtn;//广告分享按钮
    }

    public interface OnAdapterClickListener {
        void onShare(String title, String content, String imageUrl);
    }
}
