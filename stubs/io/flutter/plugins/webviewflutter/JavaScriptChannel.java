/*
 * Stands in for the webview_flutter plugin's JavaScriptChannel (not served): the message a page
 * posts to the channel is handed on with b(channel, message) on the platform thread
 * (mobile/scanner/dispatch/NetworkUpdateRunnable); here it is kept as the last message.
 */
package io.flutter.plugins.webviewflutter;

public class JavaScriptChannel {
    public final String channelName;
    public String lastMessage;

    public JavaScriptChannel(String channelName) {
        this.channelName = channelName;
    }

    public static void b(JavaScriptChannel channel, String message) {
        channel.lastMessage = message;
    }
}
