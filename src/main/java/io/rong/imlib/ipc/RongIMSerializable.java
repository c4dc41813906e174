/*
 * Outgoing objects are read by reflection over every instance field up the class chain, and each
 * map carries the class name, so a map coming back from JS names the class to build. Values are
 * typed by runtime class: numbers become doubles, enums their names, collections arrays of maps,
 * and other objects nested maps, recursively. Incoming maps rebuild the object through its
 * no-argument constructor and set only the fields whose names are keys. Both directions depend on
 * getFields.
 */
package io.rong.imlib.ipc;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Turns SDK objects into maps for JavaScript, field by field, and content maps back into objects. */
public final class RongIMSerializable {

    /** The key of the object's class name, by which a map is made into its object again. */
    public static final String CLASS_KEY = "className";

    /**
     * Walks up to but not including Object, listing the class's own fields before inherited ones
     * and leaving out statics; setAccessible opens private fields. A same-named superclass field
     * is written after the subclass one in objectToWritableMap, so it overwrites that key.
     */
    private static List<Field> getFields(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static WritableMap objectToWritableMap(Object object) {
        WritableMap map = Arguments.createMap();
        // Put before the fields so readableMapToObject can find the class to construct.
        map.putString(CLASS_KEY, object.getClass().getName());
        try {
            for (Field field : getFields(object.getClass())) {
                String name = field.getName();
                Object value = field.get(object);
                if (value == null) {
                    map.putNull(name);
                }
                else if (value instanceof String) {
                    map.putString(name, (String) value);
                }
                else if (value instanceof Number) {
                    // Every number, int or long alike, goes out as a double since JS has one
                    // number type; messageId 1 shows as 1.0, and longs above 2^53 lose precision.
                    map.putDouble(name, ((Number) value).doubleValue());
                }
                else if (value instanceof Boolean) {
                    map.putBoolean(name, (Boolean) value);
                }
                else if (value instanceof Enum) {
                    map.putString(name, enumToString((Enum<?>) value));
                }
                else if (value instanceof Collection) {
                    map.putArray(name, collectionToWritableArray((Collection<?>) value));
                }
                else {
                    // Any other value becomes a nested map with its own className, so message
                    // content keeps the class it is rebuilt from.
                    map.putMap(name, objectToWritableMap(value));
                }
            }
        }
        catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    public static WritableArray collectionToWritableArray(Collection<?> collection) {
        WritableArray array = Arguments.createArray();
        for (Object object : collection) {
            array.pushMap(objectToWritableMap(object));
        }
        return array;
    }

    /** Null when the class named under CLASS_KEY can't be made. */
    public static Object readableMapToObject(ReadableMap readableMap) {
        Map<String, Object> map = readableMap.toHashMap();
        try {
            // A map without className hands forName the text null, which it cannot load, so the
            // method logs and returns null; a class with no no-argument constructor ends the same
            // way.
            Constructor<?> constructor = Class.forName(String.valueOf(map.get(CLASS_KEY))).getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Field field : getFields(object.getClass())) {
                // Fields without a key keep what the constructor set.
                if (!map.containsKey(field.getName())) {
                    continue;
                }
                Object value = map.get(field.getName());
                Class<?> type = field.getType();
                // JS numbers arrive as doubles.
                if (value instanceof Double && (type == int.class || type == Integer.class)) {
                    // intValue truncates: 3.0 gives 3, and 2.7 gives 2.
                    value = ((Double) value).intValue();
                }
                else if (value instanceof Double && (type == long.class || type == Long.class)) {
                    value = ((Double) value).longValue();
                }
                else if (value instanceof String && type.isEnum()) {
                    value = stringToEnum((String) value, type);
                }
                // Other values, nested maps among them, are set unchanged, so the field's type has
                // to accept them.
                field.set(object, value);
            }
            return object;
        }
        catch (ReflectiveOperationException e) {
            RongIMBaseJavaModule.logJava("readableMapToObject : " + e);
            return null;
        }
    }

    /** Null for a name that the enum lacks. */
    public static Object stringToEnum(String name, Class<?> enumClass) {
        for (Object constant : enumClass.getEnumConstants()) {
            if (((Enum<?>) constant).name().equals(name)) {
                return constant;
            }
        }
        return null;
    }

    public static String enumToString(Enum<?> e) {
        return e.name();
    }

    /**
     * getInt narrows each element, so the doubles JS sends, such as 3.0, become 3.
     */
    public static int[] readableArrayToIntArray(ReadableArray readableArray) {
        int[] ints = new int[readableArray.size()];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = readableArray.getInt(i);
        }
        return ints;
    }
}
