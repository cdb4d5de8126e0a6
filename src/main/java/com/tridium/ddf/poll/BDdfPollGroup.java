package com.tridium.ddf.poll;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfReadRequest;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IntHashMap;

/**
 * A BStruct that stands in as one BIDdfPollable for every pollable sharing both a read request
 * type and a non-null poll group code. The scheduler then polls the group as a single pollable.
 */
public class BDdfPollGroup
  extends BStruct
  implements BIDdfPollable, IDdfFacetConst, BIPollable
{

////////////////////////////////////////////////////////////////
//Initialization
////////////////////////////////////////////////////////////////
  static IntHashMap reqTypesToGroupCodes = new IntHashMap();
  
  /**
   * ctor for internal use.
   */
  public BDdfPollGroup()
  {
    code = null;
    mySubscribedPollables = new Vector(8);
    myDdfPollables = new Vector(8);
    subscribed = false;
  }    

////////////////////////////////////////////////////////////////
//Fields and methods
////////////////////////////////////////////////////////////////
  Vector mySubscribedPollables;
  Vector myDdfPollables;  
  /**
   * This is the key the group is stored under in getPollGroup. It is set only there, so a group
   * built with the public constructor keeps null.
   */
  Object code;
  
  /**
   * True while the group is subscribed with a poll scheduler, so readSubscribed subscribes it only
   * once.
   */
  boolean subscribed;

  /**
   * These are no-ops: the group keeps no status value of its own.
   */
  public void readOk(BStatusValue sv) {}
  public void readFail(String err) {}

  /**
   * Return the BIDdfPollable objects registered with this BDdfPollGroup.
   */
  protected final BIDdfPollable[] getPollables()
  {
    // Copies into a new array, so later register or unregister calls do not change what callers
    // hold.
    BIDdfPollable[] a = new BIDdfPollable[myDdfPollables.size()];
    myDdfPollables.copyInto(a);
    return a;
  }
  
  /**
   * Return the BIDdfPollable objects which are subscribed to read this BDdfPollGroup.
   */
  protected final BIDdfPollable[] getSubscribedPollables()
  {
    BIDdfPollable[] a = new BIDdfPollable[mySubscribedPollables.size()];
    mySubscribedPollables.copyInto(a);
    return a;
  }

  /**
   * Register a BIDdfPollable which may be read as part of this BDdfPollGroup pollable.
   */
  protected void registerPollable(BIDdfPollable pollable)
  {
    // Membership is by equals, so registering twice keeps one entry.
    if (!myDdfPollables.contains(pollable)) myDdfPollables.add(pollable);
  }  
  
  /**
   * Unregister a BIDdfPollable from this BDdfPollGroup.
   */
  protected void unregisterPollable(BIDdfPollable pollable)
  {
    // Unsubscribing first keeps a departing pollable from holding the group's subscription open.
    // Any exception is dropped, so removal from the registry always happens.
    try { readUnsubscribed(pollable); } catch(Exception e) {}
    myDdfPollables.remove(pollable);
  }  
  
  /**
   * Subscribe the specified BIDdfPollable to this group; the group itself is
   * subscribed with the poll scheduler of the pollable's communicator if it
   * is not subscribed yet.
   */
  protected void readSubscribed(BIDdfPollable pollable)
    throws Exception
  {
    // A pollable subscribed twice is held once, so a single readUnsubscribed removes it.
    if (!mySubscribedPollables.contains(pollable)) mySubscribedPollables.add(pollable);
    if (!subscribed)
    {
      // The scheduler comes from the communicator of the first subscriber; later subscribers do
      // not change it.
      pollable.getDdfCommunicator().getDdfPollScheduler().subscribe(this);
      subscribed = true;
    }
  }
  
  /**
   * Unsubscribe the specified BIDdfPollable; the group is unsubscribed from
   * the poll scheduler once no subscribed pollables are left.
   */
  protected void readUnsubscribed(BIDdfPollable pollable)
    throws Exception
  {
    mySubscribedPollables.remove(pollable);
    // When the last subscriber leaves, the group is unsubscribed through the leaving pollable's
    // scheduler.
    if (mySubscribedPollables.size() == 0)
    {
      pollable.getDdfCommunicator().getDdfPollScheduler().unsubscribe(this);
      subscribed = false;
    }          
  }  
  
  /**
   * Return first pollable in list to use for fulfilling some of BIDdfPollable interface.
   * Throws IllegalStateException if there is no pollable.
   */
  protected BIDdfPollable getDefaultPollable()
  {
    // The default is the first registered pollable, not the first subscribed one. With no
    // registrations this throws IllegalStateException, which then surfaces from makePollRequest,
    // getDdfCommunicator and getReadRequestType.
    BIDdfPollable[] pollables = getPollables();
    if (pollables != null && pollables.length > 0)
      return getPollables()[0];
    else 
      throw new IllegalStateException("No BIDdfPollables in BDdfPollGroup: " + this);
  }
  
//////////////////////////////////////////////////////////////////////
// BIPollable
//////////////////////////////////////////////////////////////////////

  /**
   * Get the poll frequency for the group.
   * Return the fastest of any subscribers, otherwise return the
   * slowest frequency.
   */
  public BPollFrequency getPollFrequency() 
  { 
    // Starting at slow means that with no subscribers, or none implementing BIPollable, the group
    // polls at slow.
    BPollFrequency minFrequency = BPollFrequency.slow;
    
    Iterator i = mySubscribedPollables.iterator();
    while (i.hasNext())
    {
      BIDdfPollable pollable = (BIDdfPollable)i.next();
      if ((pollable instanceof BIPollable))
      {
        BPollFrequency pf = ((BIPollable)pollable).getPollFrequency();
        // A member's frequency replaces the current one only if it orders lower. Members that are
        // not BIPollable are skipped.
        if (pf.compareTo(minFrequency) < 0) minFrequency = pf;
      }
    }
    
    return minFrequency;
  }  
  
//////////////////////////////////////////////////////////////////////
// BIDdfPollable
//////////////////////////////////////////////////////////////////////
  
  /**
   * Make a request to read the entire group.   This request is not
   * communicated here.<p>
   * Implementation:  Ask the first pollable for a request and then set the readable source
   * of request to the registered pollables so that we can map responses. 
   */
  public BIDdfReadRequest makePollRequest()
  {
    // Every member shares the same read request type, because groups are keyed by it. The first
    // member's request can therefore serve the whole group.
    BIDdfReadRequest r = getDefaultPollable().makePollRequest();
    
    // The readable source covers all registered pollables, including those not currently
    // subscribed.
    r.setReadableSource(getPollables());
    
    return r;
  }
    
  /**
   * Implementation:  Ask first pollable for communicator.  
   */
  public BIDdfCommunicator getDdfCommunicator()
  {
    return getDefaultPollable().getDdfCommunicator();
  }
  
  /**
   * Return the poll group code shared by the pollables of this group.
   */
  public Object getPollGroupCode()
  {
    return code;
  }

  /**
   * Implementation:  Just ask first pollable for the request type.  
   */
  public Type getReadRequestType()
  {
    return getDefaultPollable().getReadRequestType();        
  }
  
////////////////////////////////////////////////////////////////
//Facets
////////////////////////////////////////////////////////////////
  
  /**
   * Subscribe the specified pollable with its poll group.
   */
  public static void readSubscribed(BIDdfPollable pollable, Context cx)
    throws Exception
  {
    //Make sure we have a group code, i.e. is used to group pollables.
    if (pollable.getPollGroupCode() != null) getPollGroup(pollable).readSubscribed(pollable);
  }
  
  /**
   * Unsubscribe the specified pollable from its poll group.
   */
  public static void readUnsubscribed(BIDdfPollable pollable, Context cx)
    throws Exception
  {
    //Make sure we have a group code, i.e. has ability to be grouped with
    //other pollables.
    if (pollable.getPollGroupCode() != null) getPollGroup(pollable).readUnsubscribed(pollable);
  }
   
////////////////////////////////////////////////////////////////
//Statics
////////////////////////////////////////////////////////////////

  /**
   * Register a pollable.
   */
  public static void register(BIDdfPollable pollable)
    throws Exception
  {
    //Make sure we have a group code, i.e. has ability to be grouped with
    //other pollables.
    if (pollable.getPollGroupCode() != null) getPollGroup(pollable).registerPollable(pollable);
  }
  
  /**
   * Unregister a pollable. 
   */
  public static void unregister(BIDdfPollable pollable)
    throws Exception
  {
    //Make sure we have a group code, i.e. has ability to be grouped with
    //other pollables.
    if (pollable.getPollGroupCode() != null) getPollGroup(pollable).unregisterPollable(pollable);
  }  
  
  /**
   * Get the pollgroup for the specified pollable, creating it if needed.
   * Groups are kept per read request type and poll group code.  This
   * locks on the shared table of groups.
   *<br>
   *@param pollable the pollable to get the group for.
   *<br>
   */
  protected static BDdfPollGroup getPollGroup(BIDdfPollable pollable)
  {
    // Both keys are read before locking. The request type id selects the inner table, and the
    // group code selects the group within it.
    Type t = pollable.getReadRequestType();
    Object pgcode = pollable.getPollGroupCode();

    // Locking on the shared table keeps concurrent lookups, of any request type, from losing
    // entries. For one type, each code gets at most one group.
    synchronized(reqTypesToGroupCodes)
    {
      Hashtable groups = (Hashtable)reqTypesToGroupCodes.get(t.getId());
      if (groups == null)
      {
        groups = new Hashtable();
        reqTypesToGroupCodes.put(t.getId(), groups);
      }
      // Hashtable rejects null keys, so pgcode must be non-null, which the static callers check
      // first. Group codes need consistent equals and hashCode for later lookups to find the same
      // group.
      BDdfPollGroup result = (BDdfPollGroup)groups.get(pgcode);
      if (result == null)
      {
        result = new BDdfPollGroup();
        // The code is set before the group is put in the table, so no lookup sees a group without
        // it.
        result.code = pgcode;
        groups.put(pgcode, result);
      }
      return result;
    }  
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
  
  /**
   * Class.forName on an array name such as "[Lpkg.Name;" yields the array class, and
   * getComponentType gives the element class. A missing class becomes NoClassDefFoundError.
   */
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
    // classCache is still null on first load, so the class is resolved here once and cached.
    Class cl = classCache;          
    if (cl == null)
    {
      cl = classForName("[L"+"com.tridium.ddf"+".poll.BDdfPollGroup;", false);
      classCache = cl;
    }
    TYPE = Sys.loadType(cl);
  }
}
