package com.tridium.ddf.comm.req;

import com.tridium.ddf.discover.IDdfDiscoverer;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDdfDiscoveryRequest
 */
/*-
 class BDdfDiscoveryRequest
 {
 properties
 {
 discoverParameters : BDdfIdParams
 -*/
// BEGIN AUTO GENERATED CODE
public abstract class BDdfDiscoveryRequest   extends BDdfRequest    implements BIDdfDiscoverRequest
{
////////////////////////////////////////////////////////////////
// Property "discoverParameters"
////////////////////////////////////////////////////////////////
 
  /**
   * Slot for the {@code discoverParameters} property.
   * @see #getDiscoverParameters
   * @see #setDiscoverParameters
   */
  public static final Property discoverParameters = newProperty(0, new BDdfIdParams(), null);
 
  /**
   * Get the {@code discoverParameters} property.
   * @see #discoverParameters
   */
  public BDdfIdParams getDiscoverParameters() { return (BDdfIdParams)get(discoverParameters); }
 
  /**
   * Set the {@code discoverParameters} property.
   * @see #discoverParameters
   */
  public void setDiscoverParameters(BDdfIdParams v) { set(discoverParameters, v, null); }
 
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  /**
   * Sys.loadType registers this class with the Niagara type system; getType returns this shared
   * TYPE for every instance.
   */
  public static final Type TYPE = Sys.loadType(BDdfDiscoveryRequest.class);
/*+ ------------ END AUTO GENERATED CODE -------------- +*/

  /**
   * The discoverer associated with this discover request
   */
  public void setDiscoverer(IDdfDiscoverer discoverer) {
    this.discoverer = discoverer;
  }
  /**
   * Returns null if no discoverer has been set.
   */
  public IDdfDiscoverer getDiscoverer() {
    return discoverer ;
  }
  /**
   * A plain Java field, not a property, so it is not one of this component's slots. It stays null
   * until setDiscoverer is called.
   */
  IDdfDiscoverer discoverer ;
}
