/*
 * Adapter hooks that receive drag moves and swipe dismissals by adapter position.
 */
package com.callaren.da.utils.recyclerdragutils;

/**
 * Interface for adapter
 */
public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
