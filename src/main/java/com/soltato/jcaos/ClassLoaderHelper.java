/*
 * Loads classes through the library's own class loader and writes trace lines to the
 * java.util.logging logger named com.soltato.jcaos. Every public log, enter and exit variant goes
 * through write. write maps the int level to a java.util.logging Level, returns early when the
 * logger would drop that level, and otherwise formats one "[class.method] name : value" line. The
 * byte-array variants first turn the array into lowercase hex.
 */
package com.soltato.jcaos;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The library's class loading and logging helper: loads its own classes and writes the trace of its
 * operations (method enter/exit, input and output values) to the java.util.logging logger "com.soltato.jcaos".
 * Byte values are written in hex. Debug tracing is on when that logger is loggable at FINE.
 */
public final class ClassLoaderHelper
{
  /**
   * toLevel maps 3 to SEVERE, 2 to INFO, and any other int, including 1 and unknown values, to
   * FINE.
   */
  public static final int LEVEL_DEBUG = 1;
  public static final int LEVEL_INFO = 2;
  public static final int LEVEL_ERROR = 3;

  /**
   * These aliases all equal LEVEL_DEBUG, so passing any of them logs at FINE.
   */
  public static final int DEBUG = LEVEL_DEBUG;
  public static final int DEBUG_LEVEL = LEVEL_DEBUG;
  public static final int LOG_LEVEL = LEVEL_DEBUG;

  /** The class whose code location is looked up (see CodeLocationAction). */
  static Class cachedClass = null;

  private static final Logger logger = Logger.getLogger("com.soltato.jcaos");

  private ClassLoaderHelper() {
  }

  /** Loads a class by name through this library's class loader; null when it can't be found. */
  public static Class loadClass(String name)
  {
    try {
      // When this class came from the bootstrap loader, getClassLoader returns null and
      // Class.forName resolves the name instead; unlike loader.loadClass, Class.forName also
      // initializes the class.
      ClassLoader loader = ClassLoaderHelper.class.getClassLoader();
      if (loader == null) {
        return Class.forName(name);
      }
      return loader.loadClass(name);
    }
    catch (ClassNotFoundException e) {
      // Only ClassNotFoundException becomes null; linkage errors such as NoClassDefFoundError
      // still propagate.
      return null;
    }
  }

  public static boolean isDebugEnabled()
  {
    return logger.isLoggable(Level.FINE);
  }

  public static boolean isDebug()
  {
    return isDebugEnabled();
  }

  public static boolean isEnabled()
  {
    return isDebugEnabled();
  }

  public static boolean isLogEnabled()
  {
    return logger.isLoggable(Level.INFO);
  }

  private static Level toLevel(int level)
  {
    switch (level) {
      case LEVEL_ERROR:
        return Level.SEVERE;
      case LEVEL_INFO:
        return Level.INFO;
      default:
        return Level.FINE;
    }
  }

  private static String className(Object cls)
  {
    if (cls instanceof Class) {
      return ((Class)cls).getName();
    }
    return cls == null ? "null" : cls.getClass().getName();
  }

  /**
   * Writes two lowercase hex digits per byte, masking each byte to 0..255 first so negative bytes
   * work: {0x0A, (byte) 0xF3} gives "0af3", and an empty array gives "".
   */
  private static String hex(byte[] value)
  {
    if (value == null) {
      return "null";
    }
    StringBuffer buf = new StringBuffer(value.length * 2);
    for (int i = 0; i < value.length; i++) {
      int b = value[i] & 0xff;
      buf.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0xf, 16));
    }
    return buf.toString();
  }

  /**
   * The loggability check comes before any string building, so a disabled level costs no
   * formatting. For example, write(2, Foo.class, "run", "key", "abc") logs "[<Foo's full
   * name>.run] key : abc" at INFO. A null or empty name drops the "key : " part, and a null value
   * is appended as "null".
   */
  private static void write(int level, Object cls, String method, String name, String value)
  {
    Level lv = toLevel(level);
    if (!logger.isLoggable(lv)) {
      return;
    }
    StringBuffer buf = new StringBuffer();
    buf.append('[').append(className(cls)).append('.').append(method).append("] ");
    if (name != null && name.length() > 0) {
      buf.append(name).append(" : ");
    }
    buf.append(value);
    logger.log(lv, buf.toString());
  }

  public static void log(int level, Class cls, String method, String name, String value)
  {
    write(level, cls, method, name, value);
  }

  public static void log(int level, Class cls, String method, String name, byte[] value)
  {
    write(level, cls, method, name, hex(value));
  }

  public static void logString(int level, Class cls, String method, String name, String value)
  {
    write(level, cls, method, name, value);
  }

  public static void logMessage(int level, Class cls, String method, String name, String value)
  {
    write(level, cls, method, name, value);
  }

  public static void logValue(int level, Class cls, String method, String name, String value)
  {
    write(level, cls, method, name, value);
  }

  public static void logValue(int level, Class cls, String method, String name, byte[] value)
  {
    write(level, cls, method, name, hex(value));
  }

  public static void logBytes(int level, Class cls, String method, String name, byte[] value)
  {
    write(level, cls, method, name, hex(value));
  }

  public static void logData(int level, Class cls, String method, String name, byte[] value)
  {
    write(level, cls, method, name, hex(value));
  }

  /**
   * Logs "[class.method] start" at FINE; the empty name keeps the separator out, and the wrappers
   * that follow call this method or exit.
   */
  public static void enter(Object cls, String method)
  {
    write(LEVEL_DEBUG, cls, method, "", "start");
  }

  public static void exit(Object cls, String method)
  {
    write(LEVEL_DEBUG, cls, method, "", "end");
  }

  public static void logStart(Class cls, String method)
  {
    enter(cls, method);
  }

  public static void logEnd(Class cls, String method)
  {
    exit(cls, method);
  }

  public static void logEnterMethod(Class cls, String method)
  {
    enter(cls, method);
  }

  public static void logExitMethod(Class cls, String method)
  {
    exit(cls, method);
  }

  public static void traceEnter(Class cls, String method)
  {
    enter(cls, method);
  }

  public static void traceExit(Class cls, String method)
  {
    exit(cls, method);
  }
}
