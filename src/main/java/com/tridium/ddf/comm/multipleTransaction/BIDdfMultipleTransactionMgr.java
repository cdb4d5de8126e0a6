package com.tridium.ddf.comm.multipleTransaction;

import com.tridium.ddf.comm.BIDdfTransactionMgr;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfMultipleTransactionMgr
    extends BIDdfTransactionMgr
{
  /**
   * Loading the array class name and taking its component type gives this interface's class. The
   * result is cached for later loads.
   */
  Type TYPE = Sys.loadType(BIDdfMultipleTransactionMgrTypeLoader.managerClass != null ? BIDdfMultipleTransactionMgrTypeLoader.managerClass : (BIDdfMultipleTransactionMgrTypeLoader.managerClass = BIDdfMultipleTransactionMgrTypeLoader.loadClass("[Lcom.tridium.ddf.comm.multipleTransaction.BIDdfMultipleTransactionMgr;", false)));
}
