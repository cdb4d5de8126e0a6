/*
 * Declares a read request: the id parameters it reads with, the readables it updates, and four
 * flags that DdfReadRequestUtil checks to decide what each outcome does to those readables.
 */
package com.tridium.ddf.comm.req;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A request that reads values for its readable source.
 */
public interface BIDdfReadRequest extends BIDdfRequest
{
  public static final Type TYPE = Sys.loadType(BIDdfReadRequest.class);

  BDdfIdParams getReadParameters();

  void setReadParameters(BDdfIdParams v);

  IDdfReadable[] getReadableSource();

  void setReadableSource(IDdfReadable[] readableSource);

  boolean getAutoReadOk();

  boolean getAutoReadOkLate();

  boolean getAutoReadFailOnTimeout();

  boolean getAutoReadFailOnError();
}
