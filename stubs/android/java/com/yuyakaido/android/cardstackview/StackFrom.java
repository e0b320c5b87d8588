/*
 * Stand-in for the unserved CardStackView library's stacking side. None: the cards beneath the
 * top one sit right behind it, each a step smaller (the only way the project stacks them).
 */
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None
}
