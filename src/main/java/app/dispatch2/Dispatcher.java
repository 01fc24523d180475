/*
 * Runs one of many small deferred tasks chosen by an integer kind, each reading its inputs from
 * the payload and extra fields set at construction. A caller builds the object with the kind and
 * argument types that belong together and hands it to an executor, handler or thread. run() then
 * casts both fields to the types that kind expects, so a mismatched pairing fails with
 * ClassCastException. The tasks cover strict-mode violations, startup profile scheduling, table
 * invalidation fan-out, serial execution, work futures, an install ping, token refresh results,
 * event queuing and view indexing. Any throwable that escapes a task is rethrown unchanged, and
 * kinds without a case fall through to queueOrDeliver.
 */
package app.dispatch2;

import profileinit.HandlerFactory;
import profileinit.ProfileInstallTask;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.strictmode.Violation;
import androidx.profileinstaller.ProfileInstallerInitializer;
import work.constraints.ConstraintTrackingWorker;

import invalidation.InvalidationTracker;
import invalidation.ObserverWrapper;
import invalidation.TableObserver;
import invalidation.TrackerConfig;
import invalidation.TrackerOwner;

import layoutcallbacks.LayoutCallbackHolder;

import com.facebook.FacebookException;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import crash.shield.CrashGuard;

import identity.AdvertisingIds;
import identity.TokenCache;

import utility.AttributionHelper;
import utility.FeatureFlag;
import utility.FeatureRegistry;
import utility.FeatureSettings;
import utility.HashUtils;
import utility.InstallAttribution;

import requests.RequestBuilder;

import auth.FacebookAuth;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncher;
import worktasks.TaskWrapper;

import common.EventStoreMap;
import common.SerialExecutor;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.Listener;

import broadcast.ListenerBroadcaster;

import collect.CollectionHelper;

import iteration.SafeIterator;

import login.LoginHeartbeat;

import sdk.ApiRequest;
import sdk.ApiResponse;
import platform.AppContext;
import sdk.PendingRequest;
import sdk.RefreshResult;
import sdk.RequestBatch;
import sdk.RequestItem;
import sdk.SdkInfo;
import sdk.SdkSettings;
import sdk.Source;

import org.json.JSONException;
import org.json.JSONObject;

import appevents.AccessTokenAppId;
import appevents.ActivityMonitor;
import appevents.AppEvent;
import appevents.AppEventQueue;
import appevents.Coupon;
import appevents.CreatorFactory;
import appevents.FlushMode;
import appevents.FlushReason;
import appevents.Store;

import futures.CancelFailure;
import futures.ResultFuture;

import buffering.EventBuffer;

import components.PendingProviders;
import components.ProviderHolder;

import providers.ProviderRef;
import providers.Resolver;

import callbacks.Callback;

import indexing.EventReporter;
import indexing.ViewIndexer;

import inspection.ViewInspector;

import runners.RequestRunner;

import billing.PurchaseHistoryManager;

import base.Checks;
import base.EventListBuilder;
import base.ListenerClique;

import installs.EventBuilder;
import installs.InstallEventType;

import windowinfo.LayoutInfo;

import bridging.EventBridge;
import bridging.EventDispatcher;
import bridging.EventType;

import androidx.work.ListenableWorker;

import kotlin.text.Charsets;

import constraints.ConstraintLogging;

import holders.CompanionRef;

import scheduling.DelayedWork;

/**
 * Holds a task selector and two untyped inputs; the types payload and extra must have depend
 * entirely on kind, as the casts at the top of each case in run() show.
 */
public final class Dispatcher implements Runnable {
    /**
     * Selects the case in run(); values 0 to 27 except 13 have their own case, and any other value
     * goes to queueOrDeliver.
     */
    public final int kind;
    public final Object payload;
    public final Object extra;

