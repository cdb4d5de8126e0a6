/*
 * Reads boolean flags from the facets on a component's slot, and merges facet sets. Each isMgr
 * query looks up one fixed key in the slot's facets through checkKey. It answers false when that
 * key is absent. The combine overloads fold two to ten facet sets, left to right, into one set
 * with BFacets.make.
 */
package com.tridium.ddf;

import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;

public class DdfFacets
  implements IDdfFacetConst {

  /**
   * Return whether the specified slot is optional while displayed
   * in the Manager's table view.
   */
  public static boolean isMgrOptionalInTable(BComplex complex, Property slot) {
    return (checkKey(complex, slot, "MgrOptionalInTable"));
  }

  /**
   * True only when the slot's facets hold "MgrInclude" set to true; a slot without that facet
   * gives false.
   */
  public static boolean isMgrInclude(BComplex complex, Property slot) {
    return (checkKey(complex, slot, "MgrInclude"));
  }

  public static boolean isMgrNotInDialog(BComplex complex, Property slot) {
    return (checkKey(complex, slot, "MgrNotInDialog"));
  }

  /*---------------------------------------------
    isMgrReadOnly
   ---------------------------------------------*/

  public static boolean isMgrReadOnly(BComplex complex, Property slot) {
    // The key looked up is "MgrReadonly", spelled exactly so, and the lookup matches that exact
    // string.
    return (checkKey(complex, slot, "MgrReadonly"));
  }

  // Combine methods

  public static BFacets combine(BFacets f1, BFacets f2) {
    return BFacets.make(f1, f2);
  }

  public static BFacets combine(BFacets f1, BFacets f2, BFacets f3) {
    // Each larger overload folds from the left: for three sets this is make(make(f1, f2), f3), so
    // the arguments are merged in the order given.
    return combine(combine(f1, f2), f3);
  }

  public static BFacets combine(BFacets f1, BFacets f2, BFacets f3, BFacets f4) {
    return combine(combine(f1, f2, f3), f4);
  }

  public static BFacets combine(BFacets f1, BFacets f2, BFacets f3, BFacets f4, BFacets f5) {
    return combine(combine(f1, f2, f3, f4), f5);
  }

  public static BFacets combine(BFacets f1, BFacets f2, BFacets f3, BFacets f4, BFacets f5, BFacets f6) {
    return combine(combine(f1, f2, f3, f4, f5), f6);
  }

  public static BFacets combine(BFacets f1, BFacets f2, BFacets f3, BFacets f4, BFacets f5, BFacets f6, BFacets f7) {
    return combine(combine(f1, f2, f3, f4, f5, f6), f7);
  }

  public static BFacets combine(BFacets f1, BFacets f2, BFacets f3, BFacets f4, BFacets f5, BFacets f6, BFacets f7, BFacets f8) {
    return combine(combine(f1, f2, f3, f4, f5, f6, f7), f8);
  }

  public static BFacets combine(BFacets f1, BFacets f2, BFacets f3, BFacets f4, BFacets f5, BFacets f6, BFacets f7, BFacets f8, BFacets f9) {
    return combine(combine(f1, f2, f3, f4, f5, f6, f7, f8), f9);
  }

  public static BFacets combine(BFacets f1, BFacets f2, BFacets f3, BFacets f4, BFacets f5, BFacets f6, BFacets f7, BFacets f8, BFacets f9, BFacets f10) {
    return combine(combine(f1, f2, f3, f4, f5, f6, f7, f8, f9), f10);
  }

  /*---------------------------------------------
    Private methods
   ---------------------------------------------*/

  private static final boolean checkKey(BComplex complex, Property slot, String key) {
    // Gets the facets the complex holds for this slot and passes them to the key check; complex
    // must not be null, since its method is called.
    return checkKey(key, complex.getSlotFacets(slot));
  }

  private static final boolean checkKey(String key, BFacets f) {
    // getb falls back to false, so a missing key and a key set to false both read as false.
    return f.getb(key, false);
  }

}
