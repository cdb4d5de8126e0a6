package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.BIDdfReceiver;
import com.tridium.ddf.comm.BIDdfTransactionMgr;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BIDdfRequest;

import javax.baja.log.Log;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of every receiver. startReceiver runs a thread that builds frames from readByte():
 * <ol>
 * <li>each byte read is added to a buffer;</li>
 * <li>until a frame has started, isStartOfFrame(buffer) is asked: &gt; 0 the buffer begins a
 *     frame; 0 cannot tell yet (read on); &lt; 0 the buffer cannot begin a frame: its first byte
 *     is dropped and the rest asked again;</li>
 * <li>once started, isCompleteFrame(buffer) is asked after each byte (also at once);</li>
 * <li>a complete frame is kept if checkFrame(buffer) is true (else counted bad and dropped);
 *     a copy, tagged with getFrameTag(frame), goes to the communicator's transaction manager.
 *     The buffer then starts empty.</li>
 * </ol>
 */
public abstract class BDdfReceiver
  extends BComponent
  implements BIDdfReceiver
{
  /**
   * Time to wait for the reply to a request, unless the request sets its own.
   */
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(2), null);
  public BRelTime getResponseTimeout() { return (BRelTime)get(responseTimeout); }
  public void setResponseTimeout(BRelTime v) { set(responseTimeout, v, null); }

  /** Good frames handed to the transaction manager. */
  public static final Property receiveCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0L, null);
  public long getReceiveCount() { return getLong(receiveCount); }
  public void setReceiveCount(long v) { setLong(receiveCount, v, null); }

  /** Complete frames that failed checkFrame, or grew beyond getMaxFrameSize(). */
  public static final Property badFrameCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0L, null);
  public long getBadFrameCount() { return getLong(badFrameCount); }
  public void setBadFrameCount(long v) { setLong(badFrameCount, v, null); }

  public static final Type TYPE = Sys.loadType(BDdfReceiver.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Driver hooks
////////////////////////////////////////////////////////////////

  /**
   * Returns the next byte (0..255), or -1 when none was read (the receiver just asks again).
   * It should block until a byte comes or a short time passes, not return -1 at once.
   */
  protected abstract int readByte()
    throws Exception;

  /**
   * &gt; 0: the buffer begins a frame; 0: cannot tell yet; &lt; 0: it cannot, drop its first byte.
   */
  protected abstract int isStartOfFrame(IDdfDataFrame buffer);

  /**
   * True when the buffer (which began a frame) holds a whole frame.
   */
  protected abstract boolean isCompleteFrame(IDdfDataFrame buffer);

  /**
   * True when the complete frame is good (e.g. its checksum is right).
   */
  protected boolean checkFrame(IDdfDataFrame buffer)
  {
    return true;
  }

  /**
   * The tag of a received frame, matched against BIDdfRequest.getTag(). The default matches the
   * default tag of BDdfRequest, which suits one transaction at a time.
   */
  protected BSimple getFrameTag(IDdfDataFrame frame)
  {
    return BString.DEFAULT;
  }

  /**
   * A frame still not complete at this size is dropped as bad.
   */
  protected int getMaxFrameSize()
  {
    return 4096;
  }

////////////////////////////////////////////////////////////////
// BIDdfReceiver
////////////////////////////////////////////////////////////////

  public BIDdfCommunicator getDdfCommunicator()
  {
    return (getParent() instanceof BIDdfCommunicator) ? (BIDdfCommunicator)getParent() : null;
  }

  /**
   * The request's own timeout where it set one (>= 0), else responseTimeout.
   */
  public BRelTime getResponseTimeout(BIDdfRequest req)
  {
    BRelTime t = req.getResponseTimeout();
    return (t != null && t.getMillis() >= 0) ? t : getResponseTimeout();
  }

  public void startReceiver()
  {
    synchronized (threadLock)
    {
      if (receiverThread != null) return;
      receiverThread = new Thread(new Runnable()
      {
        public void run()
        {
          receive();
        }
      }, "DdfReceiver:h" + getHandle());
      receiverThread.setDaemon(true);
      receiverThread.start();
    }
  }

  public void stopReceiver()
  {
    Thread t;
    synchronized (threadLock)
    {
      t = receiverThread;
      receiverThread = null;
    }
    if (t != null) t.interrupt();
  }

  /**
   * Reads until one good frame is complete and returns a tagged copy of it. Runs on the
   * receiver thread; returns null once stopReceiver has been called.
   */
  public IDdfDataFrame receiveFrame()
  {
    DdfDataFrame buffer = new DdfDataFrame();
    boolean started = false;
    while (isReceiverThread())
    {
      int b;
      try
      {
        b = readByte();
      }
      catch (Exception e)
      {
        if (!isReceiverThread()) break;
        getLog().error(DdfDefaultCommLexicon.receiveError, e);
        try { Thread.sleep(100); } catch (InterruptedException ie) { }
        continue;
      }
      if (b < 0) continue;
      buffer.append((byte)b);

      if (!started)
      {
        started = findStartOfFrame(buffer);
        if (!started) continue;
      }
      if (isCompleteFrame(buffer))
      {
        started = false;
        if (checkFrame(buffer))
        {
          DdfDataFrame frame = new DdfDataFrame(buffer.getFrameBytes(), buffer.getFrameSize(), BString.DEFAULT);
          frame.setFrameTag(getFrameTag(frame));
          return frame;
        }
        setBadFrameCount(getBadFrameCount() + 1L);
        buffer.clear();
      }
      else if (buffer.getFrameSize() >= getMaxFrameSize())
      {
        started = false;
        setBadFrameCount(getBadFrameCount() + 1L);
        buffer.clear();
      }
    }
    return null;
  }

  public void resetStatistics()
  {
    setReceiveCount(0L);
    setBadFrameCount(0L);
  }

  public void spy(SpyWriter out)
    throws Exception
  {
    out.startProps("Ddf Receiver");
    out.prop("receiverThread", String.valueOf(receiverThread));
    out.prop("receiveCount", String.valueOf(getReceiveCount()));
    out.prop("badFrameCount", String.valueOf(getBadFrameCount()));
    out.endProps();
    super.spy(out);
  }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

  /**
   * Drops leading bytes that cannot begin a frame; true when the buffer now begins one.
   */
  private boolean findStartOfFrame(DdfDataFrame buffer)
  {
    while (buffer.getFrameSize() > 0)
    {
      int start = isStartOfFrame(buffer);
      if (start > 0) return true;
      if (start == 0) return false;
      buffer.removeFirst(1);
    }
    return false;
  }

  /**
   * The receiver thread's loop: each good frame goes to the transaction manager.
   */
  private void receive()
  {
    while (isReceiverThread())
    {
      try
      {
        IDdfDataFrame frame = receiveFrame();
        if (frame == null) continue;
        setReceiveCount(getReceiveCount() + 1L);
        BIDdfTransactionMgr mgr = getDdfCommunicator().getDdfTransactionMgr();
        if (mgr instanceof BDdfTransactionMgr)
          ((BDdfTransactionMgr)mgr).frameReceived(frame);
      }
      catch (Exception e)
      {
        if (isReceiverThread()) getLog().error(DdfDefaultCommLexicon.receiveError, e);
      }
    }
  }

  private boolean isReceiverThread()
  {
    return receiverThread == Thread.currentThread();
  }

  private Log getLog()
  {
    BIDdfCommunicator comm = getDdfCommunicator();
    return (comm != null) ? comm.getLog() : Log.getLog("ddf");
  }

  private final Object threadLock = new Object();
  private volatile Thread receiverThread;
}
