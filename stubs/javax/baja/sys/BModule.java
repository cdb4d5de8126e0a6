// Stand-in for the host automation framework (not its real code): a module: a name and its lexicon file.
package javax.baja.sys;

import javax.baja.util.Lexicon;

public final class BModule
{
  BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  /** The lexicon of this module, or null when the module ships no lexicon file. */
  public Lexicon getLexicon()
  {
    if (BModule.class.getClassLoader().getResource(name + ".lexicon") == null) return null;
    return Lexicon.make(name);
  }

  public String toString() { return name; }

  private final String name;
}
