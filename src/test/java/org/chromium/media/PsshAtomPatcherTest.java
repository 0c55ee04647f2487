/*
 * Builds a version 1 pssh box by hand and checks that parsePsshAtom returns only the bytes after
 * its key ids.
 */
package org.chromium.media;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.ByteBuffer;

public class PsshAtomPatcherTest {

    @Test
    public void aVersionOneAtomGivesTheDataAfterItsKeyIds() {
        byte[] data = {7, 8, 9};
        // The fixed fields take 36 bytes; 2 key ids of 16 bytes each plus 3 data bytes make 71.
        ByteBuffer atom = ByteBuffer.allocate(36 + 2 * 16 + data.length);
        atom.putInt(atom.capacity()).putInt(PsshAtomPatcher.ATOM_TYPE_pssh).putInt(1 << 24);
        atom.put(new byte[16]).putInt(2).put(new byte[2 * 16]).putInt(data.length).put(data);
        assertArrayEquals(data, PsshAtomPatcher.parsePsshAtom(atom.array()));
    }
}
