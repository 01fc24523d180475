package br.com.ralratro.mobitsplaza.componente;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x_2;

import app.drawer.CenterSmoothScroller;

/**
 * Horizontal layout manager whose smooth scrolls use CenterSmoothScroller.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager() {
        super(RecyclerView.HORIZONTAL);
    }

    @Override
    public final void M0(RecyclerView recyclerView, int position) {
        x_2 smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        // The target position must be set before the scroller is started.
        smoothScroller.a = position;
        N0(smoothScroller);
    }
}
