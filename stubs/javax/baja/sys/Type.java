// Stand-in for the host automation framework (not its real code): the type of a framework class: spec, module, slots, instances.
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.baja.registry.TypeInfo;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;

public final class Type
{
  Type(Class cls, int id)
  {
    this.cls = cls;
    this.id = id;
    // This stub builds the type name from the class name with a leading B dropped and takes the
    // module from the package, whereas the framework reads both from the types its modules
    // declare.
    String simple = cls.getSimpleName();
    if (simple.length() > 1 && simple.charAt(0) == 'B' && Character.isUpperCase(simple.charAt(1)))
      simple = simple.substring(1);
    this.spec = BTypeSpec.make(Sys.moduleName(cls), simple);
  }

  public Class getTypeClass() { return cls; }
  public BTypeSpec getTypeSpec() { return spec; }
  public String getTypeName() { return spec.getTypeName(); }
  public BModule getModule() { return Sys.loadModule(spec.getModuleName()); }
  public int getId() { return id; }
  public boolean isAbstract() { return cls.isInterface() || Modifier.isAbstract(cls.getModifiers()); }
  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }
  public TypeInfo getTypeInfo() { return TypeInfo.of(this); }

  public Type getSuperType()
  {
    Class s = cls.getSuperclass();
    return s == null || s == Object.class ? null : Sys.loadType(s);
  }

  public String getDisplayName(Context cx)
  {
    Lexicon lex = getModule().getLexicon();
    String def = getTypeName();
    return lex == null ? def : lex.get(def + ".displayName", def);
  }

  public BObject getInstance()
  {
    try
    {
      Constructor c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot make an instance of " + spec, e);
    }
  }

  /** The frozen slots: the super type's first, then this class's static slot fields in order. */
  public synchronized Slot[] getSlots()
  {
    if (slots == null)
    {
      List<Slot> list = new ArrayList<>();
      Type sup = getSuperType();
      if (sup != null)
        for (Slot s : sup.getSlots()) list.add(s);
      for (Slot s : nameSlots())
      {
        int at = list.indexOf(s);
        if (at >= 0) list.set(at, s); else list.add(s);
      }
      slots = list.toArray(new Slot[0]);
    }
    return slots;
  }

  /** Gives each static slot field of this class its field name. */
  List<Slot> nameSlots()
  {
    List<Slot> list = new ArrayList<>();
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot)f.get(null);
        if (s == null) continue;
        if (s.name == null) { s.name = f.getName(); s.declaringType = this; }
        list.add(s);
      }
      catch (IllegalAccessException e)
      {
        throw new BajaRuntimeException(e);
      }
    }
    return list;
  }

  public boolean equals(Object o) { return o instanceof Type && ((Type)o).cls == cls; }
  public int hashCode() { return cls.hashCode(); }
  public String toString() { return spec.toString(); }

  private final Class cls;
  private final int id;
  private final BTypeSpec spec;
  private Slot[] slots;
}
