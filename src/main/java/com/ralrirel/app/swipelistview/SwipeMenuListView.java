/*
 * Wraps any adapter that is set so every row becomes a MenuRow: the app's row view on top, with a
 * strip of buttons from the SwipeMenuCreator laid out just past the row's right edge, and dragging
 * shifts both left by up to the strip's width. onSwipeEvent is fed from onInterceptTouchEvent
 * while a child may own the gesture, and from onTouchEvent afterwards. It keeps the gesture state
 * in shared fields. openRow records the row left open and is cleared when that row is rebound or
 * one of its buttons is clicked.
 */
package com.ralrirel.app.swipelistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 行可以左滑露出按钮菜单的 ListView（菜单由 SwipeMenuCreator 生成）。
 * 同一时间只开一行；点其它地方就关上。
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the row's position in the app adapter as last bound; index is the button's order
     * in SwipeMenu.getMenuItems().
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * The distance in pixels a finger must move before a drag counts as vertical or as a swipe.
     */
    private final int touchSlop;
    private MenuRow openRow, touchedRow;
    /**
     * downTime, downX and downY identify the last DOWN seen; -1 means none yet, so the first DOWN
     * is never taken for a repeat.
     */
    private long downTime = -1;
    private float downX, downY;
    /**
     * This is the touched row's offset at DOWN: 0 for a closed row and minus the menu width for an
     * open one, so dragging an open row continues from its open position.
     */
    private int startOffset;
    /**
     * swiping means this gesture drags a row, swallow means the DOWN closed an open row and the
     * whole gesture is consumed, and vertical means the gesture is locked to list scrolling.
     */
    private boolean swiping, swallow, vertical;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private MenuRow rowAt(float x, float y) {
        // Subtracting the first visible position turns the list position into a child index.
        // Headers, footers and any other view not built by MenuAdapter give null, so they never
        // swipe.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /** 跟随手势；属于行滑动或关闭已开的行时返回 true */
    private boolean onSwipeEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (ev.getEventTime() == downTime && x == downX && y == downY) {
                return swallow; // 在 onInterceptTouchEvent 里已收到
            }
            // A new gesture resets every flag here; vertical is cleared only at DOWN, not at UP.
            downTime = ev.getEventTime();
            downX = x;
            downY = y;
            swiping = swallow = vertical = false;
            touchedRow = rowAt(x, y);
            // The open row closes unless the touch lands on its visible buttons. With a 1080 px
            // row and a 360 px menu fully open, the offset is -360 and the buttons start at x =
            // 720. A DOWN at x = 500 therefore closes the row and swallows the gesture, while a
            // DOWN at x = 800 reaches a button. A DOWN on another row or on no row also closes it.
            if (openRow != null && (openRow != touchedRow || x < openRow.getWidth() + openRow.offset)) {
                openRow.smoothTo(0);
                openRow = null;
                swallow = true;
            }
            startOffset = touchedRow == null ? 0 : touchedRow.offset;
            return swallow;
        case MotionEvent.ACTION_MOVE:
            // After a closing tap, the rest of the gesture is consumed so the list neither scrolls
            // nor clicks.
            if (swallow) {
                return true;
            }
            float dx = Math.abs(x - downX), dy = Math.abs(y - downY);
            // This is tested before the swipe check. A drag at least as vertical as it is
            // horizontal locks to scrolling for the rest of the gesture, even if it later turns
            // sideways.
            if (!swiping && !vertical && dy > touchSlop && dy >= dx) {
                vertical = true;
            }
            // Rows with no menu width never start a swipe. Telling the parent not to intercept
            // keeps an enclosing scrolling container from taking over the drag.
            if (!swiping && !vertical && touchedRow != null && touchedRow.menuWidth() > 0 && dx > touchSlop) {
                swiping = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (swiping) {
                // The offset follows the finger from the DOWN point, not from where the slop was
                // crossed, and setOffset clamps it, so a rightward drag on a closed row stays at
                // 0.
                touchedRow.setOffset(startOffset + (int) (x - downX));
            }
            return swiping;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // This is captured before the flags reset, so the UP or CANCEL of a consumed gesture
            // is still consumed.
            boolean mine = swallow || swiping;
            if (swiping) {
                // The row snaps open past half the menu width: with 360 px of buttons, an offset
                // of -200 opens it (it is below -180) and -150 closes it.
                if (touchedRow.offset < -touchedRow.menuWidth() / 2) {
                    touchedRow.smoothTo(-touchedRow.menuWidth());
                    openRow = touchedRow;
                } else {
                    touchedRow.smoothTo(0);
                }
            }
            swiping = swallow = false;
            return mine;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the row's child, which then gets CANCEL instead of
        // completing a click.
        return onSwipeEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is read before onSwipeEvent changes the flags, so the cancel below goes to the list
        // only on the MOVE that starts a swipe.
        boolean wasMine = swiping || swallow;
        if (onSwipeEvent(ev)) {
            if (!wasMine && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // 列表已收到按下：取消它，既不点击也不滚动
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 把应用适配器的每一行包进 MenuRow */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a MenuRow is reused; its inner content goes back to the app adapter as the
            // convertView.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // A new MenuRow is made when there is nothing to reuse or when the app adapter
            // returned a different view from the one it was offered.
            if (row == null || row.content != content) {
                row = new MenuRow(content);
            }
            row.bind(position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are forwarded so the list reuses a MenuRow only for positions whose
            // content has the same type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /** 一行：应用的视图盖在菜单上；视图左移 -offset px */
    private class MenuRow extends ViewGroup {

        final View content;
        private SwipeMenu menu;
        private LinearLayout menuView;
        private int position;
        /**
         * setOffset keeps the offset in the range [-menuWidth(), 0], and the list's touch code
         * reads it directly.
         */
        int offset;
        private ValueAnimator animator;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            addView(content);
        }

        /**
         * bind runs on every getView. The menu is built on the first bind after a creator is set
         * and is then reused for every position the row shows.
         */
        void bind(int position) {
            this.position = position;
            if (menuView == null && menuCreator != null) {
                buildMenu();
            }
            // A reused row may be mid-animation or left open from its previous position;
            // cancelling, clearing openRow and resetting to 0 shows the new position closed.
            if (animator != null) {
                animator.cancel();
            }
            if (openRow == this) {
                openRow = null;
            }
            setOffset(0);
        }

        private void buildMenu() {
            menu = new SwipeMenu(getContext());
            // The creator gets no position, so every row gets the same buttons.
            menuCreator.create(menu);
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is read at click time, so it is the position from the most
                        // recent bind.
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        smoothTo(0);
                        if (openRow == MenuRow.this) {
                            openRow = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        int menuWidth() {
            // The width is summed on each call from the items' current widths. It is 0 when no
            // menu is built, which blocks swiping and pins the offset to 0.
            int width = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) {
                    width += item.getWidth();
                }
            }
            return width;
        }

        void setOffset(int offset) {
            // With a 360 px menu, an offset of 50 becomes 0 and -500 becomes -360. Content and
            // menu move together, so the menu stays attached to the content's right edge.
            this.offset = Math.max(-menuWidth(), Math.min(0, offset));
            content.setTranslationX(this.offset);
            if (menuView != null) {
                menuView.setTranslationX(this.offset);
            }
        }

        void smoothTo(int target) {
            if (animator != null) {
                // Cancelling the previous animation keeps two animators from writing the offset at
                // once.
                animator.cancel();
            }
            // The animation starts from the current offset, so a half-dragged row covers only the
            // remaining distance in the fixed 200 ms.
            animator = ValueAnimator.ofInt(offset, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            content.measure(widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            if (menuView != null) {
                // The menu is forced to exactly its summed width and the content's height, so its
                // buttons fill the row vertically.
                menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(content.getMeasuredWidth(), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            if (menuView != null) {
                // The menu starts at x = width, past the row's right edge, so at offset 0 it lies
                // outside the row until a negative translation pulls it in.
                menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
            }
        }
    }
}
