/*
 * Holds a store's details read from JSON: name, description, address, phone, e-mail, site, images
 * and opening hours. The two image fields default to an empty string, the text fields stay null
 * when absent, and the two hour blocks are merged into a single schedule string. Parcel reading
 * and writing share one field order.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreInfo implements Parcelable {

    public static final Creator<StoreInfo> CREATOR = new CreatorFactory(14);

    public String name;
    public String description;
    public String address;
    public String phone;
    public String email;
    public String site;
    public String schedule;
    public String smartphoneImage;
    public String logo;

    public StoreInfo(JSONObject shopJSON) throws JSONException {

        if(!shopJSON.isNull("imagem_smartphone")) {
            smartphoneImage = shopJSON.getString("imagem_smartphone");
        }
        else {
            smartphoneImage = "";
        }

        if(!shopJSON.isNull("logo")) {
            logo = shopJSON.getString("logo");
        }
        else {
            logo = "";
        }

        if(!shopJSON.isNull("nome")) {
            name = shopJSON.getString("nome");
        }


        if(!shopJSON.isNull("descricao")) {
            description = shopJSON.getString("descricao");
        }


        if(!shopJSON.isNull("endereco")) {
            address = shopJSON.getString("endereco");
        }


        if(!shopJSON.isNull("telefone")) {
            phone = shopJSON.getString("telefone");
        }


        if(!shopJSON.isNull("email")) {
            email = shopJSON.getString("email");
        }


        if(!shopJSON.isNull("site")) {
            site = shopJSON.getString("site");
        }


        // An empty horarios_1 is treated like an absent one, so it never adds a leading separator.
        if(!shopJSON.isNull("horarios_1") && !shopJSON.getString("horarios_1").isEmpty()) {
            schedule = shopJSON.getString("horarios_1");
        }

        // When both blocks are present, "A" and "B" become "A<br/><br/>B", two HTML line breaks
        // apart; if neither is present or both are empty, schedule stays null.
        if(!shopJSON.isNull("horarios_2") && !shopJSON.getString("horarios_2").isEmpty()) {
            // If horarios_1 was absent, schedule is null here and horarios_2 alone becomes the
            // schedule.
            schedule = (schedule == null) ? shopJSON.getString("horarios_2")
                    : schedule + ("<br/><br/>" + shopJSON.getString("horarios_2"));
        }

    }

    /**
     * Reads the nine strings in the order writeToParcel writes them; a null field comes back null.
     */
    public StoreInfo(Parcel in) {
        name = in.readString();
        description = in.readString();
        address = in.readString();
        phone = in.readString();
        email = in.readString();
        site = in.readString();
        schedule = in.readString();
        smartphoneImage = in.readString();
        logo = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(site);
        dest.writeString(schedule);
        dest.writeString(smartphoneImage);
        dest.writeString(logo);
    }
}
