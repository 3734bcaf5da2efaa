package okhttp3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

/**
 * Closing the body closes the source returned by c().
 */
public abstract class ad implements Closeable {
  private Reader a;

  /** Returns the media type of this body, or null. */
  public abstract @Nullable MediaType a();

  /** Returns the number of bytes in this body. */
  public abstract long b();

  /** Returns the source this body is read from. */
  public abstract okio.BufferedSource c();

  /**
   * Returns the response as a character stream decoded with the charset
   * of the media type, or with the default charset if it has none.
   */
  public final Reader d() {
    //结果放入缓存，保证只创建一次
    Reader r = a;
    // Later calls return the same reader, even after it has been closed.
    if (r == null) {
      r = a = new a_2(c(), e());
    }
    return r;
  }

  // Charset of the media type, falling back to the default one
  private Charset e() {
    MediaType contentType = a();
    return contentType != null ? contentType.charset(java.nio.charset.StandardCharsets.UTF_8) : java.nio.charset.StandardCharsets.UTF_8;
  }

  @Override public void close() {
    okhttp3.internal.Util.closeQuietly(c());
  }

  public static ad a(final @Nullable MediaType contentType, long contentLength,
      okio.BufferedSource source) {
    // A null source is rejected when the body is created, not on the first read.
    if (source == null) throw new NullPointerException("source == null");
    return new ad() {
      @Override public @Nullable MediaType a() {
        return contentType;
      }

      @Override public long b() {
        // Returned as given; it is never checked against what the source actually holds.
        return contentLength;
      }

      @Override public okio.BufferedSource c() {
        return source;
      }
    };
  }

  public static ad a(@Nullable MediaType contentType, byte[] content) {
    okio.Buffer buffer = new okio.Buffer().write(content);
    // The length is the array size, so a 4-byte array gives b() == 4.
    return a(contentType, content.length, buffer);
  }

  /**
   * 从source读取字符流，第一次读取时才决定字符集
   */
  static final class a_2 extends Reader {
    private final okio.BufferedSource a;
    private final Charset b;

    // closed
    private boolean c;
    // reader doing the decoding, created on first read
    private Reader d;

    a_2(okio.BufferedSource source, Charset charset) {
      this.a = source;
      this.b = charset;
    }

    @Override public void close() throws IOException {
      // Set before closing so read() fails afterwards even if the close below throws.
      c = true;
      // Once the delegate exists it wraps the stream from a.inputStream(), so it is closed in place of the
      // source.
      if (d != null) {
        d.close();
      } else {
        a.close();
      }
    }

    /**
     * 返回-1代表源头所有的数据读完了
     */
    @Override public int read(char[] cbuf, int off, int len) throws IOException {
      // Reading after close() throws, whether or not any read happened before.
      if (c) throw new IOException("Stream closed");

      Reader delegate = this.d;
      if (delegate == null) {
        // The charset is settled only on the first read; the constructor itself reads nothing from
        // the source.
        Charset charset = okhttp3.internal.Util.bomAwareCharset(a, b);
        delegate = this.d = new InputStreamReader(a.inputStream(), charset);
      }
      return delegate.read(cbuf, off, len);
    }
  }
}
