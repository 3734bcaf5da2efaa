package okhttp3;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

public abstract class ab {
  /** Returns the media type of this body, or null. */
  public abstract @Nullable MediaType a();

  /**
   * Returns the number of bytes that will be written to {@code sink},
   * or -1 if that count is unknown.
   */
  public long b() throws IOException {
    // -1 means the length is unknown; subclasses that know their size override this.
    return -1;
  }

  /** Writes the content of this request to {@code sink}. */
  public abstract void a(okio.BufferedSink sink) throws IOException;

  /** Returns a new request body that transmits {@code content}. */
  public static ab a(@Nullable MediaType contentType, okio.ByteString content) {
    return new ab() {
      @Override public @Nullable MediaType a() {
        return contentType;
      }

      @Override public long b() throws IOException {
        return content.size();
      }

      @Override public void a(okio.BufferedSink sink) throws IOException {
        sink.write(content);
      }
    };
  }

  /** Returns a new request body that transmits {@code content}. */
  public static ab a(final @Nullable MediaType contentType, byte[] content) {
    // Sends the whole array: offset 0 and count equal to its length, so a 10-byte array sends
    // bytes 0 to 9.
    return a(contentType, content, 0, content.length);
  }

  /**
   * Returns a new request body that transmits {@code content}.
   * @param contentType the media type for this request  body的类型
   * @param content the source of the data to upload
   * @param offset the index of the first byte to upload
   * @param byteCount the number of bytes to upload
   */
  public static ab a(final @Nullable MediaType contentType, final byte[] content,
      final int offset, final int byteCount) {
    // Null content fails here, before content.length is read below.
    if (content == null) throw new NullPointerException("content == null");
    okhttp3.internal.Util.checkOffsetAndCount(content.length, offset, byteCount);
    return new ab() {
      @Override public @Nullable MediaType a() {
        return contentType;
      }

      @Override public long b() {
        // Reports only the slice, not the array: offset 2 and byteCount 5 on a 10-byte array give
        // 5.
        return byteCount;
      }

      @Override public void a(okio.BufferedSink sink) throws IOException {
        // The array is held, not copied, so changes made to it before writing are what gets sent.
        sink.write(content, offset, byteCount);
      }
    };
  }

  /** Returns a new request body that transmits the content of {@code file}. */
  public static ab a(final @Nullable MediaType contentType, final File file) {
    if (file == null) throw new NullPointerException("content == null");

    return new ab() {
      @Override public @Nullable MediaType a() {
        return contentType;
      }

      @Override public long b() {
        // The size is read from the file on each call, not when the body is created.
        return file.length();
      }

      @Override public void a(okio.BufferedSink sink) throws IOException {
        // Starts null so the finally block still runs when opening the file throws.
        okio.Source source = null;
        try {
          // The file is opened anew on every write, so this body can be written more than once.
          source = okio.Okio.source(file);
          sink.writeAll(source);
        } finally {
          okhttp3.internal.Util.closeQuietly(source);
        }
      }
    };
  }
}
