/*
 * Shows the details of one event, taking the Event from the launching Intent and either displaying
 * it at once or, when it arrives without a description, fetching the full record first. onCreate
 * chooses between a deep-link request keyed by the event code and a regular request built from the
 * Event, and it shows a cancelable progress dialog while the request runs. The ConexaoListener
 * callbacks later dismiss that dialog and either display the returned Event or report the error.
 * Display always goes through exibirEvento, which places an EventoFragment carrying the event into
 * the detail container. onRequestPermissionsResult calls addToCalendar when calendar permission is
 * granted.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import request.BuscarEventoRequest;
import request.BuscarEventoDeepLinkRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest2;
import app.request.BaseRequest;

import app.mall.model.Event;

import dialog.AlertDialogBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import snackbar.SnackbarHelper;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import app.ui2.FinishActivityCallback;
import app.ui2.ActionDialogListener;
import ui.EventoListener;

public class EventoActivity extends BaseActivity implements ConexaoListener, EventoListener {
    public static final int DEFAULT_CODE = 0;

    /**
     * Set from the "veioDePush" extra; when true, onCreate logs an "abrir_notificacao" analytics
     * event with the notification text.
     */
    public boolean fromPush = false;
    /**
     * Set from the "veioDeDeep" extra; it selects the deep-link request in onCreate and adds the
     * "ver_item" analytics event on success.
     */
    public boolean fromDeepLink = false;
    public ProgressDialog progressDialog;
    /**
     * Starts as the Event passed in the Intent and is replaced by the request result in
     * conexaoRetornouComSucesso; exibirEvento and addToCalendar read it.
     */
    public Event evento;

    /**
     * Non-null only after onCreate has started a fetch; onDestroy cancels it and clears the
     * reference.
     */
    public ShoppingRequest2 request;


    /**
     * Exibe o fragment com os detalhes do evento.
     */
    public final void exibirEvento() {
        // The fragment instance comes from the application's screen registry, and the event
        // travels to it as a Parcelable argument under the "evento" key, which
        // EventoFragment.onCreate reads back.
        EventoFragment fragment = RalratroPlazaApplication.screenRegistry.resolve(EventoFragment.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("evento", evento);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.eventos_detalhes_frag, fragment);
        // commitAllowingStateLoss lets the replacement go through even when the success callback
        // arrives after the activity state was saved, at the cost that the change may not survive
        // a state restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public final void onBackPressed() {
        // Reports RESULT_OK to the caller on back navigation before the default handling finishes
        // the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evento);
        String textoNotificacao = null;

        Intent intent = getIntent();

        if (intent != null) {
            // Every extra is optional: a missing "evento" leaves evento null, so nothing is shown
            // or fetched, although the push analytics below still run.
            evento = (Event) intent.getParcelableExtra("evento");
            fromPush = intent.getBooleanExtra("veioDePush", false);
            textoNotificacao = intent.getStringExtra("textoNotificacao");
            fromDeepLink = intent.getBooleanExtra("veioDeDeep", false);

            if (evento != null) {
                // A present description is taken to mean the Event is already complete and can be
                // shown directly; otherwise it is treated as a partial record and the full one is
                // fetched.
                if (evento.descricao != null) {
                    exibirEvento();
                } else {
                    // The indeterminate dialog can be cancelled, and its cancel listener is a
                    // DialogCancelDispatcher bound to this activity.
                    progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
                    progressDialog.setCancelable(true);
                    progressDialog.setOnCancelListener(new DialogCancelDispatcher(1, this));

                    // A deep link supplies only the event code, so that request is built from
                    // evento.codigo; other launches pass the whole Event.
                    if (fromDeepLink) {
                        request = new BuscarEventoDeepLinkRequest(EventoActivity.this, SessaoUtil.getSessionToken(EventoActivity.this), evento.codigo);
                    } else {
                        request = new BuscarEventoRequest(EventoActivity.this, evento, SessaoUtil.getSessionToken(EventoActivity.this));
                    }
                    // The result arrives asynchronously through conexaoRetornouComSucesso or
                    // conexaoRetornouComErro.
                    request.execute();
                }
            }

            if (fromPush) {
                Bundle bundle = new Bundle();
                // textoNotificacao may be null here when the Intent has no "textoNotificacao"
                // extra.
                bundle.putString("categoria", truncate(getString(R.string.ga_notificacao)));
                bundle.putString("mensagem", truncate(textoNotificacao));
                analytics.logEvent(bundle, "abrir_notificacao");
            }
        }
    }


    @Override
    public final void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101, the calendar permission request, is handled here; every other
        // code goes to the superclass.
        switch (requestCode) {
            // pedido de permissão de acesso ao calendário
            case 101:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addToCalendar();
                } else {
                    SnackbarHelper.make(findViewById(android.R.id.content),
                            R.string.sem_permissao_calendario, 0).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * calendar_event_id stays 0 unless the insert returns a URI whose last segment parses as an
     * id, and 0 is the failure signal checked at the end to pick the snackbar.
     */
    public final void addToCalendar() {
        Context context = this;
        Uri tabela = Uri.parse("content://com.android.calendar/events");
        long calendar_event_id = 0;

        // Dates are stored as yyyy-MM-dd with no time of day, so each parsed value is midnight of
        // that day in the default time zone.
        DateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd");
        // Both calendars default to the current moment, which remains in place for any date string
        // that is empty.
        Calendar dataInicial = Calendar.getInstance();
        Calendar dataFinal = Calendar.getInstance();

        try {
            // Both date strings must be non-null because isEmpty is called on them; an empty
            // string skips parsing.
            if (!evento.dataInicio.isEmpty())
                dataInicial.setTime(inputFormatter.parse(evento.dataInicio));
            if (!evento.dataFim.isEmpty())
                dataFinal.setTime(inputFormatter.parse(evento.dataFim));

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.TITLE, evento.nome);
            values.put(CalendarContract.Events.DESCRIPTION, evento.descricao);
            // With no start date, the event starts at the end date, so DTSTART equals DTEND; with
            // no end date, DTEND is the moment this method ran.
            values.put(CalendarContract.Events.DTSTART, (evento.dataInicio.isEmpty()) ? dataFinal.getTimeInMillis() : dataInicial.getTimeInMillis());
            values.put(CalendarContract.Events.DTEND, dataFinal.getTimeInMillis());
            // The time zone ID comes from the default Calendar instance, which is the same zone
            // the formatter used when parsing.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, dataInicial.getTimeZone().getID());
            values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);

            try {
                Uri inserir = context.getApplicationContext().getContentResolver().insert(tabela, values);
                // A null insert result makes getLastPathSegment throw, which lands in the catch
                // below and leaves the id at 0.
                calendar_event_id = Long.parseLong(inserir.getLastPathSegment());
            } catch (Exception ignored) {
                Log.w("EventoActivity", context.getResources().getString(R.string.calendario_nao_encontrado));
            }

        } catch (ParseException e) {
            // A parse failure skips the insert entirely, so the id stays 0 and the failure
            // snackbar is shown.
            Log.w("EventoActivity", context.getResources().getString(R.string.erro_parsear_data_evento));
        }

        if (calendar_event_id == 0)
            SnackbarHelper.make(findViewById(android.R.id.content), R.string.nao_possivel_inserir_evento, Snackbar.LENGTH_LONG).show();
        else {
            SnackbarHelper.make(findViewById(android.R.id.content), R.string.evento_criado, Snackbar.LENGTH_SHORT).show();
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Up navigation returns to the event list: CLEAR_TOP together with SINGLE_TOP
                // reuses an existing ListarEventosActivity in the back stack and removes the
                // activities above it, instead of stacking a new copy.
                Intent intent = new Intent(getApplicationContext(), ListarEventosActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onDestroy() {
        // Cancels any pending fetch and drops the reference before the dialog is closed and the
        // activity is torn down.
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public final void conexaoRetornouComErro(BaseRequest baseRequest) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A regular fetch failure shows a snackbar with a FinishActivityCallback attached. A
        // deep-link failure shows a non-cancelable alert whose only button goes to an
        // ActionDialogListener. Any other request type shows no message.
        if (baseRequest instanceof BuscarEventoRequest) {
            SnackbarHelper snackbar = SnackbarHelper
                    .make(findViewById(R.id.evento_layout), R.string.erro_ao_buscar_evento, 0);
            snackbar.addCallback(new FinishActivityCallback
                    (0, this));
            snackbar.show();
        } else if (baseRequest instanceof BuscarEventoDeepLinkRequest) {
            AlertDialogBuilder builder = new AlertDialogBuilder(EventoActivity.this,
                    R.style.AlertDialogStyle);
            builder.setTitle(EventoActivity.this.getString(R.string.aviso));
            builder.setMessage(EventoActivity.this.getString(R.string.erro_ao_buscar_evento));
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.yes, new ActionDialogListener(3, EventoActivity.this));
            builder.create().show();
        }
    }


    @Override
    public final void conexaoRetornouComSucesso(BaseRequest baseRequest) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The cast assumes that both request types return an Event; the result replaces the
        // partial one from the Intent.
        evento = (Event) baseRequest.getResult();

        if (fromDeepLink) {
            Bundle bundle = new Bundle();
            bundle.putString("categoria", truncate(getString(R.string.ga_categoria_deeplink_analytics)));
            bundle.putString("item_tipo", truncate(getString(R.string.ga_evento)));
            // The numeric id is turned into text because the analytics bundle carries only
            // strings.
            bundle.putString("item_id", truncate(String.valueOf(evento.id)));
            analytics.logEvent(bundle, "ver_item");
        }

        exibirEvento();
    }
}
