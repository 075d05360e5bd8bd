/*
 * Shows gift count entries in a three-column grid whose height grows to fit every row instead of
 * scrolling. The view owns a single adapter that holds the entry list; addItem, removeItem, clear
 * and setItems change that list and then refresh the whole grid. Its layout manager listens for
 * pre-draw passes and sets the view's height to the row count times the height of the first
 * laid-out row. Taps on an entry go to the click listener set on the grid, if any.
 */
package com.raldelor.jiuban.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.api.bean.GiftCountList;

import java.util.ArrayList;
import java.util.List;

public class GiftCountGrid extends RecyclerView {

    private static final String TAG = "GiftCountGrid";

    /**
     * Created as a field initializer, so it already exists when the constructors call init and
     * hand it to the layout manager.
     */
    private GiftCountAdapter adapter = new GiftCountAdapter();

    public GiftCountGrid(Context context) {
        super(context);
        init(context);
    }

    public GiftCountGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftCountGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        setHasFixedSize(true);
        // The layout manager also fits this view's height to its rows before a draw.
        setLayoutManager(new MyGridLayoutManager(context, 3, adapter, this));
        setAdapter(adapter);
        addItemDecoration(new MarginDecoration(context));
        notifyDataSetChanged();
    }

    public void addItem(GiftCountList.GiftCountEntity item) {
        adapter.giftList.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        adapter.giftList.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<GiftCountList.GiftCountEntity> items) {
        // The given list is stored by reference, so later addItem, removeItem and clear calls
        // change the caller's list too.
        adapter.giftList = items;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public OnGiftCountItemClickListener getGiftCountItemClickListener() {
        return adapter.getGiftCountItemClickListener();
    }
    public void setGiftCountItemClickListener(OnGiftCountItemClickListener listener) {
        adapter.setGiftCountItemClickListener(listener);
    }

    class GiftCountAdapter extends RecyclerView.Adapter<GiftCountHolder> {

        private List<GiftCountList.GiftCountEntity> giftList = new ArrayList<>();

        private OnGiftCountItemClickListener giftItemClickListener = null;

        public OnGiftCountItemClickListener getGiftCountItemClickListener() {
            return giftItemClickListener;
        }

        public void setGiftCountItemClickListener(OnGiftCountItemClickListener listener) {
            this.giftItemClickListener = listener;
        }

        @Override
        public GiftCountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_send_gift_dialog, parent, false);
            return new GiftCountHolder(view);
        }

        @Override
        public void onBindViewHolder(GiftCountHolder holder, final int position) {
            holder.tvCount.setText(String.valueOf(giftList.get(position).getCount()));
            holder.tvMean.setText(giftList.get(position).getDesc());
            // The handler keeps the position it was bound with; every list change here calls
            // notifyDataSetChanged, which rebinds the holders so the position matches the current
            // list.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored.
                    if (giftItemClickListener != null) {
                        giftItemClickListener.onGiftCountItemClick(giftList.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return giftList.size();
        }
    }

    class GiftCountHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_count)
        public TextView tvCount;

        @BindView(R.id.tv_mean)
        public TextView tvMean;

        /**
         * Points at the same view as the inherited itemView field.
         */
        public View itemView;

        public GiftCountHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    class MarginDecoration extends RecyclerView.ItemDecoration {
        private int bottomMargin;

        public MarginDecoration(Context context) {
            bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.item_gift_count_padding);
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {

            // Only a bottom gap is added, so each row's decorated height includes it and the
            // full-height calculation counts it once per row.
            rect.set(0, 0, 0, bottomMargin);
        }
    }

    class MyGridLayoutManager extends GridLayoutManager {

        GiftCountAdapter adapter;
        ViewTreeObserver obs;

        public MyGridLayoutManager(Context context, int spanCount,GiftCountAdapter adapter,RecyclerView recyclerView) {
            super(context, spanCount);
            this.adapter = adapter;
            obs = recyclerView.getViewTreeObserver();
            // The listener runs before every draw of the grid, so the height is recomputed after
            // each data change.
            obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

                @Override
                public boolean onPreDraw() {
                    calculeRecyclerViewFullHeight(recyclerView);
                    return true;
                }
            });
        }

        private void calculeRecyclerViewFullHeight(RecyclerView view){

            // Before the first child is laid out there is no row to measure, so the height is left
            // as it is.
            if(view.getChildAt(0)==null)
                return;

            int rowHeight;
            // Measured height plus decoration insets, so the bottom margin is included; every row
            // is taken to be this tall.
            rowHeight = getDecoratedMeasuredHeight(view.getChildAt(0));
            int rows = adapter.getItemCount() / getSpanCount();
            int remainder = adapter.getItemCount() % getSpanCount();
            // Example: seven items over three spans give 7/3 = 2 full rows plus a remainder of 1,
            // so 3 rows; with a 100-pixel row the height becomes 300.
            if(remainder > 0)
                rows += 1;


            // The cast requires the grid's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams)view.getLayoutParams();

            // Skipping an unchanged height avoids calling setLayoutParams on every pre-draw, which
            // would request another layout each frame.
            if (layoutParam.height == rowHeight * rows)
                return;
            layoutParam.height = rowHeight * rows;
            view.setLayoutParams(layoutParam);
        }
    }

    public void removeItem(int index) {
        // Removes by index; an index outside 0 to size minus one throws IndexOutOfBoundsException.
        adapter.giftList.remove(index);
        notifyDataSetChanged();
    }

    public int Size() {
        return adapter.giftList.size();
    }

    public interface OnGiftCountItemClickListener{
        void onGiftCountItemClick(GiftCountList.GiftCountEntity gift);
    }
}
