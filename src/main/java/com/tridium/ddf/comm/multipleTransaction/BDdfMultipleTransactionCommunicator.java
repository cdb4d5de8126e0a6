package com.tridium.ddf.comm.multipleTransaction;

import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Communicator whose default transaction manager is a BDdfMultipleTransactionMgr,
 * which keeps track of several outstanding requests at the same time.
 */
public class BDdfMultipleTransactionCommunicator
    extends BDdfCommunicator
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "transactionManager"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code transactionManager} property.
   * The transaction manager oversees the differing requests being transmitted
   * and received by this ddf device.
   * @see #getTransactionManager
   * @see #setTransactionManager
   */
  public static final Property transactionManager = newProperty(0, new BDdfMultipleTransactionMgr(), null);

  /**
   * Get the {@code transactionManager} property.
   * The transaction manager oversees the differing requests being transmitted
   * and received by this ddf device.
   * @see #transactionManager
   */
  public BDdfTransactionMgr getTransactionManager() { return (BDdfTransactionMgr)get(transactionManager); }
  
  /**
   * Set the {@code transactionManager} property.
   * The transaction manager oversees the differing requests being transmitted
   * and received by this ddf device.
   * @see #transactionManager
   */
  public void setTransactionManager(BDdfTransactionMgr v) { set(transactionManager, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type 
  //////////////////////////////////////////////////////////////////
  
  /** Type for {@code BDdfMultipleTransactionCommunicator}. */
  public Type getType() { return TYPE; }
  /**
   * The transactionManager slot defaults to a BDdfMultipleTransactionMgr, so each new communicator
   * can track several outstanding requests at once. The getter and setter use the base
   * BDdfTransactionMgr type. BDdfMultipleTransactionMgr.isParentLegal accepts only this
   * communicator class as a parent, so the pairing only works one way.
   */
  public static final Type TYPE = Sys.loadType(BDdfMultipleTransactionCommunicator.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
}
