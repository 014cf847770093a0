/*
 * Decodes a value into a requested Type by trying the registered deserializers in list order and
 * returning the first non-null result. String input is first wrapped: as org.json.alipay.a when it
 * is bracketed, or as org.json.alipay.b when it is braced.
 */
package com.alipay.sdk.m.a;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class e {
    /**
     * List order matters here. k comes before b, so Set targets are built by k, and g accepts
     * every class, so it stays last as the fallback.
     */
    public static List<i> deserializers = new ArrayList();

    static {
        deserializers.add(new l());
        deserializers.add(new d());
        deserializers.add(new c());
        deserializers.add(new h());
        deserializers.add(new k());
        deserializers.add(new b());
        deserializers.add(new a());
        deserializers.add(new g());
    }

    public static final <T> T a(Object obj, Type type) throws IllegalAccessException, InstantiationException {
        Iterator it = deserializers.iterator();
        while (it.hasNext()) {
            i deserializer = (i) it.next();
            if (deserializer.a(com.alipay.sdk.m.b.a.a(type))) {
                Object deserialize = deserializer.a(obj, type);
                if (deserialize != null) {
                    return (T) deserialize;
                }
            }
        }
        return null;
    }

    public static final Object a(String str, Type type) throws IllegalAccessException, InstantiationException {
        if (str == null || str.length() == 0) {
            return null;
        }
        String trim = str.trim();
        Object obj = (!trim.startsWith("[") || !trim.endsWith("]")) ? !trim.startsWith("{") || !trim.endsWith("}") ? null : new org.json.alipay.b(trim) : new org.json.alipay.a(trim);
        // Text that is neither bracketed nor braced, such as "42", is passed on as the trimmed
        // string itself.
        return obj == null ? a((Object) trim, type) : a(obj, type);
    }
}
