// Stand-in for the host automation framework (not its real code): collects the diagnostic text that components write about themselves.
package javax.baja.spy;

public class SpyWriter
{
  public void startProps(String title) { out.append("== ").append(title).append('\n'); }
  public void prop(Object name, Object value) { out.append(name).append(" = ").append(value).append('\n'); }
  public void endProps() { out.append('\n'); }
  public String toString() { return out.toString(); }

  private final StringBuilder out = new StringBuilder();
}
