/*
 * Holds one 65-byte packet whose byte 0 is reserved and whose match records start at index 1.
 * position marks the next record and is advanced by encodeMatch while building and by decodeMatch
 * while parsing.
 */
package com.dalmelio.read.usb.lz;

import java.util.Arrays;

public class LzWindow {
   protected LzCodec parent;

   protected int position;
   protected byte[] buffer;

   public LzWindow(LzCodec parent) {
      this.parent = parent;
      this.buffer = new byte[65];
      this.position = 1;
   }

   public LzMatch encodeMatch(int index, int sampleLength, int matchOffset) {
      LzMatch match = new LzMatch(index, sampleLength, matchOffset, buffer, position, 65);
      position = position + match.getTotalSize();
      return match;
   }

   public byte[] getBuffer() {
      return buffer;
   }

   public void reset() {
      buffer[0] = 0;
      position = 1;
   }

   public int remaining() {
      return 65 - position;
   }

   /**
    * Pads the space after the written records with -1, the code that decodeMatch treats as the end
    * of data.
    */
   public void clearRest() {
      if (position < 65) {
         Arrays.fill(this.buffer, this.position, 65, (byte) -1);
      }
   }

   /**
    * Returns null when fewer than four bytes remain (position 62 or more), at a -1 code byte, or
    * when the record runs past index 65. In that last case position has already moved.
    */
   public LzMatch decodeMatch() {
      if (position > 61) {
        return null;
      }
      if (buffer[position] == -1) {
        return null;
      }
      LzMatch match = new LzMatch(buffer, position);
      position = position + match.getTotalSize();
      if (position > 65) {
        return null;
      }
      return match;
   }
}
