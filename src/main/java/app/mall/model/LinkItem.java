/*
 * Models a titled link that opens either in the browser or in a webview. The JSON constructor
 * keeps mode only when modo is one of those two words, so isValid rejects any other mode along
 * with a missing or empty url or title.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkItem implements Parcelable {

    public static final Creator<LinkItem> CREATOR = new CreatorFactory(27);

    public final String title;
    public final String url;
    public final String mode;

    public LinkItem(JSONObject linkJSON) {

        String linkTitle = null;
        String linkUrl = null;
        String linkMode = null;
        String linkType = "";

        try {

            if(!linkJSON.isNull("titulo")) {
                linkTitle = linkJSON.getString("titulo");
            }

            if(!linkJSON.isNull("url")) {
                linkUrl = linkJSON.getString("url");
            }

            if(!linkJSON.isNull("modo")) {
                linkType = (String) linkJSON.get("modo");
            }
            else {
                linkType = "";
            }

            // Any other modo, including an empty or absent one, leaves linkMode null.
            if(linkType.equals("browser") || linkType.equals("webview")) {
                linkMode = linkJSON.getString("modo");
            }
        }
        catch (JSONException exception) {

            exception.printStackTrace();
        }

        // Values read before a failure are kept
        title = linkTitle;
        url = linkUrl;
        mode = linkMode;
    }

    public LinkItem(String title, String url, String mode) {
        this.title = title;
        this.url = url;
        this.mode = mode;
    }

    /**
     * Reads title, url and mode in the order writeToParcel writes them; a null string survives the
     * round trip as null.
     */
    public LinkItem(Parcel in) {
        title = in.readString();
        url = in.readString();
        mode = in.readString();
    }

    /**
     * Title "Menu", url "x" and mode "webview" pass; the same values with mode "app" or url "" do
     * not.
     */
    public boolean isValid() {

        return mode != null &&
                (mode.equals("browser") || mode.equals("webview")) &&
                url != null &&
                !url.isEmpty() &&
                title != null &&
                !title.isEmpty();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(mode);
    }
}
