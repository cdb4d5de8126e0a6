/*
 * Holds this package's lexicon and message keys, with helpers that format two setup errors from a
 * type argument.
 */
package com.tridium.ddf.ui;

import com.tridium.ddf.discover.BIDdfDiscoveryObject;

import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class DdfUiLexicon
{
  static Class ddfUiLexiconClass;

  /**
   * The lexicon is tied to the DdfUiLexicon class, which is loaded as the cached element class of
   * its array descriptor.
   */
  public static final Lexicon LEX =
    Lexicon.make(ddfUiLexiconClass != null ? ddfUiLexiconClass:(ddfUiLexiconClass = loadClass("[Lcom.tridium.ddf.ui.DdfUiLexicon;", false)));
  
  public static String unsupportedManagerTypeForAutoDiscovery(Type type)
  {
    // Passes the Type object itself as the argument, while the leaf message below passes the type
    // spec string.
    return LEX.getText(UNSUPPORTED_MANAGER_TYPE_FOR_AUTO_DISCOVERY, new Object[] { type });
  }
  
  public static final String DISCOVERY_LEAF_NEEDS_MGR_INCLUDE_FACETS =
    "DiscoveryLeafNeedsMgrIncludeFacets";

  public static final String discoveryLeafNeedsMgrIncludeFacets(BIDdfDiscoveryObject obj)
  {
    return LEX.getText(
      DISCOVERY_LEAF_NEEDS_MGR_INCLUDE_FACETS,
      new Object[] { obj.getType().getTypeSpec() });
  }

  public static final String UNSUPPORTED_MANAGER_TYPE_FOR_AUTO_DISCOVERY =
    "UnsupportedManagerTypeForAutoDiscovery";

  static Class loadClass( String forName, boolean array )
  {
    try
    {
      Class ret = Class.forName(forName);
      return array ? ret : ret.getComponentType();
    }
    catch( ClassNotFoundException ce )
    {
      throw new NoClassDefFoundError( ce.getMessage() );
    }
  }
}
