package com.tridium.ddf.comm.req.util;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.defaultComm.DdfDefaultCommLexicon;
import com.tridium.ddf.comm.req.BIDdfWriteRequest;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.req.IDdfWritable;
import com.tridium.ddf.comm.rsp.BIDdfReadResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.point.BIDdfWritable;
import com.tridium.ddf.point.DdfPointLexicon;

import javax.baja.status.BStatusValue;

public class DdfWriteRequestUtil implements IDdfFacetConst
{
////////////////////////////////////////////////////////////////
// Public utility methods
////////////////////////////////////////////////////////////////

  /**
   * Perform a request write operation based on the instance of BDdfWriteRequest and 
   * the response received from the device.
   * 
   * @param req the request that caused the response
   * @param rsp the response that was received from the device
   */
  public static void processResponse(BIDdfWriteRequest req, BIDdfResponse rsp)
  {
    // Nothing is touched unless the request allows automatic write-ok handling; a request with no
    // writable source is ignored rather than treated as an error.
    if (req.getAutoWriteOk())
    {
      IDdfWritable[] wrs = req.getWritableSource();
      if (wrs != null)
      {
        updateWritables(rsp, wrs);
      }
    }
  }

  /**
   * Perform a request write operation based on the instance of BDdfWriteRequest and 
   * a timeout. This method only writes the Status of 
   * the Request to the Writables.
   * 
   * @param req the request
   */
  public static void processTimeout(BIDdfWriteRequest req)
  {
    // On timeout no value is confirmed: every writable gets the same timeout failure text, and
    // only when the request asks for that.
    if (req.getAutoWriteFailOnTimeout())
    {
      IDdfWritable[] wrs = req.getWritableSource();
      if (wrs != null)
      {
        for (int i = 0; i < wrs.length; i++)
        {
          wrs[i].writeFail(DdfRequestLexicon.requestTimeout);
        }
      }
    }
  }
  
  /**
   * Perform a request write operation based on the instance of BDdfWriteRequest and 
   * a response received from the device after the request was already finished.
   * 
   * @param req the request that caused the response
   * @param rsp the response that was received from the device
   */
  public static void processLateResponse(BIDdfWriteRequest req, BIDdfResponse rsp)
  {
    // A late response updates writables exactly like an on-time one, but under its own flag, so a
    // request can reject late answers separately.
    if (req.getAutoWriteOkLate())
    {
      IDdfWritable[] wrs = req.getWritableSource();
      if (wrs != null)
      {
        updateWritables(rsp, wrs);
      }
    }
  }

  /**
   * Perform a request write operation based on the instance of BDdfWriteRequest and 
   * an error response. This method only writes the Status of 
   * the Request to the Writables.
   * 
   * @param req the request
   * @param re the error that was received when communicating with the device
   */
  public static void processErrorResponse(BIDdfWriteRequest req, DdfResponseException re)
  {
    // The failure text is built from the exception again for each writable, so all writables get
    // the same message.
    if (req.getAutoWriteFailOnError())
    {
      IDdfWritable[] wrs = req.getWritableSource();
      if (wrs != null)
      {
        for (int i = 0; i < wrs.length; i++)
        {
          wrs[i].writeFail(DdfDefaultCommLexicon.responseError(re));
        }
      }
    }
  }
  
  
////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////
  
  /**
   * Simply updates the Readables from the response.
   *  
   * @param rsp the response
   * @param wrs the writables that will get the updated value.
   */
  private final static void updateReadValues(BIDdfReadResponse rsp, IDdfWritable[] wrs)
  {
    // Only writables that are also IDdfReadable take a read value; the others are skipped without
    // error.
    if (wrs != null)
    {
      for (int i = 0; i < wrs.length; i++)
      {
        if (wrs[i] instanceof IDdfReadable)
        {
          DdfReadRequestUtil.callReadOk((IDdfReadable)wrs[i], rsp);
        }
      }
    }
  }
  
  /**
   * Marks each Writable's write value as written ok.
   *  
   * @param wrs the Writables to update
   */
  private final static void updateWriteValues(IDdfWritable[] wrs)
  { 
    // wrs must not be null; every caller checks before calling. Each writable confirms its own
    // current write value, not a value taken from the response.
    for (int i = 0; i < wrs.length; i++)
    {
      BStatusValue sv = wrs[i].getWriteValue();
      wrs[i].writeOk(sv);
    }
  }

  /**
   * This method services the processing of responses for Automatic or
   * Linked writables.
   * 
   * Writables are set to the WriteOk State and, if the response is a
   * read response, readables are updated with the values from it.
   * 
   * @param rsp the response that was received from the device.
   * 
   * @param wrs the BIWritables to update.
   */
  private final static void updateWritables(BIDdfResponse rsp, IDdfWritable[] wrs)
  {
    // Update write values first.
    //
    updateWriteValues(wrs);
    
    // Now readables if within a read response.
    //
    if (rsp instanceof BIDdfReadResponse)
    {
      // This runs after the write values are confirmed, so a value parsed from a read response is
      // applied last and is what a readable ends up holding.
      updateReadValues((BIDdfReadResponse)rsp, wrs);
    }
  }
  
  /**
   * Handle writing to the device.
   *  
   * @param w the IWritable that has a value to write.
   */
  public static void doWrite(BIDdfWritable w, BStatusValue oldVal)
  {
    // oldVal is not used here. A null request means the writable cannot write: it is marked failed
    // and the same text is logged as an error.
    BIDdfWriteRequest wr = w.makeWriteRequest();
    if (wr == null)
    {
      String err = DdfPointLexicon.writeNotImplemented(w.toString());
      w.writeFail(err);
      w.getDdfCommunicator().getLog().error(err);
    }
    else
    {
      // Communicate it
      //
      w.getDdfCommunicator().communicate(wr);
    }
  }
  
  /**
   * Try to issue an autowrite request.
   *  
   * @param w the IWritable that has a value to write.
   */
  public static void doAuto(BIDdfWritable w)
  {
    // A null auto request is not a failure, unlike in doWrite; it is only reported when tracing is
    // on. The trace check keeps the message from being built otherwise.
    BIDdfWriteRequest wr = w.makeAutoRequest();
    if (wr == null)
    {      
      // Display this if the communicator's log is in Trace mode.
      //  
      if (w.getDdfCommunicator().getLog().isTraceOn())
      {
        w.getDdfCommunicator().getLog().trace(DdfPointLexicon.noAutoRequestDefined(w.toString()));
      }
    }
    else
    {
      // Communicate it
      //
      w.getDdfCommunicator().communicate(wr);
    }
  }
}
