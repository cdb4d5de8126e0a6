package com.tridium.ddf;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;

/**
 * Facets that mark slots for the DDF manager views (read by DdfFacets).
 */
public interface IDdfFacetConst
{
  /** The slot shows as a column in the manager views. */
  public static final BFacets MGR_INCLUDE = BFacets.make("MgrInclude", BBoolean.TRUE);

  /** The column is optional (hidden until chosen) in the manager's table. */
  public static final BFacets MGR_OPTIONAL_IN_TABLE = BFacets.make("MgrOptionalInTable", BBoolean.TRUE);

  /** The column is left out of the manager's edit dialog. */
  public static final BFacets MGR_NOT_IN_DIALOG = BFacets.make("MgrNotInDialog", BBoolean.TRUE);

  /** The column is read only in the manager. */
  public static final BFacets MGR_READONLY = BFacets.make("MgrReadonly", BBoolean.TRUE);
}
