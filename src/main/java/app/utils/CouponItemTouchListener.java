package app.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.ConhecaCuponsDeModalidadeFidelidadeFragment;
import br.com.ralratro.mobitsplaza.ListarCuponsDeModalidadeFidelidadeFragment;

import app.callbacks.CallbackAdapter;

/**
 * RecyclerView touch listener that resolves the tapped child and routes the tap to a fragment
 * chosen by the callback's kind.
 */
public final class CouponItemTouchListener implements RecyclerView.OnItemTouchListener {
    public final GestureDetector gestureDetector;
    public final CallbackAdapter callback;

    public CouponItemTouchListener(Context context, CallbackAdapter callback) {
        this.callback = callback;
        this.gestureDetector = new GestureDetector(context, new SingleTapListener());
    }


    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();

        View childView = null;
        // Walks children from last to first so the topmost drawn view wins where views overlap.
        // Hit bounds include each view's translation.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View view = recyclerView.getChildAt(i);
            float translationX = view.getTranslationX();
            float translationY = view.getTranslationY();
            if (touchX >= view.getLeft() + translationX && touchX <= view.getRight() + translationX && touchY >= view.getTop() + translationY && touchY <= view.getBottom() + translationY) {
                childView = view;
                break;
            }
        }

        // The gesture detector sees only events that land on a child. A tap is detected on the up
        // event.
        if (childView != null && callback != null && gestureDetector.onTouchEvent(motionEvent)) {
            // Position stays -1 when the view has no holder or the holder is unbound.
            int position = -1;
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
            if (viewHolder != null) {
                position = viewHolder.getAbsoluteAdapterPosition();
            }

            CallbackAdapter callbackAdapter = (CallbackAdapter) callback;

            final int tag = callbackAdapter.kind;

            Object contents = callbackAdapter.target;
            // Kind 18 goes to the "Conheca" fragment; every other kind is cast to the "Listar"
            // fragment.
            switch (tag) {
                case 18:
                    ConhecaCuponsDeModalidadeFidelidadeFragment.onModalidadeSelected((ConhecaCuponsDeModalidadeFidelidadeFragment) contents, childView, position);
                    break;
                default:
                    ListarCuponsDeModalidadeFidelidadeFragment.selecionarModalidadePorPosicao((ListarCuponsDeModalidadeFidelidadeFragment) contents, childView, position);

            }
        }

        // Returning false never intercepts, so scrolling and child clicks still proceed.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
