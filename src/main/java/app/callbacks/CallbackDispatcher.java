/*
 * Runs one of many unrelated deferred actions, chosen by an integer kind fixed at construction, so
 * a single Runnable type can be posted to executors for camera, audio, encoder, font, fragment,
 * work, login, dialog, push-registration and keyboard callbacks. Each instance holds three untyped
 * argument slots, and run() casts them to whatever types its branch expects. The creator must
 * therefore pair each kind with arguments of the matching types in the matching slots, or run()
 * fails with a ClassCastException. Instances share no state with each other, and each branch acts
 * only on the objects it was handed.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.media.MediaCodec;
import android.os.Bundle;
import android.util.Size;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.ProcessingException;

import com.google.common.base.Preconditions;
import audio.AudioRecorder;
import audio.AudioSource;
import checks.Checks;
import base.ResultFuture;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.parking.ButtonClickListener;
import camera.SessionCallbacks;
import camera.SessionStateHandler;
import com.facebook.FacebookException;
import com.facebook.FacebookServiceException;
import app.listener.AccountRequestListener;
import data.MessageData;
import database.LoggingDatabase;
import dialog.AlertDialogBuilder;
import dialogs.CouponLoadCallback;
import androidx.appcompat.app.AlertDialog;
import emoji.FontLoader;
import encoder.BufferInput;
import encoder.CallbackTask;
import encoder.Encoder;
import encoder.EncoderCallback;
import encoder.EncoderCallbackHandler;
import encoder.EncoderState;
import encoder.StateObservable;
import errors.RequestError;
import events.StateListener;
import fontloading.FontConfig;
import fontloading.FontMetadataLoader;
import fontloading.LoaderCallbackWrapper;
import androidx.core.util.Consumer;
import futures.ResultCompleter;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.camerax.ProcessCameraProviderHostApiImpl;
import listeners.BenefitLoadCallback;
import androidx.work.Logger;
import login.LoginRequest;
import login.NativeLoginHandler;
import login.WebLoginHandler;
import favoritos.Favorito;
import observers.ObservedState;
import app.task.PaymentTokenTask;
import preview.SurfaceCallback;
import preview.SurfaceViewImplementation;
import requests.SurfaceRequest;
import session.SessaoUtil;
import shared.ImageLoadCallback;
import push.PushRegistrar;
import shared.WorkId;
import tasks.EntryTarget;
import tasks.FlagHolder;
import tasks.SurfaceListener;
import tasks.TaskRunnable;
import threads.ThreadUtils;
import app.ui2.BaseActivity;
import utils.FontRequests;
import app.payment.LinkcPaymentUtils;
import utils.LoadCallback;
import utils.Logs;
import values.DefaultValue;
import values.Defaults;
import work.ExecutionCallback;
import work.WorkProcessor;
import work.WorkRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All four fields are final, so an instance captures its whole action when it is created and needs
 * no further setup before being queued.
 */
public final class CallbackDispatcher implements Runnable {

