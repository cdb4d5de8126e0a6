package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfNullTransmitter is essentially a BDdfTransmitter
 * that doesn't actually communicate.
 *
 */
public class BDdfNullTransmitter extends BDdfTransmitter
{

////////////////////////////////////////////////////////////////
//  Class methods
////////////////////////////////////////////////////////////////

  /**
   * TYPE is the Baja Type or class definition for this
   * component. This is a class constant object.
   */
  public static final Type TYPE = Sys.loadType(BDdfNullTransmitter.class);
  /**
   * forceTransmit below discards the request, so raw transmit requests sent through a communicator
   * using this transmitter go nowhere.
   */
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
//  noop
////////////////////////////////////////////////////////////////

  public void forceTransmit(BIDdfRequest request)
  {
  }
}
