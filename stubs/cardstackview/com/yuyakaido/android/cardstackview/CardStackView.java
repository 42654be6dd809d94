// Stand-in for com.yuyakaido.android.cardstackview.CardStackView (CardStackView 1.x): a
// FrameLayout that shows the card view its ArrayAdapter gives for the top index. Dragging moves
// the card; letting go past a quarter of the view's width or height swipes it away (the next item
// becomes the top card and onCardSwiped is called), a shorter drag puts it back
// (onCardMovedToOrigin) and a tap reports onCardClicked with the top index. A data change that
// alters the item count starts again from the first card, unless setPaginationReserved was called
// before it; a change that keeps the count keeps the top card.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private ArrayAdapter<?> adapter;
    private CardEventListener cardEventListener;
    private int topIndex = 0;
    /** set by setPaginationReserved: the next data change appends behind the top card */
    private boolean isPaginationReserved = false;
    /** item count at the last data change; a change that keeps the count keeps the top card */
    private int lastCount = 0;
    private View topCard;

    private float downX;
    private float downY;
    private boolean isDragging = false;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (isPaginationReserved) {
                isPaginationReserved = false;
            } else if (adapter.getCount() != lastCount) {
                topIndex = 0;
            }
            lastCount = adapter.getCount();
            showTopCard();
        }

        @Override
        public void onInvalidated() {
            topIndex = 0;
            lastCount = adapter.getCount();
            showTopCard();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        topIndex = 0;
        lastCount = adapter.getCount();
        showTopCard();
    }

    public void setCardEventListener(CardEventListener listener) {
        this.cardEventListener = listener;
    }

    /**
     * Index in the adapter of the card now on top.
     */
    public int getTopIndex() {
        return topIndex;
    }

    /**
     * Tells the stack the next data change appends items, so the top card stays where it is.
     */
    public void setPaginationReserved() {
        isPaginationReserved = true;
    }

    private void showTopCard() {
        removeAllViews();
        topCard = null;
        if (adapter != null && topIndex < adapter.getCount()) {
            topCard = adapter.getView(topIndex, null, this);
            addView(topCard);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                isDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture from the card's children once the finger really moves.
                return topCard != null && (Math.abs(ev.getRawX() - downX) > touchSlop
                        || Math.abs(ev.getRawY() - downY) > touchSlop);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topCard == null) {
            return false;
        }
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    isDragging = true;
                    topCard.setTranslationX(dx);
                    topCard.setTranslationY(dy);
                    if (cardEventListener != null) {
                        cardEventListener.onCardDragging(dx / Math.max(getWidth(), 1), dy / Math.max(getHeight(), 1));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    if (cardEventListener != null) {
                        cardEventListener.onCardClicked(topIndex);
                    }
                } else if (Math.abs(dx) > getWidth() / 4f || Math.abs(dy) > getHeight() / 4f) {
                    SwipeDirection direction;
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        direction = dx < 0 ? SwipeDirection.Left : SwipeDirection.Right;
                    } else {
                        direction = dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom;
                    }
                    swipe(direction);
                } else {
                    moveToOrigin();
                }
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    moveToOrigin();
                }
                isDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void swipe(SwipeDirection direction) {
        topIndex++;
        showTopCard();
        if (cardEventListener != null) {
            cardEventListener.onCardSwiped(direction);
        }
    }

    private void moveToOrigin() {
        topCard.setTranslationX(0);
        topCard.setTranslationY(0);
        if (cardEventListener != null) {
            cardEventListener.onCardMovedToOrigin();
        }
    }
}
