/*
 * Watches the visible height of the activity's window on every global layout pass. A large drop is
 * reported as the soft keyboard showing and a large rise as it hiding, and the listener receives
 * the size of the change. The layout callback and the listener field share previousHeight, the
 * last height that was accepted.
 */
package com.ralvarex.imagerecovery;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听
 */
public class KeyboardHeightWatcher {

    public interface KeyboardListener {
        void onKeyboardHidden(int height);
        void onKeyboardShown(int height);
    }

    public View decorView;

    public int previousHeight;

    public KeyboardListener listener;

    public KeyboardHeightWatcher(Activity activity) {
        // The decor view's visible frame gives the part of the window not covered by the keyboard.
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                int currentHeight = rect.height();
                System.out.println("" + currentHeight);
                // The first pass only records a starting height, so it never reports an event.
                if(previousHeight == 0){
                    previousHeight = currentHeight;
                    return;
                }

                if(previousHeight == currentHeight){
                    return;
                } else{
                    // Example: a height going from 1800 to 1100 gives 700, which is over 200, so
                    // onKeyboardShown(700) runs and 1100 becomes the new baseline; a change of 200
                    // or less either way is ignored and leaves the baseline as it was.
                    if(previousHeight - currentHeight > 200){ //键盘弹出
                        if(listener != null){
                            listener.onKeyboardShown(previousHeight - currentHeight);
                        }
                        previousHeight = currentHeight;
                        return;
                    }

                    if(currentHeight - previousHeight > 200){ //隐藏键盘
                        if(listener != null){
                            listener.onKeyboardHidden(currentHeight - previousHeight);
                        }
                        previousHeight = currentHeight;
                        return;
                    }
                }

            }
        });
    }


    /**
     * 设置监听者
     */
    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }



    /**
     * 接管 activity的 rootView 设置监听
     */
    public static void attachListener(Activity activity,
        KeyboardListener listener) {
        // The watcher is not returned; the layout callback it registered keeps it reachable.
        new KeyboardHeightWatcher(activity).setListener(listener);

    }

}
