// Stand-in for the host automation framework (not its real code): an editor that holds the value it is loaded with.
package javax.baja.workbench;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWbEditor
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BWbEditor.class);
  public Type getType() { return TYPE; }

  public final void loadValue(BObject value) { loadValue(value, null); }

  public final void loadValue(BObject value, Context cx)
  {
    currentValue = value;
    doLoadValue(value, cx);
  }

  public void doLoadValue(BObject value, Context cx)
  {
    currentValue = value;
  }

  public BObject getCurrentValue() { return currentValue; }

  protected BObject currentValue;
}
