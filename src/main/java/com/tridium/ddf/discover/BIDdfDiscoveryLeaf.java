package com.tridium.ddf.discover;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A discovered item that the manager's learn pane can add to the database.
 */
public interface BIDdfDiscoveryLeaf
  extends BIDdfDiscoveryObject
{
  public static final Type TYPE = Sys.loadType(BIDdfDiscoveryLeaf.class);

  /** The database types a component added from this leaf may have; null or empty: the manager's defaults. */
  TypeInfo[] getValidDatabaseTypes();

  /** Fill the database component that is being added from this leaf. */
  void updateTarget(BComponent target);

  /** True when target is the database component this leaf describes (see BDdfIdParams.isExisting). */
  boolean isExisting(BComponent target, Context cx);
}
