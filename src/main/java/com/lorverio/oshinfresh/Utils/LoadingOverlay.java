/*
 * Puts a progress bar over an Activity's whole window and lets callers toggle it. The constructor
 * attaches a full-size layer that centres the bar to the window's root view and starts it hidden.
 * After that, show and hide change only the bar's visibility and never remove the layer.
 */
package com.lorverio.oshinfresh.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingOverlay {

    ProgressBar progressBar;

    public LoadingOverlay(Context context) {
        // The Context must be an Activity or this cast throws; each construction adds one more
        // layer to the root view.
        ViewGroup rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(progressBar);
        rootView.addView(relativeLayout, layoutParams);

        hide();
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
