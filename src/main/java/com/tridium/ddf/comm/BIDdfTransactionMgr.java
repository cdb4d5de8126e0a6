/*
 * Declares the transaction manager of a DDF communicator, which is started and stopped, reports
 * the communicator it serves, and processes requests passed to processTransaction.
 */
package com.tridium.ddf.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object that handles transactions.
 *
 */
public interface BIDdfTransactionMgr extends BInterface, IDdfFacetConst
{
  public static final Type TYPE = Sys.loadType(BIDdfTransactionMgr.class);

  void startTransactionMgr();

  void stopTransactionMgr();

  BIDdfCommunicator getDdfCommunicator();

  void processTransaction(BIDdfRequest request);
}
