/*
 * Stand-in for the unserved CardStackView library's swipe methods. AutomaticAndManual: cards are
 * swiped both in code (CardStackView.swipe()) and by dragging them.
 */
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual
}
