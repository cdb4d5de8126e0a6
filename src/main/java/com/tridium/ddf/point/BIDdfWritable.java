package com.tridium.ddf.point;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfWriteRequest;
import com.tridium.ddf.comm.req.IDdfWritable;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The interface of a writable device point as seen by writable requests
 *
 */
public interface BIDdfWritable extends BInterface, IDdfWritable
{
    /*+ <AUTO BIDdfWritable> */
    /*- BEGIN AUTO GENERATED CODE -*/
    //
    // Type
    //

    public static final Type TYPE = Sys.loadType(BIDdfWritable.class);
    /*- END AUTO GENERATED CODE -*/
    /*- </AUTO> END AUTO GENERATED CODE -*/
    
    public Type getWriteRequestType();
    public BIDdfCommunicator getDdfCommunicator();

    /**
     * Implementations may return null when the point cannot make the request.
     */
    public BIDdfWriteRequest makeWriteRequest();
    public BIDdfWriteRequest makeAutoRequest();
}
