// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), whose server can't be
// had here: one tree kept in memory for the process, starting from stubs/firebase-database.json (what the
// server holds before any user). Only the members that the app calls; listeners are answered at once.
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Singleton tree with no app initialisation needed, unlike the real getInstance, which requires a
 * default FirebaseApp. Writes notify child listeners only through onChildAdded; the real client
 * also calls onChildChanged and onChildRemoved, which this stub never does.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** A node is a String leaf or a TreeMap of children (key order); null where nothing is stored. */
    private Object root;
    private final List<Map.Entry<String[], ChildEventListener>> childListeners = new ArrayList<>();

    private FirebaseDatabase() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
            root = fromJson(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("firebase-database.json can't be read", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static Map<String, Object> fromJson(JSONObject json) throws Exception {
        Map<String, Object> node = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            node.put(key, value instanceof JSONObject ? fromJson((JSONObject) value) : value.toString());
        }
        return node;
    }

    static String[] split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys.toArray(new String[0]);
    }

    static String[] join(String[] path, String child) {
        String[] keys = split(child);
        String[] joined = Arrays.copyOf(path, path.length + keys.length);
        System.arraycopy(keys, 0, joined, path.length, keys.length);
        return joined;
    }

    @SuppressWarnings("unchecked")
    static Object get(Object node, String[] keys) {
        for (int i = 0; i < keys.length && node != null; i++) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(keys[i]) : null;
        }
        return node;
    }

    Object read(String[] path) {
        return get(root, path);
    }

    /** Writes value (null removes) under path; maps left empty are dropped, as the server drops empty nodes. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        if (!(node instanceof Map)) {
            if (value == null) {
                return node;
            }
            node = new TreeMap<String, Object>();
        }
        Map<String, Object> map = (Map<String, Object>) node;
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * A listener is collected only if the child key under it on the way to path was absent before
     * the write, so updates to existing children notify no one.
     */
    void write(String[] path, Object value) {
        // the child listeners above path whose child on the way to path does not exist yet
        List<Map.Entry<String[], ChildEventListener>> adding = new ArrayList<>();
        for (Map.Entry<String[], ChildEventListener> listener : childListeners) {
            String[] at = listener.getKey();
            if (at.length < path.length && Arrays.equals(at, Arrays.copyOf(path, at.length))
                    && read(Arrays.copyOf(path, at.length + 1)) == null) {
                adding.add(listener);
            }
        }
        root = put(root, path, 0, value);
        for (Map.Entry<String[], ChildEventListener> listener : adding) {
            String[] at = listener.getKey();
            Object child = read(Arrays.copyOf(path, at.length + 1));
            if (child != null) {
                String key = path[at.length];
                listener.getValue().onChildAdded(new DataSnapshot(key, child), previousKey(at, key));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private String previousKey(String[] path, String key) {
        return ((TreeMap<String, Object>) read(path)).lowerKey(key);
    }

    void unlisten(String[] path, ChildEventListener listener) {
        childListeners.removeIf(entry -> entry.getValue() == listener && Arrays.equals(entry.getKey(), path));
    }

    @SuppressWarnings("unchecked")
    void listen(String[] path, ChildEventListener listener) {
        childListeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        Object node = read(path);
        if (node instanceof Map) {
            String previous = null;
            for (Map.Entry<String, Object> child : new ArrayList<>(((Map<String, Object>) node).entrySet())) {
                listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), previous);
                previous = child.getKey();
            }
        }
    }
}
