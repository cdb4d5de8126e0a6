package com.tridium.ddf.discover;

/**
 * Receives the outcome of a discover request.
 */
public interface IDdfDiscoverer
{
  void discoverOk(BIDdfDiscoveryObject[] objects);

  void discoverFail(String cause);
}
