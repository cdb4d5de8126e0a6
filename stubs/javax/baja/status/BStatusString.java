// Stand-in for the host automation framework (not its real code): a String value with its status.
package javax.baja.status;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusString
  extends BStatusValue
{
  public static final Property value = newProperty(0, "", null);

  public static final Type TYPE = Sys.loadType(BStatusString.class);
  public Type getType() { return TYPE; }

  public BStatusString() {}
  public BStatusString(String v) { setValue(v); }

  public String getValue() { return getString(value); }
  public void setValue(String v) { setString(value, v, null); }
}
