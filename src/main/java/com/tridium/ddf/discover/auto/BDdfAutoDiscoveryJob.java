package com.tridium.ddf.discover.auto;

import com.tridium.ddf.DdfLexicon;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfDiscoverRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.discover.BIDdfDiscoveryHost;
import com.tridium.ddf.discover.BIDdfDiscoveryObject;
import com.tridium.ddf.discover.IDdfDiscoverer;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.identify.BIDdfDiscoverParams;

import java.util.ArrayList;
import java.util.List;

import javax.baja.job.BJob;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * The job that a discovery host submits: it sends the discover requests of every discover
 * parameters from the preferences' min to max (inclusive) over the host's communicator, one at a
 * time, and puts every object the responses parse into the host's discovery folder (cleared
 * first). Progress is the share of parameters done. The job fails with noneFoundText when
 * nothing was found, and with the lexicon text of a wrong parameters or request type.
 */
public class BDdfAutoDiscoveryJob
  extends BJob
  implements IDdfDiscoverer
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfAutoDiscoveryJob.class);

  public BDdfAutoDiscoveryJob() {}

  /**
   * @param deviceId the id of the device whose points are discovered, or null for a device discovery
   * @param noneFoundText the failure text when nothing is found
   */
  public BDdfAutoDiscoveryJob(BIDdfDiscoveryHost host, BDdfAutoDiscoveryPreferences prefs,
                              BIDdfCommunicator communicator, BDdfIdParams deviceId, String noneFoundText)
  {
    this.host = host;
    this.prefs = (BDdfAutoDiscoveryPreferences)prefs.newCopy();
    this.communicator = communicator;
    this.deviceId = deviceId;
    this.noneFoundText = noneFoundText;
  }

  public void run(Context cx)
    throws Exception
  {
    BFolder folder = host.getDiscoveryFolder();
    Property[] old = folder.getPropertiesArray();
    for (int i = 0; i < old.length; i++)
      folder.remove(old[i]);

    BIDdfDiscoverParams first = toDiscoverParams(prefs.getMin());
    BIDdfDiscoverParams last = toDiscoverParams(prefs.getMax());
    int total = first.countTo(last);
    int done = 0;
    int found = 0;
    for (BIDdfDiscoverParams p = first; p != null && done < total && !p.isAfter(last); p = p.getNext())
    {
      Type[] types = p.getDiscoverRequestTypes();
      for (int i = 0; types != null && i < types.length; i++)
      {
        if (types[i] == null || !types[i].is(BIDdfDiscoverRequest.TYPE))
          throw new BajaRuntimeException(DdfAutoDiscoveryLexicon.typeMustImplementDiscoveryRequest(types[i]));
        BIDdfDiscoverRequest req = (BIDdfDiscoverRequest)types[i].getInstance();
        req.setResponseTimeout(communicator.getDdfReceiver().getResponseTimeout());
        req.setRemainingRetryCount(communicator.getDdfTransmitter().getMaxRetryCount());
        if (deviceId != null)
          req.setDeviceId((BDdfIdParams)deviceId.newCopy());
        req.setDiscoverParameters((BDdfIdParams)((BDdfIdParams)p).newCopy());
        req.setDiscoverer(this);
        current = (BDdfIdParams)p;
        DdfRequestUtil.communicateSync(communicator, req);
        found += addFound(folder);
      }
      done++;
      progress(done * 100 / total);
    }
    found += addFound(folder);

    // the job fails with the text, which the job logs
    if (found == 0)
      throw new BajaRuntimeException(noneFoundText);
  }

////////////////////////////////////////////////////////////////
// IDdfDiscoverer
////////////////////////////////////////////////////////////////

  public void discoverOk(BIDdfDiscoveryObject[] objects)
  {
    if (objects == null) return;
    synchronized (discovered)
    {
      for (int i = 0; i < objects.length; i++)
        if (objects[i] != null) discovered.add(objects[i]);
    }
  }

  public void discoverFail(String cause)
  {
    log().message(current.toString(null) + ": " + cause);
  }

////////////////////////////////////////////////////////////////
// Private
////////////////////////////////////////////////////////////////

  private static BIDdfDiscoverParams toDiscoverParams(BDdfIdParams params)
  {
    if (!(params instanceof BIDdfDiscoverParams))
      throw new BajaRuntimeException(DdfLexicon.ddfDiscoverParamsNeedsImplemented(params.getType()));
    return (BIDdfDiscoverParams)params;
  }

  /** Move the objects discovered so far into the folder; returns how many. */
  private int addFound(BFolder folder)
  {
    Object[] objects;
    synchronized (discovered)
    {
      objects = discovered.toArray();
      discovered.clear();
    }
    int n = 0;
    for (int i = 0; i < objects.length; i++)
    {
      if (!(objects[i] instanceof BValue)) continue;
      BValue v = (BValue)objects[i];
      if (v instanceof BComplex && ((BComplex)v).getParent() != null) v = v.newCopy();
      folder.add(null, v);
      n++;
    }
    return n;
  }

  private BIDdfDiscoveryHost host;
  private BDdfAutoDiscoveryPreferences prefs;
  private BIDdfCommunicator communicator;
  private BDdfIdParams deviceId;
  private String noneFoundText;
  private volatile BDdfIdParams current;
  private final List discovered = new ArrayList();
}
