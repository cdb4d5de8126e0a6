/*
 * Holds the lexicon keys and localized texts that the default communication classes report or log.
 * Each key constant pairs either with a text fetched once when the class loads or with a method
 * that fills the text's arguments on each call. Methods that take a request pass describe(req) as
 * the first argument, and methods that take a DdfResponseException pass its localized message.
 */
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.req.BIDdfRequest;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.util.Lexicon;

/**
 * Texts of the default communication classes.
 */
public class DdfDefaultCommLexicon
{
  /**
   * Java runs static initializers in text order, so LEX must stay above every constant that calls
   * LEX.getText. If it were declared later, those constants would see a null LEX and class loading
   * would fail.
   */
  public static final Lexicon LEX = Lexicon.make(DdfDefaultCommLexicon.class);

  public static final String NO_COMMUNICATIONS_AVAILABLE_WHILE_INVALID_STATUS = "noCommunicationsAvailableWhileInvalidStatus";
  /**
   * Read once when the class loads, while the method texts below call getText again on every call.
   */
  public static final String noCommunicationsAvailableWhileInvaldStatus = LEX.getText(NO_COMMUNICATIONS_AVAILABLE_WHILE_INVALID_STATUS);

  public static final String REQUEST_TIMED_OUT = "requestTimedOut";
  public static String requestTimedOut(BIDdfRequest req)
  {
    // describe(req) fills the text's first argument; a null req throws NullPointerException inside
    // describe before any text is fetched.
    return LEX.getText(REQUEST_TIMED_OUT, new Object[]{describe(req)});
  }

  public static final String MUT_TAG_CANNOT_BE_NULL = "mutTagCannotBeNull";
  public static String mutTagCannotBeNull(BIDdfRequest req)
  {
    return LEX.getText(MUT_TAG_CANNOT_BE_NULL, new Object[]{describe(req)});
  }

  public static final String RECEIVED_RESPONSE_FOR_REQUEST = "receivedResponseForRequest";
  public static String receivedResponseForRequest(BIDdfRequest req)
  {
    return LEX.getText(RECEIVED_RESPONSE_FOR_REQUEST, new Object[]{describe(req)});
  }

  public static final String RECEIVED_ERROR_RESPONSE_FOR_REQUEST = "receivedErrorResponseForRequest";
  public static String receivedErrorResponseForRequest(BIDdfRequest req, DdfResponseException e)
  {
    // The request description fills the first argument and the exception's localized message fills
    // the second.
    return LEX.getText(RECEIVED_ERROR_RESPONSE_FOR_REQUEST, new Object[]{describe(req), e.getLocalizedMessage()});
  }

  public static final String RECEIVED_LATE_RESPONSE_FOR_REQUEST = "receivedLateResponseForRequest";
  public static String receivedLateResponseForRequest(BIDdfRequest req)
  {
    return LEX.getText(RECEIVED_LATE_RESPONSE_FOR_REQUEST, new Object[]{describe(req)});
  }

  public static final String RESPONSE_ERROR = "responseError";
  public static String responseError(DdfResponseException e)
  {
    return LEX.getText(RESPONSE_ERROR, new Object[]{e.getLocalizedMessage()});
  }

  public static final String UNSUPPORTED_STRING_FORMAT = "unsupportedStringFormat";
  public static String unsupportedStringFormat(String writable, String value)
  {
    return LEX.getText(UNSUPPORTED_STRING_FORMAT, new Object[]{writable, value});
  }

  public static final String TRANSMIT_ERROR = "transmitError";
  public static String transmitError(BIDdfRequest req)
  {
    return LEX.getText(TRANSMIT_ERROR, new Object[]{describe(req)});
  }

  public static final String RECEIVE_ERROR = "receiveError";
  public static final String receiveError = LEX.getText(RECEIVE_ERROR);

  public static final String UNSOLICITED_FRAME_ERROR = "unsolicitedFrameError";
  public static final String unsolicitedFrameError = LEX.getText(UNSOLICITED_FRAME_ERROR);

  /**
   * The request's type name and tag, e.g. "ExampleReadRequest (tag 3)".
   */
  static String describe(BIDdfRequest req)
  {
    // String concatenation prints a null tag as "null" and calls toString on any other tag.
    return req.getType().getTypeSpec().getTypeName() + " (tag " + req.getTag() + ")";
  }

  /**
   * The private constructor keeps the class from being instantiated; only its static members are
   * used.
   */
  private DdfDefaultCommLexicon() {}
}
