/*
 * Shows the about-us web page in a WebView under the app toolbar. A ProgressWebChromeClient moves
 * the progress bar while the page loads, and the toolbar's home button goes back.
 */
package com.lorverio.oshinfresh;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lorverio.oshinfresh.Utils.ProgressWebChromeClient;

public class AboutUsActivity extends AppCompatActivity {
    Toolbar toolbar;
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must follow setContentView, since AboutUsActivity_ViewBinding fills toolbar, webView and
        // progressBar from the inflated layout; before this call they are null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar));
        webView.loadUrl("https://grocery.example/about-us");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key, but super still runs afterwards and its result is
        // what gets returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
