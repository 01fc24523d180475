package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import callback.ActivityCallback;

public final class IndexedTarget implements ActivityCallback {
    public final int index;
    public final AppCompatActivity host;

    public IndexedTarget(AppCompatActivity host, int index) {
        this.index = index;
        this.host = host;
    }
}
