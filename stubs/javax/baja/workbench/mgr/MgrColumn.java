// Stand-in for the host automation framework (not its real code): manager table columns (value of a row, its text, its editor).
package javax.baja.workbench.mgr;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public abstract class MgrColumn
{
  /**
   * This stub drops the flags, unlike the framework's MgrColumn, which keeps them and uses them to
   * decide things such as whether a column can be edited.
   */
  protected MgrColumn(String displayName, int flags)
  {
    this.displayName = displayName;
  }

  public String getDisplayName() { return displayName; }

  /** The value this column shows for row. */
  public abstract Object get(Object row);

  public String toDisplayString(Object row, Object lastValue, Context cx)
  {
    Object v = get(row);
    if (v == null) return "";
    return v instanceof BObject ? ((BObject)v).toString(cx) : String.valueOf(v);
  }

  /** A field editor loaded with the value of the row's target. */
  public BWbEditor toEditor(MgrEditRow[] rows, int row, BWbEditor current)
  {
    Object v = get(rows[row].getTarget());
    if (!(v instanceof BObject)) return null;
    BWbEditor editor = current != null ? current : BWbFieldEditor.makeFor((BObject)v);
    editor.loadValue((BObject)v);
    return editor;
  }

  public String toString() { return displayName; }

  private final String displayName;

  /** Value of the property named like p, or null when obj has none. */
  static Object valueOf(Object obj, Property p)
  {
    if (!(obj instanceof BComplex) || ((BComplex)obj).getProperty(p.getName()) == null) return null;
    return ((BComplex)obj).get(p.getName());
  }

  public static class Path extends MgrColumn
  {
    public Path(int flags) { super("Path", flags); }
    public Object get(Object row)
    {
      return row instanceof BComplex && ((BComplex)row).getSlotPath() != null ? ((BComplex)row).getSlotPath().toString() : null;
    }
  }

  public static class Name extends MgrColumn
  {
    public Name() { super("Name", 0); }
    public Object get(Object row) { return row instanceof BComplex ? ((BComplex)row).getName() : null; }
  }

  public static class Type extends MgrColumn
  {
    public Type() { super("Type", 0); }
    public Object get(Object row) { return row instanceof BObject ? ((BObject)row).getType() : null; }
    public String toDisplayString(Object row, Object lastValue, Context cx)
    {
      return row instanceof BObject ? ((BObject)row).getType().getDisplayName(cx) : "";
    }
  }

  public static class ToString extends MgrColumn
  {
    public ToString(String displayName, int flags) { super(displayName, flags); }
    public Object get(Object row) { return row; }
  }

  public static class Prop extends MgrColumn
  {
    public Prop(Property p, int flags)
    {
      super(p.getDefaultDisplayName(null), flags);
      this.p = p;
    }
    public Object get(Object row) { return valueOf(row, p); }
    private final Property p;
  }

  public static class PropPath extends MgrColumn
  {
    public PropPath(String displayName, Property[] path, int flags)
    {
      super(displayName, flags);
      this.path = path;
    }
    public Object get(Object row)
    {
      Object v = row;
      for (int i = 0; i < path.length && v != null; i++)
        v = valueOf(v, path[i]);
      return v;
    }
    private final Property[] path;
  }
}
