/*
 * Inflates the s1 layout and runs two setup methods whose bodies are empty, so it shows only that
 * layout; the click switch has no cases, so clicks do nothing.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldarix.createshare.R;

/**
 * 内饰图片
 */
public class InteriorFragment extends Fragment implements View.OnClickListener {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.s1, container, false);


        initListView();
        intData();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    private void initListView() {
    }

    /**
     * 初始化数据
     */
    private void intData(){
    }

}
