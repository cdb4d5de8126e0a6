// Stand-in for the host automation framework (not its real code): a device: enabled, fault and down state, ping health and a ping action.
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;

import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDevice
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property health = newProperty(0, new BPingHealth(), null);
  public static final Action ping = newAction(0, null);

  public static final Type TYPE = Sys.loadType(BDevice.class);
  public Type getType() { return TYPE; }

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public BPingHealth getHealth() { return (BPingHealth)get(health); }

  public void ping() { invoke(ping, null, null); }
  public abstract void doPing() throws Exception;

  public BDeviceNetwork getNetwork()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BDeviceNetwork)) p = p.getParent();
    return (BDeviceNetwork)p;
  }

  public boolean isDisabled() { return !getEnabled() || (getNetwork() != null && getNetwork().isDisabled()); }
  public boolean isFault() { return getStatus().isFault() || (getNetwork() != null && getNetwork().isFault()); }

  /** The ping answered: the device is healthy and up. */
  public void pingOk()
  {
    getHealth().setBoolean(BPingHealth.ok, true);
    setStatus(BStatus.make(getStatus().getBits() & ~BStatus.DOWN));
  }

  /** The ping failed: the device is unhealthy and down, with the cause kept. */
  public void pingFail(String cause)
  {
    getHealth().setBoolean(BPingHealth.ok, false);
    getHealth().setString(BPingHealth.lastFailCause, cause);
    setStatus(BStatus.make(getStatus().getBits() | BStatus.DOWN));
  }
}
