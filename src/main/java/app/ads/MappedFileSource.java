/*
 * Hashes a fixed region of a file channel by memory-mapping only the requested slice on each
 * updateDigests call.
 */
package app.ads;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/** A digest source backed by a region of a file channel. */
public final class MappedFileSource implements DigestSource {

  public final FileChannel channel;
  public final long offset;
  public final long length;


  public MappedFileSource(FileChannel channel, long offset, long length) {
    this.channel = channel;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public void updateDigests(MessageDigest[] digests, long pos, int unencrLen) throws IOException {
    long previous = offset;
    // pos counts from the region start, so the mapping begins at offset + pos.
    MappedByteBuffer shim = channel.map(FileChannel.MapMode.READ_ONLY, previous + pos, unencrLen);
    shim.load();
    for (MessageDigest messageDigest : digests) {
      // Each update consumes the buffer to its limit, so rewinding is needed for every later
      // digest to see the same bytes.
      shim.position(0);
      messageDigest.update(shim);
    }
  }

  @Override
  public long getLength() {
    return length;
  }

}
