package com.sydafen.cat;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

/**
 * Turns a finished touch on a WebView inside a list row into an item click on the parent list, at
 * the position given when the listener was created.
 */
public class WebViewClickListener implements View.OnTouchListener {

    // We need the parent

    private ViewGroup vg;

    // And the list position
    private int position;

    // Also the WebView
    private WebView wv;

    public WebViewClickListener(WebView v, ViewGroup vg, int position) {
        this.vg = vg;
        this.position = position;
        this.wv = v;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // DOWN and MOVE return false, so the WebView still receives them. Every UP sends a click,
        // even one that ends a drag. CANCEL is consumed without a click.
        switch (action) {
            // User has touched or moved over the WebView
            case MotionEvent.ACTION_DOWN:
            {
                return false;
            }
            case MotionEvent.ACTION_MOVE:
            {
                return false;
            }
            // User released touch
            case MotionEvent.ACTION_UP:
            {
                // Send on click to the parent list
                sendClick();
                return true;
            }
            // User has canceled touch
            case MotionEvent.ACTION_CANCEL:
            {
                return true;
            }
            // Some other event
            default:
                return false;
        }
    }

    public void sendClick() {
        // Cast the parent to a ListView
        ListView lv = (ListView) vg;
        // Send on item click to the parent list
        lv.performItemClick(wv, position, 0);
    }
}
