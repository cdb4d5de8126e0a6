package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.BIDdfCommunicating;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.BIDdfReceiver;
import com.tridium.ddf.comm.BIDdfTransactionMgr;
import com.tridium.ddf.comm.BIDdfTransmitter;
import com.tridium.ddf.comm.BIDdfUnsolicitedMgr;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.poll.BIDdfPollScheduler;

import javax.baja.log.Log;
import javax.baja.sys.BComplex;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfNullCommunicator is a BIDdfCommunicator that does not
 * communicate itself, but delegates every call to the
 * communicator of its BIDdfCommunicating ancestor.
 *
 */
public class BDdfNullCommunicator extends BStruct
  implements BIDdfCommunicator
{

////////////////////////////////////////////////////////////////
//  Static Type definition
////////////////////////////////////////////////////////////////

  /**
   * TYPE is the Baja Type or class definition for this
   * component. This is a class constant object.
   */
  public static final Type TYPE = Sys.loadType(BDdfNullCommunicator.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
//  Communication
////////////////////////////////////////////////////////////////

  /**
   * Communicate with the device.
   * @param req the device communications request
   */
  public void communicate(BIDdfRequest req)
  {
    // Every method delegates to the ancestor's communicator. Without an ancestor, each one fails
    // with a NullPointerException.
    getDdfCommunicatingComponent().getDdfCommunicator().communicate(req);
  }

////////////////////////////////////////////////////////////////
//  BIDdfCommunicator interface
////////////////////////////////////////////////////////////////

  /**
   * Return the BDdfReceiver
   */
  public BIDdfReceiver getDdfReceiver()
  {
    return getDdfCommunicatingComponent().getDdfCommunicator().getDdfReceiver();
  }

  /**
   * Return the BDdfTransactionMgr
   */
  public BIDdfTransactionMgr getDdfTransactionMgr()
  {
    return getDdfCommunicatingComponent().getDdfCommunicator().getDdfTransactionMgr();
  }

  /**
   * Return the BDdfTransmitter
   */
  public BIDdfTransmitter getDdfTransmitter()
  {
    return getDdfCommunicatingComponent().getDdfCommunicator().getDdfTransmitter();
  }

  /**
   * Return the Log of a Ddf Communicator.
   */
  public Log getLog()
  {
    return getDdfCommunicatingComponent().getDdfCommunicator().getLog();
  }

  /**
   * Return the BIDdfPollScheduler
   * @throws IllegalAccessException if the delegate communicator throws it.
   */
  public BIDdfPollScheduler getDdfPollScheduler()
    throws IllegalAccessException
  {
    // Declared to throw IllegalAccessException only because it forwards the delegate's call.
    return getDdfCommunicatingComponent().getDdfCommunicator().getDdfPollScheduler();
  }

  /**
   * Return the BDdfUnsolicitedMgr
   */
  public BIDdfUnsolicitedMgr getDdfUnsolicitedMgr()
  {
    return getDdfCommunicatingComponent().getDdfCommunicator().getDdfUnsolicitedMgr();
  }

  /**
   * Stop communicating
   */
  public void stopCommunicating()
  {
    getDdfCommunicatingComponent().getDdfCommunicator().stopCommunicating();
  }

  /**
   * Start communicating
   */
  public void startCommunicating()
  {
    getDdfCommunicatingComponent().getDdfCommunicator().startCommunicating();
  }

////////////////////////////////////////////////////////////////
//  DDF Diagnostic methods
////////////////////////////////////////////////////////////////

  /**
   * Get the BIDdfCommunicating component that is the ancestor
   * of this communicator.
   */
  public BIDdfCommunicating getDdfCommunicatingComponent()
  {
    // The ancestor is found once and cached, so moving this struct keeps the old parent. When no
    // ancestor exists, null is returned and the search repeats on the next call.
    if(commParent == null)
    {
      BComplex ancestor = getParent();
      while((ancestor != null) &&
        !(ancestor instanceof BIDdfCommunicating))
      {
        ancestor = ancestor.getParent();
      }
      commParent = (BIDdfCommunicating)ancestor;
    }
    return commParent;
  }

////////////////////////////////////////////////////////////////
//  Attributes
////////////////////////////////////////////////////////////////

  /** the parent BIDdfCommunicating */
  BIDdfCommunicating commParent;
}
