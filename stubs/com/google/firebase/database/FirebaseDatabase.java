/*
 * Keeps the whole tree in this process's memory only, so data is gone when the process ends and no
 * other device sees it. No security rules apply, so no read or write is ever refused, unlike
 * Firebase's server.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Stand-in for Firebase Realtime Database, a server that no registry here serves. It holds one
 * tree for this process in memory: nodes are maps ordered by key, leaves are String, Long, Double
 * or Boolean. A write replaces the nodes along its path (so older snapshots keep their values),
 * and the listeners on the paths it touches are told on the main thread, in order, as Firebase
 * tells them.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private Map<String, Object> root = ClassMapper.newNode();
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandom = new int[12];
    private long lastPushTime;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * For tests only: empties the tree and forgets every listener.
     */
    public static void reset() {
        synchronized (instance) {
            instance.root = ClassMapper.newNode();
            instance.registrations.clear();
        }
    }

    /**
     * 8 characters of the time in milliseconds then 12 random ones, all from an alphabet in
     * ASCII order, so keys sort by the time they were made; within one millisecond the random
     * part counts up.
     */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = lastRandom.length - 1;
            for (; i > 0 && lastRandom[i] == PUSH_CHARS.length() - 1; i--) {
                lastRandom[i] = 0;
            }
            lastRandom[i]++;
        } else {
            for (int i = 0; i < lastRandom.length; i++) {
                lastRandom[i] = random.nextInt(PUSH_CHARS.length());
            }
            lastPushTime = now;
        }
        char[] key = new char[8 + lastRandom.length];
        for (int i = 7; i >= 0; i--, now /= PUSH_CHARS.length()) {
            key[i] = PUSH_CHARS.charAt((int) (now % PUSH_CHARS.length()));
        }
        for (int i = 0; i < lastRandom.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(key);
    }

    void write(String path, Object value, Runnable done) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Map<String, Object> before = root;
            // Paths and keys go in unchecked here, while Firebase rejects any that hold ., #, $, [
            // or ].
            Object after = replace(root, path.isEmpty() ? new String[0] : path.split("/"), 0, value);
            root = after == null ? ClassMapper.newNode() : ClassMapper.children(after);
            for (Registration registration : registrations) {
                if (registration.path.isEmpty() || path.isEmpty() || registration.path.equals(path)
                        || registration.path.startsWith(path + "/") || path.startsWith(registration.path + "/")) {
                    registration.changed(valueAt(before, registration.path), valueAt(root, registration.path), events);
                }
            }
        }
        if (done != null) {
            events.add(done);
        }
        post(events);
    }

    synchronized void addListener(String path, Object listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        List<Runnable> events = new ArrayList<>();
        if (listener instanceof ValueEventListener) {
            registration.valueEvent(valueAt(root, path), events);
        } else {
            registration.changed(null, valueAt(root, path), events);
        }
        post(events);
    }

    synchronized void removeListener(String path, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).path.equals(path) && registrations.get(i).listener == listener) {
                registrations.remove(i);
            }
        }
    }

    private synchronized boolean isRegistered(Registration registration) {
        return registrations.contains(registration);
    }

    private static void post(List<Runnable> events) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    private static Object valueAt(Object node, String path) {
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = ClassMapper.children(node).get(key);
        }
        return node;
    }

    /**
     * A copy of node with value set at keys[i..]; null when nothing is left in it.
     */
    private static Object replace(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> copy = ClassMapper.newNode();
        copy.putAll(ClassMapper.children(node));
        Object child = replace(copy.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            copy.remove(keys[i]);
        } else {
            copy.put(keys[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /**
     * A listener added at a path. Its events are dropped if it is removed before they are
     * delivered.
     */
    private final class Registration {
        final String path;
        final Object listener;

        Registration(String path, Object listener) {
            this.path = path;
            this.listener = listener;
        }

        void changed(Object before, Object after, List<Runnable> events) {
            if (Objects.equals(before, after)) {
                return;
            }
            if (listener instanceof ValueEventListener) {
                valueEvent(after, events);
                return;
            }
            final ChildEventListener childListener = (ChildEventListener) listener;
            Map<String, Object> oldChildren = ClassMapper.children(before);
            Map<String, Object> newChildren = ClassMapper.children(after);
            for (Map.Entry<String, Object> child : oldChildren.entrySet()) {
                if (!newChildren.containsKey(child.getKey())) {
                    final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                    events.add(deliver(new Runnable() {
                        @Override
                        public void run() {
                            childListener.onChildRemoved(snapshot);
                        }
                    }));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> child : newChildren.entrySet()) {
                final Object old = oldChildren.get(child.getKey());
                final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                final String previousKey = previous;
                if (!child.getValue().equals(old)) {
                    events.add(deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (old == null) {
                                childListener.onChildAdded(snapshot, previousKey);
                            } else {
                                childListener.onChildChanged(snapshot, previousKey);
                            }
                        }
                    }));
                }
                previous = child.getKey();
            }
        }

        void valueEvent(Object value, List<Runnable> events) {
            final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), value);
            events.add(deliver(new Runnable() {
                @Override
                public void run() {
                    ((ValueEventListener) listener).onDataChange(snapshot);
                }
            }));
        }

        private Runnable deliver(final Runnable event) {
            return new Runnable() {
                @Override
                public void run() {
                    if (isRegistered(Registration.this)) {
                        event.run();
                    }
                }
            };
        }
    }
}
