/*
 * A vertical, scrolling list of text lines backed by the view's own list. addMessage appends a
 * line, tells the adapter only about that new row, and scrolls to the end.
 */
package com.raldelor.jiuban.widget.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelor.jiuban.R;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends RecyclerView {
    private final List<CharSequence> lines = new ArrayList<>();

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the row. The row
                // layout's root must be a TextView for the cast when binding.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_text, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(lines.get(position));
            }

            @Override
            public int getItemCount() {
                return lines.size();
            }
        });
    }

    public void addMessage(CharSequence line) {
        lines.add(line);
        // Only the new position is notified, and the list scrolls to it: after the third message,
        // that position is 2.
        getAdapter().notifyItemInserted(lines.size() - 1);
        scrollToPosition(lines.size() - 1);
    }

    public List<CharSequence> getMessages() {
        // Returns the backing list itself, the same one the adapter reads.
        return lines;
    }
}
