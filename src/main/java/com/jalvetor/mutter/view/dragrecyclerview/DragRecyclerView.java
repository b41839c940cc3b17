/*
 * A RecyclerView whose rows are reordered by a drag the caller starts with startDrag, because
 * long-press dragging is turned off. The ItemTouchHelper callback allows vertical movement for
 * linear layouts and four directions for grids. It asks the DragAdapter whether a drop target is
 * allowed, reports each move, and highlights the held row and optionally enlarges it. When the
 * drag ends the row is restored and onDragFinished fires, either at once or after the shrink
 * animation. setDragAdapter must be called before any drag, since it both sets the adapter and
 * attaches the helper.
 */
package com.jalvetor.mutter.view.dragrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;

/**
 * 可拖拽排序的RecyclerView
 */
public class DragRecyclerView extends RecyclerView {
    private DragAdapter adapter;

    private boolean animateOnDrag;
    private boolean dragEnabled;

    /**
     * This helper acts only after setDragAdapter attaches it.
     */
    ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            // Zero flags stop all movement while drag is disabled; the swipe flags are 0 in every
            // branch.
            if (!dragEnabled) {
                return 0;
            }
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return makeMovementFlags(
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        0

                );
            } else {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder viewHolder1) {
            // Forwards the adapter positions of the held row and of the row it passed over.
            int from = viewHolder.getAdapterPosition(), to = viewHolder1.getAdapterPosition();
            adapter.onItemMoved(from, to);
            return false;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, ViewHolder current, ViewHolder target) {
            return adapter.canDropAt(target.getAdapterPosition());
        }

        @Override
        public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
            // In any non-idle state the row gets a fixed highlight colour and, if enabled, grows
            // to 1.1 scale; clearView resets both.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(0xFFCCCCCC);
                if (animateOnDrag) {
                    animateLift(viewHolder.itemView);
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Alpha is reset because onChildDraw may have faded the row.
            viewHolder.itemView.setAlpha(1);
            viewHolder.itemView.setBackgroundColor(0xFFFFFFFF);
            // onDragFinished comes from here directly, or from the end listener that
            // animateRecover sets.
            if (animateOnDrag) {
                animateRecover(viewHolder.itemView);
            } else if (adapter != null) {
                adapter.onDragFinished();
            }
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int i) {
        }

        @Override
        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Alpha falls linearly with distance: width 400 and dX -100 give 1 - 100/400 =
                // 0.75, and a full-width offset gives 0.
                float alpha = 1 - (Math.abs(dX) / viewHolder.itemView.getWidth());
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    });

    /**
     * Both animations are shared by every row and scale about the view centre between 1 and 1.1.
     */
    private ScaleAnimation scaleUpAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    private ScaleAnimation scaleDownAnimation = new ScaleAnimation(1.1f, 1, 1.1f, 1,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * Without attributes, or when an attribute is absent, both flags default to true.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DragRecyclerView);
            dragEnabled = arr.getBoolean(0, true);
            animateOnDrag = arr.getBoolean(2, true);
            arr.recycle();
        } else {
            dragEnabled = true;
            animateOnDrag = true;
        }
    }

    /**
     * When animateOnDrag is true, onDragFinished is called from this animation's end; otherwise
     * clearView calls it directly.
     */
    private void animateRecover(final View view) {
        view.setAnimation(scaleDownAnimation);
        // Each call reconfigures the shared animation and replaces its listener, so the end
        // callback clears the most recent row. fillAfter holds the final scale until
        // clearAnimation.
        scaleDownAnimation.setFillAfter(true);
        scaleDownAnimation.setDuration(400);
        scaleDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                if (adapter != null) {
                    adapter.onDragFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleDownAnimation.start();
    }

    private void animateLift(View view) {
        view.setAnimation(scaleUpAnimation);
        // Runs for 200 ms and holds the 1.1 scale until animateRecover replaces it.
        scaleUpAnimation.setFillAfter(true);
        scaleUpAnimation.setDuration(200);
        scaleUpAnimation.start();
    }

    /**
     * Each call attaches one more touch listener, and earlier ones stay in place.
     */
    public DragRecyclerView setOnItemClickListener(RecyclerItemClickHelper.OnItemClickListener listener) {
        RecyclerItemClickHelper.attach(this, listener);
        return this;
    }

    public DragRecyclerView setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        return this;
    }

    public DragRecyclerView setDragAdapter(DragAdapter adapter) {
        // Anything that is not a RecyclerView.Adapter is rejected with IllegalArgumentException.
        if (adapter instanceof Adapter) {
            this.adapter = adapter;
            touchHelper.attachToRecyclerView(this);
            super.setAdapter((Adapter) this.adapter);
        } else {
            throw new IllegalArgumentException();
        }
        return this;
    }

    public DragRecyclerView setAnimateOnDrag(boolean animateOnDrag) {
        this.animateOnDrag = animateOnDrag;
        return this;
    }

    /**
     * position indexes the currently attached child views, counted from the first one laid out,
     * not the adapter position.
     */
    public void startDrag(int position) {
        touchHelper.startDrag(getChildViewHolder(getChildAt(position)));
    }
}
