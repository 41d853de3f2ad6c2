package com.soltato.jcaos.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: reading and writing a whole file, or reading a whole stream, as bytes.
 */
public final class FileUtil
{
  private FileUtil() {
  }

  /** Reads the whole file. */
  public static byte[] read(String fileName)
    throws IOException
  {
    InputStream in = new FileInputStream(fileName);
    try {
      // Closed in finally, even when reading fails.
      return read(in);
    }
    finally {
      in.close();
    }
  }

  /** Reads the stream to its end, however many pieces its bytes arrive in. */
  public static byte[] read(InputStream in)
    throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    // read may return fewer bytes than buf holds; the loop ends only at -1. The stream stays open,
    // and the caller closes it.
    while ((n = in.read(buf)) != -1) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  /** Writes data to the file, replacing it; missing parent directories are made. */
  public static void write(String fileName, byte[] data)
    throws IOException
  {
    // Made absolute first, so a bare file name still gets a parent (the working directory).
    File parent = new File(fileName).getAbsoluteFile().getParentFile();
    if (parent != null && !parent.exists()) {
      // The result is not checked; if the directories are still missing, FileOutputStream throws
      // FileNotFoundException.
      parent.mkdirs();
    }
    // An existing file is truncated.
    OutputStream out = new FileOutputStream(fileName);
    try {
      out.write(data);
    }
    finally {
      out.close();
    }
  }
}
