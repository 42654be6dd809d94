// Stand-in for com.yuyakaido.android.cardstackview.SwipeDirection (CardStackView 1.x): the way
// the top card left the stack.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
