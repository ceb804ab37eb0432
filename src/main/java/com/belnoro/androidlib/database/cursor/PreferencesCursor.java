/*
 * Presents a set of key/value entries as a single-row Android cursor whose columns are the entries
 * in the set's iteration order. Column i is the i-th entry, found by walking the set from the
 * start on every call. getColumnIndex and the getters rely on that order staying the same between
 * calls. Values are read as strings, and the numeric getters parse them.
 */
package com.belnoro.androidlib.database.cursor;

import android.database.AbstractCursor;

import java.util.Map;
import java.util.Set;

public class PreferencesCursor extends AbstractCursor {

    /**
     * Entries are expected to hold String or null values, since every getter casts to String.
     */
    Set<Map.Entry<String,Object>> set;

    public PreferencesCursor(Set<Map.Entry<String, Object>> set) {
        this.set = set;
    }

    @Override
    public int getCount() {
        return set.size();
    }

    /**
     * No names are reported, so columns are found only through getColumnIndex.
     */
    @Override
    public String[] getColumnNames() {
        return new String[0];
    }

    /**
     * Returns null when i is past the last entry.
     */
    @Override
    public String getString(int i) {
        int index = 0;
        String value = null;
        for(Map.Entry<String,Object> me : set) {
            if(index==i) {
                value = (String)me.getValue();
                break;
            }
            index++;
        }
        return value;
    }

    /**
     * A null value parses as "0", and an index past the end also yields 0, while a non-numeric
     * string throws NumberFormatException; the other numeric getters follow the same rule.
     */
    @Override
    public short getShort(int i) {
        int index = 0;
        short value = 0;
        for(Map.Entry<String,Object> me : set) {
            if(index==i) {
                value = Short.parseShort((String)(me.getValue()==null ? "0" : me.getValue()));
                break;
            }
            index++;
        }
        return value;
    }

    @Override
    public int getInt(int i) {
        int index = 0;
        int value = 0;
        for(Map.Entry<String,Object> me : set) {
            if(index==i) {
                value = Integer.parseInt((String)(me.getValue()==null ? "0" : me.getValue()));
                break;
            }
            index++;
        }
        return value;
    }

    @Override
    public long getLong(int i) {
        int index = 0;
        long value = 0;
        for(Map.Entry<String,Object> me : set) {
            if(index==i) {
                value = Long.parseLong((String)(me.getValue()==null ? "0" : me.getValue()));
                break;
            }
            index++;
        }
        return value;
    }

    @Override
    public float getFloat(int i) {
        int index = 0;
        float value = 0;
        for(Map.Entry<String,Object> me : set) {
            if(index==i) {
                value = Float.parseFloat((String)(me.getValue()==null ? "0" : me.getValue()));
                break;
            }
            index++;
        }
        return value;
    }

    @Override
    public double getDouble(int i) {
        int index = 0;
        double value = 0;
        for(Map.Entry<String,Object> me : set) {
            if(index==i) {
                value = Double.parseDouble((String)(me.getValue()==null ? "0" : me.getValue()));
                break;
            }
            index++;
        }
        return value;
    }

    /**
     * Always false, so a null entry reads as null or 0 rather than being flagged.
     */
    @Override
    public boolean isNull(int i) {
        return false;
    }

    /**
     * Exact, case-sensitive key match; returns -1 when no key equals s.
     */
    @Override
    public int getColumnIndex(String s) {
        int i = 0;
        for(Map.Entry<String,Object> e : set) {
            if(e.getKey().equals(s)) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
