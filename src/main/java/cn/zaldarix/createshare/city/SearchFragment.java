/*
 * Filters a city list by a query and returns the tapped city to the hosting activity. bindDatas
 * and bindQueryText may be called before or after onCreateView, and each one calls filter. filter
 * rebuilds mResults from mDatas and the query and, once the view exists, refreshes the list and
 * the empty hint. A tap writes the name into the activity's own intent under "Dcity", sets that
 * intent as the result with Global.CITYID and finishes the activity.
 */
package cn.zaldarix.createshare.city;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaldarix.createshare.R;
import cn.zaldarix.createshare.ntool.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索结果：按输入文字筛选城市，点选后像列表点选一样把城市交回。
 */
public class SearchFragment extends Fragment {
    private List<CityEntity> mDatas = new ArrayList<CityEntity>();
    private ArrayList<String> mResults = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView empty;
    private String query = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.city_search, container, false);
        empty = (TextView) view.findViewById(R.id.city_search_empty);
        ListView list = (ListView) view.findViewById(R.id.city_search_list);
        // The adapter wraps mResults itself, so filter edits that list in place and only needs
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mResults);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                activity.getIntent().putExtra("Dcity", mResults.get(position));
                activity.setResult(Global.CITYID, activity.getIntent());
                activity.finish();
            }
        });
        // Applies any data or query that was bound before the view existed.
        filter();
        return view;
    }

    public void bindDatas(List<CityEntity> datas) {
        mDatas = datas;
        filter();
    }

    public void bindQueryText(String queryText) {
        query = queryText == null ? "" : queryText.trim();
        filter();
    }

    private void filter() {
        mResults.clear();
        // An empty query lists nothing. Matching is a case-sensitive substring test, so "hai"
        // keeps Shanghai but not Haikou.
        if (!query.equals("")) {
            for (CityEntity city : mDatas) {
                if (city.getName() != null && city.getName().contains(query)) {
                    mResults.add(city.getName());
                }
            }
        }
        // Before onCreateView both adapter and empty are null, so only the list is rebuilt.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            empty.setVisibility(!query.equals("") && mResults.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
