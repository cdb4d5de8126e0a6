/*
 * Reads reply and event frames from the link the transmitter opened. A frame is one text line that
 * starts with a numeric tag, has at least three tokens and ends at a newline; the tag it parses
 * lets the framework match the frame to a request.
 */
package com.example.ddfexample;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;

import javax.baja.sys.BInteger;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reads the link of the communicator's transmitter; a frame is one text line, tagged by its
 * first token.
 */
public class BExampleReceiver
  extends BDdfReceiver
{
  public static final Type TYPE = Sys.loadType(BExampleReceiver.class);
  public Type getType() { return TYPE; }

  protected int readByte()
  {
    // Bytes come from the transmitter's link, which getLink opens on first use.
    return ((BExampleTransmitter)getDdfCommunicator().getDdfTransmitter()).getLink().read(100);
  }

  protected int isStartOfFrame(IDdfDataFrame buffer)
  {
    byte b = buffer.getFrameBytes()[0];
    // Returns 1 when the first byte is a digit and -1 otherwise, since every frame begins with its
    // numeric tag.
    return (b >= '0' && b <= '9') ? 1 : -1;
  }

  protected boolean isCompleteFrame(IDdfDataFrame buffer)
  {
    // A frame is complete once its last byte is a newline.
    return buffer.getFrameBytes()[buffer.getFrameSize() - 1] == '\n';
  }

  protected boolean checkFrame(IDdfDataFrame buffer)
  {
    // A frame needs at least a tag, an address and a word.
    return ExampleFrames.tokens(buffer).length >= 3;
  }

  protected BSimple getFrameTag(IDdfDataFrame frame)
  {
    // The tag is made as a BInteger, like the tags from ExampleFrames.nextTag, so equal numbers
    // match.
    return BInteger.make(Integer.parseInt(ExampleFrames.tokens(frame)[0]));
  }
}
