/*
 * Adapter for an indexed city list that builds both row kinds from one holder class, which differ
 * only in the layout inflated and the TextView id looked up. Title rows show the index title
 * passed by the library, and content rows show each CityEntity's name.
 */
package cn.zaldarix.createshare.city;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldarix.createshare.R;
import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Rows of the city picker: a letter title row and a city name row.
 */
public class CityAdapter extends IndexableAdapter<CityEntity> {
    private final LayoutInflater mInflater;

    public CityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // attachToRoot is false so that the recycler view adds the row itself; the parent is still
        // passed so the layout's params apply.
        return new TextHolder(mInflater.inflate(R.layout.item_city_title, parent, false), R.id.city_title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new TextHolder(mInflater.inflate(R.layout.item_city, parent, false), R.id.city_name);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).text.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((TextHolder) holder).text.setText(entity.getName());
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        TextView text;

        TextHolder(View itemView, int textId) {
            super(itemView);
            // The view is looked up once per holder, so each bind only sets text.
            text = (TextView) itemView.findViewById(textId);
        }
    }
}
