// Stand-in for the maker's framework com.fastwork.uibase.widget.pulltoloadview.EmptyLayout (not served):
// the panel PullToLoadView shows over an empty list, either "no data" or "load failed, tap to retry".
package com.fastwork.uibase.widget.pulltoloadview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyLayout extends LinearLayout {
    private final ImageView imageView;
    private final TextView messageView;
    private String noDataMessage = "暂无数据";
    private View.OnClickListener onRetryClick;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setOnRetryClick(View.OnClickListener listener) {
        onRetryClick = listener;
    }

    public void setImage(int drawableRes) {
        imageView.setImageResource(drawableRes);
        imageView.setVisibility(VISIBLE);
    }

    public void setNoDataMessage(String message) {
        noDataMessage = message;
    }

    void showNoData() {
        messageView.setText(noDataMessage);
        setOnClickListener(null);
        setClickable(false);
        setVisibility(VISIBLE);
    }

    void showError() {
        messageView.setText("加载失败，点击重试");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (onRetryClick != null) {
                    onRetryClick.onClick(v);
                }
            }
        });
        setVisibility(VISIBLE);
    }

    void hide() {
        setVisibility(GONE);
    }
}
