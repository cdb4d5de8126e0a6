package com.tridium.ddf.comm.req;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A request that writes the values of its writable source.
 */
public interface BIDdfWriteRequest extends BIDdfRequest
{
  public static final Type TYPE = Sys.loadType(BIDdfWriteRequest.class);

  BDdfIdParams getWriteParameters();

  void setWriteParameters(BDdfIdParams v);

  /**
   * True when equivalent queued writes may be merged into one request.
   */
  boolean isGroupable();

  IDdfWritable[] getWritableSource();

  void setWritableSource(IDdfWritable[] writableSource);

  boolean getAutoWriteOk();

  boolean getAutoWriteOkLate();

  boolean getAutoWriteFailOnTimeout();

  boolean getAutoWriteFailOnError();
}
