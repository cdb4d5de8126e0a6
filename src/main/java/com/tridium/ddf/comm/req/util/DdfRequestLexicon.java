/*
 * Holds the lexicon keys and texts, read once at class load, that the request utilities use: the
 * timeout cause given to readables and the message logged when a callback throws.
 */
package com.tridium.ddf.comm.req.util;

import javax.baja.util.Lexicon;

/**
 * Texts of the request utilities.
 */
public class DdfRequestLexicon
{
  public static final Lexicon LEX = Lexicon.make(DdfRequestLexicon.class);

  public static final String REQUEST_TIMEOUT = "requestTimeout";
  public static final String requestTimeout = LEX.getText(REQUEST_TIMEOUT);

  public static final String CALLBACK_ERROR = "requestCallbackError";
  public static final String callbackError = LEX.getText(CALLBACK_ERROR);

  private DdfRequestLexicon() {}
}
