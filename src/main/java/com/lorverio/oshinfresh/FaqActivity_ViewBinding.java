/*
 * Attaches FaqActivity's six view fields to views in its inflated layout and releases them again.
 * The constructor, reached through ButterKnife.bind, finds each view by id and casts it to the
 * field's type. unbind nulls every field once and throws IllegalStateException if it is called
 * again.
 */
package com.lorverio.oshinfresh;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FaqActivity_ViewBinding implements Unbinder {
    private FaqActivity target;

    public FaqActivity_ViewBinding(FaqActivity target, View source) {
this.target=target;

// Throws with the quoted field name in the message if the layout lacks this id or holds a
// different view type.
target.toolbar= Utils.findRequiredViewAsType(source, R.id.tl_faq, "field 'toolbar'", Toolbar.class);
target.llFaqError= Utils.findRequiredViewAsType(source, R.id.ll_faq_error, "field 'llFaqError'", LinearLayout.class);
target.tvError= Utils.findRequiredViewAsType(source, R.id.tv_faq_error, "field 'tvError'", TextView.class);
target.btnRetry= Utils.findRequiredViewAsType(source, R.id.btn_faq_retry, "field 'btnRetry'", Button.class);
target.llNoRecord= Utils.findRequiredViewAsType(source, R.id.ll_faq_no_record_found, "field 'llNoRecord'", LinearLayout.class);
target.expFaq= Utils.findRequiredViewAsType(source, R.id.exp_faq, "field 'expFaq'", ExpandableListView.class);
}


@Override
@CallSuper
public void unbind() {
FaqActivity target=this.target;
        if(target==null)
        throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

target.toolbar=null;
target.llFaqError=null;
target.tvError=null;
target.btnRetry=null;
target.llNoRecord=null;
target.expFaq=null;
        }
}
