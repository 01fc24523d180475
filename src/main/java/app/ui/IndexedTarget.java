package app.ui;

import base.FragmentHost;

import callback.ActivityCallback;

public final class IndexedTarget implements ActivityCallback {
    public final int index;
    public final FragmentHost host;

    public IndexedTarget(FragmentHost host, int index) {
        this.index = index;
        this.host = host;
    }
}
