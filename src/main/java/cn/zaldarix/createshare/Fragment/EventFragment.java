/*
 * Inflates the event layout and looks up its AutoHeightListView. onCreateView then calls intData,
 * and the fragment shows the layout as inflated.
 */
package cn.zaldarix.createshare.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.customView.AutoHeightListView;

public class EventFragment extends Fragment implements View.OnClickListener {
    private View view;
    private AutoHeightListView cts_list_place;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.event, container, false);
        initListView();
        intData();
        return view;
    }

    private void initListView() {
        // The list view is kept in a field, but this class sets no adapter on it.
        cts_list_place = (AutoHeightListView) view.findViewById(R.id.cts_list_place);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void intData() {

    }
}
