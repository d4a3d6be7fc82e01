/*
 * Shows the reorder layout with a start-shopping button. That button finishes the screen, while
 * the toolbar's home button goes through the normal back handling. ButterKnife.bind must run
 * before the listener is attached, or btnStartShoping is still null.
 */
package com.lorverio.oshinfresh;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public class ReorderActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    Button btnStartShoping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_order);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        btnStartShoping.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_re_order_start_shopping:
                // Finishing just returns to whatever screen started this one; nothing is passed
                // back.
                this.finish();
                break;
        }
    }
}
