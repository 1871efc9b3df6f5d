/*
 * Wraps a HashMap from String keys to a few value kinds, with chainable typed put overloads and
 * typed getters, each with and without a default. Calendar and Date are stored as epoch millis,
 * File as its absolute path and a List of ValueMap as an array, and each is rebuilt on read. Every
 * put goes through internalPut, where a null value removes the key instead of being stored.
 * Numeric getters convert any stored Number; the other getters cast and throw ClassCastException
 * on a mismatch.
 */
package com.belveren.common.model;

import android.support.annotation.Nullable;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BeUtils;

/**
 * Clase que representa un mapa de valores parseables
 */
@SuppressWarnings("unchecked")
public final class ValueMap implements Serializable, Cloneable {
    private static final long serialVersionUID = 42424242424242L;
    private HashMap<String, Object> map;

    // Constructor con tamaño. Utilizar si se conoce el tamaño final del objeto
    public ValueMap() { map = new HashMap<String, Object>(); }
    /**
     * A size of zero or less falls back to the default capacity, which avoids the
     * IllegalArgumentException that HashMap throws for a negative capacity.
     */
    public ValueMap(int size) { if (size <= 0) map = new HashMap<String, Object>(); else map = new HashMap<String, Object>(size); }
    /**
     * Copies through putAll(HashMap), so null values and anything that isTypeSupported rejects are
     * dropped: a Date, a nested ValueMap or a nested HashMap value does not survive.
     */
    public ValueMap(HashMap<String, Object> map) { if (map == null) { this.map = new HashMap<String, Object>(); } else { this.map = new HashMap<String, Object>(map.size()); putAll(map); } }

    // Boolean
    public final ValueMap put(String key, @Nullable Boolean value) { internalPut(key, value); return this; }
    @Nullable
    public final Boolean getBoolean(String key) { return (Boolean)map.get(key); }
    public final boolean getBoolean(String key, boolean otherwise) { Boolean value = getBoolean(key); return (value != null) ? value : otherwise; }

    // String
    public final ValueMap put(String key, @Nullable String value) { internalPut(key, value); return this; }
    @Nullable
    public final String getString(String key) { return (String)getValue(key); }
    public final String getString(String key, String otherwise) { String value = getString(key); return (value != null) ? value : otherwise; }

    // Long
    public final ValueMap put(String key, @Nullable Long value) { internalPut(key, value); return this; }
    @Nullable
    public final Long getLong(String key) { Number num = (Number)getValue(key); return (num != null) ? num.longValue() : null; }
    public final long getLong(String key, long otherwise) { Long value = getLong(key); return (value != null) ? value : otherwise; }

    // Integer
    public final ValueMap put(String key, @Nullable Integer value) { internalPut(key, value); return this; }
    @Nullable
    public final Integer getInt(String key) { Number num = (Number)getValue(key); return (num != null) ? num.intValue() : null; }
    public final int getInt(String key, int otherwise) { Integer value = getInt(key); return (value != null) ? value : otherwise; }

    // Short
    public final ValueMap put(String key, @Nullable Short value) { internalPut(key, value); return this; }
    @Nullable
    public final Short getShort(String key) { Number num = (Number)getValue(key); return (num != null) ? num.shortValue() : null; }
    public final short getShort(String key, short otherwise) { Short value = getShort(key); return (value != null) ? value : otherwise; }

    // Float
    public final ValueMap put(String key, @Nullable Float value) { internalPut(key, value); return this; }
    @Nullable
    public final Float getFloat(String key) { Number num = (Number)getValue(key); return (num != null) ? num.floatValue() : null; }
    public final float getFloat(String key, float otherwise) { Float value = getFloat(key); return (value != null) ? value : otherwise; }

    // Double
    public final ValueMap put(String key, @Nullable Double value) { internalPut(key, value); return this; }
    @Nullable
    public final Double getDouble(String key) { Number num = (Number)getValue(key); return (num != null) ? num.doubleValue() : null; }
    public final double getDouble(String key, double otherwise) { Double value = getDouble(key); return (value != null) ? value : otherwise; }

    // Calendar
    public final ValueMap put(String key, @Nullable Calendar value) { internalPut(key, (value != null) ? value.getTimeInMillis() : null); return this; }
    @Nullable
    public final Calendar getCalendar(String key) { Long time = (Long)getValue(key); if (time != null) { Calendar c = Calendar.getInstance(); c.setTimeInMillis(time); return c; } else { return null; } }
    public final Calendar getCalendar(String key, Calendar otherwise) { return contains(key) ? getCalendar(key) : otherwise; }

    // Date
    public final ValueMap put(String key, @Nullable Date value) { internalPut(key, (value != null) ? value.getTime() : null); return this; }
    public final Date getDate(String key) { Long time = (Long)getValue(key); return (time != null) ? new Date(time) : null; }
    @Nullable
    public final Date getDate(String key, Date otherwise) { return contains(key) ? getDate(key) : otherwise; }

