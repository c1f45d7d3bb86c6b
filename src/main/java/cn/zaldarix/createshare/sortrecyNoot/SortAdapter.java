/*
 * Binds a list of CarBoothInfo items to rows that show a name, an image loaded with Glide and, on
 * some rows, a letter tag. For each row, onBindViewHolder gets the item's letter from
 * PinyinComparator.letterOf and asks getPositionForSection for the first position with that
 * letter. The tag is shown only when that position is the row being bound, so each letter's tag
 * appears once, above its first row. A row click goes to the optional listener with the holder's
 * current adapter position.
 */
package cn.zaldarix.createshare.sortrecyNoot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.zaldarix.createshare.Model.CarBoothInfo;
import cn.zaldarix.createshare.R;

/**
 * Brand rows of the A-Z list; the first row of each letter shows the letter above it.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference and read again on every bind and count, so the caller's list is the
     * adapter's data.
     */
    private final List<CarBoothInfo> mData;
    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SortAdapter(Context context, List<CarBoothInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_brand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CarBoothInfo info = mData.get(position);
        String letter = PinyinComparator.letterOf(info);
        // For example, with the letters A, A, B at positions 0, 1 and 2, only positions 0 and 2
        // get a tag. The check rescans the list from the start on every bind.
        if (position == getPositionForSection(letter.charAt(0))) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(letter);
        } else {
            // Holders are recycled, so a row that once showed a tag would keep it unless it is
            // hidden here.
            holder.tvTag.setVisibility(View.GONE);
        }
        holder.tvName.setText(info.getName());
        Glide.with(mContext).load(info.getImg()).into(holder.ivImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // rows that moved since binding still report where they are now.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The first position whose letter is section, or -1.
     */
    public int getPositionForSection(int section) {
        // Takes the first match in list order. The result -1 for a letter no item has never equals
        // a real position, so no tag is shown for it.
        for (int i = 0; i < mData.size(); i++) {
            if (PinyinComparator.letterOf(mData.get(i)).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up the three child views once when the row is created, so binds don't search the row
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;
        ImageView ivImg;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.sort_tag);
            ivImg = (ImageView) itemView.findViewById(R.id.sort_img);
            tvName = (TextView) itemView.findViewById(R.id.sort_name);
        }
    }
}
