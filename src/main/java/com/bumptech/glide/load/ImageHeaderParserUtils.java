/*
 * Runs a list of ImageHeaderParser instances in order and returns the first orientation or image
 * type any of them reports, for input given as an InputStream, a ByteBuffer or a rewindable file
 * descriptor. Each public method wraps its input in a small IntParser or TypeParser callback and
 * hands it to runIntParsers or runTypeParsers, which hold the shared first-match loop. Stream
 * input is marked once and reset after each parser, and descriptor input is rewound and reopened
 * for each parser, so each parser reads from the same position. A null input, an empty parser list
 * or no match gives -1 for orientation and UNKNOWN for type.
 */
package com.bumptech.glide.load;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import pool.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Utility classes for calling {@link ImageHeaderParser} implementations.
 */
public final class ImageHeaderParserUtils {

  /**
   * Adapts one parser call to a common int-returning step, so runIntParsers can run the same loop
   * over streams, buffers and descriptors.
   */
  private interface IntParser {
    int parse(@NonNull ImageHeaderParser parser) throws IOException;
  }

  /**
   * Same role as IntParser for image types, consumed by runTypeParsers.
   */
  private interface TypeParser {
    @NonNull
    ImageType parse(@NonNull ImageHeaderParser parser) throws IOException;
  }

  /**
   * Combines all given parsers in order until the orientation is found.
   *
   * @param byteArrayPool Used to obtain array to pass to {@link
   *                      ImageHeaderParser#getOrientation(InputStream, ArrayPool)}.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final InputStream is,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream returns -1, the same value runIntParsers uses when no parser recognises the
    // data, so callers handle both cases alike.
    if (is == null) {
      return -1;
    }

    InputStream bufferedStream = is;
    // Wrap the stream in a buffered stream so that we can reliably reset it.
    if (!is.markSupported()) {
      // Reset needs mark support, so streams without it are wrapped in a buffer whose arrays come
      // from byteArrayPool.
      bufferedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark the start so that each parser can reset to it.
    bufferedStream.mark(5242880);

    // The anonymous class can only capture effectively final locals, and bufferedStream may be
    // reassigned above, hence this final copy.
    final InputStream finalIs = bufferedStream;
    return runIntParsers(
        parsers,
        new IntParser() {
          @Override
          public int parse(@NonNull ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
              // Resetting in finally returns the stream to the mark even when a parser throws; the
              // exception still propagates and ends the loop, so later parsers are not tried.
              finalIs.reset();
            }
          }
        });
  }

  /**
   * Asks each parser in list order and stops at the first result other than -1; for results -1, 6,
   * 3 it returns 6 and never calls the third parser.
   */
  private static int runIntParsers(
      @NonNull List<ImageHeaderParser> parsers, IntParser intParser)
      throws IOException {
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      final ImageHeaderParser parser = parsers.get(i);
      final int result = intParser.parse(parser);
      if (result != -1) {
        return result;
      }
    }

    return -1;
  }

  /**
   * Mirrors getOrientation for image types, with UNKNOWN playing the role of -1.
   */
  @NonNull
  public static ImageType getImageType(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final InputStream is,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return UNKNOWN;
    }

    InputStream bufferedStream = is;
    // Wrap the stream in a buffered stream so that we can reliably reset it.
    if (!is.markSupported()) {
      bufferedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // Mark the start so that each parser can reset to it.
    bufferedStream.mark(5242880);
    final InputStream finalIs = bufferedStream;
    return runTypeParsers(
        parsers,
        new TypeParser() {
          @NonNull
          @Override
          public ImageType parse(@NonNull ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(finalIs);
            } finally {
              finalIs.reset();
            }
          }
        });
  }

  /**
   * The buffer is handed to each parser as is, without the mark and reset used for streams.
   */
  @NonNull
  public static ImageType getImageTypeFromBuffer(
      @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer)
      throws IOException {
    if (buffer == null) {
      return UNKNOWN;
    }
    return runTypeParsers(
        parsers,
        new TypeParser() {
          @NonNull
          @Override
          public ImageType parse(@NonNull ImageHeaderParser parser) throws IOException {
            return parser.getType(buffer);
          }
        });
  }

  /**
   * Returns the first type other than UNKNOWN in list order; for UNKNOWN, PNG, JPEG it returns PNG
   * without asking the third parser.
   */
  @NonNull
  private static ImageType runTypeParsers(
      @NonNull List<ImageHeaderParser> parsers, TypeParser typeParser)
      throws IOException {
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      final ImageHeaderParser parser = parsers.get(i);
      final ImageType type = typeParser.parse(parser);
      if (type != UNKNOWN) {
        return type;
      }
    }

    return UNKNOWN;
  }

  /**
   * Instead of mark and reset, every parser gets a new buffered stream opened on the rewound
   * descriptor, so no single stream has to stay resettable across parsers.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static int getOrientationFromFd(
      @NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder descriptorRewinder,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    return runIntParsers(
        parsers,
        new IntParser() {
          @Override
          public int parse(@NonNull ImageHeaderParser parser) throws IOException {
            InputStream bufferedStream = null;
            try {
              // Rewinding before opening puts the descriptor at its start for this parser,
              // whatever the previous parser consumed.
              bufferedStream = new RecyclableBufferedInputStream(
                      new FileInputStream(descriptorRewinder.rewindAndGet().getFileDescriptor()),
                  byteArrayPool);
              return parser.getOrientation(bufferedStream, byteArrayPool);
            } finally {
              if (bufferedStream != null) {
                try {
                  // A failure to close is swallowed so it cannot hide the parser's result or
                  // exception.
                  bufferedStream.close();
                } catch (IOException e) {
                  // Ignored.
                }
              }
              // Rewinding again after closing leaves the descriptor at its start for whoever uses
              // it next.
              descriptorRewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * A null buffer returns -1, matching the no-match result of runIntParsers.
   */
  public static int getOrientationFromBuffer(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final ByteBuffer buffer,
      @NonNull final ArrayPool byteArrayPool) throws IOException {
    if (buffer == null) {
      return -1;
    }
    return runIntParsers(
        parsers,
        new IntParser() {
          @Override
          public int parse(@NonNull ImageHeaderParser parser) throws IOException {
            return parser.getOrientation(buffer, byteArrayPool);
          }
        });
  }

  /**
   * Mirrors getOrientationFromFd for image types: one fresh stream per parser, closed and rewound
   * afterwards.
   */
  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static ImageType getImageTypeFromFd(
      @NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder descriptorRewinder,
      @NonNull final ArrayPool byteArrayPool) throws IOException {
    return runTypeParsers(
        parsers,
        new TypeParser() {
          @NonNull
          @Override
          public ImageType parse(@NonNull ImageHeaderParser parser) throws IOException {
            InputStream bufferedStream = null;
            try {
              bufferedStream = new RecyclableBufferedInputStream(
                      new FileInputStream(descriptorRewinder.rewindAndGet().getFileDescriptor()),
                  byteArrayPool);
              return parser.getType(bufferedStream);
            } finally {
              if (bufferedStream != null) {
                try {
                  bufferedStream.close();
                } catch (IOException e) {
                  // Ignored.
                }
              }
              descriptorRewinder.rewindAndGet();
            }
          }
        });
  }
}
