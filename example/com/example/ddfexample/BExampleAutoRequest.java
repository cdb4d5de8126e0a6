package com.example.ddfexample;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "AUTO reg": the device takes its own value for the register again.
 */
public class BExampleAutoRequest
  extends BExampleWriteRequest
{
  public static final Type TYPE = Sys.loadType(BExampleAutoRequest.class);
  public Type getType() { return TYPE; }

  public byte[] toByteArray() { return ExampleFrames.request(this, "AUTO " + register()); }
}
