package com.tridium.ddf.point;

import javax.baja.util.Lexicon;

/**
 * Convenience class for localized text lookup in this module
 *
 */
public class DdfPointLexicon
{
    static Class typeClass;
    static Class classForName(String s, boolean asArray)
    {
      try
      {
        Class c = Class.forName(s);
        if (asArray) return c;
        return c.getComponentType();
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    /**
     * Must run before the fields below, because their initializers call LEX.getText and static
     * initializers run in textual order.
     */
    static
    {
      Class c = typeClass;
      // The array descriptor with asArray false resolves DdfPointLexicon itself.
      if (c==null) typeClass = c = classForName("[Lcom.tridium.ddf.point.DdfPointLexicon;", false);
      LEX = Lexicon.make(c);
    }

    public static final Lexicon LEX;
    public static final String WRITE_KEY = "write";
    /**
     * The text is looked up once, when the class loads.
     */
    public static final String write = LEX.getText(WRITE_KEY);
    public static final String AUTO_KEY = "auto";
    public static final String auto = LEX.getText(AUTO_KEY);
    public static final String POST_WRITE_FAIL = "postWriteFail";
    public static final String postWriteFail = LEX.getText(POST_WRITE_FAIL);
    public static final String POST_AUTO_FAIL = "postAutoFail";
    public static final String postAutoFail = LEX.getText(POST_AUTO_FAIL);
    
    /**
     * An error occurred while moving the given proxy to the poll group for its changed read parameters.
     */
    public static final String ERROR_CHANGING_READ_REQUEST_ID = "errorChangingReadRequestId";
    public static final String errorChangingReadRequestId(BDdfProxyExt proxy)
    {
        // The proxy's slot path is the only argument formatted into the text.
        return LEX.getText(ERROR_CHANGING_READ_REQUEST_ID, new Object[]{proxy.getSlotPath()});
    }

    /**
     * The write parameter set for the point does not support auto commands
     */
    public static final String NO_AUTO_REQUEST_DEFINED = "NoAutoRequestDefined";
    public static String noAutoRequestDefined(String parameterType)
    {
        // parameterType is the single argument formatted into the text.
        return LEX.getText(NO_AUTO_REQUEST_DEFINED, new Object[]{parameterType});
    }
    
    /**
     * The write parameter set for the point does not support writes
     */
    public static final String WRITE_NOT_IMPLEMENTED = "WriteNotImplemented";
    public static String writeNotImplemented(String parameterType)
    {
        // parameterType is the single argument formatted into the text.
        return LEX.getText(WRITE_NOT_IMPLEMENTED, new Object[]{parameterType});
    }
    
    private DdfPointLexicon(){}
}
