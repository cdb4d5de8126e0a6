package com.example.ddfexample;

import com.tridium.ddf.BDdfPointDeviceExt;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points of an example device; discovery asks the device for its registers.
 */
public class BExamplePointDeviceExt
  extends BDdfPointDeviceExt
{
  public static final Type TYPE = Sys.loadType(BExamplePointDeviceExt.class);
  public Type getType() { return TYPE; }

  public BExamplePointDeviceExt()
  {
    setDiscoveryPreferences(new BExampleDiscoveryPreferences(new BExamplePointDiscoverParams(), new BExamplePointDiscoverParams()));
  }

  public Type getProxyExtType() { return BExampleProxyExt.TYPE; }
}
