/*
 * Parsing and printing of HTTP bodies for Spring's message-converter machinery. Writes go through
 * JsonPrinter with no indent. Reads buffer the whole body as UTF-8, parse it as one JSON object
 * and fill a new instance by reflection, recursing through nested objects and generic lists. Any
 * failure while reading is reported as HttpMessageNotReadableException with the target's simple
 * name, whether it comes from parsing, from a class without a no-argument constructor or from a
 * value of the wrong type.
 */
package com.ralrelix.android.converter;

import com.ralrelix.internal.json.JsonPrinter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes request and response beans as application/json. Writing prints the bean's
 * getters (JsonPrinter); reading calls the bean's public setters (setX for key x). An empty body
 * reads as a bean with nothing set.
 */
public class JsonMessageConverter extends AbstractHttpMessageConverter<Object> {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public JsonMessageConverter() {
        // The base class matches requests and responses against this single type, application/json
        // with charset UTF-8.
        super(new MediaType("application", "json", UTF8));
    }

    @Override
    protected boolean supports(Class<?> clazz) {
        // Every class is accepted here, so whether one can really be built or printed only shows
        // up in readInternal or writeInternal.
        return true;
    }

    @Override
    protected Object readInternal(Class<? extends Object> clazz, HttpInputMessage inputMessage) throws IOException {
        // Trimming makes a body of only whitespace count as empty.
        String body = readBody(inputMessage.getBody()).trim();
        try {
            // Both branches need a public no-argument constructor. A body that is not a JSON
            // object, such as a top-level array, fails in the JSONObject constructor.
            return body.length() == 0 ? clazz.newInstance() : fromJson(new JSONObject(body), clazz);
        } catch (Exception e) {
            throw new HttpMessageNotReadableException("Cannot read " + clazz.getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    @Override
    protected void writeInternal(Object object, HttpOutputMessage outputMessage) throws IOException {
        // Indent 0 gives compact output, and the bytes are UTF-8 to match the declared charset.
        outputMessage.getBody().write(JsonPrinter.toJson(object, 0).getBytes(UTF8));
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // The whole body is gathered before decoding, so a multi-byte character split across two
        // 4096-byte chunks still decodes correctly.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), UTF8);
    }

    private static <T> T fromJson(JSONObject json, Class<T> clazz) throws Exception {
        T bean = clazz.newInstance();
        for (Method method : clazz.getMethods()) {
            String name = method.getName();
            // getMethods includes inherited public methods. Each qualifying one has exactly one
            // parameter and a name of set plus at least one more character.
            if (!name.startsWith("set") || name.length() < 4 || method.getParameterTypes().length != 1) {
                continue;
            }
            // Only the fourth character is lower-cased: setPlaceName reads key placeName, and
            // setURL reads uRL.
            String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            // An absent key or a JSON null leaves the bean's default in place instead of passing
            // null to the setter.
            if (json.has(key) && !json.isNull(key)) {
                method.invoke(bean, toValue(json.get(key), method.getGenericParameterTypes()[0]));
            }
        }
        return bean;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object toValue(Object value, Type type) throws Exception {
        // A JSON array is taken only for a parameterized type such as List<InternalAttribute>.
        // Each element is converted against the first type argument, and JSON nulls stay null.
        if (type instanceof ParameterizedType && value instanceof JSONArray) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : toValue(array.get(i), elementType));
            }
            return list;
        }
        // When a parameterized type gets a value that is not an array, its raw type decides the
        // conversion.
        Class<?> clazz = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (clazz == String.class) {
            return value.toString();
        }
        if (clazz == int.class || clazz == Integer.class) {
            // Numbers are narrowed, so 3.7 sets an int property to 3. A value that is not a number
            // throws ClassCastException, which readInternal reports as unreadable.
            return ((Number) value).intValue();
        }
        if (clazz == long.class || clazz == Long.class) {
            return ((Number) value).longValue();
        }
        if (clazz == double.class || clazz == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (clazz == boolean.class || clazz == Boolean.class) {
            return (Boolean) value;
        }
        if (clazz.isEnum()) {
            // The constant name must match exactly: "INSTANT_PUSH" works but "instant_push"
            // throws.
            return Enum.valueOf((Class<Enum>) clazz, value.toString());
        }
        if (value instanceof JSONObject) {
            // Any other class is read as a nested bean and needs its own public no-argument
            // constructor.
            return fromJson((JSONObject) value, clazz);
        }
        throw new JSONException("Cannot set " + clazz.getSimpleName() + " from " + value);
    }
}
