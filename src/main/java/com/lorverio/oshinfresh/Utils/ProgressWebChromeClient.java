/*
 * Mirrors a WebView's page-load progress, 0 to 100, onto a given ProgressBar and hides the bar
 * once loading reaches 100.
 */
package com.lorverio.oshinfresh.Utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebChromeClient extends WebChromeClient {

    ProgressBar progressBar;

    public ProgressWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
        // Nothing here makes the bar visible again, so the owner has to do that before another
        // load.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
