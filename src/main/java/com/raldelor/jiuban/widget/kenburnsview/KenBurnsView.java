/*
 * An ImageView subclass that declares a callback for the start and end of a Transition; the class
 * adds no behaviour of its own.
 */
package com.raldelor.jiuban.widget.kenburnsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class KenBurnsView extends ImageView {

    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
