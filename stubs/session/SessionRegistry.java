/*
 * Stands in for the registry of scanner sessions (library internal kept by the shrinker, not
 * served): pending and active sessions, sessions by state id, and a refresh of one session
 * (mobile/scanner/dispatch/NetworkUpdateRunnable).
 */
package session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SessionRegistry {
    public final Set<ScannerSession> pending = new HashSet<>();
    public final Set<ScannerSession> sessions = new HashSet<>();
    public final Map<Object, ScannerSession> byId = new HashMap<>();

    /** The library refreshes the session's camera binding here; the stand-in has none to refresh. */
    public synchronized void update(ScannerSession session) {
    }
}
