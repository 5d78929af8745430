/*
 * Shows one draggable view as a floating window added directly to the WindowManager, either inside
 * the app or above other apps. Builder collects the options, and build() places the view at the
 * right edge two thirds of the way down the screen. It then adds the view and attaches a touch
 * listener that moves the window once the finger has travelled more than 10 px. With move type 3,
 * releasing after a drag animates the window horizontally to the nearer screen edge through
 * slideToEdge. The last window that was added successfully is kept in a static field that get()
 * returns.
 */
package com.lorvotra.love.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {
    /**
     * Assigned only after addView succeeds, so a failed build leaves any earlier window here
     * unchanged.
     */
    public static FloatWindow window;

    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindow get() {
        return window;
    }

    public static class Builder {
        Context context;
        boolean desktopShow;
        View view;
        int moveType;
        long duration;
        TimeInterpolator interpolator;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public void build() {
            final FloatWindow floatWindow = new FloatWindow();
            floatWindow.view = view;
            floatWindow.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams params = floatWindow.params;
            // Desktop mode needs an overlay window type: TYPE_APPLICATION_OVERLAY from API 26 on,
            // TYPE_PHONE before that. Otherwise the window stays within the app.
            params.type = !desktopShow ? WindowManager.LayoutParams.TYPE_APPLICATION
                    : Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Measuring with unspecified specs gives the view's natural size before it is
            // attached, so it can start flush with the right edge. For example, a 150 px view on a
            // 1080 px screen starts at x = 930.
            view.measure(0, 0);
            params.x = screenWidth - view.getMeasuredWidth();
            params.y = context.getResources().getDisplayMetrics().heightPixels * 2 / 3;
            // addView can throw a runtime exception, for instance when the window type is not
            // permitted. The build then returns without storing the window or attaching a touch
            // listener.
            try {
                floatWindow.windowManager.addView(view, params);
            } catch (RuntimeException e) {
                return;
            }
            window = floatWindow;
            view.setOnTouchListener(new View.OnTouchListener() {
                float downX, lastX, lastY;
                boolean dragged;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = lastX = event.getRawX();
                        lastY = event.getRawY();
                        dragged = false;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Dragging starts once the horizontal plus vertical distance from the down
                        // point exceeds 10 px, and it stays on until the next ACTION_DOWN. For
                        // example, moving 6 px right and 5 px down gives 11 and starts the drag.
                        dragged = dragged || Math.abs(event.getRawX() - downX) + Math.abs(event.getRawY() - lastY) > 10;
                        if (dragged) {
                            // Moves by the change since the last processed point, so the first
                            // drag step covers the whole distance already travelled from the down
                            // point.
                            params.x += (int) (event.getRawX() - lastX);
                            params.y += (int) (event.getRawY() - lastY);
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            floatWindow.windowManager.updateViewLayout(v, params);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP && dragged && moveType == 3) {
                        floatWindow.slideToEdge(screenWidth, duration, interpolator);
                    }
                    // Returning false until a drag starts lets the view's own touch handling see
                    // taps. Once dragging, events are consumed, so a drag is not also treated as a
                    // click.
                    return dragged;
                }
            });
        }
    }

    void slideToEdge(int screenWidth, long duration, TimeInterpolator interpolator) {
        // Picks the edge by the view's centre. On a 1080 px screen, a 200 px view at x = 300 has
        // its centre at 400, which is under 540, so it slides to 0. At x = 500 the centre is 600,
        // so it slides to 880.
        int target = params.x + view.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - view.getWidth();
        ValueAnimator animator = ValueAnimator.ofInt(params.x, target);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.x = (Integer) animation.getAnimatedValue();
                // The animation can outlive the window, and updating the layout of a detached view
                // would make WindowManager throw.
                if (view.isAttachedToWindow()) {
                    windowManager.updateViewLayout(view, params);
                }
            }
        });
        animator.start();
    }
}
