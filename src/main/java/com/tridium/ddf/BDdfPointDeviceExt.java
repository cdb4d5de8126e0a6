package com.tridium.ddf;

import com.tridium.ddf.discover.BDdfDiscoveryPreferences;
import com.tridium.ddf.discover.BIDdfDiscoveryHost;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryJob;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;
import com.tridium.ddf.discover.auto.DdfAutoDiscoveryLexicon;

import javax.baja.driver.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * The point device extension of a BDdfDevice: holds its points (proxy points whose proxy
 * extensions are BDdfProxyExts) and is the discovery host for points. A driver subclasses it,
 * overrides getProxyExtType() and the discoveryPreferences slot.
 */
public class BDdfPointDeviceExt
  extends BPointDeviceExt
  implements BIDdfDiscoveryHost
{
  /** The preferences of point discovery (a subclass overrides the slot with its own type). */
  public static final Property discoveryPreferences = newProperty(Flags.HIDDEN, new BDdfAutoDiscoveryPreferences(), null);
  public BDdfDiscoveryPreferences getDiscoveryPreferences() { return (BDdfDiscoveryPreferences)get(discoveryPreferences); }
  public void setDiscoveryPreferences(BDdfDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

  /** What the last point discovery found. */
  public static final Property discoveryFolder = newProperty(Flags.HIDDEN, new BFolder(), null);
  public BFolder getDiscoveryFolder() { return (BFolder)get(discoveryFolder); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfPointDeviceExt.class);

////////////////////////////////////////////////////////////////
// BPointDeviceExt
////////////////////////////////////////////////////////////////

  /** Null here (the point manager then asks for it); a driver returns its proxy ext type. */
  public Type getProxyExtType()
  {
    return null;
  }

  public BDdfDevice getDdfDevice()
  {
    return (BDdfDevice)getDevice();
  }

////////////////////////////////////////////////////////////////
// BIDdfDiscoveryHost
////////////////////////////////////////////////////////////////

  /**
   * Keep prefs as this extension's discovery preferences and submit a job that discovers the
   * points of the device with them over the device's communicator.
   */
  public BOrd submitDiscoveryJob(BDdfDiscoveryPreferences prefs)
  {
    setDiscoveryPreferences((BDdfDiscoveryPreferences)prefs.newCopy());
    BDdfDevice device = getDdfDevice();
    BDdfAutoDiscoveryJob job = new BDdfAutoDiscoveryJob(this, (BDdfAutoDiscoveryPreferences)prefs,
      device.getDdfCommunicator(), device.getDeviceId(), DdfAutoDiscoveryLexicon.noPointsFound);
    return job.submit(null);
  }
}
