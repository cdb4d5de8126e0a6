// Stand-in for the host automation framework (not its real code): field editors by value kind; the dialog accepts.
package javax.baja.workbench.fieldeditor;

import com.tridium.workbench.propsheet.BPropertySheetFE;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbEditor;

public class BWbFieldEditor
  extends BWbEditor
{
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);
  public Type getType() { return TYPE; }

  /** A complex value with properties gets a property sheet; simple-like values a plain field editor. */
  public static BWbFieldEditor makeFor(BObject value)
  {
    BWbFieldEditor fe = value instanceof BComplex && ((BComplex)value).getPropertiesArray().length > 0
      ? new BPropertySheetFE() : new BWbFieldEditor();
    fe.loadValue(value);
    return fe;
  }

  /** Headless: the user accepts the value as shown, so the value itself is returned. */
  public static BObject dialog(BWidget owner, String title, BObject value)
  {
    return value;
  }
}
