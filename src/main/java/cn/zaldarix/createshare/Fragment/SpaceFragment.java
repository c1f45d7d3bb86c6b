/*
 * Inflates the s1 layout as this fragment's view and calls two setup hooks after inflation;
 * neither hook nor the click handler acts on anything.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldarix.createshare.R;

public class SpaceFragment extends Fragment implements View.OnClickListener {
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.s1,container,false);
        initListView();
        intData();
        return view;
    }


    /**
     * No case matches any id, so every click falls to default and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    private void initListView() {

    }

    private void intData() {
    }
}
