// Helper of the AndEngine texture stand-in (no AndEngine counterpart): reads a PNG or JPEG image's size from its header.
package org.andengine.opengl.texture.bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageHeader {
    private ImageHeader() {
    }

    /** Returns {width, height}; throws IOException when the stream is neither a PNG nor a JPEG. */
    public static int[] readSize(final InputStream pInputStream) throws IOException {
        final DataInputStream in = new DataInputStream(pInputStream);
        final int first = in.readUnsignedShort();
        if (first == 0x8950) {
            // PNG: 8-byte signature, then the IHDR chunk (length, type) holding width and height.
            in.readFully(new byte[6 + 4 + 4]);
            return new int[] { in.readInt(), in.readInt() };
        }
        if (first == 0xFFD8) {
            // JPEG: walk the segments up to a start-of-frame marker.
            while (true) {
                int marker = in.readUnsignedByte();
                while (marker != 0xFF) {
                    marker = in.readUnsignedByte();
                }
                do {
                    marker = in.readUnsignedByte();
                } while (marker == 0xFF);
                if (marker == 0xD8 || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) {
                    continue;
                }
                final int length = in.readUnsignedShort();
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    in.readUnsignedByte();
                    final int height = in.readUnsignedShort();
                    final int width = in.readUnsignedShort();
                    return new int[] { width, height };
                }
                in.readFully(new byte[length - 2]);
            }
        }
        throw new IOException("Not a PNG or JPEG image");
    }
}
