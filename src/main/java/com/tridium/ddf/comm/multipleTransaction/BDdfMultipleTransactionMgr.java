/*
 * Tracks several requests in flight at once for a communicator, keyed by the tag each request
 * carries, so a received frame can be matched to the request it answers. beginTransaction files a
 * request in the outstanding table. Timeout checks retransmit it while retries remain, then move
 * it into a bounded expired history. Each incoming frame is offered to outstanding requests with
 * the frame's tag, then to expired ones, and goes to unsolicited handling if neither takes it.
 * Every path that changes the tables ends with updateCounts. A per-request lock keeps frame
 * matching and timeout checks from handling the same request at once.
 */
package com.tridium.ddf.comm.multipleTransaction;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;
import com.tridium.ddf.comm.defaultComm.DdfDefaultCommLexicon;
import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfMultiFrameResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.comm.rsp.IDdfTransmitAckResponse;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Queue;

public class BDdfMultipleTransactionMgr
    extends BDdfTransactionMgr
    implements BIDdfMultipleTransactionMgr
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "outstandingCount"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outstandingCount} property.
   * The number of requests that are outstanding
   * @see #getOutstandingCount
   * @see #setOutstandingCount
   */
  public static final Property outstandingCount = newProperty(0, 0, BFacets.make("min", BInteger.make(0)));

  /**
   * Get the {@code outstandingCount} property.
   * The number of requests that are outstanding
   * @see #outstandingCount
   */
  public int getOutstandingCount() { return getInt(outstandingCount); }
  
  /**
   * Set the {@code outstandingCount} property.
   * The number of requests that are outstanding
   * @see #outstandingCount
   */
  public void setOutstandingCount(int v) { setInt(outstandingCount, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "expiredCount"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code expiredCount} property.
   * The number of requests that are expired
   * @see #getExpiredCount
   * @see #setExpiredCount
   */
  public static final Property expiredCount = newProperty(0, 0, BFacets.make("min", BInteger.make(0)));

  /**
   * Get the {@code expiredCount} property.
   * The number of requests that are expired
   * @see #expiredCount
   */
  public int getExpiredCount() { return getInt(expiredCount); }
  
  /**
   * Set the {@code expiredCount} property.
   * The number of requests that are expired
   * @see #expiredCount
   */
  public void setExpiredCount(int v) { setInt(expiredCount, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "maxExpired"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code maxExpired} property.
   * Maximum number of requests to keep in the expired history
   * @see #getMaxExpired
   * @see #setMaxExpired
   */
  public static final Property maxExpired = newProperty(0, 50, BFacets.make("min", BInteger.make(1)));

  /**
   * Get the {@code maxExpired} property.
   * Maximum number of requests to keep in the expired history
   * @see #maxExpired
   */
  public int getMaxExpired() { return getInt(maxExpired); }
  
  /**
   * Set the {@code maxExpired} property.
   * Maximum number of requests to keep in the expired history
   * @see #maxExpired
   */
  public void setMaxExpired(int v) { setInt(maxExpired, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type 
  //////////////////////////////////////////////////////////////////
  
  /** Type for {@code BDdfMultipleTransactionMgr}. */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfMultipleTransactionMgr.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public boolean isParentLegal(BComponent parent)
    {
    // Only a multiple-transaction communicator may hold this manager; any other parent is
    // rejected.
    return parent instanceof BDdfMultipleTransactionCommunicator;
    }
  
  /**
   * Stops the base manager first; the finally block then reports every still-outstanding request
   * as timed out, even if the base stop throws. These requests are not moved into the expired
   * history.
   */
  public void stopTransactionMgr()
    {
    try
      {
      super.stopTransactionMgr();
      }
    finally
      {
      for (Enumeration tags=outstandingRequestTags.keys(); tags != null && tags.hasMoreElements(); )
        {
        Object tag = tags.nextElement();
        Hashtable requestsWithTag = (Hashtable)outstandingRequestTags.get(tag);
        if (requestsWithTag != null)
          {
          for (Enumeration requests=requestsWithTag.keys(); requests.hasMoreElements(); )
            {
            BIDdfRequest request = (BIDdfRequest)requests.nextElement();
            
            if (getDdfCommunicator().getLog().isTraceOn())
              {
              getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.requestTimedOut(request));
              }
  
            // Removing the last request under a tag also drops that tag's entry from the outer
            // table.
            removeIdentifiableRequest(request, outstandingRequestTags);
            DdfRequestUtil.processTimeout(request);
            }
          }
        }
      }
    }

  /**
   * Both matchers always run (using |=, not ||), so one frame can complete an outstanding request
   * and a late one sharing its tag.
   */
  protected void frameReceived(IDdfDataFrame frame)
    {
    boolean receivedIt = false;

    // Both matches run, with no short-circuit. One frame may answer an outstanding request and an
    // expired one with the same tag. Outstanding requests are tried first.
    receivedIt |= matchOutstandingRequest(frame);
    receivedIt |= matchExpiredRequest(frame);
    
    if (!receivedIt)
      {
      // Reached only when no request under the frame's tag returned a non-null response.
      routeToUnsolicited(frame);
      }
    }
  
  /**
   * Throws NullPointerException if the request has no tag, but the finally block still refreshes
   * the counts.
   */
  protected void beginTransaction(BIDdfRequest request)
    {
    try
      {
      addIdentifiableRequest(request, outstandingRequestTags);
      }
    finally
      {
      updateCounts();
      }
    }
  
  /**
   * Called when a request's timeout check comes due. If the request was already answered or
   * failed, it is gone from the outstanding table and nothing happens. Example: with 2 retries
   * left, the first two checks each retransmit and reschedule, and the third check expires it.
   * Exceptions are logged, not thrown.
   */
  protected void doCheckOutstandingTimeout(BIDdfRequest request)
    {
    try
      {
      // Pairs with the lock in matchOutstandingRequest, so a reply being processed and a timeout
      // cannot both act on this request.
      synchronized (request)
        {
        if (containsIdentifiableRequest(request, outstandingRequestTags))
          {
          if (request.getRemainingRetryCount() > 0)
            {
            request.setRemainingRetryCount(request.getRemainingRetryCount()-1);
  
            try
              {
              getDdfCommunicator().getDdfTransmitter().forceTransmit(request);
              // The retransmission counter rises only when forceTransmit returns normally.
              getDdfCommunicator().getDdfTransmitter().setRetransmissionCount(getDdfCommunicator().getDdfTransmitter().getRetransmissionCount()+1L);
              }
            catch (Exception ex)
              {
              if (getDdfCommunicator().getLog().isTraceOn())
                getDdfCommunicator().getLog().trace("RetransmissionError - " + ex);
              }
  
            // Rescheduled even when retransmission failed, so the failed attempt still uses up one
            // retry.
            scheduleToCheckForTimeout(request);
            }
          else
            {
            if (getDdfCommunicator().getLog().isTraceOn())
              {
              getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.requestTimedOut(request));
              }
  
            removeIdentifiableRequest(request, outstandingRequestTags);
            // Kept in the expired history so a late reply can still reach the request.
            addExpiredRequest(request);
            DdfRequestUtil.processTimeout(request);
            }
          }
        }
      }
    catch (Exception ex)
      {
      getDdfCommunicator().getLog().error(ex.toString(), ex);
      }
    finally
      {
      updateCounts();
      }
    }
  
  /**
   * Keeps at most maxExpired entries, evicting the oldest first. Example: with maxExpired 50, the
   * limit is 49, so a full queue of 50 loses one entry before the new request brings it back to
   * 50. Requests already removed from the tag table by a late reply stay in the queue and count
   * toward the limit until dequeued.
   */
  private final void addExpiredRequest(BIDdfRequest request)
    {
    int initialMaxRequests = getMaxExpired() - 1;

    while (expiredRequestTagsFifoHelper.size() > initialMaxRequests)
      {
      BIDdfRequest removedRequest = (BIDdfRequest)expiredRequestTagsFifoHelper.dequeue();
      removeIdentifiableRequest(removedRequest, expiredRequestTags);
      }
    
    expiredRequestTagsFifoHelper.enqueue(request);
    addIdentifiableRequest(request, expiredRequestTags);
    }
  
  /**
   * Stores requests in two levels: tag to an inner Hashtable that maps each request to itself, so
   * several requests can share a tag. Adding the same request twice leaves one entry.
   */
  private static final void addIdentifiableRequest(BIDdfRequest request, Hashtable collectionOfRequests)
    {
    BSimple tag = request.getTag();
    
    if (tag == null)
      {
      throw new NullPointerException(DdfDefaultCommLexicon.mutTagCannotBeNull(request));
      }
    
    // Locking the outer table makes creating an inner table and filing into it one step with
    // respect to concurrent add and remove.
    synchronized (collectionOfRequests)
      {
      Hashtable requestsWithTag = (Hashtable)collectionOfRequests.get(tag);

      if (requestsWithTag == null)
        {
        requestsWithTag = new Hashtable();
        collectionOfRequests.put(tag, requestsWithTag);
        }
    
      requestsWithTag.put(request, request);
      }
    }

  /**
   * Removing a request that is not present does nothing. An inner table left empty is dropped, so
   * lookups and counts never meet empty tag entries.
   */
  private static final void removeIdentifiableRequest(BIDdfRequest request, Hashtable collectionOfRequests)
    {
    BSimple tag = request.getTag();
    
    synchronized (collectionOfRequests)
      {
      Hashtable requestsWithTag = (Hashtable)collectionOfRequests.get(tag);

      if (requestsWithTag != null)
        {
        requestsWithTag.remove(request);

        if (requestsWithTag.size() < 1)
          {
          collectionOfRequests.remove(tag);
          }
        }
      }
    }
  
  /**
   * Sums the inner table sizes across all tags. Example: tag A with 2 requests and tag B with 1
   * gives 3.
   */
  private static final int countIdentifiableRequests(Hashtable collectionOfRequests)
    {
    int size = 0;
    
    for (Enumeration requestsWithTag = collectionOfRequests.elements(); requestsWithTag.hasMoreElements(); )
      {
      size += ((Hashtable)requestsWithTag.nextElement()).size();
      }
    
    return size;
    }
  
  private static final boolean containsIdentifiableRequest(BIDdfRequest request, Hashtable collectionOfRequests)
    {
    Hashtable requestsWithTag = (Hashtable)collectionOfRequests.get(request.getTag());

    return (requestsWithTag != null) ? requestsWithTag.containsKey(request) : false;
    }

  /**
   * Offers the frame to every expired request under its tag. Any non-null result marks the frame
   * as received, including the NACK placeholder returned when processing threw.
   */
  private final boolean matchExpiredRequest(IDdfDataFrame frame)
    {
    boolean receivedIt = false;

    BSimple receivedTag = frame.getFrameTag();
    Hashtable requestsWithTag = (Hashtable)expiredRequestTags.get(receivedTag);

    if (requestsWithTag != null)
      {
      for (Enumeration requests=requestsWithTag.keys(); requests.hasMoreElements(); )
        {
        // A completed or failed late response removes the request from the expired table during
        // this loop.
        BIDdfResponse response = expiredFrameReceived(frame, (BIDdfRequest)requests.nextElement());

        if (response != null)
          {
          receivedIt = true;
          if (response instanceof IDdfTransmitAckResponse)
            {
            transmitRspAckBytes((IDdfTransmitAckResponse)response);
            }
          }
        }
      }

    return receivedIt;
    }
  
  /**
   * Offers the frame to every outstanding request under its tag. Requests are also acknowledged
   * here when their response asks for it.
   */
  private final boolean matchOutstandingRequest(IDdfDataFrame frame)
    {
    boolean receivedIt = false;

    BSimple receivedTag = frame.getFrameTag();
    Hashtable requestsWithTag = (Hashtable)outstandingRequestTags.get(receivedTag);

    if (requestsWithTag != null)
      {
      for (Enumeration requests=requestsWithTag.keys(); requests.hasMoreElements(); )
        {
        BIDdfRequest request = (BIDdfRequest)requests.nextElement();
        // The request is locked so a concurrent timeout check cannot retransmit or expire it while
        // it is being processed. One that a timeout expired meanwhile is left to the expired match.
        synchronized (request)
          {
          // Checked again under the lock, because a timeout may have expired the request after the
          // enumeration produced it.
          BIDdfResponse response = containsIdentifiableRequest(request, outstandingRequestTags) ? frameReceived(frame, request) : null;
  
          if (response != null)
            {
            receivedIt = true;
            if (response instanceof IDdfTransmitAckResponse)
              {
              transmitRspAckBytes((IDdfTransmitAckResponse)response);
              }
            if (response instanceof BIDdfMultiFrameResponse)
              {
              // The timeout check is rescheduled for every multi-frame response, whether or not
              // that frame completed it.
              reScheduleToCheckForTimeout(request);
              }
            }
          }
        }
      }

    return receivedIt;
    }
  
  /**
   * Recounts both tables instead of adjusting counters, so the properties match the tables
   * whichever path changed them.
   */
  private final void updateCounts()
    {
    setOutstandingCount(countIdentifiableRequests(outstandingRequestTags));
    setExpiredCount(countIdentifiableRequests(expiredRequestTags));
    }

  /**
   * Null from processReceive means the frame is not for this request, and it is passed back
   * unchanged. Only a completed response is delivered as late. Any exception becomes an expired
   * error, and the NACK placeholder is returned.
   */
  protected BIDdfResponse expiredFrameReceived(IDdfDataFrame frame, BIDdfRequest request)
    {
    try
      {
      BIDdfResponse response = request.processReceive(frame);

      if ((response != null) && isCompletedResponse(response))
        {
        expiredFrameReceived(request, response);
        }
      return response;
      }
    catch (DdfResponseException ex)
      {
      expiredResponseError(request, ex);
      }
    catch (Exception ex)
      {
      expiredResponseError(request, new DdfResponseException(ex));
      }
    
    return NACK_RESPONSE;
    }
  
  /**
   * Same pattern as the expired version, but it goes through DdfRequestUtil.processReceive. Errors
   * end the outstanding request through outstandingResponseError.
   */
  protected BIDdfResponse frameReceived(IDdfDataFrame frame, BIDdfRequest request)
    {
    try
      {
      BIDdfResponse response = DdfRequestUtil.processReceive(request, frame);

      if ((response != null) && isCompletedResponse(response))
        {
        frameReceived(request, response);
        }
      
      return response;
      }
    catch (DdfResponseException ex)
      {
      // error responses that implement IDdfTransmitAckResponse are still acknowledged
      
      if (ex instanceof IDdfTransmitAckResponse)
        transmitRspAckBytes((IDdfTransmitAckResponse)ex);
      
      outstandingResponseError(request, ex);
      }
    catch (Exception ex)
      {
      outstandingResponseError(request, new DdfResponseException(ex));
      }
    
    return NACK_RESPONSE;
    }
  
  /**
   * Completes an outstanding request. Removal comes before processResponse, so the request is no
   * longer outstanding when its response is handled, and the counts refresh even if processing
   * throws.
   */
  protected void frameReceived(BIDdfRequest request, BIDdfResponse response)
    {
    try
      {
      if (getDdfCommunicator().getLog().isTraceOn())
        {
        getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.receivedResponseForRequest(request));
        }

      removeIdentifiableRequest(request, outstandingRequestTags);
      DdfRequestUtil.processResponse(request, response);
      }
    finally
      {
      updateCounts();
      }
    }

  /**
   * Ends an outstanding request with an error, using the same remove-then-process order as a
   * normal response.
   */
  protected void outstandingResponseError(BIDdfRequest request, DdfResponseException e)
    {
    try
      {
      if (getDdfCommunicator().getLog().isTraceOn())
        {
        getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.receivedErrorResponseForRequest(request, e), e);
        }

      removeIdentifiableRequest(request, outstandingRequestTags);
      DdfRequestUtil.processErrorResponse(request, e);
      }
    finally
      {
      updateCounts();
      }
    }
  
  /**
   * Ends an expired request with an error. The trace records it as both late and failed.
   */
  protected void expiredResponseError(BIDdfRequest request, DdfResponseException e)
    {
    try
      {
      if (getDdfCommunicator().getLog().isTraceOn())
        {
        getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.receivedLateResponseForRequest(request));
        getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.receivedErrorResponseForRequest(request, e));
        }
  
      removeIdentifiableRequest(request, expiredRequestTags);
      DdfRequestUtil.processErrorResponse(request, e);
      }
    finally
      {
      updateCounts();
      }
    }
  
  /**
   * Delivers a completed late reply and drops the request from the expired table. Its entry in the
   * FIFO queue is left until eviction.
   */
  protected void expiredFrameReceived(BIDdfRequest request, BIDdfResponse response)
    {
    try
      {
      if (getDdfCommunicator().getLog().isTraceOn())
        {
        getDdfCommunicator().getLog().trace(DdfDefaultCommLexicon.receivedLateResponseForRequest(request));
        }
  
      removeIdentifiableRequest(request, expiredRequestTags);
      DdfRequestUtil.processLateResponse(request, response);
      }
    finally
      {
      updateCounts();
      }
    }

  /**
   * Shared non-null result for frames whose processing threw, so the matchers count the frame as
   * received without a real response.
   */
  private static final BDdfResponse NACK_RESPONSE = new BDdfResponse();

  /**
   * Maps each tag to a Hashtable of outstanding requests with that tag, each stored as its own key
   * and value.
   */
  Hashtable outstandingRequestTags;
  /**
   * Same layout as the outstanding table, for requests that ran out of retries.
   */
  Hashtable expiredRequestTags;
  
  /**
   * Holds expired requests in expiry order so addExpiredRequest can evict the oldest.
   */
  Queue expiredRequestTagsFifoHelper;
  
  /** Creates the collections that track outstanding and expired requests. */
  private final void initFields()
    {
    outstandingRequestTags = new Hashtable();
    expiredRequestTags = new Hashtable();
    expiredRequestTagsFifoHelper = new Queue();
    }

  /**
   * Tables are created here, so every method can assume they are non-null.
   */
  public BDdfMultipleTransactionMgr()
    {
    initFields();
    }
  
}
