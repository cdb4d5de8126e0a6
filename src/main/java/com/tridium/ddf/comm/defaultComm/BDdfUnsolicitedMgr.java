/*
 * Buffers frames passed to enqueueUnsolicitedFrame in a queue and drains them on one daemon
 * thread, which calls processUnsolicitedFrame for each. startUnsolicitedMgr must run before frames
 * are accepted: while no handler thread exists, enqueue drops them uncounted. handlerThread is
 * both the running flag and the thread's stop signal: stopUnsolicitedMgr clears it and interrupts,
 * and the loop ends once the field no longer names the current thread. Stopping does not clear the
 * queue.
 */
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.BIDdfUnsolicitedMgr;
import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Queue;

/**
 * Queues the frames that no request claims and hands each, on its own thread, to
 * processUnsolicitedFrame, which a driver overrides.
 */
public class BDdfUnsolicitedMgr
  extends BComponent
  implements BIDdfUnsolicitedMgr
{
  /** Unsolicited frames queued. */
  public static final Property unsolicitedFrameCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0L, null);
  public long getUnsolicitedFrameCount() { return getLong(unsolicitedFrameCount); }
  public void setUnsolicitedFrameCount(long v) { setLong(unsolicitedFrameCount, v, null); }

  public static final Type TYPE = Sys.loadType(BDdfUnsolicitedMgr.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Driver hook
////////////////////////////////////////////////////////////////

  /**
   * Handles one unsolicited frame; by default it is only traced.
   */
  protected void processUnsolicitedFrame(IDdfDataFrame frame)
  {
    if (getLog().isTraceOn()) getLog().trace("unsolicited frame: " + frame);
  }

////////////////////////////////////////////////////////////////
// BIDdfUnsolicitedMgr
////////////////////////////////////////////////////////////////

  public BIDdfCommunicator getDdfCommunicator()
  {
    return (getParent() instanceof BIDdfCommunicator) ? (BIDdfCommunicator)getParent() : null;
  }

  /**
   * Queues the frame; dropped while the manager is stopped.
   */
  public void enqueueUnsolicitedFrame(IDdfDataFrame frame)
  {
    // A null thread means stopped or never started; such frames are dropped and not counted.
    if (handlerThread == null) return;
    setUnsolicitedFrameCount(getUnsolicitedFrameCount() + 1L);
    queue.enqueue(frame);
  }

  public void startUnsolicitedMgr()
  {
    // Locking on the queue keeps concurrent starts and stops consistent; a second start while
    // running returns at once.
    synchronized (queue)
    {
      if (handlerThread != null) return;
      handlerThread = new Thread(new Runnable()
      {
        public void run()
        {
          handleFrames();
        }
      }, "DdfUnsolicited:h" + getHandle());
      handlerThread.setDaemon(true);
      handlerThread.start();
    }
  }

  public void stopUnsolicitedMgr()
  {
    Thread t;
    synchronized (queue)
    {
      t = handlerThread;
      handlerThread = null;
    }
    // The interrupt is sent outside the lock; even without it, the loop exits after its timed
    // dequeue returns and handlerThread no longer names it.
    if (t != null) t.interrupt();
  }

  public void resetStatistics()
  {
    setUnsolicitedFrameCount(0L);
  }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

  private void handleFrames()
  {
    while (handlerThread == Thread.currentThread())
    {
      try
      {
        // Waits up to 1000 ms, so the stop check is re-run at least that often; null means the
        // wait ended with nothing queued.
        IDdfDataFrame frame = (IDdfDataFrame)queue.dequeue(1000L);
        if (frame != null) processUnsolicitedFrame(frame);
      }
      catch (Exception e)
      {
        // An error after a stop, such as one from the interrupt, is not logged; while running, it
        // is logged and the loop goes on.
        if (handlerThread == Thread.currentThread())
          getLog().error(DdfDefaultCommLexicon.unsolicitedFrameError, e);
      }
    }
  }

  private Log getLog()
  {
    BIDdfCommunicator comm = getDdfCommunicator();
    // Falls back to the "ddf" log when the parent is not a communicator.
    return (comm != null) ? comm.getLog() : Log.getLog("ddf");
  }

  private final Queue queue = new Queue();
  /**
   * Volatile so the handler thread and enqueue see a stop made on another thread.
   */
  private volatile Thread handlerThread;
}
