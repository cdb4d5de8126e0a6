/*
 * Checks that each lexicon helper returns the ddf.lexicon text for its key with its arguments
 * filled in, and the order in which DdfResponseException picks its localized message.
 */
package com.tridium.ddf;

import static org.junit.jupiter.api.Assertions.*;

import com.example.ddfexample.BExampleReadRequest;
import com.tridium.ddf.comm.defaultComm.DdfDefaultCommLexicon;
import com.tridium.ddf.comm.req.util.DdfRequestLexicon;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.discover.auto.DdfAutoDiscoveryLexicon;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.ui.device.DdfDeviceManagerLexicon;

import javax.baja.util.Lexicon;

import org.junit.jupiter.api.Test;

/**
 * The texts that the jobs show come from ddf.lexicon, not from their keys.
 */
class LexiconTest
{
  @Test
  void textsTheJobsShow()
  {
    shows(DdfRequestLexicon.LEX, DdfRequestLexicon.REQUEST_TIMEOUT, DdfRequestLexicon.requestTimeout);
    shows(DdfDefaultCommLexicon.LEX, DdfDefaultCommLexicon.RESPONSE_ERROR,
      DdfDefaultCommLexicon.responseError(new DdfResponseException("E42")), "E42");
    shows(DdfDefaultCommLexicon.LEX, DdfDefaultCommLexicon.NO_COMMUNICATIONS_AVAILABLE_WHILE_INVALID_STATUS,
      DdfDefaultCommLexicon.noCommunicationsAvailableWhileInvaldStatus);
    BExampleReadRequest r = new BExampleReadRequest();
    shows(DdfDefaultCommLexicon.LEX, DdfDefaultCommLexicon.MUT_TAG_CANNOT_BE_NULL,
      DdfDefaultCommLexicon.mutTagCannotBeNull(r), "ExampleReadRequest (tag " + r.getTag() + ")");
    shows(DdfLexicon.LEX, DdfLexicon.DEV_PING_ID_NEEDS_IMPLEMENTED,
      DdfLexicon.ddfPingIdNeedsImplemented(BDdfIdParams.TYPE), BDdfIdParams.TYPE.getDisplayName(null));
    shows(DdfAutoDiscoveryLexicon.LEX, DdfAutoDiscoveryLexicon.NO_DEVICES_FOUND, DdfAutoDiscoveryLexicon.noDevicesFound);
    shows(DdfDeviceManagerLexicon.LEX, DdfDeviceManagerLexicon.DISCOVERY_PARAMETERS, DdfDeviceManagerLexicon.discoveryParameters);
  }

  /**
   * Fails when the key has no text, replaces each {i} placeholder with args[i], and expects the
   * helper's value to match the result exactly; a text without placeholders is compared unchanged.
   */
  static void shows(Lexicon lex, String key, String shown, String... args)
  {
    String text = lex.get(key);
    assertNotNull(text, key + " is missing from ddf.lexicon");
    for (int i = 0; i < args.length; i++) text = text.replace("{" + i + "}", args[i]);
    assertEquals(text, shown);
  }

  @Test
  void responseExceptionMessageFallbacks()
  {
    // Message fallbacks in order: text that is not a key is kept as given, a lexicon key gives its
    // text, then the cause's message, then the cause's class name, and with neither, the
    // exception's own class name.
    assertEquals("E42", new DdfResponseException("E42").getLocalizedMessage());
    assertEquals(DdfRequestLexicon.requestTimeout, new DdfResponseException(DdfRequestLexicon.REQUEST_TIMEOUT).getLocalizedMessage());
    assertEquals("lost", new DdfResponseException(new IllegalStateException("lost")).getLocalizedMessage());
    assertEquals("java.lang.IllegalStateException", new DdfResponseException(new IllegalStateException()).getLocalizedMessage());
    assertEquals(DdfResponseException.class.getName(), new DdfResponseException().getLocalizedMessage());
  }
}
