/*
 * Stand-in for a Firebase Realtime Database query (see FirebaseDatabase). Children are ordered as
 * the server orders them: by a child's value (missing first, then false, true, numbers, strings,
 * then objects; ties by key) or by key; then cut by startAt, endAt or equalTo (inclusive) on that
 * order, then by limitToFirst or limitToLast, whatever the order of the calls.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query implements Cloneable {

    final FirebaseDatabase db;
    final List<String> path;
    private String orderByChild;
    private boolean ordered;
    private boolean hasStart, hasEnd;
    private Object start, end;
    private int limitFirst, limitLast;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    /**
     * A later orderBy call, or a second startAt, endAt or equalTo, simply replaces the earlier one
     * in this stub, whereas Firebase throws IllegalArgumentException when a query is ordered twice
     * or given the same bound twice.
     */
    public Query orderByChild(String key) {
        Query query = copy();
        query.ordered = true;
        query.orderByChild = key;
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        query.ordered = true;
        query.orderByChild = null;
        return query;
    }

    public Query startAt(String value) {
        Query query = copy();
        query.hasStart = true;
        query.start = value;
        return query;
    }

    public Query endAt(String value) {
        Query query = copy();
        query.hasEnd = true;
        query.end = value;
        return query;
    }

    public Query equalTo(String value) {
        return startAt(value).endAt(value);
    }

    /**
     * A limit of zero or less means no limit here, and a second limit call replaces one of the
     * same kind or is combined with the other kind; Firebase throws IllegalArgumentException in
     * all these cases.
     */
    public Query limitToFirst(int limit) {
        Query query = copy();
        query.limitFirst = limit;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        query.limitLast = limit;
        return query;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.add(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.add(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.remove(listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    /** The data this query covers now; for a query, a map of the chosen children in their order. */
    Object result() {
        Object node = FirebaseDatabase.normalize(db.get(path));
        if (!ordered && !hasStart && !hasEnd && limitFirst == 0 && limitLast == 0) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(FirebaseDatabase.cast(node).entrySet());
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int byValue = compareValues(orderValue(a), orderValue(b));
                return byValue != 0 ? byValue : a.getKey().compareTo(b.getKey());
            }
        });
        List<Map.Entry<String, Object>> chosen = new ArrayList<>();
        for (Map.Entry<String, Object> child : children) {
            if ((!hasStart || compareValues(orderValue(child), start) >= 0)
                    && (!hasEnd || compareValues(orderValue(child), end) <= 0)) {
                chosen.add(child);
            }
        }
        if (limitFirst > 0 && chosen.size() > limitFirst) {
            chosen = chosen.subList(0, limitFirst);
        }
        if (limitLast > 0 && chosen.size() > limitLast) {
            chosen = chosen.subList(chosen.size() - limitLast, chosen.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : chosen) {
            result.put(child.getKey(), child.getValue());
        }
        return result.isEmpty() ? null : result;
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        if (orderByChild == null) {
            return child.getKey();
        }
        Object value = child.getValue();
        return value instanceof Map ? FirebaseDatabase.cast(value).get(orderByChild) : null;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }

    static int compareValues(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0) {
            return byRank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private Query copy() {
        try {
            return (Query) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
