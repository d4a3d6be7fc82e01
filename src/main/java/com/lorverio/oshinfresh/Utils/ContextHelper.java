/*
 * Declares a helper whose constructor takes a Context and keeps no state.
 */
package com.lorverio.oshinfresh.Utils;

import android.content.Context;

public class ContextHelper {

    public ContextHelper(Context context) {
    }

}
