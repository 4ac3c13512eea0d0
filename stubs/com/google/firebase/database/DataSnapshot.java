// Stand-in for the Firebase Realtime Database client: one node of the in-memory tree, as it stood when read.
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Only casts here; the library also maps nodes onto bean classes.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }

    public DataSnapshot child(String path) {
        String[] keys = FirebaseDatabase.split(path);
        return new DataSnapshot(keys[keys.length - 1], FirebaseDatabase.get(value, keys));
    }
}
