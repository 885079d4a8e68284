/*
 * toJson converts the object tree with toJsonValue and then renders a JSONObject or JSONArray
 * result through org.json, compact or indented. Scalar results are quoted or turned into strings.
 * toJsonValue recurses through collections, arrays, maps and beans, and it relies on propertyOf to
 * decide which public methods count as getters. Reflection and JSON failures are rethrown as
 * IllegalArgumentException naming the object's class.
 */
package com.ralrelix.internal.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

/**
 * Writes an object as JSON: beans by their public getters (getX and boolean isX, keyed x, in name
 * order), collections and arrays as arrays, maps as objects, enums by name. An indent above 0
 * pretty-prints with that many spaces.
 */
public final class JsonPrinter {

    private JsonPrinter() {
    }

    public static String toJson(Object object, int indent) {
        Object value = toJsonValue(object);
        try {
            if (value instanceof JSONObject) {
                // toString(indent) is used only above 0; an indent of 0 or less gives the compact
                // form.
                return indent > 0 ? ((JSONObject) value).toString(indent) : value.toString();
            }
            if (value instanceof JSONArray) {
                return indent > 0 ? ((JSONArray) value).toString(indent) : value.toString();
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot print " + object.getClass().getName(), e);
        }
        // A top-level string is quoted and escaped. JSONObject.NULL prints as null, and numbers
        // and booleans print through String.valueOf.
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }

    static Object toJsonValue(Object object) {
        if (object == null) {
            // JSONObject.NULL is used rather than Java null because JSONObject.put removes a key
            // whose value is null, so a null property would vanish from the output.
            return JSONObject.NULL;
        }
        if (object instanceof String || object instanceof Number || object instanceof Boolean) {
            return object;
        }
        // A Character such as 'a' prints as "a". An enum prints through toString, which is its
        // constant name unless the enum overrides toString.
        if (object instanceof Character || object instanceof Enum) {
            return object.toString();
        }
        try {
            if (object instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object element : (Collection<?>) object) {
                    array.put(toJsonValue(element));
                }
                return array;
            }
            if (object.getClass().isArray()) {
                JSONArray array = new JSONArray();
                // Primitive arrays are handled too, because Array.get boxes each element.
                for (int i = 0; i < Array.getLength(object); i++) {
                    array.put(toJsonValue(Array.get(object, i)));
                }
                return array;
            }
            JSONObject json = new JSONObject();
            if (object instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                    // Keys go through String.valueOf, so a null key becomes "null".
                    json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
                }
                return json;
            }
            Method[] methods = object.getClass().getMethods();
            // Sorting by name makes the order in which getters are invoked fixed from run to run.
            Arrays.sort(methods, new Comparator<Method>() {
                @Override
                public int compare(Method first, Method second) {
                    return first.getName().compareTo(second.getName());
                }
            });
            for (Method method : methods) {
                String property = propertyOf(method);
                if (property != null) {
                    json.put(property, toJsonValue(method.invoke(object)));
                }
            }
            return json;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot print " + object.getClass().getName(), e);
        }
    }

    /**
     * The property a public instance getter reads, or null for any other method.
     */
    private static String propertyOf(Method method) {
        // Rules out getClass, which Object declares, and any static method or method that takes
        // parameters.
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0 || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        String property = null;
        // The length checks skip a method named just get or is. getName maps to key name.
        if (name.startsWith("get") && name.length() > 3) {
            property = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
            property = name.substring(2);
        }
        // Only the first letter is lower-cased: getURL gives uRL, the same key
        // JsonMessageConverter derives for setURL.
        return property == null ? null : Character.toLowerCase(property.charAt(0)) + property.substring(1);
    }
}
