// Stand-in for the host automation framework (not its real code): the field editor of complex values (a property sheet).
package com.tridium.workbench.propsheet;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BPropertySheetFE
  extends BWbFieldEditor
{
  public static final Type TYPE = Sys.loadType(BPropertySheetFE.class);
  public Type getType() { return TYPE; }
}
