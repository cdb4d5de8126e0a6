package com.tridium.ddf.poll;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIDdfPollScheduler contains the methods for subscribing and
 * unsubscribing BIDdfPollables for polling.
 *<br>
 *It is up to the class implementing a scheduler to determine how
 *polling is to be done.
 *<br>
 */
public interface BIDdfPollScheduler
  extends BInterface, IDdfFacetConst
{
  
  /**
   * TYPE is computed through loadType when the interface initializes. The class cache lives in
   * BIDdfPollSchedulerTypeHolder because interface fields are implicitly final.
   */
  public static final Type TYPE = (Type)loadType();
  
  static Type loadType()
  {
    Class cl = BIDdfPollSchedulerTypeHolder.classCache;          
    if (cl == null)
    {
      cl = BIDdfPollSchedulerTypeHolder.classForName("[L"+"com.tridium.ddf"+".poll.BIDdfPollScheduler;", false);
      BIDdfPollSchedulerTypeHolder.classCache = cl;
    }
    return Sys.loadType(cl);
  }
  

  /**
   * Subscribe the pollable for polling.
   */
  public abstract void subscribe(BIDdfPollable pollable);
  
  /**
   * unsubscribe.
   */
  public abstract void unsubscribe(BIDdfPollable pollable);  
  
}
