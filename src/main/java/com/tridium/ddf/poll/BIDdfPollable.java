package com.tridium.ddf.poll;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfReadRequest;
import com.tridium.ddf.comm.req.IDdfReadable;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIDdfPollable should be implemented by pollables,
 * i.e. points and other things which have any need to poll.
 * Pollables need to be able to create poll requests.  Pollables
 * with the same read request type and poll group code may be
 * grouped together.
 *<br>
 */
public interface BIDdfPollable
  extends BInterface, IDdfReadable, IDdfFacetConst
{
  
  public static final Type TYPE = Sys.loadType(BIDdfPollable.class);
  

  /**
   * Return the Type of read request which is used for polling.
   * Together with the poll group code it determines which
   * pollables can be grouped.
   *<br>
   */
  Type getReadRequestType();


  /**
   * Get the group code for this pollable.  A group code
   * indicates what other pollables can be read with this one.<p>
   * 
   * If the group code is null, then the poller is not part of
   * any group.<p>
   * Note: This code, together with the read request type 
   * of this pollable must match another pollable in order
   * to be grouped with another pollable.<p>
   *<br>
   * @return the group code, or null if this pollable is not grouped.
   */
  Object getPollGroupCode();


  /**
   * Get the BIDdfCommunicator that will be used to
   * request and service polls.
   *<br>
   * @return the communicator for this pollable.
   */
  BIDdfCommunicator getDdfCommunicator();

  
  /**
   * Make a request to read the implementor and sub-implementors (e.g. a group made
   * up of other pollables).  This request is not necessarily communicated
   * by this method.<p>
   */
  BIDdfReadRequest makePollRequest();
   
}
