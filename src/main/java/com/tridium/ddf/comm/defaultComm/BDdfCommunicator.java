package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.clock.BDdfScheduler;
import com.tridium.ddf.comm.BIDdfCommunicating;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.BIDdfReceiver;
import com.tridium.ddf.comm.BIDdfTransactionMgr;
import com.tridium.ddf.comm.BIDdfTransmitter;
import com.tridium.ddf.comm.BIDdfUnsolicitedMgr;
import com.tridium.ddf.comm.req.BDdfRawTransmitRequest;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.BIDdfWriteRequest;
import com.tridium.ddf.comm.req.IDdfWritable;
import com.tridium.ddf.poll.BDdfPollScheduler;
import com.tridium.ddf.poll.BIDdfPollScheduler;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.baja.log.Log;
import javax.baja.space.BComponentSpace;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BTypeSpec;
import javax.baja.util.BWorker;
import javax.baja.util.Queue;
import javax.baja.util.Worker;

/**
 * BDdfCommunicator is the default implementation of BIDdfCommunicator.
 *
 */
public class BDdfCommunicator extends BWorker
  implements BIDdfCommunicator
{

////////////////////////////////////////////////////////////////
//  Class - Slots
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>transmitter</code> property.
   * Transmitter is the transmitter this communicator will use.
   */
  public static final Property transmitter = newProperty(0, new BDdfNullTransmitter(), null);

  /**
   * Slot for the <code>receiver</code> property.
   * Receiver is the receiver this communicator will use.
   */
  public static final Property receiver = newProperty(0, new BDdfNullReceiver(), null);

  /**
   * Slot for the <code>transactionManager</code> property.
   * TransactionManager is the transaction manager.
   */
  public static final Property transactionManager = newProperty(0, new BDdfNullTransactionMgr(), null);

  /**
   * Slot for the <code>pollScheduler</code> property.
   * PollScheduler is the poll scheduler for this communicator.
   */
  public static final Property pollScheduler = newProperty(0, new BDdfPollScheduler(), null);

  /**
   * Slot for the <code>unsolicitedMgr</code> property.
   * UnsolicitedMgr is the unsolicited manager for this communicator.
   */
  public static final Property unsolicitedMgr = newProperty(0, new BDdfNullUnsolicitedMgr(), null);

  /**
   * Slot for the <code>resetStatistics</code> action.
   * ResetStatistics is used to clear all statistics on this communicator.
   */
  public static final Action resetStatistics = newAction(128, null);

  /**
   * Slot for the <code>requeue</code> action.
   * Requeue resubmits the requests that were deferred because
   * access was not granted.
   */
  public static final Action requeue = newAction(Flags.HIDDEN, null);

////////////////////////////////////////////////////////////////
//  Class - Static Type definition
////////////////////////////////////////////////////////////////

  /**
   * TYPE is the Baja Type or class definition for this
   * component. This is a class constant object.
   */
  public static final Type TYPE = Sys.loadType(BDdfCommunicator.class);

////////////////////////////////////////////////////////////////
//  BIDdfCommunicator interface
////////////////////////////////////////////////////////////////

  /**
   * Transmitter is the transmitter this communicator will use.
   * 
   */
  public BDdfTransmitter getTransmitter() { return (BDdfTransmitter)get(transmitter); }    
  public void setTransmitter(BDdfTransmitter v) { set(transmitter, v, null); }

  /**
   * Receiver is the receiver this communicator will use.
   * 
   */
  public BDdfReceiver getReceiver() { return (BDdfReceiver)get(receiver); }    
  public void setReceiver(BDdfReceiver v) { set(receiver, v, null); }

  /**
   * TransactionManager is the transaction manager.
   * 
   */
  public BDdfTransactionMgr getTransactionManager() { return (BDdfTransactionMgr)get(transactionManager); }    
  public void setTransactionManager(BDdfTransactionMgr v) { set(transactionManager, v, null); }

  /**
   * PollScheduler is the poll scheduler for this communicator.
   * 
   */
  public BDdfPollScheduler getPollScheduler() { return (BDdfPollScheduler)get(pollScheduler); }    
  public void setPollScheduler(BDdfPollScheduler v) { set(pollScheduler, v, null); }

  /**
   * UnsolicitedMgr is the unsolicited manager for this communicator.
   * 
   */
  public BDdfUnsolicitedMgr getUnsolicitedMgr() { return (BDdfUnsolicitedMgr)get(unsolicitedMgr); }    
  public void setUnsolicitedMgr(BDdfUnsolicitedMgr v) { set(unsolicitedMgr, v, null); }

  /**
   * ResetStatistics is used to clear all statistics on this communicator.
   * 
   */
  public void resetStatistics() { invoke(resetStatistics, null, null); }

  /**
   * Requeue resubmits the requests that were deferred because
   * access was not granted.
   * 
   */
  public void requeue() { invoke(requeue, null, null); }

  /**
   * Get the type the BDdfCommunicator.
   */
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
//  Component
////////////////////////////////////////////////////////////////

  /**
   * Is a BIDdfCommunicating component a legal parent.
   */
  public boolean isParentLegal(BComponent c)
  {
    // Only a BIDdfCommunicating component may hold this communicator.
    return c instanceof BIDdfCommunicating;
  }

  /**
   * Load this before attempting to move across the wire.
   */
  private final void loadClientSideSupport()
  {
    // The getDdfCommunicator results are unused here.
    loadForClientComm(this, "UnableToSyncProxySpace - communicator");
    getDdfTransactionMgr().getDdfCommunicator();
    getDdfTransmitter().getDdfCommunicator();
    getDdfReceiver().getDdfCommunicator();
    getUnsolicitedMgr().getDdfCommunicator();
    findCommunicatingParent();
  }

  /**
   * Called when this component is started.
   */
  public final void started()
    throws Exception
  {
    // The parent must be found and client-side parts loaded before the base class and the hook
    // run.
    loadClientSideSupport();
    findCommunicatingParent();
    super.started();
    communicatorStarted();
  }

  /**
   * Called when the descendants of this component are started;
   * starts communicating.
   */
  public void descendantsStarted()
    throws Exception
  {
    // Communication starts here, after the children have started, not in started.
    startCommunicating();
    super.descendantsStarted();
  }

  /**
   * Called when this component is stopped; stops communicating.
   */
  public final void stopped()
    throws Exception
  {
    // Communication stops before the hook and the base class run.
    stopCommunicating();
    communicatorStopped();
    super.stopped();
  }

  /**
   * Kept out of the navigation tree.
   */
  public boolean isNavChild()
  {
    return false;
  }

  protected void startWorker()
  {
    // The worker thread starts only when communications are enabled.
    if (isCommEnabled()) super.startWorker();
  }

  /**
   * Return the thread name given to the
   * worker of this communicator.
   *
   * @see javax.baja.util.BWorker#getWorkerThreadName
   */
  protected String getWorkerThreadName()
  {
    // Falls back to "Communicator" without a type spec. For handle 12 the name is the type name
    // followed by ":h12".
    String workerThreadName = "Communicator";
    Type t = getType();
    if (t != null)
    {
      BTypeSpec spec = t.getTypeSpec();
      if (spec != null)
      {
        String typeName = spec.getTypeName();
        if (typeName != null) workerThreadName = typeName;
      }
    }
    Object handle = getHandle();
    if (handle != null)
    {
      workerThreadName += ":h" + handle;
    }
    return workerThreadName;
  }
  
  protected final void stopWorker()
  {
    super.stopWorker();
  }

  public Worker getWorker()
  {
    return communicationWorker;
  }

////////////////////////////////////////////////////////////////
//  spy
////////////////////////////////////////////////////////////////

  /**
   * Spy this communicator and its receiver.
   */
  public void spy(SpyWriter out)
    throws Exception
  {
    out.startProps("Ddf Communicator");
    out.endProps();
    getReceiver().spy(out);
    super.spy(out);
  }

////////////////////////////////////////////////////////////////
//  BIDdfCommunicator general
////////////////////////////////////////////////////////////////

  public BIDdfTransmitter getDdfTransmitter()
  {
    // The first call caches the slot value. A transmitter set later is returned by getTransmitter
    // but not here. The same holds for the receiver and transaction manager below.
    if (ddfTransmitter == null)
    {
      ddfTransmitter = getTransmitter();
      loadForClientComm(ddfTransmitter, "Unable to Sync Transmitter");
    }
    return ddfTransmitter;
  }

  public BIDdfReceiver getDdfReceiver()
  {
    if (ddfReceiver == null)
    {
      ddfReceiver = getReceiver();
      loadForClientComm(ddfReceiver, "Unable to Sync Receiver");
    }
    return ddfReceiver;
  }

  public BIDdfTransactionMgr getDdfTransactionMgr()
  {
    if (ddfTransactionMgr == null)
    {
      ddfTransactionMgr = getTransactionManager();
      loadForClientComm(ddfTransactionMgr, "Unable to Sync Transaction Manager");
    }
    return ddfTransactionMgr;
  }

  /**
   * Get the Log of a BIDdfCommunicator instance.
   */
  public Log getLog()
  {
    // Each instance gets its own log, named by type name, ".h" and handle.
    return Log.getLog(
      getType().getTypeSpec().getTypeName() +
      ".h" + getHandle());
  }

  /**
   * Return the BIDdfPollScheduler.
   */
  public BIDdfPollScheduler getDdfPollScheduler()
  {
    return getPollScheduler();
  }

  /**
   * Return the UnsolicitedManager.
   */
  public BIDdfUnsolicitedMgr getDdfUnsolicitedMgr()
  {
    return getUnsolicitedMgr();
  }

  /**
   * Communicate with the device.
   * @param req the device communications request
   */
  public void communicate(BIDdfRequest req)
  {
    // When the communicating parent is missing, disabled or in fault, nothing is queued and a
    // BajaRuntimeException is thrown.
    if (isCommEnabled())
    {
      loadClientSideSupport();

      // determine whether this request is a write that should be coalesced
      boolean doEnqueue = true;
      // doEnqueue becomes false when coalesceWrite found a queued write to absorb this one, so that
      // write is sent once for both.
      if ((req instanceof BIDdfWriteRequest) && coalesceWrites((BIDdfWriteRequest) req))
      {
        doEnqueue = !coalesceWrite((BIDdfWriteRequest) req);
      }

      if (doEnqueue)
      {
        infiniteQueue.enqueue(new Communication(req));
      }
    }
    else
    {
      if (getLog().isTraceOn())
      {
        getLog().trace(DdfDefaultCommLexicon.noCommunicationsAvailableWhileInvaldStatus);
      }
      throw new BajaRuntimeException(
        DdfDefaultCommLexicon.noCommunicationsAvailableWhileInvaldStatus);
    }
  }

  /**
   * Stop communicating.
   */
  public void stopCommunicating()
  {
    // Holds commSynchronizer so start and stop cannot interleave. The worker is stopped before the
    // queue is drained, and the parts stop in the reverse of their start order.
    synchronized(commSynchronizer)
    {
      stopWorker();
      clearQueue();
      getUnsolicitedMgr().stopUnsolicitedMgr();
      getTransactionManager().stopTransactionMgr();
      getTransmitter().stopTransmitter();
      getReceiver().stopReceiver();
    }
  }

  /**
   * Start communicating.
   */
  public void startCommunicating()
  {
    // Does nothing while communications are disabled, checked again under commSynchronizer so a
    // stop in between is seen. The receiver starts before the transmitter, and the worker last.
    if (isCommEnabled())
    {
      synchronized(commSynchronizer)
      {
        if (!isCommEnabled()) return;
        loadClientSideSupport();
        getReceiver().startReceiver();
        getTransmitter().startTransmitter();
        getTransactionManager().startTransactionMgr();
        getUnsolicitedMgr().startUnsolicitedMgr();
        startWorker();
      }
    }
  }

  /**
   * Anything that needs to be done when this communicator
   * starts up
   */
  public void communicatorStarted()
    throws Exception
  {
  }

  /**
   * Anything that needs to be done when this communicator
   * stops
   */
  public void communicatorStopped()
    throws Exception
  {
  }

  /**
   * Get the BIDdfCommunicating component that is the ancestor
   * of this object.
   */
  public BIDdfCommunicating getDdfCommunicatingParent()
  {
    findCommunicatingParent();
    return communicatingParent;
  }

  //////////////////////////////////////////////////////////////////////
  // Worker
  //////////////////////////////////////////////////////////////////////

  void loadForClientComm(Object obj, String err)
  {
    // Acts only in a proxy component space, and only on a component that is detached or
    // unsubscribed. It leases the component for the maximum time and syncs its space. A sync
    // failure is logged under err and otherwise ignored.
    BComponentSpace cs = getComponentSpace();
    if ((cs != null) && cs.isProxyComponentSpace() && (obj instanceof BComponent))
    {
      if (((BComponent)obj).getParent() == null || !((BComponent)obj).isSubscribed())
      {
        BComponent c = (BComponent)obj;
        c.lease(Integer.MAX_VALUE, Integer.MAX_VALUE);
        try
        {
          c.getComponentSpace().sync();
        }
        catch (Exception e)
        {
          getLog().error(err, e);
        }
      }
    }
  }

  /**
   * Communicate with the device.
   * @param req the device communications request
   */
  public void doCommunicate(BIDdfRequest req)
  {
    // Runs on the worker thread through Communication.run. A refused request is deferred, not
    // dropped. Retry count and timeout are set before any sending.
    if(grantAccess(req))
    {
      req.setRemainingRetryCount(getTransmitter().getMaxRetryCount(req));
      req.setResponseTimeout(getReceiver().getResponseTimeout(req));
      // Raw requests skip the transaction manager and go straight to forceTransmit. Errors are
      // logged and not rethrown; errors on the other path propagate after the finally block.
      if(req.getType().is(BDdfRawTransmitRequest.TYPE))
      {
        try
        {
          getDdfTransmitter().forceTransmit(req);
        }
        catch (Exception e)
        {
          getLog().error("RawTransmitError", e);
        }
      }
      else
      {
        try
        {
          loadForClientComm(this, "UnableToSyncProxySpace - communicator");
          BIDdfTransmitter dfT = getDdfTransmitter();
          loadForClientComm(dfT, "UnableToSyncProxySpace - transmitter");
          dfT.getDdfCommunicator();
          BIDdfTransactionMgr tMgr = getDdfTransactionMgr();
          loadForClientComm(tMgr, "UnableToSyncProxySpace - transaction manager");
          tMgr.getDdfCommunicator();
          loadForClientComm(getDdfReceiver(), "UnableToSyncProxySpace - receiver");
          // The transaction is processed before the request is transmitted.
          tMgr.processTransaction(req);
          dfT.transmitRequest(req);
        }
        finally
        {
          // In a finally block, so it runs even if processing or transmission throws. Only
          // requests with a zero or negative response timeout are notified here, waking any thread
          // waiting on the request's monitor; requests with a positive timeout are not notified
          // here.
          if(req.getResponseTimeout().getMillis() <= 0)
          {
            synchronized(req)
            {
              req.notifyAll();
            }
          }
        }
      }
    }
    else
    {
      requeue(req);
    }
  }

  /**
   * Each deferred request is removed before being passed back through communicate, so it is
   * checked again for enabled communications and coalescing. If communicate throws because
   * communications are disabled, the loop stops and the rest stay in the list.
   */
  public void doRequeue()
  {
    synchronized (requeueList)
    {
      for (Iterator it = requeueList.iterator(); it.hasNext(); )
      {
        BIDdfRequest req = (BIDdfRequest) it.next();
        it.remove();
        communicate(req);
      }
    }
  }

  /**
   * Clear all statistics and Reset this communicator.
   *
   */
  public void doResetStatistics()
  {
    getTransmitter().resetStatistics();
    getReceiver().resetStatistics();
    getPollScheduler().resetStatistics();
    getTransactionManager().resetStatistics();
    getUnsolicitedMgr().resetStatistics();
  }

  /**
   * Deferred requests wait in requeueList, and one requeue action is scheduled 10000 ms ahead.
   * While that ticket is unexpired, later deferrals join the same batch instead of scheduling
   * another.
   */
  protected void requeue(BIDdfRequest req)
  {
    synchronized (requeueList)
    {
      requeueList.addElement(req);
      if ((requeueTicket == null) || requeueTicket.isExpired())
      {
        requeueTicket =
          BDdfScheduler.INSTANCE.schedule(this, 10000L, requeue, null);
      }
    }
  }

  /**
   * Scans a snapshot of the queue, taken under the queue's lock, for a queued write of the same
   * type, an equivalent device id and equivalent write parameters. A match counts if the queued
   * write is groupable or has the same writable sources. On a groupable match with different
   * sources, the new sources are merged into the queued request. Returns true at the first match,
   * and communicate then drops the new request.
   */
  protected boolean coalesceWrite(BIDdfWriteRequest writeReq)
  {
    boolean result = false;
    synchronized(infiniteQueue)
    {
      Object[] tmpQueue = infiniteQueue.toArray();
      for(int i = 0; ((!result) && (i < tmpQueue.length)); i++)
      {
        if(tmpQueue[i] instanceof Communication)
        {
          Communication com = (Communication)tmpQueue[i];
          if((com.ddfRequest instanceof BIDdfWriteRequest) &&
             (com.ddfRequest.getType() == writeReq.getType()) &&
             ((com.ddfRequest.getDeviceId()).equivalent(
               writeReq.getDeviceId())) &&
             (((BIDdfWriteRequest)com.ddfRequest).
                getWriteParameters()
               .equivalent(
              writeReq.getWriteParameters())))
          {
            boolean groupable =
              ((BIDdfWriteRequest)com.ddfRequest).isGroupable();
            boolean sameWritableSource =
              sameWritableSource((BIDdfWriteRequest)com.ddfRequest,
                writeReq);
            if(groupable || sameWritableSource)
            {
              result = true;
              if(!sameWritableSource)
              {
                ensureInWritableSource((BIDdfWriteRequest)com.ddfRequest,
                  writeReq.getWritableSource());
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Keeps the existing order and appends only writables not already present, including repeats
   * within the new array. Example: existing [a, b] plus [b, c, c] gives [a, b, c].
   */
  protected void ensureInWritableSource(BIDdfWriteRequest writeReq,
                                        IDdfWritable[] writables)
  {
    Array tmpVec =
      new Array(writeReq.getWritableSource());

    for(int i = 0; i < writables.length; i++)
    {
      if(!(tmpVec.contains(writables[i])))
      {
        tmpVec.add(writables[i]);
      }
    }
    writeReq.setWritableSource((IDdfWritable[])tmpVec.trim());
  }

  /**
   * Returning false sends every write separately.
   */
  protected boolean coalesceWrites(BIDdfWriteRequest writeReq)
  {
    return true;
  }

  /**
   * If a communications manager has to implement an algorithm
   * that prevents communications, it should override this
   * method and return false if communications is prevented when
   * there are valid communications requests pending. This
   * method returns true.
   */
  protected boolean grantAccess(BIDdfRequest req)
  {
    return true;
  }

  /**
   * Returns whether communications are enabled for this Communicator
   */
  boolean isCommEnabled()
  {
    // Disabled when no BIDdfCommunicating ancestor is found, or when that ancestor is disabled or
    // in fault.
    findCommunicatingParent();

    boolean commEnabled = true;

    if (
      (communicatingParent == null) ||
      communicatingParent.isDisabled() ||
      communicatingParent.isFault()
    )
    {
      commEnabled = false;
    }

    return commEnabled;
  }

  ////////////////////////////////////////////////////////////////
  //  Private methods
  ////////////////////////////////////////////////////////////////

  /**
   * This method compares the writable source IDs of the two write
   * commands, for equivalence.
   * @param com1 communication request containing write command.
   * @param com2 communication request containing write command.
   * @return flag that is set to true if the commands are for
   * equivalent write sources; false otherwise.
   */
  private final boolean sameWritableSource(
    BIDdfWriteRequest com1,
    BIDdfWriteRequest com2
  )
  {
    // Null, empty or different-length arrays never match, so writes with no sources coalesce only
    // when the queued one is groupable.
    IDdfWritable[] writables1 = com1.getWritableSource();
    IDdfWritable[] writables2 = com2.getWritableSource();
    if ((writables1 == null) || (writables2 == null)
      || (writables1.length != writables2.length)
      || (writables1.length == 0))
    {
      return false;
    }
    // Compares membership only; order does not matter, so [a, b] matches [b, a].
    Hashtable tmpTable = new Hashtable(writables2.length * 2);
    for (int i2 = 0; i2 < writables2.length; i2++)
    {
      tmpTable.put(writables2[i2], writables2[i2]);
    }
    for (int i1 = 0; i1 < writables1.length; i1++)
    {
      if (tmpTable.get(writables1[i1]) == null)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Clear the queue of any remaining BIDdfRequests.
   */
  private final void clearQueue()
  {
    // Requests drained here are never sent. Each one is notified so threads waiting on it wake.
    for (Object obj = infiniteQueue.dequeue(); obj != null; obj = infiniteQueue.dequeue())
    {
      if (obj instanceof Communication)
      {
        Communication comm = (Communication) obj;
        synchronized (comm.ddfRequest)
        {
          comm.ddfRequest.notifyAll();
        }
      }
    }
  }

  /**
   * Move up the chain looking for the first BIDdfCommunicating
   * ancestor. If one is found, it becomes the communicatingParent;
   * otherwise the communicatingParent is left unchanged.
   */
  private final void findCommunicatingParent()
  {
    BComplex ancestor = getParent();
    while (ancestor != null)
    {
      if (ancestor instanceof BIDdfCommunicating)
      {
        communicatingParent = (BIDdfCommunicating) ancestor;
        break;
      }
      else
      {
        ancestor = ancestor.getParent();
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  // CommSynchronizer
  ////////////////////////////////////////////////////////////////

  class CommSynchronizer
  {
  }

  /**
   * Queue entry run by the worker. coalesceWrite and clearQueue recognize queued requests by this
   * type.
   */
  public class Communication
    implements Runnable
  {
    BIDdfRequest ddfRequest;
    Communication(BIDdfRequest req)
    {
      this.ddfRequest = req;
    }

    public void run()
    {
      doCommunicate(ddfRequest);
    }
  }

  /**
   * Method: DdfCommunicator()
   * Purpose: Constructor
   */
  public BDdfCommunicator()
  {
    init();
  }

  /**
   * Method: init()
   * Purpose: Set up this DdfCommunicator.
   */
  private final void init()
  {
    requeueList = new Vector();
    requeueTicket = null;
    infiniteQueue = new Queue();
    // The worker drains infiniteQueue and is what getWorker hands to the BWorker base.
    communicationWorker = new Worker(infiniteQueue);
    commSynchronizer = new CommSynchronizer();
  }

  protected Vector requeueList;
  protected Clock.Ticket requeueTicket;
  protected Queue infiniteQueue;
  protected Worker communicationWorker;

  private BIDdfCommunicating communicatingParent;
  private BIDdfReceiver ddfReceiver;
  private BIDdfTransactionMgr ddfTransactionMgr;
  private BIDdfTransmitter ddfTransmitter;
  private Object commSynchronizer;
}
