/*
 * Stand-in for the unserved CardStackView library's listener, called by the stand-in
 * CardStackLayoutManager. On a swipe: onCardDragging while the top card moves, then
 * onCardDisappeared(top card, its position), then onCardSwiped(direction), then onCardAppeared for
 * the next top card once it is laid out. A drag that falls short calls onCardCanceled; a rewind
 * calls onCardRewound.
 */
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
