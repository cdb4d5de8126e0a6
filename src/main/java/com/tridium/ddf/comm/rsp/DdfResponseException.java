package com.tridium.ddf.comm.rsp;

import com.tridium.ddf.IDdfFacetConst;

import javax.baja.sys.BajaException;
import javax.baja.util.Lexicon;

/**
 * Exception for a response from the device that could not be handled.
 */
public class DdfResponseException
  extends BajaException
  implements IDdfFacetConst
{
  /**
   * @return the message, or else the cause's message or this class's name,
   * looked up in this class's lexicon.
   */
  public String getLocalizedMessage()
  {
    // Fallback order: own message, then the cause's localized message, then the cause's toString,
    // then the class name.
    String message = getMessage();
    if (message == null)
    {
      Throwable cause = getCause();
      if (cause != null)
      {
        message = cause.getLocalizedMessage();
	      // A cause with no localized message still yields its toString, for example its class
	      // name.
	      if( message == null )
	        message = cause.toString();
      }
    }
    if( message == null )
      message = getClass().getName();
    // The chosen text is used as a key in the lexicon of the runtime class, so each subclass looks
    // it up in its own lexicon.
    return (Lexicon.make( getClass() ).getText(message));
  }
    
  public DdfResponseException()
  {
  }

  public DdfResponseException(Throwable cause)
  {
    super( cause );
  }

  public DdfResponseException(String message)
  {
    super( message );
  }

  public DdfResponseException(String message, Throwable cause)
  {
    super( message, cause );
  }
    

}
