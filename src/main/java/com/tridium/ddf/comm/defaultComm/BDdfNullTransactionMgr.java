package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfNullTransactionMgr is essentially a BDdfTransactionMgr
 * that doesn't actually communicate.
 *
 */
public class BDdfNullTransactionMgr extends BDdfTransactionMgr
{

////////////////////////////////////////////////////////////////
//  Class Methods
////////////////////////////////////////////////////////////////

  /**
   * TYPE is the Baja Type or class definition for this
   * component. This is a class constant object.
   */
  public static final Type TYPE = Sys.loadType(BDdfNullTransactionMgr.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
//  Transaction Handling
////////////////////////////////////////////////////////////////

  protected void beginTransaction(BIDdfRequest req)
  {
  }

  /**
   * Received frames are ignored. With the other empty methods, no transaction is begun, tracked or
   * timed out.
   */
  protected void frameReceived(IDdfDataFrame dFrame)
  {
  }

  protected void doCheckOutstandingTimeout(BIDdfRequest req)
  {
  }
}
