/*
 * Adapts the base poll scheduler to BIDdfPollable objects. Subscribe wraps each pollable in one
 * BDdfPollableWrapper, keeps it in a table keyed by the pollable, and hands that wrapper to the
 * base scheduler. When the base scheduler polls a wrapper, doPoll checks the nearest device or
 * network, unwraps the pollable, builds its poll request and sends it on the pollable's
 * communicator. Subscribing a plain BIPollable directly is refused.
 */
package com.tridium.ddf.poll;

import com.tridium.ddf.comm.req.BIDdfReadRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import java.util.Hashtable;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfPollScheduler should be called only via the BIDdfPollScheduler
 * interface.<p>
 */
public class BDdfPollScheduler
  extends BPollScheduler
  implements BIDdfPollScheduler
{

////////////////////////////////////////////////////////////////
//Initialization
////////////////////////////////////////////////////////////////

  public BDdfPollScheduler()
  {
    // Maps each subscribed BIDdfPollable to its wrapper; subscribe and unsubscribe lock on this
    // table while they look up or add entries.
    wrappers = new Hashtable();
  }

////////////////////////////////////////////////////////////////
//Fields and methods
////////////////////////////////////////////////////////////////
  Hashtable wrappers;
  
  /**
   * Do the poll specified by the pollable.
   */
  protected void doPoll(BIDdfPollable pollable) 
  { 
    // The request is built fresh on every poll; for a BDdfPollGroup it carries every registered
    // pollable of the group as its readable source.
    BIDdfReadRequest rreq = pollable.makePollRequest();
    
    // The same pollable supplies both the request and the communicator it is sent on.
    DdfRequestUtil.communicateSync(pollable.getDdfCommunicator(), rreq);
  }
  
  /**
   * BDdfPollScheduler is "is-startable" if the nearest parent device or
   * device network is not disabled or faulted.
   */
  boolean isStartable()
  { 
    BComponent starter = (BComponent)getParent();
        
    // Walks up from the parent and stops at the first BDevice or BDeviceNetwork. For example, if a
    // disabled device sits below an enabled network, the result is false, because the device is
    // reached first.
    while (starter != null) 
    {
      if (starter instanceof BDevice)
      { 
        boolean disable = ((BDevice)starter).isDisabled() || ((BDevice)starter).isFault();
        return !disable;
      }
      else if (starter instanceof BDeviceNetwork)
      { 
        boolean disable = ((BDeviceNetwork)starter).isDisabled() || ((BDeviceNetwork)starter).isFault();
        return !disable;
      }
      else 
        starter = (BComponent)starter.getParent();
    }
    
    // No device or network ancestor was found, so polling is allowed.
    return true;  
  }
   
  /**
   * Subscribe the pollable for polling.
   */
  public void subscribe(BIDdfPollable pollable)
  {    
    BDdfPollableWrapper pw = null;
    
    synchronized(wrappers)
    {
      // Reusing an existing wrapper means the base scheduler always gets the same object for the
      // same pollable, so unsubscribe can hand it the matching wrapper.
      pw = (BDdfPollableWrapper)wrappers.get(pollable);
      if (pw == null)
      {
        pw = new BDdfPollableWrapper(pollable);
        wrappers.put(pollable, pw);
      }        
    }

    // This runs after the table lock is released.
    super.subscribe(pw);
  }
  
  /**
   * unsubscribe.
   */
  public void unsubscribe(BIDdfPollable pollable)
  {
    BDdfPollableWrapper pw = null;
    
    synchronized(wrappers)
    {
      pw = (BDdfPollableWrapper)wrappers.get(pollable);
      // A pollable that was never subscribed has no wrapper and is ignored. The entry stays in the
      // table after unsubscribe, so a later subscribe reuses it.
      if (pw == null) return;
    }

    super.unsubscribe(pw);
  }
  
  
  /**
   * Not supported; subscribe a BIDdfPollable instead.
   */
  public void subscribe(BIPollable pollable) { throw new IllegalAccessError("Use ddfSubscribe instead."); }
  /**
   * Both BIPollable overloads throw, so pollables can reach the base scheduler only through the
   * wrapping path above. The cast in doPoll relies on every polled object being a
   * BDdfPollableWrapper.
   */
  public boolean unsubscribe(BIPollable pollable) { throw new IllegalAccessError("Use ddfUnsubscribe instead."); }
  
  /**
   * Implementation for BPollScheduler -- unwrap and do poll on the
   * wrapped BIDdfPollable.
   */
  public final void doPoll(BIPollable pollable) throws Exception
  {
    // If the nearest device or network is disabled or faulted, no request is made and the call
    // pauses one second before returning.
    if (isStartable())
      doPoll(((BDdfPollableWrapper)pollable).wrappedDdfPollable);
    else
      Thread.sleep(1000);
  }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
public Type getType() { return TYPE; }

  public static final Type TYPE;
////////////////////////////////////////////////////////////////
// Class stuff
////////////////////////////////////////////////////////////////
  static Class classCache;
  
  static Class classForName(String className, boolean wantArray)
  {
    try
    {
      Class cl = Class.forName(className);
      if (!wantArray)
        cl = cl.getComponentType();
      return cl;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  static
  {
    Class cl = classCache;          
    if (cl == null)
    {
      // Resolving the array-class name with wantArray false yields its component type, which is
      // this class; it is then registered as TYPE.
      cl = classForName("[L"+"com.tridium.ddf"+".poll.BDdfPollScheduler;", false);
      classCache = cl;
    }
    TYPE = Sys.loadType(cl);
  }
}
