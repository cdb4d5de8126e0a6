/*
 * Transaction manager interface adding no methods, only a TYPE registering it with Baja.
 */
package com.tridium.ddf.comm.multipleTransaction;

import com.tridium.ddf.comm.BIDdfTransactionMgr;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfMultipleTransactionMgr
    extends BIDdfTransactionMgr
{
  Type TYPE = Sys.loadType(BIDdfMultipleTransactionMgr.class);
}
