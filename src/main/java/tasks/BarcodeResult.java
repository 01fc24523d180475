package tasks;

import android.content.Context;

import app.request.BaseRequest;
import app.request.ConexaoListener;

import br.com.ralratro.mbleitornf.conexao.MBLErroConexaoException;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

/**
 * A receipt reader task: one request to the backend (app.request), whose outcome lands in result
 * or error and is handed to the listener. A -400 with the server's message keeps that message;
 * any other failure gets the reader's generic connection text.
 */
public abstract class BarcodeResult implements ConexaoListener {
    public final Context context;
    public TaskListener listener;
    public Object result;
    public MBLErroConexaoException error;
    private BaseRequest request;

    protected BarcodeResult(Context context, TaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract BaseRequest createRequest();

    public final void execute(Void... unused) {
        request = createRequest();
        request.execute();
    }

    public final boolean cancel(boolean mayInterrupt) {
        if (request == null) {
            return false;
        }
        request.cancel();
        return true;
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest baseRequest) {
        result = baseRequest.getResult();
        if (listener != null) {
            listener.onTaskSuccess(this);
        }
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest baseRequest) {
        ErroConexaoException e = baseRequest.error;
        String message = e.getErrorMessage();
        if (e.errorCode == -400 && message != null && !message.isEmpty()) {
            error = new MBLErroConexaoException(message);
        } else {
            error = new MBLErroConexaoException(context, e.errorCode);
        }
        if (listener != null) {
            listener.onTaskError(this);
        }
    }
}
