// Stand-in for the host automation framework (not its real code): an enum value with its status.
package javax.baja.status;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusEnum
  extends BStatusValue
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
  public Type getType() { return TYPE; }

  public BStatusEnum() {}
  public BStatusEnum(BEnum v) { setValue(v); }

  public BEnum getValue() { return (BEnum)get(value); }
  public void setValue(BEnum v) { set(value, v, null); }
  public BEnum getEnum() { return getValue(); }
}
