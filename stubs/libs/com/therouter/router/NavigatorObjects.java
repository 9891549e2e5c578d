// Part of the stand-in for TheRouter's Navigator.optObject (see NavigatorOptObject.kt): the router's
// shared object arguments are file-private to Kotlin callers, so this reads them from Java.
package com.therouter.router;

import java.lang.ref.SoftReference;

final class NavigatorObjects {
    static Object opt(String key) {
        SoftReference<Object> ref = NavigatorKt.getArguments().get(key);
        return ref == null ? null : ref.get();
    }
}
