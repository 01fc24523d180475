/*
 * Turns one contact JSON entry into a parcelable card: name, description, location image, phone
 * numbers, a WhatsApp number, links, e-mails and an icon, each defaulting to an empty string or
 * empty list when absent or null. The constructor then flattens these into items, a list of
 * Voucher entries in the fixed order phones, WhatsApp, e-mails, links, tagged with type codes 1 to
 * 4. Links are first held as joined "text#url" strings and split again when their items are built.
 * The Parcel constructor and writeToParcel exchange fields in one shared order.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.StringValidator;

public final class ContactInfo implements Parcelable {

    public static final Creator<ContactInfo> CREATOR = new CreatorFactory(12);
    public String name;
    public String description;
    public String imageUrl;
    public List phones;
    public List links;
    public List emails;
    public String icon;
    public ArrayList items;
    public String whatsapp;

    public ContactInfo(JSONObject contactInfoJSON) throws JSONException {

        if(!contactInfoJSON.isNull("nome")) {
            name = contactInfoJSON.getString("nome");
        }
        else {
            name = "";
        }

        if(!contactInfoJSON.isNull("descricao")) {
            // Carriage returns are dropped, so a Windows line ending in "a\r\nb" becomes "a\nb".
            description = contactInfoJSON.getString("descricao").replace("\r", "");
        }
        else {
            description = "";
        }

        if(!contactInfoJSON.isNull("localizacao")) {
            imageUrl = contactInfoJSON.getString("localizacao");
        }
        else {
            imageUrl = "";
        }

        ArrayList phoneList = new ArrayList();

        if(!contactInfoJSON.isNull("telefones")) {

            // getJSONArray throws when telefones is present but not an array, which aborts the
            // whole constructor.
            JSONArray phonesJSON = contactInfoJSON.getJSONArray("telefones");

            for (int index = 0; index < phonesJSON.length(); index++) {

                phoneList.add(phonesJSON.getString(index));
            }
        }

        phones = phoneList;



        // The number is kept only if StringValidator.isValidPhone accepts it; otherwise whatsapp
        // is "" and no WhatsApp item is added below.
        if(!contactInfoJSON.isNull("whatsapp") && StringValidator.isValidPhone(contactInfoJSON.getString("whatsapp"))) {
            whatsapp = contactInfoJSON.getString("whatsapp");
        }
        else {
            whatsapp = "";
        }

        ArrayList linkList = new ArrayList();

        if(!contactInfoJSON.isNull("links")) {

            JSONArray linksJSON = contactInfoJSON.getJSONArray("links");

            for (int index = 0; index < linksJSON.length(); index++) {

                // Each link is stored as "texto#url" and split back on the first '#' below, so a '#'
                // inside the text shifts parts of the pair.
                linkList.add(linksJSON.getJSONObject(index).getString("texto") + "#" + linksJSON.getJSONObject(index).getString("url"));
            }
        }

        links = linkList;


        ArrayList emailList = new ArrayList();

        if(!contactInfoJSON.isNull("emails")) {

            JSONArray emailsJSON = contactInfoJSON.getJSONArray("emails");

            for (int index = 0; index < emailsJSON.length(); index++) {

                emailList.add(emailsJSON.getString(index));
            }
        }

        emails = emailList;



        if(!contactInfoJSON.isNull("icone")) {
            icon = contactInfoJSON.getString("icone");
        }
        else {
            icon = "";
        }

        items = new ArrayList();

        // Item types: 1 phone, 2 whatsapp, 3 e-mail, 4 link
        for (Object phone : phones) {

            Voucher voucher = new Voucher(((String) phone), 1, 2131230988);

            items.add(voucher);
        }

        // whatsapp is never null after the assignments above, so the empty-string test is what
        // skips an absent or rejected number.
        if(whatsapp != null) {

            if(!whatsapp.isEmpty()) {

                Voucher voucher = new Voucher(whatsapp, 2, br.com.ralratro.mobitsplaza.shoppingmueller.R.drawable.bt_st_whatsapp);

                items.add(voucher);
            }
        }

        for (Object email : emails) {

            Voucher voucher = new Voucher(((String) email), 3, 2131230969);

            items.add(voucher);
        }

        for (Object link : links) {

            // Only index 0 and 1 are read; the limit keeps an empty url as an empty second part
            // and leaves any '#' inside the url intact.
            String[] splitLink = ((String) link).split("#", 2);

            // For a link with text "Site" and url "m.com/a#b", the stored "Site#m.com/a#b" splits
            // into "Site" as the item text and "m.com/a#b" as its description.
            Voucher voucher = new Voucher(splitLink[0], 4, 2131230986);

            voucher.description = splitLink[1];

            items.add(voucher);
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them; readStringList and readTypedList fill
     * an existing list, which is why each list is created first.
     */
    public ContactInfo(Parcel in) {

        name = in.readString();
        imageUrl = in.readString();
        description = in.readString();

        phones = new ArrayList();
        in.readStringList(phones);

        links = new ArrayList();
        in.readStringList(links);

        emails = new ArrayList();
        in.readStringList(emails);

        icon = in.readString();
        items = new ArrayList();
        in.readTypedList(items, Voucher.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeStringList(phones);
        dest.writeStringList(links);
        dest.writeStringList(emails);
        dest.writeString(icon);
        // Each Voucher is written through its own writeToParcel and read back with
        // Voucher.CREATOR.
        dest.writeTypedList(items);
    }
}
