/*
 * Supplies localized text for the module from a lexicon made for this class. The key constants
 * name lexicon entries. Two messages are read from the lexicon once, when the class loads. The two
 * methods instead fetch their entry on each call and fill in the display name of the type passed
 * in.
 */
package com.tridium.ddf;

import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class DdfLexicon {

  public static final Lexicon LEX = Lexicon.make(DdfLexicon.class);

  public static final String DEV_PING_ID_NEEDS_IMPLEMENTED = "ddfPingIdNeedsImplemented";
  public static final String DDF_DISCOVER_PARAMS_NEEDS_IMPLEMENTED = "ddfDiscoverParamsNeedsImplemented";
  public static final String DDF_COMMUNICATE_SYNC_ERROR = "communicateSyncError";
  public static final String ddfCommunicateSyncError = LEX.getText(DDF_COMMUNICATE_SYNC_ERROR);
  public static final String DDF_MGR_JOB_EXPIRED = "ddfMgrJobExpired";
  public static final String ddfMgrJobExpired = LEX.getText(DDF_MGR_JOB_EXPIRED);

  public static final String ddfPingIdNeedsImplemented(Type type) {
    Object[] args = new Object[]{type.getDisplayName(null)};
    return LEX.getText(DEV_PING_ID_NEEDS_IMPLEMENTED, args);
  }

  public static final String ddfDiscoverParamsNeedsImplemented(Type type) {
    Object[] args = new Object[]{type.getDisplayName(null)};
    return LEX.getText(DDF_DISCOVER_PARAMS_NEEDS_IMPLEMENTED, args);
  }

}