    /**
     * Selects the branch in run(). Kinds 0, 1 and 3 to 28 have their own cases. Kind 2 and any
     * value outside that range fall to the default branch, which treats the slots as a CameraX
     * provider call.
     */
    public final int kind;
    /**
     * The slot order is set by the constructor used, and the meaning of each slot depends on kind,
     * as read by the matching case below.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * General constructor: the three slots are stored in parameter order and the kind comes last.
     */
    public CallbackDispatcher(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * This overload is chosen when the third argument's static type is Executor. It stores that
     * executor in secondArg and the middle parameter in thirdArg, which matches kinds 0, 8, 9, 11
     * and 12, whose branches all read their Executor from secondArg. For example, new
     * CallbackDispatcher(source, callback, executor, 8) gives secondArg = executor and thirdArg =
     * callback.
     */
    public CallbackDispatcher(Object firstArg, Object thirdArg, Executor secondArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // index is read only by kind 24, as the position while joining favourite ids.
        int index = 0;
        // valor is read only by kind 19. It starts true, so a future that fails to yield a value
        // is still reported as true.
        boolean valor = true;

        switch (kind) {
            case 0: {

                ListenerHolder listenerHolder = (ListenerHolder) firstArg;
                Executor item = (Executor) secondArg;
                androidx.camera.core.impl.m_2 listener = (androidx.camera.core.impl.m_2) thirdArg;

                // Kind 0 registers the listener in two places: its set of listeners and a map from
                // listener to executor. Both are updated in the same step, so every listener added
                // here also has an executor.
                CreatorFactory factory = listenerHolder.registry;
                ((Set) factory.listeners).add(listener);
                ((Map) factory.executors).put(listener, item);
                return;
            }
            case 1: {
                SessionStateHandler handler = (SessionStateHandler) firstArg;
                CameraCaptureSession session = (CameraCaptureSession) secondArg;
                Surface surface = (Surface) thirdArg;

                // Kind 1 forwards a surface-prepared event for this capture session and surface to
                // the handler's callback.
                SessionCallbacks.onSurfacePrepared(handler.callback, session, surface);
                return;
            }
            case 3: {
                ImageLoadCallback the = (ImageLoadCallback) firstArg;
                androidx.lifecycle.Observer state = (androidx.lifecycle.Observer) secondArg;
                androidx.lifecycle.Observer nextState = (androidx.lifecycle.Observer) thirdArg;

                // Kind 3 swaps observers on the same LiveData. It first detaches the previous
                // observer, if one was passed, then attaches the new one with observeForever. That
                // observer is not bound to a lifecycle, so it stays attached until something
                // removes it, such as a later kind-3 dispatch that passes it as the previous
                // observer.
                if (state != null) {
                    ((androidx.lifecycle.LiveData) the.liveData).removeObserver(state);
                }

                ((androidx.lifecycle.LiveData) the.liveData).observeForever(nextState);
                return;
            }
            case 4: {
                FlagHolder flagHolder = (FlagHolder) firstArg;
                Runnable runnable = (Runnable) secondArg;
                Runnable runnable2 = (Runnable) thirdArg;

                // Kind 4 reads the flag when run() executes, not when the instance is built, and
                // runs exactly one of the two runnables.
                if (flagHolder.enabled) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            }
            case 5: {
                CouponLoadCallback anySuccessCompleter = (CouponLoadCallback) firstArg;
                ResultCompleter coordinates = (ResultCompleter) thirdArg;

                // getClass() here only forces a NullPointerException when the callback is null.
                anySuccessCompleter.getClass();

                try {
                    // keeps the checked catch clause below reachable
                    if (false) {
                        throw (ProcessingException) null;
                    }
                    android.support.v4.media.b_2.t(anySuccessCompleter.pending);
                } catch (ProcessingException exception) {
                    Consumer<Object> consumer = (Consumer<Object>) anySuccessCompleter.errorConsumer;
                    consumer.accept(exception);
                    coordinates.setException(exception);
                    return;
                }
                throw null;
            }
            case 6: {
                ((ComponentRef) firstArg).applyEntry((EntryTarget) secondArg, (Map.Entry) thirdArg);
                return;
            }
            case 7: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) firstArg;
                androidx.camera.core.impl.r1_2 willAlwaysCompleteFuture = (androidx.camera.core.impl.s1_2) secondArg;
                final androidx.camera.core.impl.m_2 listener = (androidx.camera.core.impl.m_2) thirdArg;

                DefaultValue darkColor = Defaults.VALUE;

                // Kind 7 must run on the main thread; otherwise checkState throws
                // IllegalStateException with this message. The cancelled flag is set before the
                // listener is removed from both of the future's listener collections.
                Preconditions.checkState(ThreadUtils.isMainThread(), "Surface update cancellation should only occur on main thread.");
                atomicBoolean.set(true);
                ((List) willAlwaysCompleteFuture.b.f).remove(listener);
                willAlwaysCompleteFuture.f.remove(listener);

                return;
            }
            case 8: {
                AudioSource audioSource = (AudioSource) firstArg;
                Executor executor = (Executor) secondArg;
                BenefitLoadCallback localCallback = (BenefitLoadCallback) thirdArg;

                audioSource.getClass();

                // Kind 8 accepts the executor and callback only while the source is CONFIGURED. In
                // STARTED or RELEASED it throws AssertionError. In any other state it returns
                // without changing the callback.
                switch (audioSource.state) {
                    case CONFIGURED: {
                        audioSource.callbackExecutor = executor;
                        audioSource.callback = localCallback;
                        break;
                    }
                    case STARTED:
                    case RELEASED:
                        throw new AssertionError("The audio recording callback must be registered before the audio source is started.");

                }

                return;

            }

            case 9: {

                AudioRecorder audioRecorder = (AudioRecorder) firstArg;
                StateListener listener = (StateListener) thirdArg;
                Executor executor = (Executor) secondArg;

                // Kind 9 adds the state listener to the recorder's callbacks, to be notified on
                // the given executor.
                audioRecorder.callbacks.addListener(listener, executor);
                return;
            }
            case 10: {
                Encoder encoder = (Encoder) firstArg;
                final List list = (List) secondArg;
                final Runnable runnable3 = (Runnable) thirdArg;

                // Kind 10 stops an encoder. The state and codec are read first so the codec call
                // below matches the state at entry.
                EncoderState currentState = encoder.state;
                final MediaCodec mediaCodec = encoder.mediaCodec;

                // A codec in ERROR is left untouched. Otherwise, an encoder fed from buffers whose
                // flush is supported is flushed and marked as flushed; every other encoder has its
                // codec stopped.
                if (currentState != EncoderState.ERROR) {
                    if (!list.isEmpty()) {
                        // The log call happens only when the passed list has entries.
                        Logs.log(3, encoder.tag);
                    }

                    boolean bufferInput = encoder.input instanceof BufferInput;
                    if (bufferInput && !encoder.flushUnsupported) {
                        mediaCodec.flush();
                        encoder.flushed = true;
                    } else {
                        mediaCodec.stop();
                    }
                }

                // The optional runnable runs after the codec is flushed or stopped and before the
                // state is read again.
                if (runnable3 != null) {
                    runnable3.run();
                }

                // The state is read again after the runnable, so a change that the runnable or the
                // stop made decides the next step.
                EncoderState stateAfterStop = encoder.state;
                if (stateAfterStop == EncoderState.PENDING_RELEASE) {
                    encoder.release();
                } else {
                    // A flushed codec skips reset(). A stopped one is reset before the encoder
                    // returns to CONFIGURED.
                    if (!encoder.flushed) {
                        encoder.reset();
                    }

                    encoder.setState(EncoderState.CONFIGURED);
                    // A start requested during the stop is replayed. PENDING_START becomes
                    // CONFIGURED and then start(). PENDING_START_PAUSED becomes CONFIGURED, then
                    // start(), then pause(). Any other state besides PENDING_RELEASE just ends in
                    // CONFIGURED.
                    if (stateAfterStop == EncoderState.PENDING_START || stateAfterStop == EncoderState.PENDING_START_PAUSED) {
                        encoder.start();
                        if (stateAfterStop == EncoderState.PENDING_START_PAUSED) {
                            encoder.pause();
                        }
                    }
                }
                return;
            }

            case 11: {
                StateObservable observable = (StateObservable) firstArg;
                androidx.camera.core.impl.i1_2 listener2 = (androidx.camera.core.impl.i1_2) thirdArg;
                Executor executor2 = (Executor) secondArg;

                Map map = observable.observers;
                // Kind 11 calls getClass() on the listener and executor so that a null throws
                // before the map is changed and no null entry is stored.
                listener2.getClass();
                executor2.getClass();
                map.put(listener2, executor2);

                ObservedState currentState = observable.currentState;
                // The current state is posted to the new observer at once on its executor, so it
                // does not wait for the next change to learn the state.
                executor2.execute(new TaskRunnable(listener2, 16, currentState));
                return;
            }
            case 12: {

                EncoderCallbackHandler handler = (EncoderCallbackHandler) firstArg;
                Executor executor3 = (Executor) secondArg;
                EncoderCallback callback = (EncoderCallback) thirdArg;

                Encoder encoder = handler.encoder;
                // Kind 12 posts the callback task only when the encoder is not in ERROR. An
                // executor that refuses the task gets a logged error instead of a thrown one,
                // while a null callback still throws NullPointerException from requireNonNull.
                if (encoder.state != EncoderState.ERROR) {

                    try {
                        Objects.requireNonNull(callback);
                        executor3.execute(new CallbackTask(callback, 2));
                    } catch (RejectedExecutionException exception) {
                        Logs.error(encoder.tag, "Unable to post to the supplied executor.", exception);
                    }
                    return;

                } else {
                    return;
                }
            }
            case 13: {

                SurfaceViewImplementation implementation = (SurfaceViewImplementation) firstArg;
                SurfaceRequest request = (SurfaceRequest) secondArg;
                SurfaceListener surfaceListener = (SurfaceListener) thirdArg;

                SurfaceCallback surfaceCallback = implementation.surfaceCallback;
                SurfaceRequest previousRequest = surfaceCallback.surfaceRequest;
                // Kind 13 first tells any earlier request that no surface will come, so it is not
                // left waiting once it is replaced.
                if (previousRequest != null) {

                    Objects.toString(previousRequest);
                    Logs.log(3, "SurfaceViewImpl");
                    surfaceCallback.surfaceRequest.willNotProvideSurface();
                }

                boolean igual = surfaceCallback.cancelPending;
                // When a cancel is pending, the new request is refused at once and its completer
                // is set to null. The flag is cleared, so the cancel consumes only this one
                // request.
                if (igual) {
                    surfaceCallback.cancelPending = false;
                    request.willNotProvideSurface();
                    request.completer.set(null);
                } else {
                    // Otherwise the request, listener and target size are stored and
                    // surfaceProvided is reset, because the stored surface must be checked again
                    // against the new request.
                    surfaceCallback.surfaceRequest = request;
                    surfaceCallback.surfaceListener = surfaceListener;
                    Size previousSize = request.resolution;
                    surfaceCallback.targetSize = previousSize;
                    surfaceCallback.surfaceProvided = false;

                    // If tryToComplete() cannot satisfy the request yet, the SurfaceView holder is
                    // fixed to the requested resolution. For example, 1280x720 asks the view for a
                    // 1280x720 surface, and SurfaceHolder reports the resized surface through its
                    // callbacks.
                    if (!surfaceCallback.tryToComplete()) {
                        Logs.log(3, "SurfaceViewImpl");

                        SurfaceViewImplementation owner = surfaceCallback.implementation;
                        SurfaceHolder holder = owner.surfaceView.getHolder();
                        int width = previousSize.getWidth();
                        int height = previousSize.getHeight();
                        holder.setFixedSize(width, height);
                    }
                }
                return;
            }

            case 14: {
                FontLoader fontLoader = (FontLoader) firstArg;
                LoadCallback loadCallback = (LoadCallback) secondArg;
                ThreadPoolExecutor executor4 = (ThreadPoolExecutor) thirdArg;

                fontLoader.getClass();

                // Kind 14 builds the font config from the loader's context. A null config is
                // turned into a RuntimeException, so it takes the same failure path as any other
                // error.
                try {
                    FontConfig config = FontRequests.create(fontLoader.context);
                    if (config != null) {
                        FontMetadataLoader loader = (FontMetadataLoader) config.loader;
                        // The executor is assigned under the loader's lock before load() starts,
                        // so the loader sees it when loading begins.
                        synchronized (loader.lock) {
                            loader.executor = executor4;
                        }
                        config.loader.load(new LoaderCallbackWrapper(loadCallback, executor4));
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable throwable) {
                    // On any failure the load callback is told, and the executor is shut down
                    // because no load will use it.
                    loadCallback.onFailed(throwable);
                    executor4.shutdown();
                }
                return;
            }


            case 15: {
                ViewGroup viewGroup = (ViewGroup) firstArg;
                View view = (View) secondArg;
                androidx.fragment.app.f_2 fragment = (androidx.fragment.app.f_2) thirdArg;

                // Kind 15 checks that the container and fragment are non-null, then ends the
                // view's transition before notifying through the fragment.
                Checks.checkParameterNotNull("$container", viewGroup);
                Checks.checkParameterNotNull("this$0", fragment);

                viewGroup.endViewTransition(view);
                fragment.c.a.c(fragment);
                return;
            }
            case 16: {

                androidx.fragment.app.n2_2 inOperation = (androidx.fragment.app.n2_2) firstArg;
                androidx.fragment.app.n2_2 outOperation = (androidx.fragment.app.n2_2) secondArg;
                androidx.fragment.app.p_2 transitionInfo = (androidx.fragment.app.p_2) thirdArg;

                // Kind 16 checks that both operations' fragments and the shared elements are
                // non-null, then fetches the enter transition callback: from the outgoing fragment
                // when transitionInfo's boolean is true, otherwise from the incoming one.
                Checks.checkParameterNotNull("this$0", transitionInfo);

                androidx.fragment.app.j0_2 inFragment = inOperation.c;

                androidx.fragment.app.j0_2 outFragment = outOperation.c;
                boolean flag = transitionInfo.o;

                MessageData sharedElements = transitionInfo.n;
                androidx.fragment.app.x1_2 transitionImpl = androidx.fragment.app.s1_2.a;

                Checks.checkParameterNotNull("inFragment", inFragment);
                Checks.checkParameterNotNull("outFragment", outFragment);
                Checks.checkParameterNotNull("sharedElements", sharedElements);


                if (flag) {
                    outFragment.getEnterTransitionCallback();
                } else {
                    inFragment.getEnterTransitionCallback();
                }

                return;
            }

            case 17: {
                final androidx.fragment.app.z1_2 impl = (androidx.fragment.app.z1_2) firstArg;
                final View view = (View) secondArg;
                final Rect rect = (Rect) thirdArg;

                // Kind 17 checks that both arguments are non-null and passes the rect and view to
                // a static call.
                Checks.checkParameterNotNull("$impl", impl);
                Checks.checkParameterNotNull("$lastInEpicenterRect", rect);

                androidx.fragment.app.z1_2.j(rect, view);
                return;
            }
            case 18: {

                final LoggingDatabase database = (LoggingDatabase) firstArg;
                final String sql = (String) secondArg;
                final List inputArguments = (List) thirdArg;

                // Kind 18 rejects a null database, SQL string or argument list before anything
                // else runs.
                Checks.checkParameterNotNull("this$0", database);
                Checks.checkParameterNotNull("$sql", sql);
                Checks.checkParameterNotNull("$inputArguments", inputArguments);

                throw null;
            }
            case 19: {

                WorkProcessor processor = (WorkProcessor) firstArg;
                Future future = (ResultFuture) secondArg;
                WorkRunner runner = (WorkRunner) thirdArg;

                String tag = WorkProcessor.TAG;
                processor.getClass();
                try {
                    // Kind 19 blocks until the future completes. If it is interrupted or the work
                    // failed, valor keeps its default of true.
                    valor = ((Boolean) future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException unused) {
                    // the flag keeps its default of true
                }

                // Under the processor's lock, the runner is removed only if it is still the one
                // registered for its work id, so a newer runner under the same id stays. Every
                // listener is then told the id and result while the lock is still held.
                synchronized (processor.lock) {
                    WorkId id = SessaoUtil.idOf(runner.spec);
                    String workSpecId = id.workSpecId;
                    WorkRunner current = processor.getRunner(workSpecId);
                    if (current == runner) {
                        processor.removeRunner(workSpecId);
                    }
                    Logger.get().getClass();
                    for (ExecutionCallback callback : (ArrayList<ExecutionCallback>) processor.listeners) {
                        callback.onExecuted(id, valor);
                    }
                }
                return;
            }
            case 20: {
                PaymentTokenTask paymentTask = (PaymentTokenTask) firstArg;
                Context context = (Context) secondArg;
                Activity activity = (Activity) thirdArg;

                paymentTask.getClass();
                // Kinds 20 to 23 build the same non-cancelable session-expired dialog and differ
                // only in the owner and the mode number, 0 to 3, given to the OK button's
                // listener. Because the dialog cannot be dismissed by cancel, pressing OK is the
                // only way to close it.
                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitle(R.string.erro);
                builder.setMessage(R.string.erro_sessao_expirada);
                builder.setPositiveButton(R.string.ok, new ButtonClickListener(paymentTask, activity, 0));
                builder.setCancelable(false);
                builder.show();
                return;
            }
            case 21: {

                AccountRequestListener componentRef = (AccountRequestListener) firstArg;
                Context context2 = (Context) secondArg;
                Activity activity2 = (Activity) thirdArg;

                componentRef.getClass();
                // Kind 21 uses the account request listener as the owner and mode 1.
                AlertDialogBuilder builder = new AlertDialogBuilder(context2);
                builder.setTitle(R.string.erro);
                builder.setMessage(R.string.erro_sessao_expirada);
                builder.setPositiveButton(R.string.ok, new ButtonClickListener(componentRef, activity2, 1));
                builder.setCancelable(false);
                builder.show();
                return;
            }
            case 22: {

                PaymentTokenTask owner = (PaymentTokenTask) firstArg;
                Context context3 = (Context) secondArg;
                Activity activity3 = (Activity) thirdArg;

                owner.getClass();
                // Kind 22 uses mode 2 with a payment token task as owner.
                AlertDialogBuilder builder = new AlertDialogBuilder(context3);
                builder.setTitle(R.string.erro);
                builder.setMessage(R.string.erro_sessao_expirada);
                builder.setPositiveButton(R.string.ok, new ButtonClickListener(owner, activity3, 2));
                builder.setCancelable(false);
                builder.show();
                return;
            }
            case 23: {
                PaymentTokenTask paymentTokenTask = (PaymentTokenTask) firstArg;
                Context context4 = (Context) secondArg;
                Activity activity4 = (Activity) thirdArg;

                paymentTokenTask.getClass();
                // Kind 23 uses mode 3 with a payment token task as owner.
                AlertDialogBuilder builder = new AlertDialogBuilder(context4);
                builder.setTitle(R.string.erro);
                builder.setMessage(R.string.erro_sessao_expirada);
                builder.setPositiveButton(R.string.ok, new ButtonClickListener(paymentTokenTask, activity4, 3));
                builder.setCancelable(false);
                builder.show();
                return;
            }

            case 24: {
                String token = (String) firstArg;
                List favorites = (List) secondArg;
                String authToken = (String) thirdArg;

                // Kind 24 registers the device for push only when a non-empty token exists; a null
                // or empty token makes no request and saves nothing.
                if (token == null || token.isEmpty()) {
                    return;
                } else {
                    String url = RalratroPlazaApplication.getBaseUrl() + "/aparelhos.json";

                    HashMap hashMap = new HashMap();
                    hashMap.put("token", token);
                    hashMap.put("plataforma", "android");
                    String favoritesParam;

                    // The favourite ids are joined with commas and no trailing comma: ids 3, 7 and
                    // 9 give "3,7,9", a single id 9 gives "9", and an empty list gives "".
                    if (favorites.size() == 0) {
                        favoritesParam = "";

                    } else {
                        StringBuilder stringBuilder = new StringBuilder(favorites.size());

                        while (index < favorites.size() - 1) {
                            stringBuilder.append(((Favorito) favorites.get(index)).id + ",");
                            index++;
                        }
                        stringBuilder.append(((Favorito) favorites.get(favorites.size() - 1)).id);

                        favoritesParam = stringBuilder.toString();
                    }

                    hashMap.put("favoritas", favoritesParam);
                    try {
                        // keeps the checked catch clause below reachable
                        if (false) {
                            throw (IOException) null;
                        }
                        // The token is saved only after registration returns. An IOException
                        // stores null instead, so the saved token reflects whether the last
                        // registration succeeded.
                        PushRegistrar.register(url, authToken, hashMap);
                        RalratroPlazaApplication.saveGcmToken(token);
                    } catch (IOException e) {
                        RalratroPlazaApplication.saveGcmToken(null);
                        return;
                    }
                    return;
                }
            }
            case 25: {
                Activity activity5 = (Activity) firstArg;
                SharedPreferences sharedPreferences = (SharedPreferences) secondArg;
                Dialog dialog = (AlertDialog) thirdArg;

                int i = LinkcPaymentUtils.flag;
                boolean isFinishing = activity5.isFinishing();
                // Kind 25 does nothing for an activity that is finishing or destroyed, so the
                // dialog is never shown on a dead window.
                if (!isFinishing && !activity5.isDestroyed()) {

                    String version = LinkcPaymentUtils.getVersionName(activity5);

                    // The current version name is recorded before the dialog is shown, under the
                    // key that holds the last version for which the prompt was shown.
                    sharedPreferences.edit().putString("ultimaVersaoRequisitada", version).apply();

                    // The analytics event is logged only for activities that extend BaseActivity,
                    // with the parking category string.
                    if (activity5 instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) activity5;
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("categoria", baseActivity.getString(R.string.ga_estacionamento));
                        baseActivity.analytics.logEvent(bundle2, "exibir_pedido_avaliacao");
                    }
                    dialog.show();
                    return;

                } else {
                    return;
                }
            }
            case 26: {

                WebLoginHandler handler = (WebLoginHandler) firstArg;
                LoginRequest request = (LoginRequest) secondArg;
                Bundle bundle3 = (Bundle) thirdArg;

                Checks.checkParameterNotNull("this$0", handler);

                Checks.checkParameterNotNull("$request", request);
                Checks.checkParameterNotNull("$values", bundle3);

                // Kind 26 validates the returned values against the request. complete() is called
                // once on either path: with the values on success, or with the FacebookException
                // on failure.
                try {
                    handler.validate(bundle3, request);
                    handler.complete(request, bundle3, null);
                    return;
                } catch (FacebookException exception) {
                    handler.complete(request, null, exception);
                    return;
                }
            }
            case 27: {
                NativeLoginHandler handler = (NativeLoginHandler) firstArg;
                LoginRequest request = (LoginRequest) secondArg;
                Bundle bundle4 = (Bundle) thirdArg;

                Checks.checkParameterNotNull("this$0", handler);

                Checks.checkParameterNotNull("$request", request);
                Checks.checkParameterNotNull("$extras", bundle4);

                try {
                    // Kind 27 calls onSuccess only after validation passes. A service exception
                    // reports its request error's type, message and code, with the code converted
                    // to a string. Any other FacebookException reports only its message.
                    handler.validate(bundle4, request);
                    handler.onSuccess(bundle4, request);
                } catch (FacebookServiceException serviceException) {
                    RequestError error = serviceException.A;
                    handler.onError(request, error.errorType, error.getErrorMessage(), String.valueOf(error.errorCode));
                } catch (FacebookException exception) {
                    handler.onError(request, null, exception.getMessage(), null);
                }
                return;
            }
            case 28: {
                KeyEmbedderResponder keyEmbedderResponder = (KeyEmbedderResponder) firstArg;
                KeyboardMap.KeyPair keyPair = (KeyboardMap.KeyPair) secondArg;
                KeyEvent keyEvent = (KeyEvent) thirdArg;

                // Kind 28 forwards the key pair and key event to the responder's static handler.
                KeyEmbedderResponder.a(keyEmbedderResponder, keyPair, keyEvent);
                return;
            }

            default: {
                // Used for kind 2 and any other unlisted kind: passes the provider future and
                // result to the CameraX host implementation.
                ProcessCameraProviderHostApiImpl impl = (ProcessCameraProviderHostApiImpl) firstArg;
                ResultFuture provider = (ResultFuture) secondArg;
                GeneratedCameraXLibrary.Result result = (GeneratedCameraXLibrary.Result) thirdArg;

                ProcessCameraProviderHostApiImpl.j(impl, provider, result);
                return;
            }
        }
    }


}
