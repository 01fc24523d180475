/*
 * Turns a list of Receipt2 receipts into ListView rows showing approval state, a type icon and the
 * sent date. getView reads the approved flag and evaluationDate to treat each receipt as approved,
 * rejected or pending. Approved and rejected rows replace the status text's top icon, color and
 * wording and show the evaluation date. Pending rows keep the freshly inflated layout. Holders
 * live in the view tag, but a pending row never reuses a view.
 */
package app.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mall.model.Receipt2;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class NoteAdapter extends BaseListAdapter {

	public final LayoutInflater inflater;
	public final List notes;

	public NoteAdapter(androidx.fragment.app.FragmentActivity context, ArrayList notes){
		super(context);

		inflater = LayoutInflater.from(context);
		this.notes = notes;
	}

	@Override
	public int getCount(){
		return notes.size();
	}

	@Override
	public Object getItem(int position){
		return (Receipt2) notes.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup r){
		NoteViewHolder viewHolder;

		// The receipt is fetched before the view so its state can decide whether the view may be
		// reused.
		final Receipt2 note = (Receipt2) getItem(position);

		// Views without a holder tag are inflated again instead of cast.
		// Pending receipts also get a fresh view so the layout's pending state is shown.
		if(convertView == null || convertView.getTag() == null || (!note.approved && note.evaluationDate == null)){
			convertView = inflater.inflate(R.layout.lista_notas_celula, null);

			viewHolder = new NoteViewHolder(convertView);

			convertView.setTag(viewHolder);
		} else
			viewHolder = (NoteViewHolder) convertView.getTag();

		// Relies on the status text having a top compound drawable in the layout; its bounds size
		// the replacement icon, so approved and rejected icons keep that size.
		final Rect rdb = viewHolder.statusText.getCompoundDrawables()[1].getBounds();

		if(note.approved){
			final Drawable approvedDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), R.drawable.ico_aprovado, null);

			approvedDrawable.setBounds(rdb);
			viewHolder.statusText.setCompoundDrawables(null, approvedDrawable, null, null);
			viewHolder.statusText.setText(RalratroPlazaApplication.appContext.getString(R.string.nota_aprovada));
			viewHolder.statusText.setTextColor(RalratroPlazaApplication.appContext.getResources().getColor(R.color.nota_aprovada, null));
			// The evaluation date is formatted into the approved-on string resource.
			viewHolder.approvalDate.setText(RalratroPlazaApplication.appContext.getString(R.string.aprovada_em, note.evaluationDate));
			viewHolder.approvalDate.setVisibility(View.VISIBLE);
		} else {
			if(note.evaluationDate != null) {
				final Drawable disapprovedDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), R.drawable.ico_reprovado, null);

				disapprovedDrawable.setBounds(rdb);
				viewHolder.statusText.setCompoundDrawables(null, disapprovedDrawable, null, null);

                // A boolean resource decides the casing: true keeps the rejection reason as given,
                // false lowercases it with the device's default locale.
                boolean statusNotaUpperCase = context.getResources().getBoolean(R.bool.status_nota_upper_case);
                if(statusNotaUpperCase) {
                    viewHolder.statusText.setText(note.rejectionReason);
                } else {
                    viewHolder.statusText.setText(note.rejectionReason.toLowerCase(Locale.getDefault()));
                }

                viewHolder.statusText.setTextColor(RalratroPlazaApplication.appContext.getResources().getColor(R.color.nota_reprovada, null));
				viewHolder.approvalDate.setText(RalratroPlazaApplication.appContext.getString(R.string.reprovada_em, note.evaluationDate));
				viewHolder.approvalDate.setVisibility(View.VISIBLE);
			}
		}

		// Picks one of two icon drawables depending on whether the receipt has a non-empty nfeUrl.
		if(!note.nfeUrl.equals("")){
			Drawable dr = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), 2131231219, null);

			viewHolder.statusIcon.setImageDrawable(dr);
		} else {
			Drawable dr = androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), 2131231218, null);

			viewHolder.statusIcon.setImageDrawable(dr);
		}

		viewHolder.statusText.setMaxLines(2);

		// Every row shows its sent date through the sent-on string resource.
		final String sendText = RalratroPlazaApplication.appContext.getString(R.string.enviada_em, note.sentDate);
		viewHolder.sendDate.setText(sendText);

		return convertView;
	}
}
