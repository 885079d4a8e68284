// Stand-in for the obfuscated slf4j API (about version 1.5.8): c_2 is the Logger interface.
// a = trace, b = debug, c = info, d = warn, e = error; b() to f() ask whether trace to error is enabled.
package org.a;

public interface c_2 {
    void a(String msg);

    void a(String format, Object arg);

    void a(String format, Object arg1, Object arg2);

    void a(String msg, Throwable t);

    void a(String format, Object[] argArray);

    void b(String msg);

    void b(String format, Object arg);

    void b(String format, Object arg1, Object arg2);

    void b(String msg, Throwable t);

    void b(String format, Object[] argArray);

    void c(String msg);

    void c(String format, Object arg);

    void c(String format, Object arg1, Object arg2);

    void c(String msg, Throwable t);

    void c(String format, Object[] argArray);

    void d(String msg);

    void d(String format, Object arg);

    void d(String format, Object arg1, Object arg2);

    void d(String msg, Throwable t);

    void d(String format, Object[] argArray);

    void e(String msg);

    void e(String format, Object arg);

    void e(String format, Object arg1, Object arg2);

    void e(String msg, Throwable t);

    void e(String format, Object[] argArray);

    boolean b();

    boolean c();

    boolean d();

    boolean e();

    boolean f();
}
