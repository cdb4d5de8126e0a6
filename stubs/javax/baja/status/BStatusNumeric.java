// Stand-in for the host automation framework (not its real code): a double value with its status.
package javax.baja.status;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusNumeric
  extends BStatusValue
{
  public static final Property value = newProperty(0, 0.0, null);

  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);
  public Type getType() { return TYPE; }

  public BStatusNumeric() {}
  public BStatusNumeric(double v) { setValue(v); }

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }
  public double getNumeric() { return getValue(); }
}
