// Stand-in for Play services Wearable's DataMap: typed key/value pairs with a byte form
// (java.io Data streams) for messages and data items.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DataMap {
    private static final byte STRING = 0;
    private static final byte INT = 1;
    private static final byte LONG = 2;
    private static final byte FLOAT = 3;
    private static final byte DOUBLE = 4;
    private static final byte BOOLEAN = 5;
    private static final byte STRING_LIST = 6;

    private final Map<String, Object> map = new LinkedHashMap<>();

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = map.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void putLong(String key, long value) {
        map.put(key, value);
    }

    public long getLong(String key) {
        Object value = map.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public void putFloat(String key, float value) {
        map.put(key, value);
    }

    public float getFloat(String key) {
        Object value = map.get(key);
        return value instanceof Float ? (Float) value : 0f;
    }

    public void putDouble(String key, double value) {
        map.put(key, value);
    }

    public double getDouble(String key) {
        Object value = map.get(key);
        return value instanceof Double ? (Double) value : 0d;
    }

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public boolean getBoolean(String key) {
        Object value = map.get(key);
        return value instanceof Boolean ? (Boolean) value : false;
    }

    public void putStringArrayList(String key, ArrayList<String> value) {
        map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getStringArrayList(String key) {
        Object value = map.get(key);
        return value instanceof ArrayList ? (ArrayList<String>) value : null;
    }

    public void putAll(DataMap dataMap) {
        map.putAll(dataMap.map);
    }

    public Object get(String key) {
        return map.get(key);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * The byte layout is this stub's own: an int entry count, then for each entry the key string,
     * a one-byte type tag and the value, with strings stored as an int length and UTF-8 bytes (-1
     * for null). For example, {"a": 5} takes 4 + (4 + 1) + 1 + 4 = 14 bytes. Only fromByteArray
     * below reads this layout back.
     */
    @SuppressWarnings("unchecked")
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(map.size());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                writeString(out, entry.getKey());
                Object value = entry.getValue();
                if (value == null || value instanceof String) {
                    out.writeByte(STRING);
                    writeString(out, (String) value);
                } else if (value instanceof Integer) {
                    out.writeByte(INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte(LONG);
                    out.writeLong((Long) value);
                } else if (value instanceof Float) {
                    out.writeByte(FLOAT);
                    out.writeFloat((Float) value);
                } else if (value instanceof Double) {
                    out.writeByte(DOUBLE);
                    out.writeDouble((Double) value);
                } else if (value instanceof Boolean) {
                    out.writeByte(BOOLEAN);
                    out.writeBoolean((Boolean) value);
                } else {
                    ArrayList<String> list = (ArrayList<String>) value;
                    out.writeByte(STRING_LIST);
                    out.writeInt(list.size());
                    for (String item : list) {
                        writeString(out, item);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Expects the layout written by toByteArray; bytes that end too early surface as an
     * IllegalArgumentException wrapping the IOException.
     */
    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                String key = readString(in);
                Object value;
                switch (in.readByte()) {
                    case STRING:
                        value = readString(in);
                        break;
                    case INT:
                        value = in.readInt();
                        break;
                    case LONG:
                        value = in.readLong();
                        break;
                    case FLOAT:
                        value = in.readFloat();
                        break;
                    case DOUBLE:
                        value = in.readDouble();
                        break;
                    case BOOLEAN:
                        value = in.readBoolean();
                        break;
                    default:
                        int count = in.readInt();
                        ArrayList<String> list = new ArrayList<>(count);
                        for (int j = 0; j < count; j++) {
                            list.add(readString(in));
                        }
                        value = list;
                        break;
                }
                dataMap.map.put(key, value);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return dataMap;
    }

    // Length-prefixed UTF-8, because writeUTF stops at 64 KB and JSON payloads can be longer.
    private static void writeString(DataOutputStream out, String value) throws IOException {
        if (value == null) {
            out.writeInt(-1);
            return;
        }
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(utf8.length);
        out.write(utf8);
    }

    private static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] utf8 = new byte[length];
        in.readFully(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
