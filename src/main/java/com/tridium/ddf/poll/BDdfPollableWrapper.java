/*
 * Adapts a BIDdfPollable to the BIPollable interface that the base poll scheduler works with.
 * BDdfPollScheduler creates one wrapper per pollable, subscribes the wrapper, and reads
 * wrappedDdfPollable back out when the base scheduler asks it to poll. The wrapper itself only
 * answers the poll frequency.
 */
package com.tridium.ddf.poll;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfPollableWrapper
  extends BObject
  implements BIPollable, IDdfFacetConst
{
////////////////////////////////////////////////////////////////
//Initialization
////////////////////////////////////////////////////////////////

  /**
   * ctor
   */
  BDdfPollableWrapper(BIDdfPollable wrappedDdfPollable)
  {
    // The constructor is package-private; BDdfPollScheduler.subscribe creates these and keeps one
    // per pollable in its table.
    this.wrappedDdfPollable = wrappedDdfPollable;
  }  

////////////////////////////////////////////////////////////////
//Fields and methods
////////////////////////////////////////////////////////////////
  BIDdfPollable wrappedDdfPollable;  
  
  public BPollFrequency getPollFrequency() 
  { 
    // Delegates when the wrapped pollable also implements BIPollable, as BDdfPollGroup does; for a
    // group this gives the fastest frequency among its subscribed pollables. Otherwise the slow
    // frequency is reported.
    if (wrappedDdfPollable instanceof BIPollable)
      return ((BIPollable)wrappedDdfPollable).getPollFrequency();
    else
      return BPollFrequency.slow;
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
      // The array-class name with wantArray false resolves to this class itself, which becomes
      // TYPE.
      cl = classForName("[L"+"com.tridium.ddf"+".poll.BDdfPollableWrapper;", false);
      classCache = cl;
    }
    TYPE = Sys.loadType(cl);
  }
}
