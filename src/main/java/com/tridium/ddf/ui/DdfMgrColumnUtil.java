package com.tridium.ddf.ui;

import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BIDdfDiscoveryGroup;
import com.tridium.ddf.point.BDdfProxyExt;
import com.tridium.workbench.propsheet.BPropertySheetFE;

import javax.baja.control.BControlPoint;
import javax.baja.control.BStringPoint;
import javax.baja.sys.BComplex;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class DdfMgrColumnUtil
  implements IDdfFacetConst
{

/*+ ------------------------------------------------------------ +*/
/*+                          Statics                             +*/
/*+ ------------------------------------------------------------ +*/

/**
  * Get column flags for a property.
  */
  public static int getMgrColumnFlags(BComplex obj, Property p)
  {
    // Worked example: a property the manager includes, not hidden from the dialog, not optional
    // and readonly gives 0x0001 | 0x0004 = 5. A property the manager excludes gets 0x0002, or 6 if
    // it is also read-only. Read-only comes from either the slot's readonly flag or the facet.
    int flags = 0;
    if (DdfFacets.isMgrInclude(obj, p))
    {
      if (!DdfFacets.isMgrNotInDialog(obj, p))
        flags |= 0x0001; // include in dialog
      if (DdfFacets.isMgrOptionalInTable(obj, p))
        flags |= 0x0002; // optional in table
    }
    else
      flags |= 0x0002; // optional in table

    if (Flags.isReadonly(obj, p) || DdfFacets.isMgrReadOnly(obj, p))
      flags |= 0x0004; // read only

    return flags;
  }

  public static MgrColumn[] getColumnsFor(BComplex o)
  {
    // A proxy extension is handled through its point so that the proxyExt slot is expanded into
    // path columns. When the extension has no parent, a copy goes on a throwaway BStringPoint, so
    // the original extension is never placed into that point.
    if (o instanceof BDdfProxyExt)
    {
      BControlPoint pt = ((BDdfProxyExt)o).getParentPoint();
      if (pt == null)
      {
        pt = new BStringPoint();
        pt.setProxyExt(((BDdfProxyExt)o.newCopy()));
      }
        o = pt;
    }

    // loadClass with false turns the array descriptor into the MgrColumn element class; typing the
    // Array with it lets trim() return a MgrColumn[] that the cast accepts.
    if (mgrColumnClass == null)
      mgrColumnClass = loadClass("[Ljavax.baja.workbench.mgr.MgrColumn;", false);

    Array a = new Array(mgrColumnClass);
    a.addAll(DdfMgrColumnUtil.getColumnsRecursive(o));
    return (MgrColumn[])a.trim();
  }

  protected static MgrColumn[] getDirectColumnsFor(BComplex o)
  {
    if (mgrColumnPropClass == null)
      mgrColumnPropClass = loadClass("[Ljavax.baja.workbench.mgr.MgrColumn$Prop;", false);
    Array a = new Array(mgrColumnPropClass);
    // getPropertiesArray also covers dynamic slots, while the recursive walks below use only
    // frozen ones.
    Property[] props = o.getPropertiesArray();
    for(int i=0; i<props.length; i++)
    {
      // The decision uses the property's default value, not its current value. Simple values, and
      // structs whose field editor is not a property sheet, fit in one cell; others are left to
      // the recursive walk.
      BValue val = props[i].getDefaultValue();
      boolean include = val.getType().is(BSimple.TYPE) || 
        (val.getType().is(BStruct.TYPE) &&
         !(BWbFieldEditor.makeFor(val).getType().is(BPropertySheetFE.TYPE)));
      if (include && DdfFacets.isMgrInclude(o, props[i]))
      {
        a.add(new DdfMgrProp(props[i], getMgrColumnFlags(o, props[i])));
      }
    }
    return (MgrColumn.Prop[])a.trim();
  }

  protected static MgrColumn[] getColumnsRecursive(BComplex o)
  {
    Property[] props = o.getFrozenPropertiesArray();

    if (mgrColumnClass == null)
      mgrColumnClass = loadClass("[Ljavax.baja.workbench.mgr.MgrColumn;", false);
    Array a = new Array(mgrColumnClass);
    a.addAll(getDirectColumnsFor(o));
    for(int i=0; i<props.length; i++)
    {
      // the proxy extension of a point and the device id and ping parameters
      // of a device are always expanded into columns
      boolean include = (o instanceof BControlPoint && props[i].equals(BControlPoint.proxyExt)) ||
        (o instanceof BDdfDevice && 
         (props[i].equals(BDdfDevice.deviceId) || props[i].equals(BDdfDevice.pingParameters))) ||
        (props[i].getDefaultValue().getType().is(BComplex.TYPE) &&
         DdfFacets.isMgrInclude(o, props[i]) &&
         BWbFieldEditor.makeFor(o.get(props[i])).getType().is(BPropertySheetFE.TYPE));
      // In the third case the current value's editor is checked, not the default's. The value is
      // cast to BComplex and expanded into path columns that start with this property.
      if (include)
      {
        a.addAll(getRecursive((BComplex)o.get(props[i]), new Property[] {props[i]}));
      }
    }

    return (MgrColumn[])a.trim();
  }

  protected static MgrColumn.PropPath[] getRecursive(BComplex o, Property[] path)
  {
    if (mgrColumnPropPathClass == null)
      mgrColumnPropPathClass = loadClass("[Ljavax.baja.workbench.mgr.MgrColumn$PropPath;", false);
    Array a = new Array(mgrColumnPropPathClass);

    Property[] props = o.getFrozenPropertiesArray();
    for(int i=0; i<props.length; i++)
    {
      // Each child path is the parent path plus this property, e.g. [proxyExt] plus address gives
      // [proxyExt, address].
      Array childPath = new Array(path);
      childPath.add(props[i]);
      boolean include = props[i].getDefaultValue().getType().is(BSimple.TYPE) || 
        (props[i].getDefaultValue().getType().is(BStruct.TYPE) &&
         !BWbFieldEditor.makeFor(props[i].getDefaultValue()).getType().is(BPropertySheetFE.TYPE));
      // Included cell-sized values become path columns. An included complex value that needs a
      // property sheet, a struct among them, is descended into with the longer path. Excluded
      // properties are skipped together with their children.
      if (include && DdfFacets.isMgrInclude(o, props[i]))
        a.add(new DdfMgrPropPath((Property[])childPath.trim(), getMgrColumnFlags(o, props[i])));
      else if (props[i].getDefaultValue().getType().is(BComplex.TYPE) && 
               DdfFacets.isMgrInclude(o, props[i]))
      {
        a.addAll(getRecursive((BComplex)o.get(props[i]), (Property[])childPath.trim()));
      }
    }
    return (MgrColumn.PropPath[])a.trim();
  }

  static String toDotNotation(Property[] props)
  {
    // Names are joined with dots and a leading "proxyExt." (9 characters) is removed, so
    // proxyExt.address becomes address. An empty path gives an empty name.
    String name = "";
    for(int i=0; i<props.length; i++)
    {
      if (name.length() > 0)
        name += '.';
      name += props[i].getName();
    }
    if (name.startsWith("proxyExt."))
      name = name.substring(9);
    return name;
  }

  static String getMgrColumnName(Property[] path)
  {
    // Starts from the last property's default display name and looks the dot key up in the lexicon
    // of each property's declaring module, in path order. A later module that has the key
    // overrides an earlier one. The path must not be empty.
    String name = path[path.length-1].getDefaultDisplayName(null);
    String key = DdfMgrColumnUtil.toDotNotation(path);
    for(int i=0; i<path.length; i++)
    {
      Lexicon lex = path[i].getDeclaringType().getModule().getLexicon();
      if (lex != null)
        name = lex.get(key, name);
    }

    return name;
  }

  static Class loadClass(String name, boolean isArray)
  {
    try
    {
      // Class.forName accepts array descriptors such as "[Ljavax.baja.workbench.mgr.MgrColumn;";
      // with isArray false the element class is returned. A missing class becomes an unchecked
      // NoClassDefFoundError.
      Class c = Class.forName(name);
      if (!isArray)
        return c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

/*+ ------------------------------------------------------------ +*/
/*+                       Class Members                          +*/
/*+ ------------------------------------------------------------ +*/

  static Class mgrColumnClass;
  static Class mgrColumnPropClass;
  static Class mgrColumnPropPathClass;

/*+ ------------------------------------------------------------ +*/
/*+                        Constructors                          +*/
/*+ ------------------------------------------------------------ +*/

  protected DdfMgrColumnUtil()
  {
  }

/*+ ------------------------------------------------------------ +*/
/*+                           Inner                              +*/
/*+ ------------------------------------------------------------ +*/

/**
  * DdfMgrProp is a wrapper class for a MgrColumn.Prop.
  *
  */
  public static class DdfMgrProp extends MgrColumn.Prop
  {
    public final Property prop;

    public Property getProp()
    {
      return prop;
    }

/*+ ------------------------------------------------------------ +*/
/*+                        Constructors                          +*/
/*+ ------------------------------------------------------------ +*/

    public DdfMgrProp(Property p, int flags)
    {
      super(p, flags);
      prop = p;
    }

//////////////////////////////////////////////////////////////////
// Work with the Workbench
//////////////////////////////////////////////////////////////////

  /**
    * Returns the table editor for this property, never reusing the
    * current editor.
    */
  public BWbEditor toEditor(MgrEditRow[] rows, int row, BWbEditor current)
  {
    // Passing null instead of current makes the superclass build a new editor on every call.
    return super.toEditor(rows, row, null);
  }
  }

/**
  * DdfMgrPropPath is a wrapper class for a MgrColumn.PropPath
  *
  */
  public static class DdfMgrPropPath extends MgrColumn.PropPath
  {
    public final Property[] props;

    public Property[] getPropPath()
    {
      return props;
    }

/*+ ------------------------------------------------------------ +*/
/*+                        Constructors                          +*/
/*+ ------------------------------------------------------------ +*/

    public DdfMgrPropPath(Property[] p, int flags)
    {
      // The column title is the lexicon lookup on the whole path.
      super(DdfMgrColumnUtil.getMgrColumnName(p), p, flags);
      props = p;
    }

//////////////////////////////////////////////////////////////////
// Work with the Workbench
//////////////////////////////////////////////////////////////////

  /**
    * Returns the table editor for this path, never reusing the
    * current editor.
    */
  public BWbEditor toEditor(MgrEditRow[] rows, int row, BWbEditor current)
  {
    return super.toEditor(rows, row, null);
  }

    public Object get(Object node)
    {
      // Discovery group rows have no property path to read, so the group's string form is shown.
      if (node instanceof BIDdfDiscoveryGroup)
        return node.toString();
      return super.get(node);
    }

    public String toDisplayString(Object row, Object lastValue, Context cx)
    {
      if (row instanceof BIDdfDiscoveryGroup)
        return row.toString();

      return super.toDisplayString(row, lastValue, cx);
    }
}
}
