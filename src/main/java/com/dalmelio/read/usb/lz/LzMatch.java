/*
 * Reads and writes one match record in place inside a shared byte buffer, starting at the given
 * offset. The encoding constructor picks a type and length so that the record fits before
 * sampleLengthMax. The decoding constructor only wraps existing bytes for the getters.
 */
package com.dalmelio.read.usb.lz;

// Header layout: byte 0 holds the code, byte 1 the 2-bit type and the 6-bit length;
// type 2 adds a 16-bit little-endian offset in bytes 2 and 3.
public class LzMatch {

    private int offset;
    private byte[] buffer;

    /**
     * Type bit 1 is set when matchOffset is 0, and bit 0 is set when the whole length fits.
     * Examples with a 65-byte limit: offset 1, sampleLength 10, matchOffset 0 gives type 3, length
     * 10, total 12. Offset 50, sampleLength 30, matchOffset 0 gives type 2, length 65-50-4=11,
     * stored offset 30, total 15. With matchOffset 10 instead, it gives type 0, length 13, total
     * 15.
     */
    public LzMatch(int code, int sampleLength, int matchOffset, byte[] decodeBuffer, int startIndex, int sampleLengthMax) {
        buffer = decodeBuffer;
        offset = startIndex;
        this.setCode(code);
        int i = 0;
        if (matchOffset == 0) {
            i = 2;
        }
        int length = sampleLength - matchOffset;
        if (2 + length < sampleLengthMax - offset) {
            i |= 1;
        } else if (i == 2) {
            length = sampleLengthMax - offset - 4;
        } else {
            length = sampleLengthMax - offset - 2;
        }
        // The length goes in before the type because setLength ORs the unmasked value into byte 1,
        // and setType then rewrites the top two bits.
        this.setLength(length);
        this.setType(i);
        if (i == 2) {
            this.setOffset(sampleLength);
        }
    }

    public LzMatch(byte[] codeBuffer, int startIndex) {
        this.buffer = codeBuffer;
        this.offset = startIndex;
    }

    public int getDistanceCode() {
        return buffer[offset] & 0xFF;
    }

    public void setCode(int code) {
        buffer[offset] = (byte) code;
    }

    public void copyFrom(byte[] src, int offset_) {
        System.arraycopy(src, offset_, buffer, offset + getHeaderSize(), getLength());
    }

    public int getType() {
        return (buffer[(offset + 1)] & 0xFF) >> 6;
    }

    public void setType(int type) {
        buffer[(offset + 1)] = ((byte) (buffer[(offset + 1)] & 0x3F | type << 6));
    }

    public void copyTo(byte[] dst, int offset_) {
        System.arraycopy(buffer, offset + getHeaderSize(), dst, offset_, getLength());
    }

    protected void setLength(int length) {
        buffer[(offset + 1)] = ((byte) (buffer[(offset + 1)] & 0xC0 | length));
    }

    public boolean isExtended() {
        return (getType() & 0x2) > 0;
    }

    public void setOffset(int offset_) {
        buffer[(offset + 2)] = ((byte) (offset_ & 0xFF));
        buffer[(offset + 3)] = ((byte) (offset_ >> 8));
    }

    public boolean isShortDistance() {
        return (getType() & 0x1) > 0;
    }

    public int getLength() {
        return buffer[(offset + 1)] & 0x3F;
    }

    /**
     * Only type 2 carries the two offset bytes. Type 3 still uses the 2-byte header.
     */
    public int getHeaderSize() {
        if (getType() == 2) {
            return 4;
        }

        return 2;
    }

    public int getTotalSize() {
        return getHeaderSize() + getLength();
    }

    /**
     * For type 2 this is the full sample length stored by the encoding constructor. For the other
     * types it is the length field.
     */
    public int getDistance() {
        if (getType() == 2) {
            return (buffer[(offset + 2)] & 0xFF) + ((buffer[(offset + 3)] & 0xFF) << 8);
        }

        return getLength();
    }
}
