/*
 * Acts on the content of a scanned QR code in one of four ways chosen by kind. Kind 0 sends an SMS
 * to a number taken from the content, and kind 1 sends an SMS to the whole content. Kind 2 opens
 * the content as a URI, and any other kind opens it as a web page after normalizing it. Every path
 * first logs an analytics event with the ga_qr_code category, and SMS failures are shown as a
 * snackbar on qrcode_layout.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import br.com.ralratro.mobitsplaza.QRCodeActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import snackbar.SnackbarHelper;
import barcode.BarcodeResult;

public final class QRCodeClickListener implements View.OnClickListener {
    public final int kind;
    public final QRCodeActivity activity;
    public final BarcodeResult target;

    public QRCodeClickListener(QRCodeActivity qrCodeActivity, BarcodeResult qrData, int numero) {
        this.kind = numero;
        this.activity = qrCodeActivity;
        this.target = qrData;
    }

    /**
     * Used by kind 0, for content of the form scheme:number. The SMS is only attempted while the
     * SIM is ready or its state is unknown; any other SIM state shows
     * erro_impossivel_enviar_mensagem instead.
     */
    private void sendSmsToNumber() {
        Bundle bundle__saida = new Bundle();

        bundle__saida.putString("categoria",
                this.activity.truncate(this.activity.getString(R.string.ga_qr_code)));
        bundle__saida.putString("aplicativo",
                this.activity.truncate(this.activity.getString(R.string.ga_sms)));
        this.activity.analytics.logEvent(bundle__saida, "abrir_aplicativo");

        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ||
                    telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
                // The number follows the first ":" of the scanned content
                String[] _separator = this.target.contents.split(":");
                Intent intent__message = new Intent(Intent.ACTION_SENDTO);
                intent__message.setData(Uri.parse("sms:" + _separator[1]));
                this.activity.startActivity(intent__message);
            } else {
                SnackbarHelper.make(this.activity.findViewById(R.id.qrcode_layout),
                        R.string.erro_impossivel_enviar_mensagem, 0).show();
            }
        } catch (ActivityNotFoundException exception__target) {
            SnackbarHelper.make(this.activity.findViewById(R.id.qrcode_layout),
                    R.string.erro_ao_enviar_mensagem, 0).show();
        }
    }

    /**
     * Used by kind 1, where the whole content is the recipient; for example, "5551234" becomes
     * sms:5551234.
     */
    private void sendSmsToContact() {
        Bundle bundle__saida = new Bundle();

        bundle__saida.putString("categoria",
                this.activity.truncate(this.activity.getString(R.string.ga_qr_code)));
        bundle__saida.putString("aplicativo",
                this.activity.truncate(this.activity.getString(R.string.ga_sms)));
        this.activity.analytics.logEvent(bundle__saida, "abrir_aplicativo");

        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);

            // 5 and 0 are the values of TelephonyManager.SIM_STATE_READY and SIM_STATE_UNKNOWN,
            // the same test sendSmsToNumber makes with the named constants.
            if (telephonyManager.getSimState() == 5 ||
                    telephonyManager.getSimState() == 0) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("sms:" + this.target.contents));
                this.activity.startActivity(intent);
            } else {
                SnackbarHelper.make(this.activity.findViewById(R.id.qrcode_layout),
                        R.string.erro_impossivel_enviar_mensagem, 0).show();
            }
        } catch (ActivityNotFoundException exception__target) {
            SnackbarHelper.make(this.activity.findViewById(R.id.qrcode_layout),
                    R.string.erro_ao_enviar_mensagem, 0).show();
        }
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        BarcodeResult qrData = this.target;
        QRCodeActivity qrCodeActivity = this.activity;
        switch (i) {
            case 0: {
                sendSmsToNumber();
                break;
            }
            case 1: {
                sendSmsToContact();
                break;
            }
            case 2: {
                Bundle bundle__saida = new Bundle();
                bundle__saida.putString("categoria",
                        this.activity.truncate(this.activity.getString(R.string.ga_qr_code)));
                bundle__saida.putString("mini_browser",
                        this.activity.truncate(this.activity.getString(R.string.ga_sucesso_sim)));
                this.activity.analytics.logEvent(bundle__saida, "abrir_navegador");

                // Kind 2 hands the raw content, with no normalizing, to any app that can view its
                // URI.
                Intent intent__url = new Intent(Intent.ACTION_VIEW, Uri.parse(qrData.contents));
                try {
                    qrCodeActivity.startActivity(intent__url);
                } catch (ActivityNotFoundException exception__target) {
                    // No installed app handles this content, so nothing is opened.
                }
                break;
            }
            default: {
                Bundle bundle__saida = new Bundle();
                bundle__saida.putString("categoria",
                        this.activity.truncate(this.activity.getString(R.string.ga_qr_code)));
                bundle__saida.putString("mini_browser",
                        this.activity.truncate(this.activity.getString(R.string.ga_sucesso_sim)));
                this.activity.analytics.logEvent(bundle__saida, "abrir_navegador");

                String fullUrl = qrData.contents;
                String extension__ori = "";

                // Content already wrapped in the Docs viewer skips the PDF check, so it is never
                // wrapped twice.
                if (!fullUrl.toLowerCase().startsWith("http://docs.google.com/gview?embedded=true&url=")) {
                    String fullUrlToLower = fullUrl.toLowerCase();
                    // The extension is everything after the last dot in the whole lowercased URL.
                    // A dot at index 0, or no dot at all, leaves it empty, and "example.com" gives
                    // "com".
                    int cPos = fullUrlToLower.lastIndexOf(46); // "."

                    if (cPos > 0) {
                        extension__ori = fullUrlToLower.substring(cPos + 1);
                    }

                    if (extension__ori.equals("pdf")) {
                        // For example, "example.com/menu.PDF" gives extension "pdf" and becomes
                        // the viewer URL, with the encoded original as its url parameter.
                        fullUrl = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(fullUrl);
                    }
                }

                if (fullUrl.toLowerCase().startsWith("www")) {
                    fullUrl = "http://" + fullUrl;
                }

                if (!fullUrl.startsWith("http://") && !fullUrl.startsWith("https://")) {
                    fullUrl = "http://" + fullUrl;
                }

                Intent intent__url = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
                qrCodeActivity.startActivity(intent__url);
            }
        }
    }
}
