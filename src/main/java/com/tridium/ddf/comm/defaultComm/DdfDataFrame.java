package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.sys.BSimple;
import javax.baja.sys.BString;

/**
 * The frame that BDdfReceiver builds byte by byte. While it is built, getFrameBytes() may be
 * longer than getFrameSize(); the copies handed to the transaction manager are exact.
 */
public class DdfDataFrame
  implements IDdfDataFrame
{
  public DdfDataFrame()
  {
    bytes = new byte[64];
  }

  public DdfDataFrame(byte[] frameBytes, int frameSize, BSimple frameTag)
  {
    bytes = new byte[frameSize];
    System.arraycopy(frameBytes, 0, bytes, 0, frameSize);
    size = frameSize;
    tag = frameTag;
  }

  public byte[] getFrameBytes() { return bytes; }

  public int getFrameSize() { return size; }

  public BSimple getFrameTag() { return tag; }

  public void setFrameTag(BSimple frameTag) { tag = frameTag; }

  void append(byte b)
  {
    if (size == bytes.length)
    {
      byte[] more = new byte[size * 2];
      System.arraycopy(bytes, 0, more, 0, size);
      bytes = more;
    }
    bytes[size++] = b;
  }

  /** Drops the first n bytes. */
  void removeFirst(int n)
  {
    n = Math.min(n, size);
    System.arraycopy(bytes, n, bytes, 0, size - n);
    size -= n;
  }

  void clear()
  {
    size = 0;
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < size; i++)
    {
      if (i > 0) s.append(' ');
      s.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1));
    }
    return s.toString();
  }

  private byte[] bytes;
  private int size;
  private BSimple tag = BString.DEFAULT;
}
