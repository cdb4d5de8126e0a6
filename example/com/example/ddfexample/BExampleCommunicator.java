package com.example.ddfexample;

import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A communicator that holds requests back while the bus is quiet; they are sent again later.
 */
public class BExampleCommunicator
  extends BDdfCommunicator
{
  public static final Property quiet = newProperty(0, false, null);
  public boolean getQuiet() { return getBoolean(quiet); }
  public void setQuiet(boolean v) { setBoolean(quiet, v, null); }

  public static final Type TYPE = Sys.loadType(BExampleCommunicator.class);
  public Type getType() { return TYPE; }

  protected boolean grantAccess(BIDdfRequest req) { return !getQuiet(); }
}
