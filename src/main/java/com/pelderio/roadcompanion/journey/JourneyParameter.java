/*
 * Describes one journey parameter record and converts it to and from a fixed wire layout. The
 * layout is a 16-bit id, a privacy byte, a size code and a 16-bit order, then 32-bit offset and
 * resolution, a calculation code, and 32-bit lower and upper range. write and read follow the same
 * order. read keeps going past bad or short fields, gathers every problem into one
 * ParameterOutOfBoundsException and throws it at the end, so a caller sees all faults of a record
 * at once. Of the setters, only setId checks its value.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class JourneyParameter {
    private int id;
    private boolean privacy;
    private ParameterSizeCodec.ParameterSize size;
    private int order;
    private int offset;
    private int resolution;
    private ParameterCalculationCodec.ParameterCalculation applyCalculation;
    private int lowerRange;
    private int upperRange;
    
    public void setApplyCalculation(ParameterCalculationCodec.ParameterCalculation applyCalculation) {
        this.applyCalculation = applyCalculation;
    }

    public void setSize(ParameterSizeCodec.ParameterSize size) {
        this.size = size;
    }

    public void write(DataOutputStream commandBlob) throws IOException {
        // writeShort keeps only the low 16 bits, so an order of 0x12345 goes out as 0x2345.
        commandBlob.writeShort(id);
        // Privacy is inverted on the wire: true is written as 0 and false as 1, matching read,
        // which maps 0 to true.
        commandBlob.writeByte(privacy ? 0 : 1);
        ParameterSizeCodec.write(commandBlob, size);
        commandBlob.writeShort(order);
        commandBlob.writeInt(offset);
        commandBlob.writeInt(resolution);
        ParameterCalculationCodec.write(commandBlob, applyCalculation);
        commandBlob.writeInt(lowerRange);
        commandBlob.writeInt(upperRange);
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setLowerRange(int lowerRange) {
        this.lowerRange = lowerRange;
    }

    /**
     * Accepts 1..65535: 0 or 65536 throws IllegalArgumentException, while 1 and 65535 are stored.
     * read applies the same rule to decoded ids.
     */
    public void setId(int id) {
        if ((id<1) || (id>0xFFFF)) {
            throw new IllegalArgumentException("Id value must be greater than 0 and lesser than 65536. Value was: " + id + ".");
        }
        this.id = id;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setUpperRange(int upperRange) {
        this.upperRange = upperRange;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("JourneyParameter [ID=")
                .append(String.format("0x%04x", id))
                .append(", privacy="+privacy)
                .append(", size="+size)
                .append(", order="+order)
                .append(", offset="+offset)
                .append(", resolution="+resolution)
                .append(", applyCalculation="+applyCalculation)
                .append(", lowerRange="+lowerRange)
                .append(", upperRange="+upperRange)
                .append("]").toString();
    }

    /**
     * Overwrites every field from the reader. Each failure adds a named entry instead of stopping,
     * so the reader keeps advancing through the remaining fields and the thrown exception lists
     * all problems found.
     */
    public void read(MessageReader commandBlob) {
        ParameterOutOfBoundsException parameterOutOfBoundsException = null;

        id = 0; // invalid until it has been read.

        try {
            // The id is an unsigned 16-bit value.
            id = commandBlob.readShort() & 0xFFFF;
        } catch (ParameterBytesException e) {
            parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            parameterOutOfBoundsException.addParameter("id (could not read full parameter)", id);
        }
        // After masking, id lies in 0..65535, so only 0 fails here; e.g. a raw short of -1 becomes
        // 65535 and passes. A failed read leaves the reset 0, which adds a second entry.
        if ((id<1) || (id>0xFFFF)) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("id", id);
        }
        
        try {
            // A zero byte means private; any other value, such as 0x01 or 0xFF, means not private.
            privacy = commandBlob.readByte()==0 ? true : false;
        } catch (ParameterBytesException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("privacy (could not read full parameter)", privacy);
        }
        
        try {
            // The size codec reports its own problems, and their entries are merged as they are
            // rather than relabelled.
            size = ParameterSizeCodec.read(commandBlob);
        } catch (ParameterOutOfBoundsException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.mergeFrom(e);
        }
        
        order = 0; // invalid until it has been read.
        try {
            // The order is an unsigned 16-bit value.
            order = commandBlob.readShort() & 0xFFFF;
        } catch (ParameterBytesException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("order (could not read full parameter)", order);
        }
        // As with id, only 0 can fail, either as a decoded value or as the reset value left by a
        // failed read.
        if ((order<1) || (order>0xFFFF)) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("order", order);
        }
        
        try {
            // Offset, resolution and both ranges are signed 32-bit ints with no range check, so
            // any value is accepted.
            offset = commandBlob.readInt();
        } catch (ParameterBytesException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("offset (could not read full parameter)", offset);
        }

        try {
            resolution = commandBlob.readInt();
        } catch (ParameterBytesException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("resolution (could not read full parameter)", resolution);
        }
        
        try {
            // Unlike size, a codec failure here becomes one entry of its own instead of a merge,
            // and applyCalculation keeps its previous value.
            applyCalculation = ParameterCalculationCodec.read(commandBlob);
        } catch (ParameterOutOfBoundsException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("applyCalculation (could not read full parameter)", applyCalculation);
        }
        // PARAMETER_CALCULATION_UNUSED decodes without error but is still reported as invalid for
        // a record.
        if (applyCalculation==ParameterCalculationCodec.ParameterCalculation.PARAMETER_CALCULATION_UNUSED) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("applyCalculation", applyCalculation);
        }
        
        try {
            lowerRange = commandBlob.readInt();
        } catch (ParameterBytesException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("lowerRange (could not read full parameter)", lowerRange);
        }

        try {
            upperRange = commandBlob.readInt();
        } catch (ParameterBytesException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("upperRange (could not read full parameter)", upperRange);
        }
        
        // Throws only when at least one entry was recorded; a clean record returns normally.
        if ((parameterOutOfBoundsException!=null) && (parameterOutOfBoundsException.hasParameters())) {
            throw parameterOutOfBoundsException;
        }
    }
}
