package com.tridium.ddf.comm;

import javax.baja.sys.BSimple;

/**
 * A frame of bytes read by a receiver. Only the first getFrameSize() bytes of getFrameBytes()
 * belong to the frame.
 */
public interface IDdfDataFrame
{
  byte[] getFrameBytes();

  int getFrameSize();

  /**
   * Matched against BIDdfRequest.getTag() by the transaction managers.
   */
  BSimple getFrameTag();
}
