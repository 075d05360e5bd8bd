// Stand-in for ru.noties.scrollable.CanScrollVerticallyDelegate of the Scrollable library (not served).
package ru.noties.scrollable;

/** Tells ScrollableLayout whether its scrolling content can still scroll in a direction. */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
