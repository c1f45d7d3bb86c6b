// Stand-in for yokeyword indexablerv (not served): a section above the lettered ones (its own index and title), drawn with the main adapter's view holders.
package me.yokeyword.indexablerv;

import java.util.ArrayList;
import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> {
    final IndexableAdapter<T> adapter;
    final String index;
    final String indexTitle;
    final List<T> datas;
    IndexableLayout layout;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        this.adapter = adapter;
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = new ArrayList<>(datas);
    }

    public void addDatas(List<T> more) {
        datas.addAll(more);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }
}
