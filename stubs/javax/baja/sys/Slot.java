// Stand-in for the host automation framework (not its real code): a named member (property or action) of a complex type.
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags, BFacets facets)
  {
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public String getName() { return name; }
  public BFacets getFacets() { return facets; }
  public Type getDeclaringType() { return declaringType; }
  public boolean isFrozen() { return declaringType != null; }

  public String getDefaultDisplayName(Context cx)
  {
    if (name == null) return null;
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (i == 0) s.append(Character.toUpperCase(c));
      else
      {
        if (Character.isUpperCase(c)) s.append(' ');
        s.append(c);
      }
    }
    return s.toString();
  }

  public boolean equals(Object o)
  {
    // Slots are matched by name, so a slot redeclared by a subclass stands for the one it replaces.
    return o instanceof Slot && o.getClass() == getClass() && name != null && name.equals(((Slot)o).name);
  }

  public int hashCode() { return name == null ? 0 : name.hashCode(); }

  public String toString() { return name; }

  String name;
  Type declaringType;
  final int flags;
  final BFacets facets;
}