    /**
     * Parameter order differs from field order: payload comes first, then kind, then extra.
     */
    public Dispatcher(Object payload, int kind, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Shortcut for the install-ping task: kind 11 expects extra to be the application Context and
     * payload the application id, and this constructor assigns them that way round.
     */
    public Dispatcher(Context context, String marker) {
        this.kind = 11;
        this.extra = context;
        this.payload = marker;
    }

    /**
     * Used for every kind without its own case; payload must be a PendingProviders and extra a
     * ProviderRef. Under the lock on pending, the ref is queued while resolved is still null, and
     * once resolved exists the ref's value is added directly, so this call never both queues and
     * delivers the same ref.
     */
    private void queueOrDeliver() {
        PendingProviders pending = (PendingProviders) payload;
        ProviderRef ref = (ProviderRef) extra;
        synchronized (pending) {
            if (pending.resolved == null) {
                pending.queued.add(ref);
            } else {
                pending.resolved.add(ref.get());
            }
        }
    }

    @Override
    public final void run() {
        // Every throwable from the chosen case is caught below and rethrown as it is, so callers
        // see the original exception type rather than a wrapper.
        try {
            switch (this.kind) {
                case 0:
                    // Logs the violation with its tag, then throws the violation itself, so
                    // whatever thread runs this task ends with it.
                    String violationTag = (String) payload;
                    Violation violation = (Violation) extra;
                    Checks.checkParameter("$violation", violation);
                    Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + violationTag, violation);
                    throw violation;
                case 1:
                    ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) payload;
                    Context startupContext = (Context) extra;
                    // Dereferences the initializer so a null one fails here with
                    // NullPointerException; its value is not used afterwards.
                    initializer.getClass();
                    Handler mainHandler = HandlerFactory.create(Looper.getMainLooper());
                    // Math.max(1000, 1) is 1000, so the random part is 0 to 999 ms and the profile
                    // task is posted 5000 to 5999 ms later on the main looper; a draw of 250, for
                    // example, gives 5250 ms.
                    int delay = new Random().nextInt(Math.max(1000, 1));
                    mainHandler.postDelayed(new ProfileInstallTask(startupContext, 0), delay + 5000);
                    return;
                case 2:
                    TrackerOwner owner = (TrackerOwner) payload;
                    String[] tables = (String[]) extra;
                    int trackerFlags = TrackerConfig.flags;
                    Checks.checkParameter("this$0", owner);
                    Checks.checkParameter("$tables", tables);
                    InvalidationTracker tracker = owner.tracker;
                    // Copies the tables so the array passed to observers is a separate array from
                    // the caller's.
                    String[] tableCopy = Arrays.copyOf(tables, tables.length);
                    tracker.getClass();
                    Checks.checkParameter("tables", tableCopy);
                    // Observers are walked while holding the observer map's lock, so the map
                    // cannot change mid-notification; the loop ends only through the return once
                    // the iterator is exhausted.
                    synchronized (tracker.observerMap) {
                        Iterator it = tracker.observerMap.iterator();
                        while (true) {
                            SafeIterator safeIterator = (SafeIterator) it;
                            if (!safeIterator.hasNext()) {
                                return;
                            }
                            Map.Entry entry = (Map.Entry) safeIterator.next();
                            Checks.checkValue("(observer, wrapper)", entry);
                            TableObserver tableObserver = (TableObserver) entry.getKey();
                            ObserverWrapper observerWrapper = (ObserverWrapper) entry.getValue();
                            tableObserver.getClass();
                            // Each wrapper is notified with the same copied array of table names.
                            observerWrapper.notifyByTableNames(tableCopy);
                        }
                    }
                case 3:
                    Runnable command = (Runnable) payload;
                    SerialExecutor serialExecutor = (SerialExecutor) extra;
                    Checks.checkParameter("$command", command);
                    Checks.checkParameter("this$0", serialExecutor);
                    // scheduleNext sits in finally, so the executor moves on to its next command
                    // even when this one throws; the exception still propagates afterwards.
                    try {
                        command.run();
                        return;
                    } finally {
                        serialExecutor.scheduleNext();
                    }
                case 4:
                    LayoutCallbackHolder callbackHolder = (LayoutCallbackHolder) payload;
                    LayoutInfo info = (LayoutInfo) extra;
                    Checks.checkParameter("this$0", callbackHolder);
                    Checks.checkParameter("$newLayoutInfo", info);
                    // Hands the new layout info straight to the holder's consumer, on whatever
                    // thread runs this task.
                    callbackHolder.consumer.accept(info);
                    return;
                case 5:
                    TaskWrapper wrapper = (TaskWrapper) payload;
                    Future future = (ListenerClique) extra;
                    // Only a CancelFailure on the wrapped task cancels the future, with
                    // interruption allowed; any other outcome leaves the future untouched.
                    if (wrapper.task.failure instanceof CancelFailure) {
                        future.cancel(true);
                        return;
                    }
                    return;
                case 6:
                    DelayedWork delayed = (DelayedWork) payload;
                    StartStopToken token = (StartStopToken) extra;
                    Checks.checkParameter("this$0", delayed);
                    Checks.checkParameter("$token", token);
                    ((WorkLauncher) delayed.callback).stopWork(token, 3);
                    return;
                case 7:
                    List<Listener> listeners = (List) payload;
                    ListenerBroadcaster broadcaster = (ListenerBroadcaster) extra;
                    Checks.checkParameter("$listenersList", listeners);
                    Checks.checkParameter("this$0", broadcaster);
                    // Listeners are called in list order, and broadcaster.value is read again for
                    // each one.
                    for (Listener listener : listeners) {
                        listener.onChanged(broadcaster.value);
                    }
                    return;
                case 8:
                    RequestRunner runner = (RequestRunner) payload;
                    ResultFuture future2 = (ResultFuture) extra;
                    // A cancelled job cancels the result future; otherwise the result future is
                    // set to follow whatever future the supplier produces.
                    if (!(runner.job.failure instanceof CancelFailure)) {
                        future2.setFuture(runner.supplier.produce());
                        return;
                    } else {
                        future2.cancel(true);
                        return;
                    }
                case 9:
                    ConstraintTrackingWorker worker = (ConstraintTrackingWorker) payload;
                    ListenerClique clique = (ListenerClique) extra;
                    Checks.checkParameter("this$0", worker);
                    Checks.checkParameter("$innerFuture", clique);
                    // Exactly one of two outcomes happens inside this block: the held future is
                    // completed with a Failure result, or it is set to follow the inner future
                    // clique.
                    synchronized (worker.E) {
                        if (worker.F) {
                            ResultFuture future3 = worker.G;
                            Checks.checkValue("future", future3);
                            String constraintTag = ConstraintLogging.tag;
                            future3.complete(new ListenableWorker.Result.Failure());
                        } else {
                            worker.G.setFuture(clique);
                        }
                    }
                    return;
                case 10:
                    // Payload must be the SdkSettings to refresh; the refresh runs on whatever
                    // thread executes this task.
                    SdkSettings settings = (SdkSettings) payload;
                    android.support.v4.media.b_2.t(extra);
                    TokenCache tokenCache = SdkSettings.tokenCache;
                    Checks.checkParameter("this$0", settings);
                    settings.refresh();
                    return;
                case 11:
                    Context context = (Context) extra;
                    String applicationId = (String) payload;
                    AppContext sdkContext = AppContext.INSTANCE;
                    Checks.checkParameter("$applicationContext", context);
                    Checks.checkParameter("$applicationId", applicationId);
                    // Skips the whole install ping when CrashGuard.isProtected is true for
                    // AppContext.INSTANCE.
                    if (CrashGuard.isProtected(AppContext.INSTANCE)) return;
                    try {
                        InstallAttribution installAttribution = AttributionHelper.forContext(context);
                        SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
                        // The preference key is built from the application id and "ping", so each
                        // application id keeps its own timestamp; the default of 0 means no ping
                        // has been recorded yet.
                        String pingKey = Checks.concat(applicationId, "ping");
                        long lastPing = preferences.getLong(pingKey, 0);
                        JSONObject installEvent;
                        try {
                            // keeps the JSONException handler reachable for the compiler
                            if (false) {
                                throw (JSONException) null;
                            }
                            HashMap eventRegistry = EventBuilder.registry;
                            // Builds the install event JSON from attribution data, the advertising
                            // id lookup and the tracking flag; a JSONException is wrapped in the
                            // SDK's exception type with a publishing message.
                            installEvent = EventBuilder.build(InstallEventType.MOBILE_INSTALL_EVENT, installAttribution, AdvertisingIds.INSTANCE.lookup(context), AppContext.trackingFlag(context), context);
                        } catch (JSONException e) {
                            throw new FacebookException("An error occurred while publishing install.", e);
                        }
                        // The request path is the application id followed by "/activities"; an id
                        // of 42, for example, gives "42/activities".
                        String format = String.format("%s/activities", Arrays.copyOf(new Object[]{applicationId}, 1));
                        Checks.checkValue("java.lang.String.format(format, *args)", format);
                        AppContext.registry.getClass();
                        String requestLabel = ApiRequest.label;
                        ApiRequest request = FacebookAuth.newPost(null, format, installEvent, null);
                        // The request is built on every run but executed only while lastPing is 0,
                        // because of short-circuit evaluation; a response with no error stores the
                        // current time, so later runs for the same id skip the network call.
                        if (lastPing == 0 && request.execute().error == null) {
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putLong(pingKey, System.currentTimeMillis());
                            edit.apply();
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    } catch (Throwable error) {
                        CrashGuard.report(AppContext.INSTANCE, error);
                        return;
                    }
                case 12:
                    // Delivers batch results in two passes: each stored callback first receives
                    // its response in list order, then every pending token refresh in the batch is
                    // applied.
                    ArrayList<Pair<Source, ApiResponse>> valuesCallbacks = (ArrayList) payload;
                    RequestBatch batch = (RequestBatch) extra;
                    Checks.checkParameter("$callbacks", valuesCallbacks);
                    Checks.checkParameter("$requests", batch);
                    for (Pair<Source, ApiResponse> pair : valuesCallbacks) {
                        Source callback = (Source) pair.first;
                        Object obj = pair.second;
                        Checks.checkValue("pair.second", obj);
                        callback.onCompleted((ApiResponse) obj);
                    }
                    // Each batch entry must be a PendingRequest; the cast fails for any other kind
                    // of RequestItem.
                    Iterator it = batch.callbacks.iterator();
                    while (it.hasNext()) {
                        PendingRequest pendingRequest = (PendingRequest) ((RequestItem) it.next());
                        SdkInfo accessToken = pendingRequest.info;
                        RefreshResult refreshResult = pendingRequest.refresh;
                        Checks.checkParameter("$refreshResult", refreshResult);
                        AtomicBoolean permissionsCallSucceeded = pendingRequest.succeeded;
                        Checks.checkParameter("$permissionsCallSucceeded", permissionsCallSucceeded);
                        Set<String> permissions = pendingRequest.permissions;
                        Checks.checkParameter("$permissions", permissions);
                        Set<String> declinedPermissions = pendingRequest.declined;
                        Checks.checkParameter("$declinedPermissions", declinedPermissions);
                        Set<String> expiredPermissions = pendingRequest.expired;
                        Checks.checkParameter("$expiredPermissions", expiredPermissions);
                        SdkSettings tokenManager = pendingRequest.settings;
                        Checks.checkParameter("this$0", tokenManager);
                        AtomicBoolean accessTokenRefreshInProgress = tokenManager.refreshing;
                        // The finally clears the manager's refreshing flag for every pending
                        // request, including those skipped by continue and those that throw.
                        try {
                            TokenCache tokenCache2 = SdkSettings.tokenCache;
                            SdkInfo currentAccessToken = tokenCache2.current().token;
                            if (currentAccessToken == null) {
                                continue;
                            } else {
                                currentAccessToken = tokenCache2.current().token;
                                // Results are applied only while a current token exists and its
                                // user id is equal to the one that started the
                                // refresh.
                                if (!Checks.areEqual(currentAccessToken == null ? null : currentAccessToken.userId, accessToken.userId)) {
                                    continue;
                                } else if (permissionsCallSucceeded.get() || refreshResult.accessToken != null || refreshResult.expiresAt != 0) {
                                    String newToken = (String) refreshResult.accessToken;
                                    if (newToken == null) {
                                        newToken = accessToken.token;
                                    }
                                    // The three permission sets come from the permissions call
                                    // only when it succeeded; otherwise all three carry over from
                                    // the old token.
                                    Set<String> grantedPermissions = permissionsCallSucceeded.get() ? permissions : accessToken.permissions;
                                    Set<String> deniedPermissions = permissionsCallSucceeded.get() ? declinedPermissions : accessToken.declinedPermissions;
                                    Set<String> declinedPermissions2 = permissionsCallSucceeded.get() ? expiredPermissions : accessToken.expiredPermissions;
                                    String applicationId2 = accessToken.applicationId;
                                    String userId = accessToken.userId;
                                    Date date = accessToken.expires;
                                    // expiresAt holds absolute seconds and takes priority over
                                    // expiresIn, which counts seconds from now; expiresIn 3600
                                    // gives now plus 3,600,000 ms. With neither set, the old
                                    // expiry stays.
                                    if (refreshResult.expiresAt != 0) {
                                        date = new Date(((long) refreshResult.expiresAt) * 1000);
                                    } else if (refreshResult.expiresIn != 0) {
                                        date = new Date(((long) refreshResult.expiresIn) * 1000 + new Date().getTime());
                                    }
                                    Date expiresAt = date;
                                    Date now = new Date();
                                    // Data-access expiry is also given in seconds and scaled to
                                    // milliseconds; a null keeps the old token's value, and a null
                                    // graph domain likewise keeps the old domain.
                                    Long accessExpiration = (Long) refreshResult.dataAccessExpirationTime;
                                    Date dataAccessExpirationTime = accessExpiration != null ? new Date(accessExpiration.longValue() * 1000) : accessToken.dataAccessExpiration;
                                    String domain = (String) refreshResult.graphDomain;
                                    String graphDomain = domain == null ? accessToken.graphDomain : domain;
                                    SdkInfo accessToken2 = new SdkInfo(newToken, applicationId2, userId, grantedPermissions, deniedPermissions, declinedPermissions2, accessToken.source, expiresAt, now, dataAccessExpirationTime, graphDomain);
                                    // Saves the rebuilt token as current; the application id, user
                                    // id and source always come from the old token.
                                    tokenCache2.current().save(accessToken2, true);
                                }
                            }
                        } finally {
                            accessTokenRefreshInProgress.set(false);
                        }
                    }
                    return;
                case 14:
                    // Adds the event to the store for its identifier, then either flushes at once
                    // or makes sure a delayed flush is scheduled.
                    AccessTokenAppId identifier = (AccessTokenAppId) payload;
                    AppEvent event = (AppEvent) extra;
                    EventStoreMap storeMap = AppEventQueue.store;
                    if (CrashGuard.isProtected(AppEventQueue.class)) return;
                    try {
                        Checks.checkParameter("$accessTokenAppId", identifier);
                        Checks.checkParameter("$appEvent", event);
                        EventStoreMap lockedStores = AppEventQueue.store;
                        synchronized (lockedStores) {
                            Store eventsManifest = lockedStores.storeFor(identifier);
                            // When storeFor returns null the event is not added to any store.
                            if (eventsManifest != null) {
                                eventsManifest.add(event);
                            }
                        }
                        FlushMode flushMode = CreatorFactory.shared.flushMode();
                        FlushMode mode = FlushMode.EXPLICIT_ONLY;
                        // Outside explicit-only mode, more than 100 events flushes immediately
                        // with EVENT_THRESHOLD, so the 101st event triggers it. Otherwise one
                        // flush is scheduled 15 seconds out, and an existing pending future is
                        // kept, so repeated events do not push the flush back.
                        if (flushMode == mode || AppEventQueue.store.eventCount() <= 100) {
                            if (AppEventQueue.flushFuture == null) {
                                AppEventQueue.flushFuture = AppEventQueue.scheduler.schedule(AppEventQueue.flushTask, 15L, TimeUnit.SECONDS);
                                return;
                            }
                            return;
                        }
                        AppEventQueue.flush(FlushReason.EVENT_THRESHOLD);
                        return;
                    } catch (Throwable error) {
                        CrashGuard.report(AppEventQueue.class, error);
                        return;
                    }
                case 15:
                    AccessTokenAppId identifier2 = (AccessTokenAppId) payload;
                    Store eventStore = (Store) extra;
                    EventStoreMap storeMap2 = AppEventQueue.store;
                    if (CrashGuard.isProtected(AppEventQueue.class)) return;
                    try {
                        Checks.checkParameter("$accessTokenAppId", identifier2);
                        Checks.checkParameter("$appEvents", eventStore);
                        // Hands the identifier and its event store to Coupon.persist, under the
                        // same CrashGuard wrapping as the other event-queue task.
                        Coupon.persist(identifier2, eventStore);
                        return;
                    } catch (Throwable error) {
                        CrashGuard.report(AppEventQueue.class, error);
                        return;
                    }
                case 16:
                    Context context2 = (Context) payload;
                    CreatorFactory creatorFactory = (CreatorFactory) extra;
                    Checks.checkParameter("$context", context2);
                    Checks.checkParameter("$logger", creatorFactory);
                    Bundle kitsParameters = new Bundle();
                    int bitmask = 0;
                    // The two arrays are parallel: entry i of kitsToCheck is a class name, and
                    // entry i of parameters is the flag set when that class can be loaded.
                    String[] kitsToCheck = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
                    String[] parameters = {"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
                    int index = 0;
                    int mask = 0;
                    // The loop covers indexes 0 to 10, all eleven entries; each class found sets
                    // its parameter to 1 and bit i of the mask, so finding only entries 0 and 2
                    // gives 1 | 4 = 5. Missing classes are skipped.
                    do {
                        int nextIndex = index + 1;
                        try {
                            Class.forName(kitsToCheck[index]);
                            kitsParameters.putInt(parameters[index], 1);
                            bitmask |= 1 << index;
                        } catch (ClassNotFoundException missing) {
                        }
                        index = nextIndex;
                        mask = bitmask;
                    } while (index <= 10);
                    SharedPreferences preferences2 = context2.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                    // The initialize event is logged only when the mask differs from the stored
                    // one, defaulting to 0; an unchanged set of libraries, or a first run that
                    // finds none, logs nothing.
                    if (preferences2.getInt("kitsBitmask", 0) != mask) {
                        preferences2.edit().putInt("kitsBitmask", mask).apply();
                        creatorFactory.logSdkEvent("fb_sdk_initialize", kitsParameters);
                        return;
                    }
                    return;
                case 17:
                    View view = (View) payload;
                    ViewInspector objectInspector = (ViewInspector) extra;
                    CompanionRef inspectorShared = ViewInspector.shared;
                    if (CrashGuard.isProtected(ViewInspector.class)) return;
                    try {
                        Checks.checkParameter("$view", view);
                        Checks.checkParameter("this$0", objectInspector);
                        // Only EditText views are inspected; every other view is ignored.
                        if (view instanceof EditText) {
                            objectInspector.inspect(view);
                            return;
                        }
                        return;
                    } catch (Throwable error) {
                        CrashGuard.report(ViewInspector.class, error);
                        return;
                    }
                case 18:
                    Integer eventId = (Integer) payload;
                    List<?> processedEvents = (List) extra;
                    Checks.checkParameter("$processedEvents", processedEvents);
                    // Excluded ids do nothing. A retry id puts the processed events back at the
                    // front of the pending list while retryCount is below 5; with retryCount 4
                    // they are requeued and the count becomes 5, and the next retry id clears the
                    // list and resets the count instead.
                    if (!CollectionHelper.contains(EventBuffer.excludedIds, eventId)) {
                        if (CollectionHelper.contains(EventBuffer.retryIds, eventId)) {
                            if (EventBuffer.retryCount >= 5) {
                                EventBuffer.pending().clear();
                                EventBuffer.retryCount = 0;
                                return;
                            } else {
                                EventBuffer.pending().addAll(0, processedEvents);
                                EventBuffer.retryCount++;
                            }
                        }
                        return;
                    }
                    return;
                case 19:
                    String eventName = (String) payload;
                    Bundle parameters2 = (Bundle) extra;
                    if (CrashGuard.isProtected(EventReporter.class)) return;
                    try {
                        Checks.checkParameter("$eventName", eventName);
                        Checks.checkParameter("$parameters", parameters2);
                        Context eventContext = AppContext.applicationContext();
                        // Logs through a fresh CreatorFactory built on the application context,
                        // with null as its second argument, on each run.
                        new CreatorFactory(eventContext, null).logEvent(parameters2, eventName);
                        return;
                    } catch (Throwable error) {
                        CrashGuard.report(EventReporter.class, error);
                        return;
                    }
                case 20:
                    ViewIndexer indexer = (ViewIndexer) payload;
                    TimerTask task = (TimerTask) extra;
                    String indexerTag = ViewIndexer.TAG;
                    if (CrashGuard.isProtected(ViewIndexer.class)) return;
                    try {
                        Checks.checkParameter("this$0", indexer);
                        Checks.checkParameter("$indexingTask", task);
                        try {
                            Timer timer = indexer.timer;
                            // Any earlier timer is cancelled so only one indexing timer stays
                            // active, and lastDigest is cleared so the next tree is sent even if
                            // it matches the last one sent.
                            if (timer != null) {
                                timer.cancel();
                            }
                            indexer.lastDigest = null;
                            Timer timer2 = new Timer();
                            // The task starts at once and repeats every 1000 ms at a fixed rate;
                            // scheduling errors are logged and not propagated.
                            timer2.scheduleAtFixedRate(task, 0, 1000);
                            indexer.timer = timer2;
                        } catch (Exception scheduleError) {
                            Log.e(ViewIndexer.TAG, "Error scheduling indexing job", scheduleError);
                        }
                        return;
                    } catch (Throwable error) {
                        CrashGuard.report(ViewIndexer.class, error);
                        return;
                    }
                case 21:
                    String viewTree = (String) payload;
                    ViewIndexer indexer2 = (ViewIndexer) extra;
                    String indexingTag = ViewIndexer.TAG;
                    if (CrashGuard.isProtected(ViewIndexer.class)) return;
                    try {
                        Checks.checkParameter("$tree", viewTree);
                        Checks.checkParameter("this$0", indexer2);
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = viewTree.getBytes(charset);
                        Checks.checkValue("(this as java.lang.String).getBytes(charset)", bytes);
                        // The tree's UTF-8 bytes are hashed with MD5; a request is sent when
                        // hashing gives null or the digest differs from lastDigest, so an
                        // unchanged tree is not resent, and the digest goes along to sendRequest.
                        String digest = HashUtils.digest("MD5", bytes);
                        Date date2 = SdkInfo.DEFAULT_DATE;
                        SdkInfo current = FacebookAuth.currentToken();
                        if (digest == null || !Checks.areEqual(digest, indexer2.lastDigest)) {
                            indexer2.sendRequest(RequestBuilder.indexRequest(viewTree, current, AppContext.applicationId()), digest);
                            return;
                        }
                        return;
                    } catch (Throwable error) {
                        CrashGuard.report(ViewIndexer.class, error);
                        return;
                    }
                case 22:
                    PurchaseHistoryManager manager = (PurchaseHistoryManager) payload;
                    Runnable queryPurchaseHistoryRunnable = (Runnable) extra;
                    RequestBuilder historyBuilder = PurchaseHistoryManager.builder;
                    if (CrashGuard.isProtected(PurchaseHistoryManager.class)) return;
                    try {
                        Checks.checkParameter("this$0", manager);
                        Checks.checkParameter("$queryPurchaseHistoryRunnable", queryPurchaseHistoryRunnable);
                        // Queries with a fresh ArrayList copy of pendingIds, so later changes to
                        // pendingIds do not affect the list passed on; the runnable is handed
                        // through to the query.
                        manager.query(new ArrayList(manager.pendingIds), queryPurchaseHistoryRunnable);
                        return;
                    } catch (Throwable error) {
                        CrashGuard.report(PurchaseHistoryManager.class, error);
                        return;
                    }
                case 23:
                    String applicationId3 = (String) payload;
                    AppEvent event2 = (AppEvent) extra;
                    EventBridge logEventBridge = EventBridge.INSTANCE;
                    if (CrashGuard.isProtected(EventBridge.class)) return;
                    try {
                        Checks.checkParameter("$applicationId", applicationId3);
                        Checks.checkParameter("$event", event2);
                        // Wraps the single event in a list and dispatches it as CUSTOM_APP_EVENTS;
                        // the inner guard means a dispatcher failure is reported against
                        // EventDispatcher, not EventBridge.
                        List customAppEvents = EventListBuilder.listOf(event2);
                        EventDispatcher instance2 = EventDispatcher.INSTANCE;
                        if (CrashGuard.isProtected(EventDispatcher.class)) return;
                        try {
                            EventDispatcher.INSTANCE.dispatch(EventType.CUSTOM_APP_EVENTS, applicationId3, customAppEvents);
                            return;
                        } catch (Throwable error) {
                            CrashGuard.report(EventDispatcher.class, error);
                            return;
                        }
                    } catch (Throwable error) {
                        CrashGuard.report(EventBridge.class, error);
                        return;
                    }
                case 24:
                    ActivityMonitor lifecycleTracker = (ActivityMonitor) payload;
                    FeatureSettings instance3 = FeatureSettings.INSTANCE;
                    lifecycleTracker.getClass();
                    FeatureRegistry registry = FeatureRegistry.INSTANCE;
                    // Registers eight feature checks, one per flag, each with its own Callback
                    // instance.
                    FeatureRegistry.checkFeature(new Callback(21), FeatureFlag.AAM);
                    FeatureRegistry.checkFeature(new Callback(22), FeatureFlag.RestrictiveDataFiltering);
                    FeatureRegistry.checkFeature(new Callback(23), FeatureFlag.PrivacyProtection);
                    FeatureRegistry.checkFeature(new Callback(24), FeatureFlag.EventDeactivation);
                    FeatureRegistry.checkFeature(new Callback(25), FeatureFlag.IapLogging);
                    FeatureRegistry.checkFeature(new Callback(26), FeatureFlag.ProtectedMode);
                    FeatureRegistry.checkFeature(new Callback(27), FeatureFlag.MACARuleMatching);
                    FeatureRegistry.checkFeature(new Callback(28), FeatureFlag.CloudBridge);
                    return;
                case 25:
                    LoginHeartbeat heartbeat = (LoginHeartbeat) payload;
                    Bundle bundle = (Bundle) extra;
                    ScheduledExecutorService scheduledThreadPoolExecutor = LoginHeartbeat.executor;
                    if (CrashGuard.isProtected(LoginHeartbeat.class)) return;
                    try {
                        Checks.checkParameter("this$0", heartbeat);
                        Checks.checkParameter("$bundle", bundle);
                        CreatorFactory eventLogger = heartbeat.logger;
                        // Logs the bundle as the login heartbeat internal event through the
                        // heartbeat's own logger.
                        eventLogger.logInternalEvent(bundle, "fb_mobile_login_heartbeat");
                        return;
                    } catch (Throwable error) {
                        CrashGuard.report(LoginHeartbeat.class, error);
                        return;
                    }
                case 26:
                    JobInfoSchedulerService service = (JobInfoSchedulerService) payload;
                    JobParameters jobParameters = (JobParameters) extra;
                    // Passing false to jobFinished tells the scheduler the job is done and should
                    // not be rescheduled.
                    service.jobFinished(jobParameters, false);
                    return;
                case 27:
                    ProviderHolder holder = (ProviderHolder) payload;
                    ProviderRef resolver = (ProviderRef) extra;
                    // A holder accepts one provider: once provider differs from EMPTY_PROVIDER, a
                    // second call throws. The check runs before the lock; inside it the pending
                    // handler is taken and the resolver installed in one step.
                    if (holder.provider != ProviderHolder.EMPTY_PROVIDER) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    Resolver handler = null;
                    synchronized (holder) {
                        handler = holder.pendingHandler;
                        holder.pendingHandler = null;
                        holder.provider = resolver;
                    }
                    // The handler is called outside the lock, with the resolver that was just
                    // installed.
                    handler.handle(resolver);
                    return;
                default:
                    // Kind 13 and any value with no case above land here.
                    queueOrDeliver();
                    return;
            }
        } catch (Throwable e) {
            // rethrowUnchecked never returns normally; the throw keyword only satisfies the
            // compiler's need for this path to end.
            throw rethrowUnchecked(e);
        }
    }

    // rethrows any throwable as it is, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass the
        // compiler, and the erased cast changes nothing at run time.
        throw (T) thrown;
    }
}
