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
  
  public static final Type TYPE = Sys.loadType(BIDdfPollScheduler.class);
  

  /**
   * Subscribe the pollable for polling.
   */
  public abstract void subscribe(BIDdfPollable pollable);
  
  /**
   * unsubscribe.
   */
  public abstract void unsubscribe(BIDdfPollable pollable);  
  
}
