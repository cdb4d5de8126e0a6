package com.tridium.ddf.identify;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameters for discovery operations.
 */
public interface BIDdfDiscoverParams 
  extends BInterface, IDdfFacetConst
{
  /**
   * Return the type of leaf that will be used for the first level of discovery.
   * 
   * @return the type of leaf that will be created for the first level of
   *         discovery.
   */
  public Type getDiscoveryLeafType();
  
  /**
   * BDdfDiscoverParams builds getDiscoverRequestTypes from this single type.
   */
  public Type getDiscoverRequestType();

  /**
   * Returns every discover request type. BDdfDiscoverParams returns one element.
   */
  public Type[] getDiscoverRequestTypes();
  
///////////////////////////////////////////////////////////////////////
// Lexical Descendants
///////////////////////////////////////////////////////////////////////

  public BIDdfDiscoverParams getFirst();
  
  /**
   * Returns the last params in the same order that getNext walks.
   */
  public BIDdfDiscoverParams getLast();
  
  /**
   * Returns the next params in order. countTo follows this chain until it steps past the located
   * params.
   */
  public BIDdfDiscoverParams getNext();
  
  /** Whether this comes after the located params. */
  public boolean isAfter(BIDdfDiscoverParams located);
  
  /** Count the steps taken to get from this to the located params. */
  public int countTo(BIDdfDiscoverParams located);
  
///////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////
  
  /**
   * The Baja type identifier
   */
  public static final Type TYPE = Sys.loadType(BIDdfDiscoverParams.class);

}
