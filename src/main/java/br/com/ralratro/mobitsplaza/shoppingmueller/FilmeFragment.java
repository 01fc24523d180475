/*
 * Adds per-room session rows and a ticket button to the film detail screen after the superclass
 * fills it. The film's sessionsJson array is parsed into one RoomInfo per entry. Each entry
 * becomes an inflated row with the room name, the schedule, comments shown only when non-empty,
 * and one uppercased chip per type. The ticket button is shown and given a FilmeClickListener with
 * code 4 only when R.string.url_ingresso_ponto_com is non-empty. The static getListener exposes
 * the fragment's mListener.
 */
package br.com.ralratro.mobitsplaza.shoppingmueller;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import listeners.FilmeClickListener;

import classroom.RoomInfo;

import app.ui2.FuncoesFilmeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FilmeFragment extends br.com.ralratro.mobitsplaza.FilmeFragment {

	// Gives classes outside the fragment access to its listener.
	public static FuncoesFilmeListener getListener(FilmeFragment filmeFragment) {
		return filmeFragment.mListener;
	}

	@Override
	public final View preencherTelaComFilme(View view) {

		// The superclass fills the common fields first; the view it returns is the one searched
		// below.
		view = super.preencherTelaComFilme(view);
		LinearLayout horariosPorSala = (LinearLayout) view.findViewById(R.id.horariosPorSala);
		ArrayList<RoomInfo> horarios = null;

		if (filme.sessionsJson != null) {

			try {

				JSONArray sessionsJson = new JSONArray(filme.sessionsJson);
				horarios = new ArrayList<RoomInfo>();

				for (int i = 0; i < sessionsJson.length(); i++) {
					horarios.add(new RoomInfo(sessionsJson.getJSONObject(i)));
				}

			} catch (JSONException e) {

				e.printStackTrace();
				// Any malformed entry discards the whole list, so with three entries and the third
				// invalid no row is shown at all; a null sessionsJson also leaves no rows.
				horarios = null;
			}
		}

		if (horarios != null) {

			for (RoomInfo horario : horarios) {

				// Inflating with a null parent means layout_ attributes on the row's root are not
				// applied.
				View horarioView = LayoutInflater.from(getActivity()).inflate(R.layout.filme_horario, null);
				TextView room = (TextView) horarioView.findViewById(R.id.sala);
				TextView schedule = (TextView) horarioView.findViewById(R.id.horarios);
				TextView comments = (TextView) horarioView.findViewById(R.id.comentarios);
				FlexboxLayout types = (FlexboxLayout) horarioView.findViewById(R.id.tipos);
				room.setText(horario.room);
				schedule.setText(horario.schedule);

				if (TextUtils.isEmpty(horario.comments)) {
					comments.setVisibility(View.GONE);

				} else {

					comments.setVisibility(View.VISIBLE);
					comments.setText(horario.comments);
				}

				LayoutInflater layoutInflater = getActivity().getLayoutInflater();

				// Each entry in types, cast to List<String>, becomes its own single-line,
				// end-ellipsized chip in the flexbox.
				for (String type : (List<String>) horario.types) {

					View tipo = layoutInflater.inflate(R.layout.tipo_filme, null);
					TextView tipoTextView = (TextView) tipo.findViewById(R.id.tipo);
					tipoTextView.setMaxLines(1);
					tipoTextView.setEllipsize(TextUtils.TruncateAt.END);
					tipoTextView.setText(type.toUpperCase());
					types.addView(tipo);
				}

				horariosPorSala.addView(horarioView);
			}
		}

		Button filme_bt_ingresso = (Button) view.findViewById(R.id.filme_bt_ingresso);

		// Whether the ticket button appears depends only on this string resource being non-empty.
		if (!TextUtils.isEmpty(getString(R.string.url_ingresso_ponto_com))) {
			filme_bt_ingresso.setVisibility(View.VISIBLE);
			filme_bt_ingresso.setOnClickListener(new FilmeClickListener(4, this));

		} else {
			filme_bt_ingresso.setVisibility(View.GONE);
		}

		return view;
	}
}
