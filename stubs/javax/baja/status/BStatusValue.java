// Stand-in for the host automation framework (not its real code): a value with its status.
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BStatusValue
  extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public static final Type TYPE = Sys.loadType(BStatusValue.class);
  public Type getType() { return TYPE; }

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public BValue getValueValue() { return get("value"); }

  public String toString(Context cx) { return getValueValue() + " " + getStatus(); }
}
