// Stand-in for the Firebase Realtime Database client: a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** A key may not hold '.', '#', '$', '[', ']' or a control character; '/' parts the path. */
    public DatabaseReference child(String pathString) {
        if (pathString.matches("(?s).*[.#$\\[\\]\\p{Cntrl}].*")) {
            throw new DatabaseException("Invalid Firebase Database path: " + pathString);
        }
        return new DatabaseReference(database, FirebaseDatabase.join(path, pathString));
    }

    /**
     * Returns nothing here; the library returns a Task that follows the write.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(path, listener);
    }

    /** Answered at once with the node as it stands. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(path.length == 0 ? null : path[path.length - 1], database.read(path)));
    }

    /** Gets every existing child at once, then each child added later. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }
}
