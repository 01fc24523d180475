package android.support.v4.media;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import br.com.ralratro.mobitsplaza.services.GeofenceWorker;

/**
 * Posts one GeofenceWorker notification with an optional picture: set the content intent, the
 * text, the picture URL and the channel, then show() fetches the picture off the calling thread and hands everything to GeofenceWorker.showNotification. A picture that can't be fetched
 * leaves a text-only notification.
 */
public final class GeofenceNotification {

    public final GeofenceWorker worker;
    public PendingIntent pendingIntent;
    public String text;
    public String imageUrl;
    public String channelId;

    public GeofenceNotification(GeofenceWorker worker) {
        this.worker = worker;
    }

    public final void setContentIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void show() {
        new Thread(() -> {
            Bitmap bitmap = null;
            if (imageUrl != null) {
                try {
                    bitmap = Picasso.get().load(imageUrl).get();
                } catch (IOException | RuntimeException e) {
                    bitmap = null;
                }
            }
            worker.showNotification(pendingIntent, text, bitmap, channelId);
        }).start();
    }
}
