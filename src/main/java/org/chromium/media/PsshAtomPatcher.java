package org.chromium.media;

import android.util.Log;

/** A collection of static Pssh atom parsing utility functions. */
final class PsshAtomPatcher {
    public static final int ATOM_FULL_HEADER_SIZE = 12;

    // "pssh" is MP4 PSSH atom's file format type.
    public static final int ATOM_TYPE_pssh = 0x70737368;

    private static final String TAG = "PsshAtomPatcher";

    // Given an integer formatted as 00*version*00*00*00, where * is bit, return
    // version from that integer.
    public static int parseFullAtomVersion(int additionalIntegerOfAtom) {
        // The mask is needed because >> 24 copies the sign bit, so 0xFF000000 gives 255, not -1;
        // results are always 0 to 255.
        return (additionalIntegerOfAtom >> 24) & 0xFF;
    }

    // Read bytes from data in Big Endian order and return the int represented by
    // those bytes, starting from |initialPosition|.
    public static int readInt(byte[] data, int initialPosition) {
        // Four bytes must exist from initialPosition or an ArrayIndexOutOfBoundsException is
        // thrown; bytes 00 00 01 02 give 258.
        return (data[initialPosition++] & 0xFF) << 24
                | (data[initialPosition++] & 0xFF) << 16
                | (data[initialPosition++] & 0xFF) << 8 | data[initialPosition++] & 0xFF;
    }

    // Parse cdmData from psshAtom.
    public static byte[] parsePsshAtom(byte[] psshAtom) {
        // A PSSH atom is at least 32 bytes long, if psshAtom is smaller than 32 bytes,
        // then it is an invalid psshAtom.
        if (psshAtom.length < 32) return null;

        int atomSize = readInt(psshAtom, 0);
        int atomFileFormatType = readInt(psshAtom, 4);
        int atomVersion = parseFullAtomVersion(readInt(psshAtom, 8));

        // Check for size and type constraint (must equal to PSSH atom).
        if (atomSize != psshAtom.length || atomFileFormatType != ATOM_TYPE_pssh) {
            // An exact length match rejects trailing or truncated bytes.
            return null;
        }

        // Atom version can only be 0 or 1.
        if (atomVersion > 1) {
            Log.w(TAG, "Pssh atom version " + atomVersion
                            + " is not supported, only version 0 and 1 are supported.");
            return null;
        }

        // Start of the data (after header, system ID and data size), 32 bytes since start of box.
        int pos = 32;

        // If version is 1, then need to skip the KID count (bytes 28 to 31) and the KIDs.
        if (atomVersion == 1) {
            int numKeyIds = readInt(psshAtom, 28);
            pos += 4;
            // The key IDs must fit inside the atom.
            if (numKeyIds < 0 || numKeyIds * 16L > psshAtom.length - pos) return null;
            pos += numKeyIds * 16;
        }

        // The data size field is the four bytes just before pos; for version 0 that is bytes 28 to
        // 31.
        int cdmDataSize = readInt(psshAtom, pos - 4);

        // Validate the size of cdmData.
        if (cdmDataSize != psshAtom.length - pos) return null;
        // A zero size gives an empty array, not null.
        byte[] cdmData = new byte[cdmDataSize];
        System.arraycopy(psshAtom, pos, cdmData, 0, cdmDataSize);

        return cdmData;
    }

    private PsshAtomPatcher() {}
}
