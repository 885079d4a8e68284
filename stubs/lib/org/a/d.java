// Stand-in for the obfuscated slf4j API (about version 1.5.8): d is LoggerFactory.
// As in slf4j, the logger factory comes from the bound binding's binder (here the bundled
// org.alvanex.android.LoggerBinder).
package org.a;

public final class d {
    private d() {
    }

    public static c_2 a(String name) {
        return org.alvanex.android.LoggerBinder.getSingleton().b().a(name);
    }
}
