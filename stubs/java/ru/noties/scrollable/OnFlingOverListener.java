// Stand-in for ru.noties.scrollable.OnFlingOverListener of the Scrollable library (not served).
package ru.noties.scrollable;

/** Receives the rest of a fling once ScrollableLayout's header is scrolled fully away. */
public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
