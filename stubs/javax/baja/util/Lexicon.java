// Stand-in for the host automation framework (not its real code): localized texts of a module, read from the classpath resource "<module>.lexicon".
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class Lexicon
{
  /** The lexicon of the module that the class belongs to. */
  public static Lexicon make(Class cls) { return make(javax.baja.sys.Sys.loadType(cls).getTypeSpec().getModuleName()); }

  public static synchronized Lexicon make(String module)
  {
    Lexicon lex = cache.get(module);
    if (lex == null) cache.put(module, lex = new Lexicon(module));
    return lex;
  }

  /** The text of the key, or null when the lexicon lacks it. */
  public String get(String key) { return texts.getProperty(key); }
  public String get(String key, String def) { return texts.getProperty(key, def); }

  /** The text of the key, or the key itself when the lexicon lacks it. */
  public String getText(String key) { return texts.getProperty(key, key); }

  /** The text of the key with {0}, {1}, ... replaced by the arguments. */
  public String getText(String key, Object[] args)
  {
    String s = getText(key);
    for (int i = 0; args != null && i < args.length; i++)
      s = s.replace("{" + i + "}", String.valueOf(args[i]));
    return s;
  }

  private Lexicon(String module)
  {
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + ".lexicon"))
    {
      if (in != null) texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot read lexicon " + module, e);
    }
  }

  private static final Map<String, Lexicon> cache = new HashMap<>();
  private final Properties texts = new Properties();
}
