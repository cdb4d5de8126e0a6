package com.example.ddfexample;

import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfAutoParams;
import com.tridium.ddf.identify.BIDdfWriteParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Writes set one register; a null value asks the device for its own (auto) value.
 */
public class BExampleWriteParams
  extends BDdfIdParams
  implements BIDdfWriteParams, BIDdfAutoParams
{
  public static final Type TYPE = Sys.loadType(BExampleWriteParams.class);
  public Type getType() { return TYPE; }

  public Type getWriteRequestType() { return BExampleWriteRequest.TYPE; }
  public Type getAutoRequestType() { return BExampleAutoRequest.TYPE; }
}
