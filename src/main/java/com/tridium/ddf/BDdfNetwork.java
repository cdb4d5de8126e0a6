package com.tridium.ddf;

import com.tridium.ddf.comm.BIDdfCommunicating;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfNullCommunicator;
import com.tridium.ddf.discover.BDdfDiscoveryPreferences;
import com.tridium.ddf.discover.BIDdfDiscoveryHost;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryJob;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;
import com.tridium.ddf.discover.auto.DdfAutoDiscoveryLexicon;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.naming.BOrd;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.Queue;
import javax.baja.util.Worker;

/**
 * The device network of a DDF driver: holds the communicator its devices share, is the discovery
 * host for devices and runs background work (point writes) on a thread of its own.
 * A driver subclasses it, overrides the communicator and discoveryPreferences slots with its own
 * types and getDeviceType() with its device type.
 */
public class BDdfNetwork
  extends BDeviceNetwork
  implements BIDdfCommunicating, BIDdfDiscoveryHost
{
  /** The communicator shared by the devices of this network (a subclass overrides the slot). */
  public static final Property communicator = newProperty(0, new BDdfCommunicator(), null);

  /** The preferences of device discovery (a subclass overrides the slot with its own type). */
  public static final Property discoveryPreferences = newProperty(Flags.HIDDEN, new BDdfAutoDiscoveryPreferences(), null);
  public BDdfDiscoveryPreferences getDiscoveryPreferences() { return (BDdfDiscoveryPreferences)get(discoveryPreferences); }
  public void setDiscoveryPreferences(BDdfDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

  /** What the last device discovery found. */
  public static final Property discoveryFolder = newProperty(Flags.HIDDEN, new BFolder(), null);
  public BFolder getDiscoveryFolder() { return (BFolder)get(discoveryFolder); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfNetwork.class);

////////////////////////////////////////////////////////////////
// BIDdfCommunicating
////////////////////////////////////////////////////////////////

  public BIDdfCommunicator getDdfCommunicator()
  {
    return (BIDdfCommunicator)get(communicator);
  }

////////////////////////////////////////////////////////////////
// BIDeviceFolder
////////////////////////////////////////////////////////////////

  public Type getDeviceType()
  {
    return BDdfDevice.TYPE;
  }

////////////////////////////////////////////////////////////////
// BIDdfDiscoveryHost
////////////////////////////////////////////////////////////////

  /**
   * Keep prefs as this network's discovery preferences and submit a job that discovers devices
   * with them over this network's communicator.
   */
  public BOrd submitDiscoveryJob(BDdfDiscoveryPreferences prefs)
  {
    setDiscoveryPreferences((BDdfDiscoveryPreferences)prefs.newCopy());
    BDdfAutoDiscoveryJob job = new BDdfAutoDiscoveryJob(this, (BDdfAutoDiscoveryPreferences)prefs,
      getDdfCommunicator(), null, DdfAutoDiscoveryLexicon.noDevicesFound);
    return job.submit(null);
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    super.started();
    backgroundProcessor.start();
  }

  public void stopped()
    throws Exception
  {
    backgroundProcessor.stop();
    super.stopped();
  }

  /**
   * While running, a network that becomes enabled and not in fault starts its communicator, and
   * one that becomes disabled or in fault stops it (both do nothing when already so); either way
   * the devices below update the communicators they hold.
   */
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (!isRunning() || (p != enabled && p != status)) return;
    updateCommunicating(get(communicator), !isDisabled() && !isFault());
    BDevice[] devices = getDevices();
    for (int i = 0; i < devices.length; i++)
      if (devices[i] instanceof BDdfDevice) ((BDdfDevice)devices[i]).updateCommunicating();
  }

  /**
   * Starts or stops comm when it is a real communicator. A null communicator stands for an
   * ancestor's, which its holder leaves alone.
   */
  static void updateCommunicating(BValue comm, boolean on)
  {
    if (!(comm instanceof BIDdfCommunicator) || comm instanceof BDdfNullCommunicator) return;
    if (on) ((BIDdfCommunicator)comm).startCommunicating();
    else ((BIDdfCommunicator)comm).stopCommunicating();
  }

////////////////////////////////////////////////////////////////
// Background processing
////////////////////////////////////////////////////////////////

  public BackgroundProcessor getBackgroundProcessor()
  {
    return backgroundProcessor;
  }

  /**
   * Runs work, in the order queued, on one background thread of the network (started and
   * stopped with the network; work queued while it is stopped waits for the start).
   */
  public class BackgroundProcessor
  {
    public void processInBackground(Runnable work)
    {
      queue.enqueue(work);
    }

    synchronized void start()
    {
      if (thread != null) return;
      worker = new Worker(queue);
      thread = new Thread(worker, "DdfNetworkBackground:h" + getHandle());
      thread.setDaemon(true);
      thread.start();
    }

    synchronized void stop()
    {
      if (thread == null) return;
      worker.stop();
      thread = null;
      worker = null;
    }

    private final Queue queue = new Queue();
    private Worker worker;
    private Thread thread;
  }

  private final BackgroundProcessor backgroundProcessor = new BackgroundProcessor();
}
