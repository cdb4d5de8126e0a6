package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfNullReceiver is essentially a BDdfReceiver
 * that doesn't actually communicate.
 *
 */
public class BDdfNullReceiver extends BDdfReceiver
{

////////////////////////////////////////////////////////////////
//  Class methods
////////////////////////////////////////////////////////////////

  /**
   * TYPE is the Baja Type or class definition for this
   * component. This is a class constant object.
   */
  public static final Type TYPE = Sys.loadType(BDdfNullReceiver.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
//  ddf a noop
////////////////////////////////////////////////////////////////

  protected boolean isCompleteFrame(IDdfDataFrame buffer)
  {
    // Never reports a complete frame, so nothing is delivered.
    return false;
  }

  protected int isStartOfFrame(IDdfDataFrame buffer)
  {
    return 1;
  }

  /**
   * Sleeps 10 seconds per call and returns 0, so a caller reading bytes in a loop waits rather
   * than spinning. An interrupt ends the sleep early.
   */
  protected int readByte()
  {
    try
    {
      Thread.sleep(10000);
    }
    catch (InterruptedException e) { }

    return 0;
  }

  protected boolean checkFrame(IDdfDataFrame buffer)
  {
    return false;
  }
}
