// Stand-in for yokeyword indexablerv (not served): a RecyclerView of entities grouped and sorted by the pinyin of their field (header sections first), with an index bar that jumps to a section and an overlay showing its letter.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexableLayout extends FrameLayout {
    private static final int MODE_ALL_LETTERS = 1;

    private final RecyclerView recycler;
    private final IndexBar bar;
    private final TextView overlay;
    private final List<EntityWrapper> rows = new ArrayList<>();
    private final List<SimpleHeaderAdapter> headers = new ArrayList<>();
    private IndexableAdapter adapter;
    private int compareMode;

    public IndexableLayout(Context context, AttributeSet attrs) {
        // Only the superclass sees attrs, so the library's XML attributes for the index bar and
        // overlay have no effect in this stub.
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(new RowAdapter());
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new IndexBar(context);
        addView(bar, new LayoutParams((int) (24 * dp), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(32);
        overlay.setVisibility(GONE);
        setOverlayColor(0xAA000000);
        addView(overlay, new LayoutParams((int) (72 * dp), (int) (72 * dp), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    // 0: sections by first letter, entities keep their order inside a section; 1: sorted by the whole pinyin.
    public void setCompareMode(int mode) {
        // Any value but 1 acts as 0 here, including indexablerv's mode 2, which leaves entities
        // unsorted.
        compareMode = mode;
        rebuild();
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        onDatas();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> header) {
        header.layout = this;
        headers.add(0, header);
        rebuild();
    }

    public void setOverlayStyle_MaterialDesign(int colorRes) {
        setOverlayColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private void setOverlayColor(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(color);
        overlay.setBackground(bg);
    }

    @SuppressWarnings("unchecked")
    void onDatas() {
        List<EntityWrapper> groups = rebuild();
        if (adapter.callback != null) {
            adapter.callback.onFinished((List) groups);
        }
    }

    List<EntityWrapper> rebuild() {
        rows.clear();
        List<String> indexes = new ArrayList<>();
        for (SimpleHeaderAdapter h : headers) {
            rows.add(new EntityWrapper(h.index, h.indexTitle, null, -1, null));
            indexes.add(h.index);
            for (Object e : h.datas) {
                rows.add(new EntityWrapper(h.index, h.indexTitle, e, -1, null));
            }
        }
        List<EntityWrapper> groups = new ArrayList<>();
        if (adapter == null) {
            recycler.getAdapter().notifyDataSetChanged();
            bar.setIndexes(indexes);
            return groups;
        }
        List<EntityWrapper> entities = new ArrayList<>();
        List<IndexableEntity> datas = adapter.datas;
        for (int i = 0; i < datas.size(); i++) {
            IndexableEntity e = datas.get(i);
            String field = e.getFieldIndexBy() == null ? "" : e.getFieldIndexBy();
            String pinyin = Pinyin.toPinyin(field, "");
            e.setFieldPinyinIndexBy(pinyin.toLowerCase());
            char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            entities.add(new EntityWrapper(letter, letter, e, i, pinyin));
        }
        Collections.sort(entities, new Comparator<EntityWrapper>() {
            @Override
            public int compare(EntityWrapper a, EntityWrapper b) {
                int c = key(a.getIndex()).compareTo(key(b.getIndex()));
                if (c == 0 && compareMode == MODE_ALL_LETTERS) {
                    c = a.getPinyin().compareTo(b.getPinyin());
                }
                return c;
            }
        });
        String current = null;
        for (EntityWrapper w : entities) {
            if (!w.getIndex().equals(current)) {
                current = w.getIndex();
                groups.add(new EntityWrapper(current, current, null, -1, null));
                indexes.add(current);
            }
            groups.add(w);
        }
        rows.addAll(groups);
        recycler.getAdapter().notifyDataSetChanged();
        bar.setIndexes(indexes);
        return groups;
    }

    private static String key(String index) {
        return "#".equals(index) ? "{" : index;
    }

    private void jumpTo(String index) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isTitle() && rows.get(i).getIndex().equals(index)) {
                RecyclerView.LayoutManager lm = recycler.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                } else {
                    recycler.scrollToPosition(i);
                }
                return;
            }
        }
    }

    /**
     * Section titles scroll away with the rows; this stub has no sticky title pinned at the top,
     * unlike indexablerv, which shows one by default.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return adapter == null ? 0 : rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).isTitle() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 0 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final EntityWrapper row = rows.get(position);
            if (row.isTitle()) {
                adapter.onBindTitleViewHolder(holder, row.getIndexTitle());
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.titleClickListener != null) {
                            adapter.titleClickListener.onItemClick(v, position, row.getIndexTitle());
                        }
                    }
                });
            } else {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.getData());
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.contentClickListener != null) {
                            adapter.contentClickListener.onItemClick(v, row.getOriginalPosition(), position, row.getData());
                        }
                    }
                });
            }
        }
    }

    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float cell;
        private List<String> indexes = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            float dp = getResources().getDisplayMetrics().density;
            cell = 16 * dp;
            paint.setTextSize(12 * dp);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setIndexes(List<String> indexes) {
            this.indexes = indexes;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    resolveSize((int) (cell * indexes.size()), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (indexes.isEmpty()) {
                return;
            }
            float h = (float) getHeight() / indexes.size();
            for (int i = 0; i < indexes.size(); i++) {
                canvas.drawText(indexes.get(i), getWidth() / 2f, h * i + h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (indexes.isEmpty()) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                overlay.setVisibility(GONE);
                return true;
            }
            int i = (int) (event.getY() / getHeight() * indexes.size());
            String index = indexes.get(Math.max(0, Math.min(indexes.size() - 1, i)));
            overlay.setText(index);
            overlay.setVisibility(VISIBLE);
            jumpTo(index);
            return true;
        }
    }
}
