package com.solriza.computer.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The letter index beside the start menu's app list. */
public class MultiClickRecyclerView extends RecyclerView {
    /**
     * Layout inflation calls the (Context, AttributeSet) constructor, and it is the only one here.
     */
    public MultiClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
