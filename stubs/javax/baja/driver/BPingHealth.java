// Stand-in for the host automation framework (not its real code): the outcome of the last pings of a device.
package javax.baja.driver;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPingHealth
  extends BStruct
{
  public static final Property ok = newProperty(0, true, null);
  public static final Property lastFailCause = newProperty(0, "", null);

  public static final Type TYPE = Sys.loadType(BPingHealth.class);
  public Type getType() { return TYPE; }

  public boolean isOk() { return getBoolean(ok); }
  public String getLastFailCause() { return getString(lastFailCause); }
}
