// Small working replacement of the hosted database: a path in the tree of FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The name is one key as given; the real class splits it on slashes and rejects invalid
     * characters.
     */
    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(database, childPath);
    }

    /** Stores the value at this path, replacing what the path held. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                Object child = node.get(path[i]);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    node.put(path[i], child);
                }
                node = (Map<String, Object>) child;
            }
            // A null value stays as an entry, whereas the real database deletes the node.
            node.put(path[path.length - 1], toStored(value));
        }
    }

    /** What this path holds: a String, a number, a Boolean, a map of children, or null. */
    @SuppressWarnings("unchecked")
    public Object getValue() {
        synchronized (database) {
            Object node = database.root;
            for (String name : path) {
                node = node instanceof Map ? ((Map<String, Object>) node).get(name) : null;
            }
            return node;
        }
    }

    /** Plain values are stored as they are, other objects as a map of their bean properties. */
    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> properties = new TreeMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || method.getParameterTypes().length > 0
                    || Modifier.isStatic(method.getModifiers()) || name.equals("getClass")) {
                continue;
            }
            try {
                properties.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1),
                        toStored(method.invoke(value)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read " + name, e);
            }
        }
        return properties;
    }
}
