/*
 * Checks the number that the example write request puts at the end of its frame for each kind of
 * status value, and how string values are turned into numbers using the point's facets. The
 * constructor wires one point, extension and request together. Each raw call sets a new write
 * value on the extension, builds the frame bytes and parses the frame's last word.
 */
package com.tridium.ddf;

import static org.junit.jupiter.api.Assertions.*;

import com.example.ddfexample.*;
import com.tridium.ddf.comm.defaultComm.DdfDefaultCommLexicon;
import com.tridium.ddf.comm.req.IDdfWritable;

import javax.baja.control.BStringWritable;
import javax.baja.status.*;
import javax.baja.sys.*;

import org.junit.jupiter.api.Test;

/**
 * BDdfWriteRequest.getRawValue, as the example's write request sends it.
 */
class BDdfWriteRequestTest
{
  final BStringWritable point = new BStringWritable();
  final BExampleProxyExt ext = new BExampleProxyExt();
  final BExampleWriteRequest req = new BExampleWriteRequest();

  BDdfWriteRequestTest()
  {
    // The extension must hang on the point, because the string cases expect the facets set on the
    // point to govern the conversion.
    point.setProxyExt(ext);
    req.setDeviceId(new BExampleDeviceId(1));
    req.setWritableSource(new IDdfWritable[] { ext });
  }

  /** The value in the frame "tag 1 WRITE register value". */
  double raw(BStatusValue v)
  {
    ext.setWriteValue(v);
    String frame = new String(req.toByteArray()).trim();
    return Double.parseDouble(frame.substring(frame.lastIndexOf(' ') + 1));
  }

  double raw(String s) { return raw(new BStatusString(s)); }

  @Test
  void typedValues()
  {
    assertEquals(12.5, raw(new BStatusNumeric(12.5)));
    assertEquals(3, raw(new BStatusEnum(BDynamicEnum.make(3))));
    assertEquals(1, raw(new BStatusBoolean(true)));
    assertEquals(0, raw(new BStatusBoolean(false)));
  }

  @Test
  void stringsByDecimalRadixRangeTagAndTrueFalseText()
  {
    point.setFacets(BFacets.make(new String[] { "radix", "range", "trueText", "falseText" }, new BObject[] {
      BInteger.make(16), BEnumRange.make(new String[] { "off", "low", "high" }), BString.make("On"), BString.make("Shut") }));
    assertEquals(42.5, raw("42.5"));
    assertEquals(10, raw("10"), "decimal digits are read before the radix");
    // "1A" is not decimal, so radix 16 applies: 1*16 + 10 = 26; "high" is then index 2 of the
    // range off, low, high.
    assertEquals(26, raw("1A"));
    assertEquals(2, raw("high"));
    assertEquals(1, raw("On"));
    assertEquals(0, raw("Shut"));
    BajaRuntimeException e = assertThrows(BajaRuntimeException.class, () -> raw("bogus"));
    assertEquals(DdfDefaultCommLexicon.unsupportedStringFormat(ext.toString(), "bogus"), e.getMessage());
  }
}