    // List
    public final ValueMap put(String key, @Nullable List<ValueMap> value) { if (value != null) internalPut(key, value.toArray(new ValueMap[value.size()])); else internalPut(key, null); return this; }
    @Nullable
    public final List<ValueMap> getList(String key) { ValueMap[] maps = getArray(key); return (maps != null) ? Arrays.asList(maps) : null; }
    public final List<ValueMap> getList(String key, List<ValueMap> otherwise) { return contains(key) ? getList(key) : otherwise; }

    // Array
    public final ValueMap put(String key, @Nullable ValueMap[] value) { internalPut(key, value); return this; }
    @Nullable
    public final ValueMap[] getArray(String key) { return (ValueMap[])map.get(key); }
    public final ValueMap[] getArray(String key, ValueMap[] otherwise) { return contains(key) ? getArray(key) : otherwise; }

    // File
    public final ValueMap put(String key, @Nullable File value) { internalPut(key, (value != null) ? value.getAbsolutePath() : null); return this; }
    @Nullable
    public final File getFile(String key) { return !map.containsKey(key) ? null : new File((String)map.get(key)); }
    public final File getFile(String key, File otherwise) { return contains(key) ? getFile(key) : otherwise; }

    // All
    public final Set<Map.Entry<String, Object>> getAll() { return map.entrySet(); }
    /**
     * Copies every entry as-is with no type check, unlike the HashMap overload; the values are
     * shared, not duplicated.
     */
    public final ValueMap putAll(@Nullable ValueMap values) { if (values != null) { for (Map.Entry<String, Object> entry : values.getAll()) { internalPut(entry.getKey(), entry.getValue()); } } return this; }
    /**
     * Copies only the non-null values that pass isTypeSupported and silently skips the rest; for
     * example, {a=1, b=a Date} yields just a=1.
     */
    public final ValueMap putAll(@Nullable HashMap<String, Object> values) { if (values != null) { for (Map.Entry<String, Object> entry : values.entrySet()) { if ((entry.getValue() != null) && isTypeSupported(entry.getValue())) { internalPut(entry.getKey(), entry.getValue()); } } } return this; }

    // ValueMap
    public final ValueMap put(String key, @Nullable ValueMap value) { internalPut(key, value); return this; }

    // HashMap
    public final ValueMap put(String key, @Nullable HashMap<String, Object> value) { internalPut(key, (value != null) ? new ValueMap(value) : null); return this; }

    /**
     * The cast to T is unchecked and erased, so a type mismatch shows up as a ClassCastException
     * at the caller's assignment, not here.
     */
    @Deprecated
    public final <T> T getValue(String key) { return (T)map.get(key); }
    @Deprecated
    public final <T> T getValue(String key, Class<T> type) { return (T)map.get(key); }
    @Deprecated
    public final Object get(String key) { return map.get(key); }
    private void internalPut(String key, Object value) { if (value != null) { map.put(key, value); } else { map.remove(key); } }

    public final int size() {
        return map.size();
    }

    public final boolean isEmpty() {
        return map.isEmpty();
    }

    public final boolean contains(String key) {
        return map.containsKey(key);
    }

    @Override
    public final String toString() {
        return map.toString();
    }

    public final boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public final boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    public final Object remove(String key) {
        return map.remove(key);
    }

    public final void clear() {
        map.clear();
    }

    public final Set<String> keySet() {
        return map.keySet();
    }

    public final Collection<Object> values() {
        return map.values();
    }

    public final Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    /**
     * Built with putAll(ValueMap) instead of super.clone(), so no type filtering applies and there
     * is no CloneNotSupportedException path.
     */
    @Override
    public final Object clone() {
        // A shallow copy of every entry, nested maps included.
        return new ValueMap().putAll(this);
    }

    @Override
    public final boolean equals(Object o) {
        // Delegates to HashMap.equals, which compares values with their own equals; ValueMap[]
        // arrays compare by identity, so two maps holding distinct arrays with equal contents are
        // unequal.
        return (o != null) && (o instanceof ValueMap) && map.equals(((ValueMap)o).map);
    }

    @Override
    public final int hashCode() {
        return map.hashCode();
    }

    public static boolean isTypeSupported(Object value) {
        // Number covers Long, Integer, Double and the other boxed numbers; Calendar, Date, File,
        // ValueMap and HashMap are rejected, even though the typed put overloads accept or convert
        // them.
        return (value instanceof Boolean) || (value instanceof Number) || (value instanceof String) || (value instanceof ValueMap[]);
    }

    public final <T> T as(Class<T> type) {
        return BeUtils.fromValueMap(this, type);
    }

    public static ValueMap from(Object object) {
        return BeUtils.toValueMap(object);
    }
}
