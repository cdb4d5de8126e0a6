/*
 * An empty response that only shows a matching request got a reply.
 */
package com.example.ddfexample;

import com.tridium.ddf.comm.rsp.BDdfResponse;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A plain "OK" reply.
 */
public class BExampleResponse
  extends BDdfResponse
{
  public static final Type TYPE = Sys.loadType(BExampleResponse.class);
  public Type getType() { return TYPE; }
}
