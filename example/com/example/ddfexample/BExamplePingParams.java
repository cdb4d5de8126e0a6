/*
 * These ping parameters have no fields of their own; they only name BExamplePingRequest as the
 * request a ping sends.
 */
package com.example.ddfexample;

import com.tridium.ddf.identify.BDdfPingParams;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Pings need nothing but the device id.
 */
public class BExamplePingParams
  extends BDdfPingParams
{
  public static final Type TYPE = Sys.loadType(BExamplePingParams.class);
  public Type getType() { return TYPE; }

  public Type getPingRequestType() { return BExamplePingRequest.TYPE; }
}
