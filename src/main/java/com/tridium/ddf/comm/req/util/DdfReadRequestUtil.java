/*
 * Each of the four outcome entry points checks one auto flag of the request. When the flag is set,
 * it either hands the response to every readable through callReadOk or fails every readable with a
 * lexicon text. DdfRequestUtil calls these entry points for read requests that are neither custom
 * requests nor writes.
 */
package com.tridium.ddf.comm.req.util;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.defaultComm.DdfDefaultCommLexicon;
import com.tridium.ddf.comm.req.BIDdfReadRequest;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.status.BStatusValue;

/**
 * Updates the readable source of a read request from its outcome, per the request's auto flags.
 */
public class DdfReadRequestUtil implements IDdfFacetConst
{
  public static void processResponse(BIDdfReadRequest req, BIDdfResponse rsp)
  {
    if (req.getAutoReadOk()) updateReadables(req, rsp);
  }

  public static void processLateResponse(BIDdfReadRequest req, BIDdfResponse rsp)
  {
    if (req.getAutoReadOkLate()) updateReadables(req, rsp);
  }

  public static void processTimeout(BIDdfReadRequest req)
  {
    // Every readable gets the same fixed timeout text as its cause.
    if (req.getAutoReadFailOnTimeout()) failReadables(req, DdfRequestLexicon.requestTimeout);
  }

  public static void processErrorResponse(BIDdfReadRequest req, DdfResponseException e)
  {
    if (req.getAutoReadFailOnError()) failReadables(req, DdfDefaultCommLexicon.responseError(e));
  }

  /**
   * Gives the readable the value that the response parses for it (nothing when it parses none);
   * readFail when parsing throws.
   */
  public static void callReadOk(IDdfReadable r, BIDdfReadResponse rsp)
  {
    BStatusValue v;
    try
    {
      // Only RuntimeException is caught here, so a readable whose parse throws gets readFail and
      // updateReadables moves on to the next readable.
      v = rsp.parseReadValue(r);
    }
    catch (RuntimeException e)
    {
      r.readFail(e.toString());
      return;
    }
    if (v != null) r.readOk(v);
  }

  private static void updateReadables(BIDdfReadRequest req, BIDdfResponse rsp)
  {
    IDdfReadable[] rs = req.getReadableSource();
    // A null source, or a response that is not a BIDdfReadResponse, leaves every readable as it
    // is, with no readFail either.
    if (rs == null || !(rsp instanceof BIDdfReadResponse)) return;
    for (int i = 0; i < rs.length; i++)
      callReadOk(rs[i], (BIDdfReadResponse)rsp);
  }

  private static void failReadables(BIDdfReadRequest req, String cause)
  {
    IDdfReadable[] rs = req.getReadableSource();
    if (rs == null) return;
    for (int i = 0; i < rs.length; i++)
      rs[i].readFail(cause);
  }
}
